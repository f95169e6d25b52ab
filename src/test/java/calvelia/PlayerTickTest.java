/*
 * Checks the updates game.tick drives for an activated player: stamina regeneration, dodge
 * cooldown expiry, Pacifist sparing of a looked-at mob, and the one-time route completion message.
 */
package calvelia;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class PlayerTickTest extends GameTestBase {
	@Test
	void staminaRegeneratesOnePerTickUpTo100() {
		// Regeneration adds 1 per tick, 50 to 53 over three ticks, and stops at 100 instead of
		// reaching 110 after 60 more.
		activate("Monster").setStamina(50);
		game.tick(3);
		assertEquals(53, data().getStamina());
		game.tick(60);
		assertEquals(100, data().getStamina());
	}

	@Test
	void dodgeCooldownClearsAfterThreeSeconds() {
		UndertalePlayerData data = activate("Monster");
		data.setDodgeOnCooldown(true);
		// The cooldown is timed in wall-clock milliseconds from the last dodge: 2000 ms ago keeps
		// it, 3000 ms ago clears it on the next tick.
		data.setLastDodgeTime(System.currentTimeMillis() - 2000);
		game.tick(1);
		assertTrue(data.isDodgeOnCooldown());
		data.setLastDodgeTime(System.currentTimeMillis() - 3000);
		game.tick(1);
		assertFalse(data.isDodgeOnCooldown());
	}

	@Test
	void pacifistSparesAStaredAtHostileMobOncePerSecond() throws InterruptedException {
		activate("Human");
		run("pacifist");
		// One tick of looking at a zombie on Pacifist gives 3 spare points, and the target's
		// method_5805 then returns false. A skeleton adds nothing over five ticks until a real
		// second has passed, hence the 1000 ms sleep.
		game.look("zombie");
		game.tick(1);
		assertEquals(3, data().getSparePoints());
		assertTrue(saw("[action bar] *You stare at the zombie with compassion*"));
		assertTrue(saw("[chat] +3 Spare Points! Total: 3"));
		assertTrue(saw("[sound] field_17265"));
		assertFalse(game.player().lookTarget.method_5805());
		game.look("skeleton");
		game.tick(5);
		assertEquals(3, data().getSparePoints());
		Thread.sleep(1000);
		game.tick(1);
		assertEquals(6, data().getSparePoints());
	}

	@Test
	void routeCompletionIsAnnouncedOnce() {
		activate("Monster");
		run("genocide");
		// 19 EXP does not complete Genocide; at 20, three ticks print the banner once, so it
		// appears only when completion flips.
		data().setExp(19);
		game.tick(1);
		assertFalse(data().isRouteCompleted());
		data().setExp(20);
		game.tick(3);
		assertTrue(data().isRouteCompleted());
		assertEquals(1, game.lines.stream().filter(line -> line.equals("[chat] ===== ROUTE COMPLETED =====")).count());
		assertTrue(saw("[chat] Route: Genocide"));
		assertTrue(saw("[sound] field_15195"));
	}
}
