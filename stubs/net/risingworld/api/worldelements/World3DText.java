// Stand-in for the Rising World plug-in API, which the game brings: only the members that the plug-in calls.
// Drawing is the game's: only text and font colour are kept.
package net.risingworld.api.worldelements;

public class World3DText extends WorldElement {

	private String text;
	private int fontColor;

	public World3DText(String text) {
		this.text = text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public void setFontColor(int rgba) {
		fontColor = rgba;
	}

	public int getFontColor() {
		return fontColor;
	}

	public void setFontsize(int size) {
	}

	public void setBillboard(boolean billboard) {
	}

	public void setAlwaysVisible(boolean alwaysVisible) {
	}
}
