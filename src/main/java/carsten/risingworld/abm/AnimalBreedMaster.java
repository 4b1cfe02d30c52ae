/*
 * Runs a server plugin that lets players tame, feed, breed, rename and lead animal NPCs, with each
 * player's animals kept by AnimalController in a per-world SQLite database. A one-second timer
 * drives everything: each tick it moves followed animals, runs breeding on every tenth tick, casts
 * a ray from every player and prunes dead animals on every thirtieth tick. The per-player raycast
 * callback maps the NPC hit to an Animal and runs the action bound to the equipped item, which is
 * follow, rename or a feed action. Per-player state lives in player attributes (language bundle,
 * rename GUI, 3D label, last item, raycast idle flag) and in the controller's tagged animals.
 * Outcomes are raised as events, and the handlers here turn them into localized chat messages.
 */
package carsten.risingworld.abm;

import carsten.risingworld.abm.action.Action;
import carsten.risingworld.abm.action.AnimalInteraction;
import carsten.risingworld.abm.action.FeedAction;
import carsten.risingworld.abm.action.InteractionItem;
import carsten.risingworld.abm.data.Animal;
import carsten.risingworld.abm.data.AnimalMap;
import carsten.risingworld.abm.data.AnimalType;
import carsten.risingworld.abm.event.AnimalBornEvent;
import carsten.risingworld.abm.event.AnimalFollowEvent;
import carsten.risingworld.abm.event.AnimalOwnerChangedEvent;
import carsten.risingworld.abm.event.AnimalPregnantEvent;
import carsten.risingworld.abm.event.AnimalProlificEvent;
import carsten.risingworld.abm.event.AnimalRenamedEvent;
import carsten.risingworld.abm.event.AnimalSleepEvent;
import carsten.risingworld.abm.event.PlayerAnimalLimitReachedEvent;
import carsten.risingworld.abm.util.FW;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import net.risingworld.api.Plugin;
import net.risingworld.api.Timer;
import net.risingworld.api.callbacks.Callback;
import net.risingworld.api.events.EventMethod;
import net.risingworld.api.events.Listener;
import net.risingworld.api.events.Threading;
import net.risingworld.api.events.player.PlayerCommandEvent;
import net.risingworld.api.events.player.PlayerConnectEvent;
import net.risingworld.api.events.player.PlayerDisconnectEvent;
import net.risingworld.api.events.player.PlayerSpawnEvent;
import net.risingworld.api.events.player.gui.PlayerGuiInputEvent;
import net.risingworld.api.gui.Font;
import net.risingworld.api.gui.GuiLabel;
import net.risingworld.api.gui.GuiPanel;
import net.risingworld.api.gui.GuiTextField;
import net.risingworld.api.gui.PivotPosition;
import net.risingworld.api.objects.Inventory;
import net.risingworld.api.objects.Item;
import net.risingworld.api.objects.Npc;
import net.risingworld.api.objects.Player;
import net.risingworld.api.utils.Quaternion;
import net.risingworld.api.utils.RayCastResult;
import net.risingworld.api.utils.Vector3f;
import net.risingworld.api.worldelements.World3DText;

public class AnimalBreedMaster extends Plugin implements Listener {

	/**
	 * Timer period in seconds; each scaler turns a period in seconds into a tick count, so with
	 * 1.0 they are 4, 10 and 30 ticks.
	 */
	private final static float INTERVALL = 1.0f;
	private final static int FEED_TIMER_SCALER = (int)(4.0f / INTERVALL);
	private final static int BREED_TIMER_SCALER = (int)(10.0f / INTERVALL);
	private final static int GENERAL_TIMER_SCALER_1 = (int)(30.0f / INTERVALL);
	/**
	 * Collision-type bit mask passed to every player raycast.
	 */
	private static final int COLLISIONTYPES = (1+8+16+32+64+128);
	/**
	 * Passed to AnimalController.enable together with the world seed.
	 */
	private final static float VERSION = 0.11f;
	private final static String SEP = FileSystems.getDefault().getSeparator();
	private final static String ABM_PREFS = "AnimalBreedMaster.prefs"; // Filename
	private final static String EXT = ".xml";
	private final static String PROP_MAX_ANIMALS = "max_animals_per_player";
	/**
	 * Holds one reusable raycast callback per player, created on first use and dropped on
	 * disconnect.
	 */
	private static final Map<Player, CallbackRayCastResult> playerCallbackResultMap;
	/**
	 * The check is strictly greater, so an unowned animal changes owner on the feeding that lifts
	 * its count to 5.
	 */
	private final static int NUM_FEED_OWN  = 4; // Number of feedings to own animal
	/**
	 * Strictly greater again, so an owned, non-pregnant animal becomes prolific on the feeding
	 * that lifts its count to 4.
	 */
	private final static int NUM_FEED_PROLIFIC  = 3; // Number of feedings to make them fertile
	/**
	 * Progress must exceed this; starting at 1 and gaining 10 per breeding tick, birth comes after
	 * 250 breeding ticks, about 2500 seconds without extra feeding.
	 */
	private final static int MIN_PREG_TIME = 2500;
	private final static int PROGRESS_INTERVAL = 10;
	private final static int GENERAL_INTERVAL_1 = 30;
	private final static int FEED_PROGRESS_BONUS_TIME = 100; // pregnancy progress speeded up by this seconds
	/**
	 * Built once so the same Runnable instance is handed to each new Timer.
	 */
	private final Runnable timerTask_FP = this::timerTask;
	private final Properties settings = new Properties();
	private Timer actionTimer;
	private int feedTimerLoop;
	private int breedTimerLoop;
	private int generalTimerLoop1;
	/**
	 * Read from the prefs file after validation, so it lies in 1..1000, with 50 as the fallback.
	 */
	private int maxOwnableAnimals;
	
	
	static {
		playerCallbackResultMap = new HashMap<>(20);
	}
	
