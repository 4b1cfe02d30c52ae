// Stand-in for the Rising World plug-in API, which the game brings: only the members that the plug-in calls.
package net.risingworld.api.gui;

public enum PivotPosition {
	Center, TopLeft
}
