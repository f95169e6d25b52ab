/*
 * Drives the mod's chat commands through the game's dispatcher and checks the rules each command
 * keeps, through the player's data and the captured output lines. Each test first activates the
 * system with a chosen race via activate. run clears the captured lines before dispatching, so saw
 * only sees output from the latest command. A return of 1 means the command ran its action and 0
 * that it was refused. The debug command returns 0 for a non-operator because the dispatcher hides
 * it from them and reports an unknown command.
 */
package calvelia;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

class CommandsTest extends GameTestBase {
	/**
	 * The AU names a reset may unlock; the reset test only checks membership, since it does not
	 * fix which one is chosen.
	 */
	static final List<String> AUS = List.of("Underswap", "Underfell", "DreamSwap", "Xtale", "Horror", "Ink", "Error",
			"Dreamtale", "Geno", "Insanity", "Chicken's Insanity", "Infected", "Error404", "Omnipotent");

	@Test
	void everyCommandIsRefusedBeforeActivation() {
		// While the system is inactive, each command must refuse and print exactly one chat line;
		// the command name is the assertion message so a failure names it.
		for (String command : List.of("pacifist", "neutral", "genocide", "insanity", "error", "determination", "spare",
				"reset", "truereset", "timelinereset", "route", "status", "dodge")) {
			assertEquals(0, run(command), command);
			assertEquals(List.of("[chat] You must activate the Undertale System first!"), game.lines, command);
		}
	}

	@Test
	void routeSelectionFollowsItsRules() {
		// Choosing Genocide with 7 EXP zeroes the EXP. A second selection is refused until the
		// route is marked completed, and a successful selection clears the completion flag again.
		UndertalePlayerData data = activate("Monster");
		data.setExp(7);
		assertEquals(1, run("genocide"));
		assertEquals("Genocide", data.getCurrentRoute());
		assertEquals(0, data.getExp());
		assertEquals(0, run("pacifist"));
		assertTrue(saw("You must complete your current route before selecting a new one!"));
		data.setRouteCompleted(true);
		assertEquals(1, run("determination"));
		assertFalse(data.isRouteCompleted());
		// Setting the route back to None lets the next selection through without a completion;
		// Error then needs at least 10 True Resets, so 9 fails and 10 passes.
		data.setCurrentRoute("None");
		data.setTrueResets(9);
		assertEquals(0, run("error"));
		assertTrue(saw("Error route requires 10+ True Resets!"));
		data.setTrueResets(10);
		assertEquals(1, run("error"));
		data.setCurrentRoute("None");
		// As a Human both Error (even with 10 True Resets) and Determination are refused, and the
		// route stays None.
		data.setRace("Human");
		assertEquals(0, run("error"));
		assertEquals(0, run("determination"));
		assertTrue(saw("Humans cannot use the Determination route!"));
		assertEquals("None", data.getCurrentRoute());
	}

	@Test
	void spareGainsPointsUpToTheRouteCap() {
		// Spare only works on Pacifist or Neutral, and each spare adds 5 here.
		UndertalePlayerData data = activate("Human");
		assertEquals(0, run("spare"));
		assertTrue(saw("You can only spare on Pacifist or Neutral routes!"));
		run("pacifist");
		assertEquals(1, run("spare"));
		assertEquals(5, data.getSparePoints());
		// From 997 a spare of 5 lands on 1000, not 1002, so the gain is clamped to Pacifist's cap;
		// a spare at the cap still returns 1 but only reports the maximum.
		data.setSparePoints(997);
		run("spare");
		assertEquals(1000, data.getSparePoints());
		assertEquals(1, run("spare"));
		assertTrue(saw("You have reached the maximum spare points for this route!"));
		// On Neutral, chosen after a completion, the cap is 500: 498 plus 5 clamps to 500.
		data.setRouteCompleted(true);
		run("neutral");
		data.setSparePoints(498);
		run("spare");
		assertEquals(500, data.getSparePoints());
	}

	@Test
	void resetNeedsACompletedRouteAndTheFirstUnlocksAnAu() {
		// Reset is refused while the route is incomplete and leaves the count at 0. Once the route
		// is complete, reset adds one reset, returns the route to None and restores sanity from 40
		// to 100. The first reset also makes one AU both current and the only unlocked entry.
		UndertalePlayerData data = activate("Human");
		run("genocide");
		assertEquals(0, run("reset"));
		assertEquals(0, data.getResets());
		data.setRouteCompleted(true);
		data.setSanity(40);
		assertEquals(1, run("reset"));
		assertEquals(1, data.getResets());
		assertEquals("None", data.getCurrentRoute());
		assertEquals(100, data.getSanity());
		assertTrue(AUS.contains(data.getCurrentAu()));
		assertEquals(List.of(data.getCurrentAu()), List.copyOf(data.getUnlockedAus()));
		assertTrue(saw("[chat] Unlocked AU: " + data.getCurrentAu()));
		// A second reset shows no first-reset banner and unlocks no further AU.
		data.setRouteCompleted(true);
		run("reset");
		assertFalse(saw("FIRST RESET"));
		assertEquals(1, data.getUnlockedAus().size());
	}