	/**
	 * Wires callbacks before enabling: AnimalMap resolves NPC ids through the world, FOLLOW and
	 * RENAME call the tag methods here, and every FeedAction gets feedAction and noThanks as its
	 * two delegates.
	 */
	public AnimalBreedMaster() {
		AnimalMap.setNpcFetcher(this::getNpc);
		Action.FOLLOW.setDelegate(this::tagAnimalToFollowAction);
		Action.RENAME.setDelegate(this::tagAnimalToRenameAction);
		for(FeedAction a : FeedAction.values()) {
			a.setDelegates(this::feedAction, this::noThanks);
		}
	}
	
	@Override
	public void onEnable() {
		// Settings load first so the owner limit is set, and the controller is enabled before
		// listeners and the timer start, since both call into it.
		loadSettings();
		initController();
		this.registerEventListener(this);
		// Kills a timer left from an earlier enable, so two main loops never run at once.
		if(actionTimer != null) actionTimer.kill();
		// Fires every INTERVALL seconds after a one-second delay; the -1 repeat count keeps it
		// running until killed in onDisable.
		actionTimer = new Timer(INTERVALL, 1.0f, -1, timerTask_FP);
		actionTimer.start();
	}
	
	
	@Override
	public void onDisable() {
		actionTimer.kill();
		this.unregisterEventListener(this);
		AnimalController.disable();
	}
	
	@EventMethod (Threading.Async)
	public void onPlayerConnectEvent(PlayerConnectEvent evt) {
		Player player = evt.getPlayer();
		// Caches the bundle for the player's client language, which every message below reads
		// through getPlayerBundle.
		initBundle(player);
	}
	
	@EventMethod (Threading.Async)
	public void onPlayerDisconnectEvent(PlayerDisconnectEvent evt) {
		Player player = evt.getPlayer();
		// Drops every per-player cache so a reconnect starts fresh.
		playerCallbackResultMap.remove(player);
		player.deleteAttribute("abm_raycast_lastitem");
		removeBundle(player);
		removeGui(player);
	}
	
	@EventMethod (Threading.Async)
	public void onPlayerSpawnEvent(PlayerSpawnEvent evt) {
		Player player = evt.getPlayer();
		loadAnimals(player.getDbID());
		AnimalController.updateRancherName(player);
		// Creates the rename panel, input field and 3D label that the rename and name-label code
		// look up by attribute.
		initGui(player);
	}
	
	@EventMethod (Threading.Async)
	public void onPlayerGuiInputEvent(PlayerGuiInputEvent evt) {
		Player player = evt.getPlayer();
		GuiPanel panel = (GuiPanel) player.getAttribute("abm_rename_panel");
		GuiTextField field = (GuiTextField) player.getAttribute("abm_rename_input");

		// Only input from this player's rename field is handled; any other GUI input is ignored.
		if (field != evt.getGuiElement()) return;

		// Hides the panel and stops listening before renaming, since tagAnimalToRenameAction will
		// not reopen a visible panel.
		field.setListenForInput(false);
		panel.setVisible(false);
		player.setMouseCursorVisible(false);
		renameAnimal(player, AnimalController.getRenameTaggedAnimal(player), evt.getInput());
		// Clearing the tag is required, because tagAnimalToRenameAction returns early while any
		// rename tag is set.
		AnimalController.resetRenameTaggedAnimal(player);
	}
	
	@EventMethod (Threading.Async)
	public void onPlayerAnimalLimitReachedEvent(PlayerAnimalLimitReachedEvent evt) {
		Player player = evt.getPlayer();
		ResourceBundle bundle = getPlayerBundle(player);
		player.sendTextMessage("[#ffff00]" + evt.getMessage() + ": " + getVal(bundle,"owner.limit") + " (" + getMaxOwnableAnimals()+")");
	}
	
	@EventMethod (Threading.Async)
	public void onAnimalRenamedEvent(AnimalRenamedEvent evt) {
		Player player = evt.getPlayer();
		Animal animal = evt.getAnimal();
		ResourceBundle bundle = getPlayerBundle(player);
		player.sendTextMessage("[#7fff00]" + getVal(bundle,"rename.old") + evt.getOldName()
		+ " [#ffff00]" + getVal(bundle,"rename.new") + animal.getNpcName());
	}

	@EventMethod (Threading.Async)
	public void onAnimalBornEvent(AnimalBornEvent evt) {
		Player player = evt.getPlayer();
		Animal animal = evt.getAnimal();
		ResourceBundle bundle = getPlayerBundle(player);
		// Plays the sound twice at the player and twice at the newborn.
		player.playGameSound("fireworks_explosion", player.getPosition());
		player.playGameSound("fireworks_explosion", animal.getNpc().getPosition());
		player.playGameSound("fireworks_explosion", player.getPosition());
		player.playGameSound("fireworks_explosion", animal.getNpc().getPosition());

		player.sendTextMessage("[#7fff00]" + getNameOrDefault(player, animal) + getVal(bundle,"birth.ok"));
	}
	
