/*
 * Checks that chat messages follow each player's language: a German player gets German text, and a
 * player whose language has no translation, French here, gets English.
 */
package carsten.risingworld.abm;

import static carsten.risingworld.abm.Console.run;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LanguageTest {

	@TempDir
	Path folder;

	@Test
	void playersAreToldInTheirLanguageOrInEnglish() throws Exception {
		// Both players feed the same cow in the same tick, and each gets a message in their own
		// language.
		String out = run(folder, """
				npc 2 0 0 3
				join Greta de
				join Pierre fr
				Greta hold carrot
				Greta look 1
				Pierre hold carrot
				Pierre look 1
				tick 4
				""");
		assertTrue(out.contains("Greta> [#7fff00]Kuh 1 sagt: Oh, wie lecker!"), out);
		assertTrue(out.contains("Pierre> [#7fff00]cow 1 says: Yum Yum!"), out);
	}
}