	@Test
	void trueResetNeedsTwentyResetsAndUnlocksByCount() {
		// 19 resets are one short. At 20, a true reset uses up all resets (20 to 0) and sets the
		// tier to Enhanced, while Dust stays locked at 1 true reset.
		UndertalePlayerData data = activate("Monster");
		data.setResets(19);
		assertEquals(0, run("truereset"));
		data.setResets(20);
		assertEquals(1, run("truereset"));
		assertEquals(1, data.getTrueResets());
		assertEquals(0, data.getResets());
		assertEquals("Enhanced", data.getAuTier());
		assertFalse(data.isDustUnlocked());
		// Each step sets the count one below a threshold so the next true reset crosses it.
		// Reaching 4 unlocks Dust and 10 unlocks Error. Reaching 20 gives Hyper Reality and a
		// Normal Conduit soul. After the 21st, cosmic essence reads 200 and nexus code 100.
		data.setTrueResets(3);
		data.setResets(20);
		run("truereset");
		assertTrue(data.isDustUnlocked());
		assertFalse(data.isErrorUnlocked());
		data.setTrueResets(9);
		data.setResets(20);
		run("truereset");
		assertTrue(data.isErrorUnlocked());
		assertEquals("None", data.getConduitSoul());
		data.setTrueResets(19);
		data.setResets(20);
		run("truereset");
		assertEquals("Hyper Reality", data.getAuTier());
		assertEquals("Normal Conduit", data.getConduitSoul());
		data.setResets(20);
		run("truereset");
		assertEquals(200, data.getCosmicEssence());
		assertEquals(100, data.getNexusCode());
	}

	@Test
	void timelineResetNeedsThirtyTrueResetsAndACompletedRoute() {
		// Both conditions are needed: 30 true resets without a completion fails, and so does a
		// completion with 29 true resets; 30 plus a completion succeeds and reports the count.
		UndertalePlayerData data = activate("Monster");
		data.setTrueResets(30);
		assertEquals(0, run("timelinereset"));
		data.setTrueResets(29);
		data.setRouteCompleted(true);
		assertEquals(0, run("timelinereset"));
		assertTrue(saw("Timeline Reset requires 30+ True Resets and route completion!"));
		data.setTrueResets(30);
		assertEquals(1, run("timelinereset"));
		assertEquals(1, data.getTimelineResets());
		assertTrue(saw("[chat] Timeline Resets: 1"));
	}

	@Test
	void routeAndStatusShowTheirConditionalLines() {
		// The route list hides /determination from Humans and shows /error only to a non-Human
		// with enough true resets. A Human with 20 sees neither, a Monster with 20 sees both, and
		// a Monster with 9 loses /error.
		UndertalePlayerData data = activate("Human");
		data.setTrueResets(20);
		assertEquals(1, run("route"));
		assertFalse(saw("/determination"));
		assertFalse(saw("/error"));
		assertTrue(saw("[chat] Current Route: None"));
		data.setRace("Monster");
		run("route");
		assertTrue(saw("/determination"));
		assertTrue(saw("[chat] /error - Corruption route (10+ True Resets)"));
		data.setTrueResets(9);
		run("route");
		assertFalse(saw("/error"));
		// status shows its advanced section with 20 true resets but not with 9.
		assertEquals(1, run("status"));
		assertTrue(saw("[chat] Race: Monster"));
		assertFalse(saw("ADVANCED SYSTEMS"));
		data.setTrueResets(20);
		run("status");
		assertTrue(saw("[chat] --- ADVANCED SYSTEMS ---"));
		assertTrue(saw("[chat] Nexus Code: 0"));
	}

	@Test
	void dodgeSpendsStaminaAndHasACooldown() {
		// A Monster's dodge takes stamina from 100 to 80 and starts a cooldown, so an immediate
		// second dodge is refused.
		UndertalePlayerData data = activate("Monster");
		assertEquals(1, run("dodge"));
		assertEquals(80, data.getStamina());
		assertTrue(saw("You phase through the attack!"));
		assertEquals(0, run("dodge"));
		assertTrue(saw("Dodge is on cooldown!"));
		// Moving the last dodge 3000 ms back ends the cooldown, leaving only stamina to check: 19
		// is refused. As a Human with 20 the dodge succeeds with its own message, leaves stamina
		// at 20 and sets the cooldown again.
		data.setLastDodgeTime(System.currentTimeMillis() - 3000);
		data.setStamina(19);
		assertEquals(0, run("dodge"));
		assertTrue(saw("Not enough stamina to dodge!"));
		data.setStamina(20);
		data.setRace("Human");
		assertEquals(1, run("dodge"));
		assertEquals(20, data.getStamina());
		assertTrue(saw("You quickly step aside with human reflexes!"));
		assertTrue(data.isDodgeOnCooldown());
	}

	@Test
	void debugNeedsAnOperatorAndSetsEachValue() {
		// Without operator status the debug command is unknown and changes nothing; after op, each
		// subcommand writes its value.
		UndertalePlayerData data = data();
		assertEquals(0, run("undertale_debug setexp 42"));
		assertTrue(saw("[error] Unknown or incomplete command"));
		assertEquals(0, data.getExp());
		game.op();
		assertEquals(1, run("undertale_debug setexp 42"));
		assertEquals(42, data.getExp());
		run("undertale_debug setlevel 7");
		assertEquals(7, data.getLevel());
		// A quoted name with a space and an apostrophe both becomes the current AU and is added to
		// the unlocked AUs.
		run("undertale_debug setau \"Chicken's Insanity\"");
		assertEquals("Chicken's Insanity", data.getCurrentAu());
		assertTrue(data.getUnlockedAus().contains("Chicken's Insanity"));
		// settier 30 sets Halo Level and 30 true resets; 31 still returns 1 but leaves both
		// unchanged.
		run("undertale_debug settier 30");
		assertEquals("Halo Level", data.getAuTier());
		assertEquals(30, data.getTrueResets());
		assertEquals(1, run("undertale_debug settier 31"));
		assertEquals("Halo Level", data.getAuTier());
		assertEquals(30, data.getTrueResets());
	}
}
