/*
 * Checks what a kill does to the killer's data: EXP by victim and route, levelling, kill count,
 * sanity drain, and the Dust and Error phases driven by the kill count. Kills come from game.kill
 * and, once, from damaging an entity directly. Each test picks its route with onRoute, which
 * activates the system, runs the route command and clears the output.
 */
package calvelia;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1282;
import net.minecraft.class_1588;
import net.minecraft.class_3218;

class KillTest extends GameTestBase {
	UndertalePlayerData onRoute(String race, String route) {
		activate(race);
		run(route);
		game.lines.clear();
		return data();
	}

	@Test
	void aKillGivesExpByVictimAndRouteAndLevelsUp() {
		UndertalePlayerData data = onRoute("Monster", "neutral");
		// As a Monster on Neutral, a first kill of a player gives 35 EXP. That is enough to go
		// straight to level 4, announced with a sound and the running total.
		game.kill("player", 20);
		assertEquals(35, data.getExp());
		assertEquals(4, data.getLevel());
		assertTrue(saw("[chat] LEVEL UP! New Level: 4"));
		assertTrue(saw("[sound] field_14709"));
		assertTrue(saw("[chat] +35 EXP! Total: 35"));
		game.kill("ravager", 100);
		game.kill("spider", 16);
		// The entity built with 10 and hit twice for 10 adds one kill and 3 EXP in all. With the
		// ravager's 10 and the spider's 7, that makes 55 EXP over 4 kills.
		class_3218 world = (class_3218) game.player().method_37908();
		class_1588 zombie = new class_1588(world, "zombie", 10);
		zombie.damage(world, new class_1282(game.player()), 10);
		zombie.damage(world, new class_1282(game.player()), 10);
		assertEquals(35 + 10 + 7 + 3, data.getExp());
		assertEquals(4, data.getKillCount());
	}

	@Test
	void routeModifiersAndTheCapApply() {
		// On Insanity a zombie still gives 10 EXP.
		UndertalePlayerData data = onRoute("Monster", "insanity");
		game.kill("zombie", 10);
		assertEquals(10, data.getExp());
		data.setRouteCompleted(true);
		run("genocide");
		// Genocide caps EXP at 20: from 18, two kills reach only 20, and only the first prints an
		// EXP line, so a kill at the cap gains and reports nothing.
		data.setExp(18);
		game.lines.clear();
		game.kill("zombie", 10);
		game.kill("zombie", 10);
		assertEquals(20, data.getExp());
		assertEquals(1, game.lines.stream().filter(line -> line.contains("EXP!")).count());
	}

	@Test
	void sanityDrainsByRouteAndOnlyActivatedPlayersCount() {
		// Genocide drains 1 sanity per kill (100 to 99) and Insanity 2 (99 to 97); from 1 the
		// drain stops at 0 instead of going negative.
		UndertalePlayerData data = onRoute("Monster", "genocide");
		game.kill("zombie", 20);
		assertEquals(99, data.getSanity());
		data.setRouteCompleted(true);
		run("insanity");
		game.kill("zombie", 20);
		assertEquals(97, data.getSanity());
		data.setSanity(1);
		game.kill("zombie", 20);
		assertEquals(0, data.getSanity());
		// After pass, data() reads a player who never activated the system, and a kill leaves that
		// player's count and EXP at 0.
		game.pass("Other");
		game.kill("zombie", 20);
		assertEquals(0, data().getKillCount());
		assertEquals(0, data().getExp());
	}

	@Test
	void dustPhaseChangesWithKillsWhenUnlocked() {
		// Kill 49 changes nothing while Dust is locked. Once it is unlocked, kill 50 enters
		// Snowdin and announces it, kill 51 announces nothing, and kill 700 reaches Kill a God's
		// Tale.
		UndertalePlayerData data = onRoute("Monster", "genocide");
		data.setKillCount(48);
		game.kill("zombie", 20);
		assertEquals("None", data.getDustPhase());
		data.setDustUnlocked(true);
		game.kill("zombie", 20);
		assertEquals("Snowdin", data.getDustPhase());
		assertTrue(saw("[chat] New Phase: Snowdin"));
		game.lines.clear();
		game.kill("zombie", 20);
		assertFalse(saw("DUST EVOLUTION"));
		data.setKillCount(699);
		game.kill("zombie", 20);
		assertEquals("Kill a God's Tale", data.getDustPhase());
	}

	@Test
	void errorCorruptionRisesByStage() {
		// On the Error route with the unlock set, kill 999 changes nothing. Kill 1000 enters
		// Glitch Stage and announces level 1 while the stored level reads 0. Kill 1400 enters
		// Black Static, storing 2 and announcing 3. Kill 5001 reaches Full Wipe, with sanity at 85
		// by then.
		UndertalePlayerData data = activate("Monster");
		data.setTrueResets(10);
		run("error");
		data.setErrorUnlocked(true);
		data.setKillCount(998);
		game.kill("zombie", 20);
		assertEquals(0, data.getCorruptionLevel());
		assertEquals("None", data.getErrorPhase());
		game.kill("zombie", 20);
		assertEquals(0, data.getCorruptionLevel());
		assertEquals("Glitch Stage", data.getErrorPhase());
		assertTrue(saw("[chat] Corruption Level: 1"));
		game.lines.clear();
		game.kill("zombie", 20);
		assertFalse(saw("ERROR CORRUPTION"));
		data.setKillCount(1399);
		game.kill("zombie", 20);
		assertEquals(2, data.getCorruptionLevel());
		assertEquals("Black Static", data.getErrorPhase());
		assertTrue(saw("[chat] Corruption Level: 3"));
		data.setKillCount(5000);
		game.kill("zombie", 20);
		assertEquals("Full Wipe", data.getErrorPhase());
		assertEquals(85, data.getSanity());
	}
}