	@EventMethod (Threading.Async)
	public void onAnimalProlificEvent(AnimalProlificEvent evt) {
		Player player = evt.getPlayer();
		Animal animal = evt.getAnimal();
		ResourceBundle bundle = getPlayerBundle(player);
		player.sendTextMessage("[#7fff00]" + getNameOrDefault(player, animal) + getVal(bundle,"prolific"));
	}
	
	@EventMethod (Threading.Async)
	public void onAnimalPregnantEvent(AnimalPregnantEvent evt) {
		Player player = evt.getPlayer();
		Animal animal = evt.getAnimal();
		ResourceBundle bundle = getPlayerBundle(player);
		player.sendTextMessage("[#7fff00]" + getNameOrDefault(player, animal) + getVal(bundle,"pregnant"));
	}
	
	@EventMethod (Threading.Async)
	public void onAnimalOwnerChangedEvent(AnimalOwnerChangedEvent evt) {
		Player player = evt.getPlayer();
		Animal animal = evt.getAnimal();
		ResourceBundle bundle = getPlayerBundle(player);
		player.sendTextMessage("[#7fff00]" + getNameOrDefault(player, animal) + getVal(bundle,"owner.new"));
	}
	
	@EventMethod (Threading.Async)
	public void onAnimalFollowEvent(AnimalFollowEvent evt) {
		Player player = evt.getPlayer();
		Animal animal = evt.getAnimal();
		ResourceBundle bundle = getPlayerBundle(player);
		String name = getNameOrDefault(player, animal);
		// The event mode is "start" when following begins; any other value is reported as stopped.
		if(evt.getMode().equals("start")) {			
			player.sendTextMessage("[#7fff00]" + name + getVal(bundle,"following.start"));
		} else {
			player.sendTextMessage("[#ffff00]" + name + getVal(bundle,"following.stop"));			
		}
	}
	
	@EventMethod (Threading.Async)
	public void onAnimalSleepEvent(AnimalSleepEvent evt) {
		Player player = evt.getPlayer();
		Animal animal = evt.getAnimal();
		final String name = getNameOrDefault(player, animal);
		player.sendTextMessage("[#ffff00]" + name+": ...zzzzz zzzzz");
	}
	
	// Main loop running every second
	private void timerTask() {
		// Each counter wraps to 0 when it reaches its scaler divided by the timer interval, e.g. 4
		// / 1.0: the feed counter runs 1, 2, 3, 0, so it is 0 on every fourth tick, breeding on
		// every tenth and cleanup on every thirtieth.
		feedTimerLoop++;
		if(feedTimerLoop % (FEED_TIMER_SCALER / actionTimer.getInterval()) == 0) feedTimerLoop = 0;
		breedTimerLoop++;
		if(breedTimerLoop % (BREED_TIMER_SCALER / actionTimer.getInterval()) == 0) breedTimerLoop = 0;
		generalTimerLoop1++;
		if(generalTimerLoop1 % (GENERAL_TIMER_SCALER_1 / actionTimer.getInterval()) == 0) generalTimerLoop1 = 0;
		// Raycast results reach CallbackRayCastResult, so item actions run with the counter values
		// set above in this tick.
		executeForEachPlayer();
		raycastPlayerToNpc();
		removeDeadAnimals();
	}
	
	/**
	 * Receives one player's raycast result and turns a hit on an NPC into an item action and a
	 * name label.
	 */
	class CallbackRayCastResult implements Callback<RayCastResult> {
		private final Player player;
		
		CallbackRayCastResult(final Player player) {
			this.player = player;
		}
		
		@Override
		public void onCall(RayCastResult result) {
			// Results beyond 100 units are ignored; hitting anything other than an NPC marks the
			// player idle, which re-arms follow and rename.
			if(result == null) return; 
			if(result.getDistance() > 100) return;
			Object collisionObject = result.getCollisionObject();
			Npc npc = null;
			if(collisionObject != null && collisionObject instanceof Npc) {
				npc = (Npc) collisionObject;
			}
			if(npc == null) {
				player.setAttribute("abm_raycast_idle", true);
				return;
			}
			// The idle flag is set false after the action, so follow and rename fire once per aim
			// and not on every tick the player keeps looking at the same animal.
			Animal animal = AnimalController.getAnimal(npc);
			processAction(player, animal);
			showNameAction(player, animal);
			player.setAttribute("abm_raycast_idle", false);
		}
	}
	
	private void processAction(Player player, Animal animal) {
		// Without an equipped item nothing runs and the last-item record stays unchanged.
		Item item = player.getEquippedItem();
		if(item == null) return;
		Item lastItem = (Item)player.getAttribute("abm_raycast_lastitem");
		// Compares by reference; a different item marks the player idle so its follow or rename
		// action fires at once, without looking away first.
		if(lastItem !=  item) {
			player.setAttribute("abm_raycast_idle", true);
		}
		player.setAttribute("abm_raycast_lastitem", item);
		AnimalInteraction action = InteractionItem.getAction(item.getName());
		// Follow and rename run on every hit and handle the idle check themselves; setting idle
		// here is undone by onCall once this returns.
		if(action instanceof Action) {
			action.execute(player, animal);
			player.setAttribute("abm_raycast_idle", true);
			return;
		}
		// Feed actions run only on ticks where the feed counter is 0, so aiming with food feeds
		// once every four seconds and uses one item each time.
		if(feedTimerLoop > 0) return;
		if(action instanceof FeedAction) {
			action.execute(player, animal);
		}
	}
	
