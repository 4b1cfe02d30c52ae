// Stand-in for the Rising World plug-in API, which the game brings: only the members that the plug-in calls.
package net.risingworld.api.gui;

public class GuiTextField extends GuiElement {

	private boolean listenForInput;

	public GuiTextField(float x, float y, boolean relativePosition, float width, float height, boolean relativeSize) {
	}

	public void setMaxCharacters(int max) {
	}

	public void setListenForInput(boolean listen) {
		listenForInput = listen;
	}

	public boolean isListeningForInput() {
		return listenForInput;
	}
}
