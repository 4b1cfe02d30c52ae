// Stand-in for the Rising World plug-in API, which the game brings: only the members that the plug-in calls.
package net.risingworld.api;

import java.util.ArrayList;
import java.util.List;

import net.risingworld.api.objects.Player;

public class Server {

	final List<Player> players = new ArrayList<>();

	public List<Player> getAllPlayers() {
		return new ArrayList<>(players);
	}
}