	private void tagAnimalToFollowAction(Player player, Animal animal) {
		if(AnimalController.removeAnimalIfDead(animal)) {
			return;
		}
		// Only the owner can tag an animal, and nothing happens unless the player looked away or
		// switched item since the last hit.
		if(!animal.isOwnedByPlayer(player.getDbID())) {
			return;
		}
		final boolean wasIdle = (Boolean) player.getAttribute("abm_raycast_idle");
		if(wasIdle) {
			Animal taggedAnimal = AnimalController.getFollowingTaggedAnimal(player);
			// A sleeping animal only reports sleep; with no animal tagged this one starts
			// following; aiming at the tagged one stops it; a different animal while one is tagged
			// is ignored.
			if(animal.getNpc().isSleeping()) {
				triggerEvent(new AnimalSleepEvent(player, animal));
			}else if(taggedAnimal == Animal.NULL) {
				AnimalController.setFollowingTaggedAnimal(player, animal);
				triggerEvent(new AnimalFollowEvent(player, animal, "start"));
			} else if (taggedAnimal == animal){
				AnimalController.resetFollowingTaggedAnimal(player);
				Npc npc = animal.getNpc();
				// Moving to its own position halts the walk toward the player.
				npc.moveTo(new Vector3f(npc.getPosition()));
				triggerEvent(new AnimalFollowEvent(player, animal, "stop"));
			}
		}
	}
	
	private void tagAnimalToRenameAction(Player player, Animal animal) {
		if(AnimalController.removeAnimalIfDead(animal)) {
			return;
		}
		if(!animal.isOwnedByPlayer(player.getDbID())) {
			return;
		}
		final boolean wasIdle = (Boolean) player.getAttribute("abm_raycast_idle");
		// One rename at a time per player: a new tag is refused while an earlier one has not been
		// cleared by the GUI input handler.
		if(!wasIdle) return;
		final Animal taggedAnimal = AnimalController.getRenameTaggedAnimal(player);
		if(taggedAnimal != Animal.NULL) {
			return;
		}
		AnimalController.setRenameTaggedAnimal(player, animal);
		GuiPanel panel = (GuiPanel) player.getAttribute("abm_rename_panel");
		GuiTextField field = (GuiTextField) player.getAttribute("abm_rename_input");
		if(panel == null || field == null) return;
		if (panel.isVisible()) return;

		field.setListenForInput(true);
		panel.setVisible(true);
		// Pre-fills the field with the current or default name and shows the cursor so the player
		// can type.
		field.setText(getNameOrDefault(player, animal));
		player.setMouseCursorVisible(true);
	}
	
	private void feedAction(Player player, Animal animal) {
		// Actions for sleeping, Feeding and feeding counter
		if(AnimalController.removeAnimalIfDead(animal)) {
			return;
		}
		Npc npc = animal.getNpc();
		if(npc.isSleeping()) {
			triggerEvent(new AnimalSleepEvent(player, animal));
			return;
		}
		Inventory inv = player.getInventory();
		int slot = inv.getQuickslotFocus();
		// Takes one item from the focused quickslot, the one the raycast saw equipped.
		inv.removeItem(slot, Inventory.SlotType.Quickslot, 1);
		int hunger = npc.getHunger();
		// Hunger +5 and health +10, both capped at 100: hunger 97 becomes 100, not 102.
		hunger += 5;
		if(hunger > 100) hunger = 100;
		npc.setHunger(hunger);
		int health = npc.getHealth();
		health += 10;
		if(health > 100) health = 100;
		npc.setHealth(health);
		player.playGameSound("player_eat_carrot", npc.getPosition());
		ResourceBundle bundle = getPlayerBundle(player);
		String msg ="[#7fff00]" + getNameOrDefault(player, animal) + getVal(bundle,"feeding.yum");
		if(animal.isOwnedByPlayer(player.getDbID())) {
			msg += " [#7fff00]" + getVal(bundle,"feeding.thx") + player.getName() + "!";
		}
		player.sendTextMessage(msg);
		// The count rises on every feeding, but only unowned animals or the owner's own animals go
		// on to ownership, prolific or pregnancy effects; a stranger feeding an owned animal only
		// raises its count.
		animal.incFeedCount();
		if(!animal.isOwned()) {
			if(animal.getFeedCount() > NUM_FEED_OWN) {
				changeOwner(player, animal);
			}
		} else if (animal.isOwnedByPlayer(player.getDbID())) {
			if(!animal.isProlific()) {
				if(!animal.isPregnant()) {
					if(animal.getFeedCount() > NUM_FEED_PROLIFIC) {
						AnimalController.updateProlific(animal, true);
						triggerEvent(new AnimalProlificEvent(player, animal));
					}
				} else {
					// Feeding a pregnant animal adds 100 seconds: progress 1200 becomes 1300, the
					// same as ten breeding ticks.
					int pregnancyProgress = animal.getPregnancyProgress() + FEED_PROGRESS_BONUS_TIME;
					AnimalController.updatePregnancyProgress(animal, pregnancyProgress);
				}
			}
		}
	}
	
	private void noThanks(Player player, Animal animal) {
		if(AnimalController.removeAnimalIfDead(animal)) {
			return;
		}
		ResourceBundle bundle = getPlayerBundle(player);
		final String msg = "[#ffff00]" + getNameOrDefault(player, animal) + getVal(bundle,"feeding.nothx");
		player.sendTextMessage(msg);	
	}
	
