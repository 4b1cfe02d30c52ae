// Stand-in for the Rising World plug-in API, which the game brings: only the members that the plug-in calls.
package net.risingworld.api.utils;

public class Vector3f {

	public float x;
	public float y;
	public float z;

	public Vector3f(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Vector3f(Vector3f copy) {
		this(copy.x, copy.y, copy.z);
	}

	public float distance(Vector3f other) {
		float dx = x - other.x, dy = y - other.y, dz = z - other.z;
		return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
	}

	public Vector3f addLocal(float ax, float ay, float az) {
		x += ax;
		y += ay;
		z += az;
		return this;
	}

	public Vector3f addLocal(Vector3f v) {
		return addLocal(v.x, v.y, v.z);
	}

	public Vector3f subtractLocal(Vector3f v) {
		return addLocal(-v.x, -v.y, -v.z);
	}

	public Vector3f multLocal(float scalar) {
		x *= scalar;
		y *= scalar;
		z *= scalar;
		return this;
	}

	public Vector3f normalizeLocal() {
		float length = distance(new Vector3f(0, 0, 0));
		return length == 0 ? this : multLocal(1 / length);
	}

	@Override
	public String toString() {
		return x + " " + y + " " + z;
	}
}
