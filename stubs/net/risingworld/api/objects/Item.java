// Stand-in for the Rising World plug-in API, which the game brings: only the members that the plug-in calls.
package net.risingworld.api.objects;

public class Item {

	private final String name;

	public Item(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