	private void executeForEachPlayer() {
		for(Player player : getServer().getAllPlayers()) {
			// Redraws the followed animal's label each tick; showNameAction always removes the
			// shared text first, so a later raycast hit in the same tick replaces it with the
			// aimed animal.
			showNameAction(player,  AnimalController.getFollowingTaggedAnimal(player));
			followPlayer(player);
			// Pairing runs before progress, so a pregnancy started here at 1 already reaches 11 in
			// the same tick.
			if(breedTimerLoop == 0) {
				procreation(player);
				updatePregnancyProgress(player);
			}
		}
	}
	
	private void followPlayer(Player player) {
		// Falls asleep mid-follow, and the tag is cleared silently.
		Animal animal = AnimalController.getFollowingTaggedAnimal(player);
		if(AnimalController.removeAnimalIfDead(animal)) {
			return;
		}
		Npc npc = animal.getNpc();
		boolean sleep = npc.isSleeping();
		if(sleep) {
			AnimalController.resetFollowingTaggedAnimal(player);
			return;
		}
		float distance = npc.getPosition().distance(player.getPosition());
		// Target is the point 4 units from the player toward the animal: player at (0,0,0) and
		// animal at (20,0,0) give distance 20 and target (4,0,0).
		Vector3f pos = new Vector3f(npc.getPosition()).subtractLocal(player.getPosition()).
				normalizeLocal().multLocal(4.0f).addLocal(player.getPosition());
		// Alert is cleared every tick and set again only while far. Beyond FOLLOW's max distance
		// the animal is teleported, beyond 10 it moves alerted, beyond 5 it walks, and within 5 it
		// stays put.
		npc.setAlerted(false);
		if(distance>Action.FOLLOW.getMaxDistance()) {
			npc.setPosition(pos);
		} else if (distance>10) {
			npc.setAlerted(true, 1);
			npc.moveTo(pos);
		} else  if(distance>5.0f) {
			npc.moveTo(pos);
		}
	}
	
	private CallbackRayCastResult getPlayerCallbackResult(Player player) {
		return playerCallbackResultMap.computeIfAbsent(player, (p) -> new CallbackRayCastResult(p));
	}
	
	private void raycastPlayerToNpc() {
		for(Player player : getServer().getAllPlayers()) {
			player.raycast(COLLISIONTYPES, getPlayerCallbackResult(player));
		}
	}
	
	/**
	 * Runs only on the thirtieth tick, when the general counter wraps to 0.
	 */
	private void removeDeadAnimals() {
		if(generalTimerLoop1 != 0) return;
		AnimalController.removeAnimalsWithoutNpc();
	}
	
	private void showNameAction(Player player, Animal animal) {
		// Uses the single World3DText made in initGui; it is removed, updated and re-added on each
		// call, and players without GUI get no label.
		World3DText text = (World3DText) player.getAttribute("abm_3d_label");
		if(text == null) return;
		player.removeWorldElement(text);
		if(AnimalController.removeAnimalIfDead(animal)) {
			return;
		}
		Npc npc = animal.getNpc();
		float distance = npc.getPosition().distance(player.getPosition());
		ResourceBundle bundle = getPlayerBundle(player);
		String label = getNameOrDefault(player, animal);
		if(animal.isPregnant()) {
			label += "\n"  + getVal(bundle,"label.pregnant");
		}
		if(!animal.isOwned()) {
			text.setFontColor(0xFFFF00FF); // yellow
		} else if (animal.isOwnedByPlayer(player.getDbID())) {
			text.setFontColor(0x00FF00FF); // green
		} else {
			text.setFontColor(0x7F7F7FFF); // grey
		}
		// Size grows with distance and tends to e (about 2.72) as distance nears 0: at 1 it is
		// about 3.25, giving 3; at 10 about 10.26, giving 10.
		float fontSize = (float) (distance / (1.0 - 1.0 / Math.exp(distance / Math.E)));
		text.setFontsize((int)fontSize);
		text.setText(label);
		float offsetY = 2;
		Vector3f labelPos = new Vector3f(npc.getPosition()).addLocal(0f, offsetY, 0f);
		text.setPosition(labelPos);
		// Properties are always updated, but the label is shown only within 70 units.
		if(distance< 70) {
			player.addWorldElement(text);
		}
	}
	
	private void procreation(Player player) {
		// For each NPC type with at least two prolific animals, the two nearest the player are
		// paired: both lose prolific and the first starts pregnancy at 1, since progress only
		// advances when above 0.
		Map<Integer, List<Animal>> prolificMap = AnimalController.getProlificAnimals(player.getDbID());
		for(int npcType : prolificMap.keySet()) {
			// Sorts a copy so the controller's list keeps its order; only one pair per type is
			// made per call.
			List<Animal> list = new ArrayList<>(prolificMap.get(npcType));
			if(list.size() < 2) continue;
			list.sort((a1, a2) -> sortByDistance(a1, a2, player));
			Animal partner1 = list.get(0);
			Animal partner2 = list.get(1);
			AnimalController.updateProlific(partner1, false);
			AnimalController.updateProlific(partner2, false);
			AnimalController.updatePregnancyProgress(partner1, 1);
			triggerEvent(new AnimalPregnantEvent(player, partner1));
		}
	}
	
	private int sortByDistance(Animal a1, Animal a2, Player player) {
		Npc n1 = a1.getNpc();
		Npc n2 = a2.getNpc();
		// A missing NPC compares equal, so sorting does not fail on it.
		if(n1 == null || n2 == null) return 0;
		float distance1 = player.getPosition().distance(n1.getPosition());
		float distance2 = player.getPosition().distance(n2.getPosition());
		return Float.compare(distance1, distance2);
	}
	
