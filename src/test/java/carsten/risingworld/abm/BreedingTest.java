/*
 * Checks breeding end to end through the console: two cows that want to reproduce pair in a
 * breeding round, the pregnant one later gives birth, and the calf belongs to the owner. Animals
 * due in the same round must all be born, and a birth that would push the owner over the limit is
 * refused. Markers echoed as unknown commands split the output, so each step can be checked where
 * it happens.
 */
package carsten.risingworld.abm;

import static carsten.risingworld.abm.Console.TWO_PROLIFIC_COWS;
import static carsten.risingworld.abm.Console.after;
import static carsten.risingworld.abm.Console.run;
import static carsten.risingworld.abm.Console.setLimit;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BreedingTest {

	@TempDir
	Path folder;

	@Test
	void twoProlificAnimalsGiveOffspringToTheOwner() throws Exception {
		// Eight more seconds take the game past the next breeding round after second 72. The
		// carrots fed after the "feeding" marker are followed by the birth within 120 seconds.
		String out = run(folder, TWO_PROLIFIC_COWS + """
				mark pairing
				tick 8
				mark feeding
				Alice hold carrot 30
				Alice look 1
				tick 120
				npcs
				Alice chat /abm load 1
				""");
		assertTrue(out.contains("Alice> [#7fff00]cow 1 wants to reproduce."), out);
		assertTrue(out.contains("Alice> [#7fff00]cow 2 wants to reproduce."), out);
		assertTrue(!out.substring(0, out.indexOf("mark pairing")).contains("pregnant"), out);
		assertTrue(after(out, "pairing").contains("Alice> [#7fff00]cow 1 is now pregnant!"), out);
		assertTrue(after(out, "feeding").contains("Alice> [#7fff00]cow 3 was born!"), out);
		// The calf, NPC 3, appears at 0 0 5, while its mother stands at 0 0 3.
		assertTrue(out.contains("3 type 2 name \"cow 3\" at 0.0 0.0 5.0"), out);
		assertTrue(out.contains("Alice> [#7fff00] P:1 N: cow 3 (3)"), out);
	}

	@Test
	void animalsDueInTheSameRoundAreAllBorn() throws Exception {
		// Both cows get 9 carrots in total and so do both pigs, with corncobs: 36 seconds is 9
		// feedings and 32 seconds is 8, then one more feeding each. Nine feedings per animal
		// matches what TWO_PROLIFIC_COWS gives its cows. The procreation command then pairs both
		// species in the same round.
		String out = run(folder, """
				npc 2 0 0 3
				npc 2 0 0 -4
				npc 1 3 0 0
				npc 1 -4 0 0
				join Alice admin
				Alice hold carrot 17
				Alice look 1
				tick 36
				Alice look 2
				tick 32
				Alice hold corncob 17
				Alice look 3
				tick 36
				Alice look 4
				tick 32
				Alice hold carrot
				Alice look 2
				tick 4
				Alice hold corncob
				Alice look 4
				tick 4
				Alice chat /abm procreation
				tick 2520
				""");
		// Cow 1 and pig 3 both become pregnant, so cow 5 and pig 6 must both be born; one birth
		// must not stop the other.
		assertTrue(out.contains("Alice> [#7fff00]cow 1 is now pregnant!") && out.contains("Alice> [#7fff00]pig 3 is now pregnant!"), out);
		assertTrue(out.contains("Alice> [#7fff00]cow 5 was born!"), out);
		assertTrue(out.contains("Alice> [#7fff00]pig 6 was born!"), out);
	}

	@Test
	void birthFailsAtTheLimit() throws Exception {
		// Alice already owns both cows, so a third animal exceeds the limit of 2.
		setLimit(folder, "2");
		String out = run(folder, TWO_PROLIFIC_COWS + """
				Alice chat /abm procreation
				Alice hold carrot 30
				Alice look 1
				tick 120
				npcs
				""");
		assertTrue(out.contains("Alice> [#ffff00]Giving birth failed: maximum amount of ownable animals reached (2)"), out);
		// The failed birth spawns no NPC 3.
		assertTrue(!out.contains("was born!") && !out.contains("\n3 type"), out);
	}
}
