/*
 * Checks that a player who leaves and joins again has the language, name label and text field
 * built fresh for the new join.
 */
package carsten.risingworld.abm;

import static carsten.risingworld.abm.Console.TAMED_COW;
import static carsten.risingworld.abm.Console.after;
import static carsten.risingworld.abm.Console.run;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LeavingTest {

	@TempDir
	Path folder;

	@Test
	void joiningAgainBuildsLanguageGuiAndLabelAnew() throws Exception {
		String out = run(folder, TAMED_COW + """
				Alice chat /abm lang de
				leave Alice
				mark back
				join Alice fr
				Alice hold paper
				Alice look 1
				tick 1
				Alice sees
				""");
		// Alice chose German before leaving but rejoins with "fr", so the label reads "cow 1", not
		// a German name. The green colour marks her own animal, and holding paper opens the rename
		// field.
		assertTrue(after(out, "back").contains("Alice sees 3D text \"cow 1\" colour 00FF00FF at 0.0 2.0 3.0\nAlice sees text field \"cow 1\""), out);
	}
}