	private void updatePregnancyProgress(Player player) {
		List<Animal> list = loadAnimals(player.getDbID());
		List<Animal> birthAnimals = new ArrayList<>();
		for(Animal animal : list) {
			int pregnancyProgress = animal.getPregnancyProgress();
			// Zero means not pregnant and stays zero; pregnant animals gain 10 per breeding tick,
			// and passing 2500 resets progress to 0 and queues a birth.
			if(pregnancyProgress > 0) {
				pregnancyProgress += PROGRESS_INTERVAL;
			}
			if(pregnancyProgress > MIN_PREG_TIME) {
				pregnancyProgress = 0;
				birthAnimals.add(animal);
			}
			// Every animal is written back each tick, including unchanged zeros.
			AnimalController.updatePregnancyProgress(animal, pregnancyProgress);
		}
		// Births run after the loop, so spawning new animals does not happen while the player's
		// list is being iterated.
		for(Animal birthAnimal : birthAnimals) {
			giveBirth(player, birthAnimal);
		}
	}
	
	private void giveBirth(Player player, Animal animal) {
		if(AnimalController.removeAnimalIfDead(animal)) {
			return;
		}
		List<Animal> list = loadAnimals(player.getDbID());
		ResourceBundle bundle = getPlayerBundle(player);
		// Strictly below the limit: with a limit of 50 and 50 animals, the birth fails, and since
		// progress was already reset, that pregnancy is lost.
		if(list.size() < getMaxOwnableAnimals()) {
			spawnNpc(player, animal);
		} else {
			triggerEvent(new PlayerAnimalLimitReachedEvent(player, getVal(bundle,"birth.fail")));
		}
	}
	
	private void spawnNpc(Player player, Animal animal) {
		if(AnimalController.removeAnimalIfDead(animal)) {
			return;
		}
		AnimalController.updatePregnancyProgress(animal, 0);
		Npc npc = animal.getNpc();
		// The newborn appears 2 units along the mother's view direction, facing the same way, with
		// the type passed through AnimalType.filterNpcType.
		Vector3f pos = new Vector3f(npc.getPosition()).addLocal(npc.getViewDirection().multLocal(2));
		Quaternion rotation = new Quaternion();
		rotation.lookAt(npc.getViewDirection());
		Npc newNpc = getWorld().spawnNpc((short) AnimalType.filterNpcType(npc.getTypeID()), new Vector3f(pos), rotation);
		newNpc.setName(getNameOrDefault(player, newNpc));
		Animal newAnimal = AnimalController.newAnimal(player, newNpc);
		AnimalController.increaseOffspringCounter(player);
		triggerEvent(new AnimalBornEvent(player, newAnimal));
		// The newborn is registered, counted and announced, then goes through the normal owner
		// change, which checks the limit again.
		changeOwner(player, newAnimal);
	}

	/**
	 * Returns "" for a null animal or NPC; an empty NPC name falls back to the localized type name
	 * plus the NPC's global id.
	 */
	private static String getNameOrDefault(Player player, Animal animal) {
		if(animal==null) return "";
		return getNameOrDefault(player, animal.getNpc());
	}
	
	private static String getNameOrDefault(Player player, Npc npc) {
		if(npc == null) return "";
		ResourceBundle bundle = getPlayerBundle(player);
		String name = npc.getName();
		if(name.length()<=0) {
			name = getVal(bundle,"animal."+AnimalType.name(npc.getTypeID())) + " " + npc.getGlobalID();
		}
		return name;
	}
	
	private int getMaxOwnableAnimals() {
		return maxOwnableAnimals;
	}
	
	// ADMIN COMMANDS
	@EventMethod (Threading.Async)
	public void onPlayerCommand(PlayerCommandEvent evt) {
		Player admin = evt.getPlayer();
		// Only admins; splitting on space and slash turns "/abm help" into "abm" and "help", and
		// at least those two tokens are needed.
		if(!admin.isAdmin()) return;
		StringTokenizer st = new StringTokenizer(evt.getCommand(), " /");
		if(st.countTokens()<2) return;
		String cmd = st.nextToken();
		if(!"abm".equals(cmd)) return;
		cmd = st.nextToken();
		// Subcommands: help [write], lang <code>, load <id>, erase <id>, changeowner <from> <to>,
		// procreation. Ids that are not numbers parse to 0.
		switch(cmd) {
		case "help":
			printHelp(admin);
			if(st.countTokens()>0) {
				if(st.nextToken().equals("write"))
				writeHelp(admin);
			}
			break;
		case "lang":
			if(st.countTokens()>0) {
				final String lang = st.nextToken();
				// Changes only the admin's own message language, until disconnect.
				ResourceBundle bundle = ResourceBundle.getBundle(ABMResourceBundle.class.getName(), new Locale(lang));
				removeBundle(admin);
				admin.setAttribute("abm_bundle", bundle);
			}
			break;
		case "load":
			if(st.countTokens()>0) {
				int playerId = getInteger(st.nextToken());
				printAnimals(playerId, admin);
			}
			break;
		case "erase":
			if(st.countTokens()>0) {
				int playerId = getInteger(st.nextToken());
				AnimalController.deleteAllAnimalsFromPlayer(playerId);
			}
			break;
		case "changeowner":
			if(st.countTokens()>1) {
				int playerId1 = getInteger(st.nextToken());
				int playerId2 = getInteger(st.nextToken());
				changeOwnerAllAnimals(admin, playerId1, playerId2);
			}
			break;
		case "procreation":
			// Runs pairing at once for the admin's own prolific animals, without waiting for a
			// breeding tick.
			procreation(admin);
			break;
		}
	}
	
