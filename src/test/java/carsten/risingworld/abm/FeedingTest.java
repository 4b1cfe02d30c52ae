/*
 * Checks feeding through the console. A cow the player looks at eats one item of its own food
 * every fourth second while the stack lasts. Wrong food, a sleeping animal or an animal too far
 * away gets no food. The fifth feeding tames an animal nobody owns. The assertions read the chat
 * lines the player gets and the hunger and health that the "npcs" command lists.
 */
package carsten.risingworld.abm;

import static carsten.risingworld.abm.Console.after;
import static carsten.risingworld.abm.Console.count;
import static carsten.risingworld.abm.Console.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FeedingTest {

	@TempDir
	Path folder;

	@Test
	void rightFoodIsEatenEachFourthSecondUntilItRunsOut() throws Exception {
		// After 3 seconds nothing has been eaten yet. The next 32 seconds would allow 8 feedings,
		// but only 7 carrots are held, so exactly 7 "Yum Yum" lines appear.
		String out = run(folder, """
				npc 2 0 0 3
				join Alice
				Alice hold carrot 7
				Alice look 1
				tick 3
				npcs
				tick 32
				npcs
				""");
		assertTrue(out.contains("1 type 2 name \"\" at 0.0 0.0 3.0 hunger 50 health 50"), out);
		assertEquals(7, count(out, "Alice> [#7fff00]cow 1 says: Yum Yum!"), out);
		// Seven feedings raise hunger from 50 to 85 and health from 50 to 100.
		assertTrue(out.contains("hunger 85 health 100"), out);
	}

	@Test
	void wrongFoodAndSleepingAnimalsRefuse() throws Exception {
		String out = run(folder, """
				npc 2 0 0 3
				join Alice
				Alice hold corncob
				Alice look 1
				tick 4
				sleep 1
				Alice hold carrot
				tick 4
				npcs
				""");
		assertTrue(out.contains("Alice> [#ffff00]cow 1 says: No, thanks!"), out);
		assertTrue(out.contains("Alice> [#ffff00]cow 1: ...zzzzz zzzzz"), out);
		// The sleeping cow refuses the carrot, so its values stay at 50.
		assertTrue(out.contains("hunger 50 health 50 sleeping"), out);
	}

	@Test
	void otherFoodFeedsOnlyTypesWithoutTheirOwnFood() throws Exception {
		// The moose is type 5, the cow type 2 and the sheep type 9. Only the moose takes a potato,
		// so two of the three potatoes are still held when the cow and then the sheep are tried.
		String out = run(folder, """
				npc 5 0 0 3
				npc 2 3 0 0
				npc 9 -3 0 0
				join Alice
				Alice hold potato 3
				Alice look 1
				tick 4
				mark cow
				Alice look 2
				tick 4
				mark sheepshorn
				Alice look 3
				tick 4
				""");
		assertTrue(out.contains("Alice> [#7fff00]moose 1 says: Yum Yum!"), out);
		assertTrue(after(out, "cow").contains("Alice> [#ffff00]cow 2 says: No, thanks!"), out);
		assertTrue(after(out, "sheepshorn").contains("Alice> [#ffff00]sheep 3 says: No, thanks!"), out);
	}

	@Test
	void animalOutOfRangeIsNotFed() throws Exception {
		// At 5.5 units the cow is out of reach, while 3 units in the other tests is close enough.
		String out = run(folder, """
				npc 2 0 0 5.5
				join Alice
				Alice hold carrot
				Alice look 1
				tick 4
				npcs
				""");
		assertTrue(!out.contains("Alice>"), out);
		assertTrue(out.contains("hunger 50 health 50"), out);
	}

	@Test
	void fifthFeedingTamesAnAnimalThatNobodyOwns() throws Exception {
		// Within 16 seconds four carrots are eaten, at 4, 8, 12 and 16. The fifth, at 20, tames
		// the cow, and from the sixth on the owner is thanked by name.
		String out = run(folder, """
				npc 2 0 0 3
				join Alice
				Alice hold carrot 9
				Alice look 1
				tick 16
				mark fifth
				tick 4
				mark sixth
				tick 4
				""");
		assertTrue(!out.substring(0, out.indexOf("mark fifth")).contains("belongs"), out);
		assertTrue(after(out, "fifth").contains("Alice> [#7fff00]cow 1 belongs to you now!"), out);
		assertTrue(after(out, "sixth").contains("Alice> [#7fff00]cow 1 says: Yum Yum! [#7fff00]Thank you, Alice!"), out);
	}
}
