// Stand-in for the Rising World plug-in API, which the game brings: only the members that the plug-in calls.
// Chat messages are printed as "NAME> message"; sounds and the mouse cursor are the game's.
package net.risingworld.api.objects;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.risingworld.api.callbacks.Callback;
import net.risingworld.api.gui.GuiElement;
import net.risingworld.api.utils.RayCastResult;
import net.risingworld.api.utils.Vector3f;
import net.risingworld.api.worldelements.WorldElement;

public class Player {

	private final int dbId;
	private final String name;
	private final String language;
	private final boolean admin;
	private final PrintStream chat;
	private final Map<String, Object> attributes = new HashMap<>();
	private final Inventory inventory = new Inventory();
	private final List<GuiElement> guiElements = new ArrayList<>();
	private final List<WorldElement> worldElements = new ArrayList<>();
	private Vector3f position = new Vector3f(0, 0, 0);
	private Npc lookTarget;

	public Player(int dbId, String name, String language, boolean admin, PrintStream chat) {
		this.dbId = dbId;
		this.name = name;
		this.language = language;
		this.admin = admin;
		this.chat = chat;
	}

	public int getDbID() {
		return dbId;
	}

	public String getName() {
		return name;
	}

	public String getLanguage() {
		return language;
	}

	public boolean isAdmin() {
		return admin;
	}

	public Object getAttribute(String key) {
		return attributes.get(key);
	}

	public void setAttribute(String key, Object value) {
		attributes.put(key, value);
	}

	public void deleteAttribute(String key) {
		attributes.remove(key);
	}

	public void sendTextMessage(String message) {
		chat.println(name + "> " + message);
	}

	public void playGameSound(String sound, Vector3f position) {
	}

	public Vector3f getPosition() {
		return new Vector3f(position);
	}

	public void setPosition(Vector3f position) {
		this.position = new Vector3f(position);
	}

	public void setMouseCursorVisible(boolean visible) {
	}

	public Item getEquippedItem() {
		return inventory.item;
	}

	public Inventory getInventory() {
		return inventory;
	}

	// what the player looks at from now on, or null for nothing
	public void lookAt(Npc npc) {
		lookTarget = npc;
	}

	/**
	 * The collisionTypes argument is ignored here and the callback runs at once, before raycast
	 * returns, with the NPC last given to lookAt (distance 0 and no hit object when that is null),
	 * while the game casts a real ray limited to those collision types.
	 */
	public void raycast(int collisionTypes, Callback<RayCastResult> callback) {
		float distance = lookTarget == null ? 0 : lookTarget.getPosition().distance(position);
		callback.onCall(new RayCastResult(distance, lookTarget));
	}

	public void addGuiElement(GuiElement element) {
		guiElements.add(element);
	}

	public List<GuiElement> getGuiElements() {
		return guiElements;
	}

	public void addWorldElement(WorldElement element) {
		worldElements.add(element);
	}

	public void removeWorldElement(WorldElement element) {
		worldElements.remove(element);
	}

	public List<WorldElement> getWorldElements() {
		return worldElements;
	}
}
