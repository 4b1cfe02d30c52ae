/*
 * Checks the 3D label above an animal: it shows the name and, on a second line, the pregnancy, and
 * its colour depends on who is looking. The console prints each label line break as " / ".
 */
package carsten.risingworld.abm;

import static carsten.risingworld.abm.Console.TWO_PROLIFIC_COWS;
import static carsten.risingworld.abm.Console.run;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NameLabelTest {

	@TempDir
	Path folder;

	@Test
	void labelShowsNameOwnershipAndPregnancy() throws Exception {
		String out = run(folder, TWO_PROLIFIC_COWS + """
				Alice chat /abm procreation
				npc 2 3 0 0
				join Bob
				Bob look 1
				Alice look 3
				tick 1
				Alice sees
				Bob sees
				Alice look 1
				tick 1
				Alice sees
				""");
		// Cow 3 belongs to nobody, so Alice sees a yellow label 2 units above it.
		assertTrue(out.contains("Alice sees 3D text \"cow 3\" colour FFFF00FF at 3.0 2.0 0.0"), out);
		// Bob sees Alice's pregnant cow in grey, while Alice sees her own animal in green.
		assertTrue(out.contains("Bob sees 3D text \"cow 1 / (pregnant)\" colour 7F7F7FFF at 0.0 2.0 3.0"), out);
		assertTrue(out.contains("Alice sees 3D text \"cow 1 / (pregnant)\" colour 00FF00FF at 0.0 2.0 3.0"), out);
	}
}
