// Stand-in for the Rising World plug-in API, which the game brings: only the members that the plug-in calls.
package net.risingworld.api.worldelements;

import net.risingworld.api.utils.Vector3f;

public abstract class WorldElement {

	private Vector3f position = new Vector3f(0, 0, 0);

	public void setPosition(Vector3f position) {
		this.position = new Vector3f(position);
	}

	public Vector3f getPosition() {
		return new Vector3f(position);
	}
}
