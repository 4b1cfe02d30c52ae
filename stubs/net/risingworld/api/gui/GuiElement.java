// Stand-in for the Rising World plug-in API, which the game brings: only the members that the plug-in calls.
// Drawing is the game's: only visibility and text are kept.
package net.risingworld.api.gui;

public abstract class GuiElement {

	private boolean visible;
	private String text = "";

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public void setPivot(PivotPosition pivot) {
	}

	public void setColor(int rgba) {
	}

	public void setBorderColor(int rgba) {
	}

	public void setFontColor(int rgba) {
	}

	public void setFont(Font font) {
	}

	public void setFontSize(int size) {
	}

	public void addChild(GuiElement child) {
	}
}
