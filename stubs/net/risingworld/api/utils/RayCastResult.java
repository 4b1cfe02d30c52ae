// Stand-in for the Rising World plug-in API, which the game brings: only the members that the plug-in calls.
package net.risingworld.api.utils;

public class RayCastResult {

	private final float distance;
	private final Object collisionObject;

	public RayCastResult(float distance, Object collisionObject) {
		this.distance = distance;
		this.collisionObject = collisionObject;
	}

	public float getDistance() {
		return distance;
	}

	public Object getCollisionObject() {
		return collisionObject;
	}
}
