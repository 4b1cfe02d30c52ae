// Stand-in for the Rising World plug-in API, which the game brings: only the members that the plug-in calls.
package net.risingworld.api.events.player;

import net.risingworld.api.events.Event;
import net.risingworld.api.objects.Player;

public abstract class PlayerEvent extends Event {

	private final Player player;

	protected PlayerEvent(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}
}
