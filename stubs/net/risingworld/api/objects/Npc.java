// Stand-in for the Rising World plug-in API, which the game brings: only the members that the plug-in calls.
// The walk is the game's: moveTo puts the NPC at its target.
package net.risingworld.api.objects;

import net.risingworld.api.utils.Vector3f;

public class Npc {

	private final int id;
	private final int typeId;
	private final Vector3f viewDirection;
	private Vector3f position;
	private String name = "";
	private int hunger = 50;
	private int health = 50;
	private boolean sleeping;
	private boolean dead;

	public Npc(int id, int typeId, Vector3f position, Vector3f viewDirection) {
		this.id = id;
		this.typeId = typeId;
		this.position = new Vector3f(position);
		this.viewDirection = viewDirection;
	}

	public int getGlobalID() {
		return id;
	}

	public int getTypeID() {
		return typeId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name == null ? "" : name;
	}

	public Vector3f getPosition() {
		return new Vector3f(position);
	}

	public void setPosition(Vector3f position) {
		this.position = new Vector3f(position);
	}

	public Vector3f getViewDirection() {
		return new Vector3f(viewDirection);
	}

	public void moveTo(Vector3f target) {
		setPosition(target);
	}

	/**
	 * Both setAlerted overloads do nothing in this stub, so the NPC's alert state never changes,
	 * while in the game they set that state.
	 */
	public void setAlerted(boolean alerted) {
	}

	public void setAlerted(boolean alerted, int level) {
	}

	public boolean isSleeping() {
		return sleeping;
	}

	public void setSleeping(boolean sleeping) {
		this.sleeping = sleeping;
	}

	public boolean isDead() {
		return dead;
	}

	public void kill() {
		dead = true;
	}

	public int getHunger() {
		return hunger;
	}

	public void setHunger(int hunger) {
		this.hunger = hunger;
	}

	public int getHealth() {
		return health;
	}

	public void setHealth(int health) {
		this.health = health;
	}
}