	private Npc getNpc(int npcId) {
		return getWorld().getNpc(npcId);
	}
	
	private static List<Animal> loadAnimals(int playerId) {
		return AnimalController.getPlayersAnimals(playerId);
	}
	
	private static int countAnimals(int playerId) {
		List<Animal> list = loadAnimals(playerId);
		return list.size();
	}
	
	private static void printAnimals(int playerId, Player admin) {
		List<Animal> list = loadAnimals(playerId);
		for(Animal a : list) {
			admin.sendTextMessage("[#7fff00] P:" + a.getPlayerId()+ " N: " + a.getNpcName() + " (" + a.getNpcId()+")");
		}
	}
	
	private void renameAnimal(Player player, Animal animal, String input) {
		if(AnimalController.removeAnimalIfDead(animal)) {
			return;
		}
		final String oldName = animal.getNpcName();
		String newName = input;
		// Empty or null input restores the default name; the old name was read first so the event
		// can report it.
		if(newName == null || newName.equals("")) newName = getNameOrDefault(player, animal.getNpc());
		AnimalController.updateAnimalName(animal, newName);
		triggerEvent(new AnimalRenamedEvent(player, animal, oldName));
	}
	
	private void changeOwner(Player player, Animal animal) {
		// Owner change needs the player's count strictly below the limit; the NPC's current name
		// is stored with the new owner.
		if(countAnimals(player.getDbID()) < getMaxOwnableAnimals()) {
			AnimalController.updatePlayerId(animal, player.getDbID());
			AnimalController.updateAnimalName(animal, animal.getNpc().getName());
			triggerEvent(new AnimalOwnerChangedEvent(player, animal));
		} else {
			triggerEvent(new PlayerAnimalLimitReachedEvent(player, getPlayerBundle(player).getString("owner.fail")));
		}
	}
	
	private void changeOwnerAllAnimals(Player admin, int oldPlayerId, int newPlayerId) {
		// Iterates a copy, since updatePlayerId changes which player's list holds each animal;
		// once the limit is reached, every remaining animal raises its own limit event to the
		// admin.
		final List<Animal> copy = new ArrayList<Animal>(loadAnimals(oldPlayerId));
		for(Animal animal : copy) {
			if(countAnimals(newPlayerId) < getMaxOwnableAnimals()) {
				final String txt = "[#ffff00] Animal:" + animal.getNpcId() + " Old Player:" + animal.getPlayerId();
				AnimalController.updatePlayerId(animal, newPlayerId);
				admin.sendTextMessage(txt + " New Player:" + animal.getPlayerId());
			} else {
				triggerEvent(new PlayerAnimalLimitReachedEvent(admin, getPlayerBundle(admin).getString("owner.fail")));
			}
		}
	}
	
	private void printItemInteraction(Player player) {
		ResourceBundle bundle = getPlayerBundle(player);
		for(String itemName : InteractionItem.getItems()) {
			player.sendTextMessage("* [#ffff00]" + getVal(bundle,"item."+itemName) + ": " + getVal(bundle,InteractionItem.getAction(itemName).actionName()));
		}
	}
	private void printHelp(Player player) {
		ResourceBundle bundle = getPlayerBundle(player);
		player.sendTextMessage("");
		player.sendTextMessage("");
		player.sendTextMessage("*************************************************************************");
		player.sendTextMessage(getVal(bundle,"help.title"));
		player.sendTextMessage("*************************************************************************");
		player.sendTextMessage("* ");
		player.sendTextMessage("* " + getVal(bundle,"help.descr.line1"));
		player.sendTextMessage("* " + getVal(bundle,"help.descr.line2"));
		player.sendTextMessage("* ");
		player.sendTextMessage("* [#7fff00]" + getVal(bundle,"help.itemlist.head"));
		printItemInteraction(player);
		player.sendTextMessage("* ");
		player.sendTextMessage("* " + getVal(bundle,"help.readme"));
		player.sendTextMessage("*************************************************************************");
		player.sendTextMessage("");
		player.sendTextMessage(getVal(bundle,"help.scrollinfo"));
		player.sendTextMessage("");
	}
	
	private void writeHelp(Player player) {
		ResourceBundle bundle = getPlayerBundle(player);
		// Points FW at readme_<language>.txt in the plugin folder and deletes it first, so each
		// write starts with an empty file.
		FW.defFilepath = getPath()+SEP+"readme_"+bundle.getLocale().getLanguage()+".txt";
		new File(FW.defFilepath).delete();
		FW.writeToFile("*************************************************************************");
		FW.writeToFile(getVal(bundle,"help.title"));
		FW.writeToFile("*************************************************************************");
		FW.writeToFile("");
		FW.writeToFile(getVal(bundle,"help.descr.line1"));
		FW.writeToFile(getVal(bundle,"help.descr.line2"));
		FW.writeToFile("");
		FW.writeToFile(getVal(bundle,"help.itemlist.head"));
		FW.writeToFile("***********************************");
		for(String itemName : InteractionItem.getItems()) {
			// Also echoes each item line to the admin's chat while writing it.
			player.sendTextMessage("* [#ffff00]" + getVal(bundle,"item."+itemName) + ": " + getVal(bundle,InteractionItem.getAction(itemName).actionName()));
			FW.writeToFile(getVal(bundle,"item."+itemName) + ": " + getVal(bundle,InteractionItem.getAction(itemName).actionName()));
		}
	}
	
	// STATIC METHODS

