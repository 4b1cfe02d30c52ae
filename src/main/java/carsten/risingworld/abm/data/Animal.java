/*
 * Holds one animal's state, keyed by its NPC id: name, owning player, offspring and prolific
 * flags, pregnancy progress, feed count and a linked Npc object. Equality and hashing use only the
 * NPC id, so instances for the same NPC match in sets and as map keys.
 */
package carsten.risingworld.abm.data;

import javax.annotation.PreDestroy;

import net.risingworld.api.objects.Npc;

public class Animal {
    /**
     * Bumped on every construction, including NULL, so id reflects creation order and appears only
     * in toString.
     */
    private static int OBJID = 0;
    /**
     * Sentinel with NPC id -1 and no owner.
     */
    public static final Animal NULL = new Animal(-1);
    private final int id = OBJID++;
    private int npcId;
    private String npcName;
    private int playerId;
    private boolean offspring;
    private boolean prolific;
    private int pregnancyProgress;
    private int feedCount;
    private Npc npc;

    public Animal(int npcId) {
        // Defaults: empty name, player -1 (unowned), no flags set, no pregnancy.
        this(npcId, "", -1, false, false, 0);
    }

    public Animal(int p_npcId, String p_npcName, int p_playerId, boolean p_offspring, boolean p_prolific, int p_pregnancyProgress) {
        npcId = p_npcId;
        npcName = p_npcName;
        playerId = p_playerId;
        offspring = p_offspring;
        prolific = p_prolific;
        pregnancyProgress = p_pregnancyProgress;
    }

    public int getNpcId() {
        return npcId;
    }

    public String getNpcName() {
        return npcName;
    }

    public void setNpcName(String p_npcName) {
        npcName = p_npcName;
    }

    public int getPlayerId() {
        return playerId;
    }

    public void setPlayerId(int p_playerId) {
        playerId = p_playerId;
        // Any negative id is normalised to -1, e.g. -5 becomes -1.
        if (playerId < 0) {
            playerId = -1;
        }
    }

    public boolean isOffspring() {
        return offspring;
    }

    public void setOffspring() {
        offspring = true;
    }

    public boolean isProlific() {
        return prolific;
    }

    public void setProlific(boolean p_prolific) {
        prolific = p_prolific;
    }

    public int getPregnancyProgress() {
        return pregnancyProgress;
    }

    public void setPregnancyProgress(int p_pregnancyProgress) {
        pregnancyProgress = p_pregnancyProgress;
    }

    public void resetFeedCount() {
        feedCount = 0;
    }

    public void incFeedCount() {
        feedCount++;
    }

    public int getFeedCount() {
        return feedCount;
    }

    public boolean isOwnedByPlayer(int playerId) {
        return getPlayerId() == playerId;
    }

    public boolean isOwned() {
        // Only positive ids count as owned, so player 0 is unowned here even though
        // isOwnedByPlayer(0) can match.
        return getPlayerId() > 0;
    }

    public boolean isPregnant() {
        // Zero or negative progress means not pregnant.
        return pregnancyProgress > 0;
    }

    void setNpc(Npc p_npc) {
        npc = p_npc;
    }

    public Npc getNpc() {
        return npc;
    }

    @PreDestroy
    void clear() {
        npc = null;
    }

    @Override
    public String toString() {
        return "Animal[id=" + id + ", npcId=" + getNpcId() + "]";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof Animal) {
            Animal anotherAnimal = (Animal) obj;
            // Every other field is ignored, matching hashCode.
            return getNpcId() == anotherAnimal.getNpcId();
        }
        return false;
    }

    @Override
    public int hashCode() {
        return getNpcId();
    }
}
