/*
 * Checks the per-player animal limit read from AnimalBreedMaster.prefs.xml. A start writes the
 * default of 50, a value that is out of range or not a number is put back to 50, and a valid value
 * is kept and stops taming once it is reached. limit() reads the file back after the run.
 */
package carsten.risingworld.abm;

import static carsten.risingworld.abm.Console.run;
import static carsten.risingworld.abm.Console.setLimit;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {

	@TempDir
	Path folder;

	@Test
	void startWritesTheDefaultLimit() throws Exception {
		run(folder, "");
		assertEquals("50", limit());
	}

	@Test
	void limitOutsideTheRangeIsPutBackTo50() throws Exception {
		// Both 0 and 1001 fall outside the accepted range, and "many" is not a number.
		for(String bad : new String[] {"0", "1001", "many"}) {
			setLimit(folder, bad);
			run(folder, "");
			assertEquals("50", limit(), bad);
		}
	}

	@Test
	void validLimitIsKeptAndBoundsTaming() throws Exception {
		setLimit(folder, "1");
		// With a limit of 1, cow 1 from TAMED_COW uses Alice's only place. The fifth carrot for
		// cow 2 then fails to make it hers.
		String out = run(folder, Console.TAMED_COW + """
				npc 2 0 0 -3
				Alice look 2
				Alice hold carrot 5
				tick 20
				""");
		assertEquals("1", limit());
		assertTrue(out.contains("Alice> [#7fff00]cow 1 belongs to you now!"), out);
		assertTrue(out.contains("Alice> [#ffff00]Change of owner failed: maximum amount of ownable animals reached (1)"), out);
		assertTrue(!out.contains("cow 2 belongs to you now!"), out);
	}

	private String limit() throws Exception {
		Properties settings = new Properties();
		try(InputStream in = Files.newInputStream(folder.resolve("AnimalBreedMaster.prefs.xml"))) {
			settings.loadFromXML(in);
		}
		return settings.getProperty("max_animals_per_player");
	}

}
