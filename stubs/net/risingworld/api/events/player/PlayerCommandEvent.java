// Stand-in for the Rising World plug-in API, which the game brings: only the members that the plug-in calls.
package net.risingworld.api.events.player;

import net.risingworld.api.objects.Player;

public class PlayerCommandEvent extends PlayerEvent {

	private final String command;

	public PlayerCommandEvent(Player player, String command) {
		super(player);
		this.command = command;
	}

	// the whole line as typed, e.g. "/abm help"
	public String getCommand() {
		return command;
	}
}
