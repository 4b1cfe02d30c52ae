// Stand-in for the Rising World plug-in API, which the game brings: only the members that the plug-in calls.
package net.risingworld.api;

import java.util.LinkedHashMap;
import java.util.Map;

import net.risingworld.api.objects.Npc;
import net.risingworld.api.utils.Quaternion;
import net.risingworld.api.utils.Vector3f;

public class World {

	final Map<Integer, Npc> npcs = new LinkedHashMap<>();
	private final String name;
	private final String seed;

	World(String name, String seed) {
		this.name = name;
		this.seed = seed;
	}

	public String getName() {
		return name;
	}

	public String getSeed() {
		return seed;
	}

	public Npc getNpc(int id) {
		return npcs.get(id);
	}

	public Npc spawnNpc(short typeId, Vector3f position, Quaternion rotation) {
		Npc npc = new Npc(npcs.size() + 1, typeId, position, rotation.getDirection());
		npcs.put(npc.getGlobalID(), npc);
		return npc;
	}
}