	private static String getVal(ResourceBundle bundle, String key) {
		// A missing key yields a visible placeholder naming the key instead of throwing, so
		// messages still display.
		String value;
		try {
			value = bundle.getString(key);
		} catch(MissingResourceException  e) {
			value = "("+key+": TRANSLATION MISSING)";
		}
		return value;
	}
	
	private void initController() {
		// One database file per world name, under the plugin's data folder.
		File dataFile = new File(this.getPath() + SEP + "data" + SEP + "abm_" + getWorld().getName() + ".db");
		AnimalController.enable(getSQLiteConnection(dataFile.getAbsolutePath()), VERSION, getWorld().getSeed());
	}
	
	private static ResourceBundle getPlayerBundle(Player player) {
		// Creates the bundle on demand when an event reaches a player whose bundle is not cached
		// yet.
		ResourceBundle bundle = (ResourceBundle) player.getAttribute("abm_bundle");
		if(bundle == null) bundle = initBundle(player);
		return bundle;
	}

	private static ResourceBundle initBundle(Player player) {
		ResourceBundle bundle = ResourceBundle.getBundle(ABMResourceBundle.class.getName(), new Locale(player.getLanguage()));
		player.setAttribute("abm_bundle", bundle);
		return bundle;
	}
	
	private static void removeBundle(Player player) {
		player.deleteAttribute("abm_bundle");
	}
	
	private static void initGui(Player player) {
		ResourceBundle bundle = getPlayerBundle(player);
		// The field is centered in the panel and capped at 32 characters; the panel stays hidden
		// until a rename is tagged.
		final GuiTextField field = new GuiTextField(0.5f, 0.5f, true, 0.98f, 0.35f, true);
		field.setPivot(PivotPosition.Center);
		field.setColor(0x111111FF);
		field.setFontColor(0xAAAAAAFF);
		field.setFont(Font.DefaultMono_Bold);
		field.setBorderColor(0xAAAAAAFF);
		field.setMaxCharacters(32);
		field.setText("empty");
		field.setVisible(true);
		final GuiLabel label = new GuiLabel(0.01f, 0.99f, true);
		label.setPivot(PivotPosition.TopLeft);
		label.setFontColor(0xAAAAAAFF);
		label.setFont(Font.DefaultMono_Bold);
		label.setFontSize(40);
		label.setText(getVal(bundle, "label.rename"));
		label.setVisible(true);
		final GuiPanel panel = new GuiPanel(0.5f, 0.5f, true, 0.45f, 0.15f, true);
		panel.setPivot(PivotPosition.Center);
		panel.addChild(label);
		panel.addChild(field);
		panel.setVisible(false);
		// Starts empty and is shown through walls; showNameAction later sets its text, color, size
		// and position.
		World3DText text = new World3DText("");
		text.setFontColor(0xAA00FF);
		text.setBillboard(true);
		text.setAlwaysVisible(true);
		player.setAttribute("abm_rename_panel",  panel);
		player.setAttribute("abm_rename_input", field);
		player.setAttribute("abm_3d_label", text);
		// Label and field are added to the player as well as to the panel.
		player.addGuiElement(panel);
		player.addGuiElement(label);
		player.addGuiElement(field);
		player.addWorldElement(text);
	}	
	
	private static void removeGui(Player player) {
		player.deleteAttribute("abm_3d_label");
		player.deleteAttribute("abm_rename_input");
		player.deleteAttribute("abm_rename_panel");
	}
	
	private static int getInteger(String text) {
		// Null or non-numeric text gives 0; for the limit setting, "abc" gives 0, which
		// checkSettings then replaces with 50.
		if (text == null) {
			text = "";
		}
		int value;
		try {
			value = Integer.parseInt(text);
		}catch(NumberFormatException ex) {
			value = 0;
		}
		return value;
	}
	
	private void loadSettings() {
		// Load, validate, then save back so the file always holds a valid limit before it is read
		// into the field.
		loadPreferences(ABM_PREFS, settings);
		checkSettings();
		savePreferences(ABM_PREFS, settings);
		maxOwnableAnimals = getInteger(settings.getProperty(PROP_MAX_ANIMALS));
	}
	
	private void checkSettings() {
		int value = getInteger(settings.getProperty(PROP_MAX_ANIMALS));
		// Any value outside 1..1000, including one that is missing or unparsable, becomes 50.
		if(value < 1 || value > 1000) {
			settings.setProperty(PROP_MAX_ANIMALS, "50");
		}
	}
	
	private void loadPreferences(String filename, Properties props) {
        String path = getPath();
        if(path == null || path.length() < 1) return;
        String filepath = path + SEP + filename + EXT;
        File file = new File(filepath);
        // A missing file is first written from the current properties, so the read below finds it;
        // read errors are ignored and leave the properties as they were.
        if(!file.exists()) {
            savePreferences(filename, props);
        }
        try (InputStream in = new FileInputStream(file)) {
            props.loadFromXML(in);
        } catch(IOException e) {	
        }
    }
	
	private void savePreferences(String filename, Properties props) {
        String path = getPath();
        if(path == null || path.length() < 1) return;
        String filepath = path + SEP + filename + EXT;
        File file = new File(filepath);
        try {
            // Creates parent folders, then overwrites the whole file as UTF-8 XML; write errors
            // are ignored.
            file.getParentFile().mkdirs();
            file.createNewFile();
        } catch (IOException e) {
        }
        try (OutputStream out = new FileOutputStream(file, false)) {
            props.storeToXML(out, "", StandardCharsets.UTF_8.name());
            out.flush();
        } catch(IOException e) {
        }
    }
}
