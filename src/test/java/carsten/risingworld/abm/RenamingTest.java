/*
 * Checks renaming: holding paper while looking at one's own animal opens a text field with the
 * current name, and typed input becomes the new name. The field stops listening after one input,
 * and another player's animal opens no field.
 */
package carsten.risingworld.abm;

import static carsten.risingworld.abm.Console.TAMED_COW;
import static carsten.risingworld.abm.Console.after;
import static carsten.risingworld.abm.Console.run;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RenamingTest {

	@TempDir
	Path folder;

	@Test
	void ownerRenamesTheAnimalThroughTheTextField() throws Exception {
		// An empty input gives the cow the name "cow 1", since it had no name before. Looking away
		// and back reopens the field for the second rename.
		String out = run(folder, TAMED_COW + """
				Alice hold paper
				tick 1
				Alice sees
				Alice type
				Alice look none
				tick 1
				Alice look 1
				tick 1
				Alice sees
				Alice type Berta
				npcs
				mark done
				Alice type Clara
				""");
		assertTrue(out.contains("Alice sees text field \"cow 1\""), out);
		assertTrue(out.contains("Alice> [#7fff00]Old name:  [#ffff00]New name: cow 1"), out);
		assertTrue(out.contains("Alice> [#7fff00]Old name: cow 1 [#ffff00]New name: Berta"), out);
		assertTrue(out.contains("1 type 2 name \"Berta\""), out);
		// After "Berta" is accepted the field no longer listens, so "Clara" has nowhere to go.
		assertTrue(after(out, "done").contains("Alice has no text field that listens for input"), out);
	}

	@Test
	void anotherPlayersAnimalCannotBeRenamed() throws Exception {
		String out = run(folder, TAMED_COW + """
				join Bob
				Bob hold paper
				Bob look 1
				tick 1
				Bob type Rosi
				npcs
				""");
		// Bob's paper opens no field, so his input is rejected and the name stays empty.
		assertTrue(out.contains("Bob has no text field that listens for input"), out);
		assertTrue(out.contains("1 type 2 name \"\""), out);
	}
}
