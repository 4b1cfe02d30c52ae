/*
 * Holds one player's ranching state: offspring and reward counters, the animals they own, the
 * prolific ones grouped by filtered NPC type, and two tagged-animal slots. Construction loads the
 * player's animals through AnimalDataBase and AnimalMap. addAnimal and removeAnimal keep the list,
 * the prolific groups and the tags in step, while equality and hashing use only the player id.
 */
package carsten.risingworld.abm.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PreDestroy;

public class Rancher {

	/**
	 * Shared counter giving every constructed Rancher a distinct id; it is declared before NULL,
	 * so NULL takes id 0.
	 */
	private static int OBJID = 0;
	/**
	 * Sentinel rancher with player id -1; its constructor still runs the database lookup for that
	 * id.
	 */
	static final Rancher NULL = new Rancher(-1);
	
	private final int id;
	private int playerId;
	private String playerName;
	private int offspringCounter;
	private int rewardCounter;

	// cached
	private List<Animal> animalList;
	/**
	 * Keyed by AnimalType.filterNpcType of each NPC type id, so types that filter to one key share
	 * a list.
	 */
	private Map<Integer, List<Animal>> prolificMap;
	private Animal followingTaggedAnimal;
	private Animal renameTaggedAnimal;
	
	Rancher(int playerId) {
		this(playerId, "", 0, 0);
	}

	Rancher(int playerId, String playerName, int offspringCounter, int rewardCounter) {
		this.id = OBJID++;
		this.playerId = playerId;
		this.playerName = playerName;
		this.offspringCounter = offspringCounter;
		this.rewardCounter = rewardCounter;
		// cached
		this.animalList = new ArrayList<>();
		this.prolificMap = new HashMap<>();
		resetFollowingTaggedAnimal();
		resetRenameTaggedAnimal();
		followingTaggedAnimal = Animal.NULL;
		renameTaggedAnimal = Animal.NULL;
		// Runs last because it fills the collections created above through addAnimal.
		loadAnimals();
	}
	
	// basic getter / setter
	
	int getPlayerId() {
		return playerId;
	}
	
	public String getPlayerName() {
		return playerName;
	}
	
	public void setPlayerName(String playerName) {
		this.playerName = playerName;
	}
	
	int getOffspringCounter() {
		return offspringCounter;
	}
	
	public void setOffspringCounter(int offspringCounter) {
		this.offspringCounter = offspringCounter;
	}
	
	public void incOffspringCounter() {
		this.offspringCounter++;
	}

	public int getRewardCounter() {
		return rewardCounter;
	}

	public void setRewardCounter(int rewardCounter) {
		this.rewardCounter = rewardCounter;
	}

	public void incRewardCounter() {
		this.rewardCounter++;
	}

	public void resetRewardCounter() {
		this.rewardCounter = 0;
	}

	// convenience
	
	private void loadAnimals() {
		List<Animal> selection = AnimalDataBase.INSTANCE.selectAnimalByPlayer(playerId);
		for (Animal animal : selection) {
			AnimalMap.add(animal);
			// Keeps whatever instance AnimalMap holds for that NPC id, not necessarily the freshly
			// selected one.
			addAnimal(AnimalMap.get(animal.getNpcId()));
		}
	}
	
	public void addAnimal(Animal animal) {
		if (!animalList.contains(animal)) {
			animalList.add(animal);
			addProlificAnimal(animal);
		}
	}

	public void removeAnimal(Animal animal) {
		// Tags are compared by identity and cleared before removal, so no tag keeps an animal the
		// rancher no longer owns.
		if (animal == followingTaggedAnimal) {
			resetFollowingTaggedAnimal();
		}
		if (animal == renameTaggedAnimal) {
			resetRenameTaggedAnimal();
		}
		removeProlificAnimal(animal);
		animalList.remove(animal);
	}

	public List<Animal> getAnimals() {
		return animalList;
	}

	// cached
	
	public Map<Integer, List<Animal>> getProlificAnimals() {
		return prolificMap;
	}
	
	private List<Animal> getProlificAnimalsForType(int npcType) {
		// Creates an empty list on first use, so even removeProlificAnimal can leave an empty
		// entry for a type.
		return prolificMap.computeIfAbsent(AnimalType.filterNpcType(npcType), key -> new ArrayList<Animal>());
	}
	
	public void addProlificAnimal(Animal animal) {
		if (animal.getNpc() == null) {
			return;
		}
		if (animal.isProlific()) {
			List<Animal> list = getProlificAnimalsForType(animal.getNpc().getTypeID());
			if (!list.contains(animal)) {
				list.add(animal);
			}
		}
	}
	
	public void removeProlificAnimal(Animal animal) {
		if (animal.getNpc() == null) {
			return;
		}
		// Removes regardless of isProlific, since the animal may have been grouped while it was
		// prolific.
		getProlificAnimalsForType(animal.getNpc().getTypeID()).remove(animal);
	}
	
	// cached
	
	public Animal getFollowingTaggedAnimal() {
		return followingTaggedAnimal;
	}
	
	public void setFollowingTaggedAnimal(Animal animal) {
		followingTaggedAnimal = animal;
	}
	
	public void resetFollowingTaggedAnimal() {
		followingTaggedAnimal = Animal.NULL;
	}
	
	// cached
	
	public Animal getRenameTaggedAnimal() {
		return renameTaggedAnimal;
	}
	
	public void setRenameTaggedAnimal(Animal animal) {
		renameTaggedAnimal = animal;
	}
	
	public void resetRenameTaggedAnimal() {
		renameTaggedAnimal = Animal.NULL;
	}
	
	@Override
	public String toString() {
		return "Rancher[id=" + id + ", playerId=" + getPlayerId() + ", name=" + getPlayerName() + ", offspring=" + getOffspringCounter() + ", reward=" + getRewardCounter() + "]";
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj instanceof Rancher) {
			Rancher anotherRancher = (Rancher)obj;
			// Ranchers with the same player id are equal even with different ids; UnitOfWork's
			// duplicate checks use this.
			return getPlayerId() == anotherRancher.getPlayerId();
		}
		return false;
	}
	
	@Override
	public int hashCode() {
		return getPlayerId();
	}
	
	@PreDestroy
	void clear() {
		// Empties only the animal list; the prolific map and tags keep their entries.
		animalList.clear();
	}
	
}
