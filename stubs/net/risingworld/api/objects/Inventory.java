// Stand-in for the Rising World plug-in API, which the game brings: only the members that the plug-in calls.
// Only the focused quick slot is kept.
package net.risingworld.api.objects;

public class Inventory {

	public enum SlotType {
		Quickslot
	}

	Item item;
	private int amount;

	public void setQuickslotItem(Item item, int amount) {
		this.item = item;
		this.amount = amount;
	}

	public int getQuickslotFocus() {
		return 0;
	}

	/**
	 * The focus is always slot 0 here; the game reports whichever quick slot the player has
	 * selected.
	 */
	public void removeItem(int slot, SlotType type, int amount) {
		if(slot != getQuickslotFocus() || item == null) return;
		this.amount -= amount;
		if(this.amount <= 0) item = null;
	}
}
