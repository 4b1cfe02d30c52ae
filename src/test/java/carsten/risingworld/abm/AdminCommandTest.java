/*
 * Runs scripted console sessions against the plug-in and checks the admin /abm chat commands: help
 * output, its written file and its translation, listing, moving and erasing a player's animals,
 * and forcing a breeding round. Each test gets a fresh temporary folder. A script line "mark NAME"
 * is an unknown console command, so it is echoed into the output as a marker, and after() cuts the
 * output from there. The assertions match the exact chat lines a player receives.
 */
package carsten.risingworld.abm;

import static carsten.risingworld.abm.Console.TWO_PROLIFIC_COWS;
import static carsten.risingworld.abm.Console.after;
import static carsten.risingworld.abm.Console.run;
import static carsten.risingworld.abm.Console.setLimit;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AdminCommandTest {

	@TempDir
	Path folder;

	@Test
	void helpIsPrintedWrittenAndTranslated() throws Exception {
		String out = run(folder, """
				join Alice admin
				join Bob
				Bob chat /abm help
				Bob chat /abm lang de
				Alice chat /abm help write
				mark german
				Alice chat /abm lang de
				Alice chat /abm help
				""");
		assertTrue(out.contains("Alice> *                     Animal Breed Master - help page                   *"), out);
		assertTrue(out.contains("Alice> * [#ffff00]carrot: feed cow"), out);
		assertTrue(after(out, "german").contains("Alice> * [#ffff00]Karotte: Kuh f\u00fcttern"), out);
		// Bob is no admin, so his /abm help and lang commands send him no chat line at all.
		assertTrue(!out.contains("Bob>"), out);
		// Alice wrote the help file before switching to German, which is why the English file name
		// is read here.
		String readme = Files.readString(folder.resolve("readme_en.txt"));
		assertTrue(readme.contains("Animal Breed Master - help page") && readme.contains("paper: rename animal"), readme);
	}

	@Test
	void adminLoadsMovesUpToTheLimitAndErasesAPlayersAnimals() throws Exception {
		// With the limit at 2, a player may own at most two animals.
		setLimit(folder, "2");
		// Bob, standing at 10 0 0, tames cow 3 with five carrots, so he is player 2 with one
		// animal. Alice tames cow 1 with her first five carrots in 20 seconds and cow 2 with the
		// other five, so she owns two. Cow 3 is out of Alice's reach, and Bob's erase is refused
		// because he is no admin.
		String out = run(folder, """
				npc 2 0 0 3
				npc 2 0 0 -3
				npc 2 10 0 3
				join Alice admin
				join Bob
				Bob at 10 0 0
				Bob hold carrot 5
				Bob look 3
				Alice hold carrot 10
				Alice look 1
				tick 20
				Alice look 2
				tick 20
				Bob chat /abm erase 1
				Alice chat /abm load 1
				mark moved
				Alice chat /abm changeowner 1 2
				Alice chat /abm load 2
				mark erased
				Alice chat /abm erase 2
				Alice chat /abm load 2
				""");
		assertTrue(out.contains("Alice> [#7fff00] P:1 N:  (1)\nAlice> [#7fff00] P:1 N:  (2)\nunknown command: mark moved"), out);
		// changeowner 1 2 moves player 1's animals to player 2 until the limit is reached. Cow 1
		// moves, which gives Bob two animals, and cow 2 then fails. The following load 2 lists
		// cows 3 and 1 for player 2.
		assertTrue(after(out, "moved").startsWith("""
				unknown command: mark moved
				Alice> [#ffff00] Animal:1 Old Player:1 New Player:2
				Alice> [#ffff00]Change of owner failed: maximum amount of ownable animals reached (2)
				Alice> [#7fff00] P:2 N:  (3)
				Alice> [#7fff00] P:2 N:  (1)
				"""), out);
		// Neither erase nor the load that follows prints anything once player 2 owns no animals.
		assertEquals("unknown command: mark erased\n", after(out, "erased"), out);
	}

	@Test
	void procreationPairsProlificAnimalsNow() throws Exception {
		// TWO_PROLIFIC_COWS stops two seconds after a breeding round, so without the command the
		// cows would not pair yet.
		String out = run(folder, TWO_PROLIFIC_COWS + """
				mark now
				Alice chat /abm procreation
				""");
		assertTrue(after(out, "now").contains("Alice> [#7fff00]cow 1 is now pregnant!"), out);
		// No pregnancy may be reported before the marker, which proves the command did the
		// pairing.
		assertTrue(!out.substring(0, out.indexOf("mark now")).contains("pregnant"), out);
	}
}
