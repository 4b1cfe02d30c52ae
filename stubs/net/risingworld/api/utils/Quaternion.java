// Stand-in for the Rising World plug-in API, which the game brings: only the members that the plug-in calls.
// Keeps only the direction that it looks at.
package net.risingworld.api.utils;

public class Quaternion {

	private Vector3f direction = new Vector3f(0, 0, 1);

	public void lookAt(Vector3f direction) {
		this.direction = new Vector3f(direction).normalizeLocal();
	}

	public Vector3f getDirection() {
		return new Vector3f(direction);
	}
}
