/*
 * Checks that a rolling pin makes an owned, awake animal follow its owner, and that looking at it
 * again with the pin makes it stop. TAMED_COW starts each script with cow 1 owned by Alice and
 * Alice still looking at it. The "npcs" listing gives the cow's position, which shows whether it
 * moved.
 */
package carsten.risingworld.abm;

import static carsten.risingworld.abm.Console.TAMED_COW;
import static carsten.risingworld.abm.Console.after;
import static carsten.risingworld.abm.Console.count;
import static carsten.risingworld.abm.Console.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FollowingTest {

	@TempDir
	Path folder;

	@Test
	void ownersAnimalFollowsUntilToldToStop() throws Exception {
		String out = run(folder, TAMED_COW + """
				Alice hold rollingpin
				tick 3
				Alice at 20 0 0
				tick 1
				npcs
				Alice look none
				tick 1
				Alice look 1
				tick 1
				mark stopped
				Alice at 40 0 0
				tick 1
				npcs
				""");
		// The follow message comes only once, even though Alice keeps looking at the cow with the
		// pin for several seconds.
		assertEquals(1, count(out, "Alice> [#7fff00]cow 1 is following you!"), out);
		// After one second the cow, starting at 0 0 3, has walked toward Alice at 20 0 0 but stops
		// short of her.
		assertTrue(out.contains("1 type 2 name \"\" at 16.044"), out);
		// Once it has stopped following, moving Alice to 40 0 0 leaves the cow where it was.
		assertTrue(after(out, "stopped").startsWith("unknown command: mark stopped\n1 type 2 name \"\" at 16.044"), out);
		assertTrue(out.contains("Alice> [#ffff00]cow 1 stopped following you!"), out);
	}

	@Test
	void onlyTheOwnerAndOnlyAnAwakeAnimal() throws Exception {
		String out = run(folder, TAMED_COW + """
				join Bob
				Bob hold rollingpin
				Bob look 1
				tick 1
				Alice hold rollingpin
				tick 1
				sleep 1
				Alice at 20 0 0
				tick 1
				wake 1
				Alice look none
				tick 1
				Alice look 1
				sleep 1
				tick 1
				npcs
				""");
		// A rolling pin from Bob on Alice's cow gets no answer at all.
		assertTrue(!out.contains("Bob>"), out);
		assertTrue(out.contains("Alice> [#7fff00]cow 1 is following you!"), out);
		// The cow was asleep when Alice moved, and it is still at its starting point in the final
		// listing.
		assertTrue(out.contains("1 type 2 name \"\" at 0.0 0.0 3.0"), out);
		assertTrue(out.contains("Alice> [#ffff00]cow 1: ...zzzzz zzzzz"), out);
		assertTrue(!out.contains("stopped following"), out);
	}
}
