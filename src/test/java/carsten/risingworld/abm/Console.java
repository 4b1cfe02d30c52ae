package carsten.risingworld.abm;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.regex.Pattern;

import net.risingworld.api.ConsoleServer;

// Runs the plug-in in the game's stand-in console server, the way the game loads it.
final class Console {

	// Alice (admin, player 1) has fed cow 1 five times: it is hers, at game second 20
	static final String TAMED_COW = """
			npc 2 0 0 3
			join Alice admin
			Alice hold carrot 5
			Alice look 1
			tick 20
			""";

	// Alice's cows 1 and 2 both want to reproduce, at game second 72, two seconds after a breeding round
	static final String TWO_PROLIFIC_COWS = """
			npc 2 0 0 3
			npc 2 0 0 -4
			join Alice admin
			Alice hold carrot 18
			Alice look 1
			tick 36
			Alice look 2
			tick 36
			""";

	private Console() {
	}

	static String run(Path folder, String script) throws Exception {
		// Seed "0" is the default world. A different seed starts that world's data afresh.
		return run(folder, "0", script);
	}

	static String run(Path folder, String seed, String script) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new ConsoleServer(folder.toString(), "World", seed, new PrintStream(out, true, UTF_8)).run(new BufferedReader(new StringReader(script)));
		return out.toString(UTF_8);
	}

	static int count(String out, String text) {
		// Pattern.quote keeps brackets in the text literal. The limit -1 keeps trailing empty
		// parts, so a match at the very end counts: "a,b," holds "," twice.
		return out.split(Pattern.quote(text), -1).length - 1;
	}

	// the output after the line "mark NAME" of the script
	static String after(String out, String name) {
		// A missing mark makes indexOf give -1, and substring then throws. The first match wins,
		// so a mark name must not begin an earlier mark's name.
		return out.substring(out.indexOf("unknown command: mark " + name));
	}

	static void setLimit(Path folder, String value) throws Exception {
		Properties settings = new Properties();
		settings.setProperty("max_animals_per_player", value);
		// The file is replaced and holds only this one setting.
		try(OutputStream out = Files.newOutputStream(folder.resolve("AnimalBreedMaster.prefs.xml"))) {
			settings.storeToXML(out, "");
		}
	}

	static List<String> rows(Path folder, String query) throws Exception {
		List<String> rows = new ArrayList<>();
		// The file name follows the world name "World" that run passes.
		try(Connection connection = DriverManager.getConnection("jdbc:sqlite:" + folder.resolve("data/abm_World.db"));
				ResultSet result = connection.createStatement().executeQuery(query)) {
			while(result.next()) {
				// Only the first two columns are read, joined by "|".
				rows.add(result.getString(1) + "|" + result.getString(2));
			}
		}
		return rows;
	}
}
