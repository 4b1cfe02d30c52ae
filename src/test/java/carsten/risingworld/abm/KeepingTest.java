/*
 * Checks that owned animals and their owners are stored in the plug-in's SQLite database and
 * survive a restart on the same world seed. Each test runs the console twice on one folder and
 * reads the tables through Console.rows. A different seed starts with an empty animal table, and a
 * dead animal's row is removed.
 */
package carsten.risingworld.abm;

import static carsten.risingworld.abm.Console.TAMED_COW;
import static carsten.risingworld.abm.Console.rows;
import static carsten.risingworld.abm.Console.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class KeepingTest {

	@TempDir
	Path folder;

	@Test
	void animalsAndRanchersAreKeptForTheSameSeed() throws Exception {
		run(folder, TAMED_COW);
		assertEquals(List.of("1|1"), rows(folder, "SELECT NpcId, PlayerId FROM animal"));
		assertEquals(List.of("1|Alice"), rows(folder, "SELECT PlayerId, playerName FROM rancher"));
		// The second run spawns NPC 1 again with the same seed "0", so the stored ownership
		// applies to it, and the row is neither duplicated nor lost.
		String out = run(folder, """
				npc 2 0 0 3
				join Alice admin
				Alice chat /abm load 1
				""");
		assertTrue(out.contains("Alice> [#7fff00] P:1 N:  (1)"), out);
		assertEquals(List.of("1|1"), rows(folder, "SELECT NpcId, PlayerId FROM animal"));
	}

	@Test
	void anotherSeedBeginsEmpty() throws Exception {
		run(folder, TAMED_COW);
		// Seed "1" differs from the stored one, so the animal table is emptied and the new seed is
		// recorded.
		String out = run(folder, "1", """
				join Alice admin
				Alice chat /abm load 1
				""");
		assertTrue(!out.contains("P:1"), out);
		assertEquals(List.of(), rows(folder, "SELECT NpcId, PlayerId FROM animal"));
		assertEquals(List.of("seed|1"), rows(folder, "SELECT key, value FROM rancher_info WHERE key = 'seed'"));
	}

	@Test
	void deadAnimalIsDroppedWithin30Seconds() throws Exception {
		run(folder, TAMED_COW);
		// Thirty game seconds after cow 1 is killed, the plug-in has dropped it from both the
		// listing and the table.
		String out = run(folder, """
				npc 2 0 0 3
				join Alice admin
				kill 1
				tick 30
				Alice chat /abm load 1
				""");
		assertTrue(!out.contains("P:1"), out);
		assertEquals(List.of(), rows(folder, "SELECT NpcId, PlayerId FROM animal"));
	}
}
