/*
 * Checks that the player's data survives being written to NBT and read back on relog, and that
 * reading a compound without the mod's data leaves current values alone.
 */
package calvelia;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.class_2487;

class SavingTest extends GameTestBase {
	@Test
	void relogKeepsEverySavedField() {
		UndertalePlayerData data = activate("Half-Monster");
		run("pacifist");
		data.setExp(12);
		data.setCurrentAu("Ink");
		data.getUnlockedAus().add("Ink");
		data.getUnlockedRoutes().add("Pacifist");
		data.getUnlockedTimelineForms().add("Alpha");
		data.setLastDodgeTime(123456789012L);
		data.setDustUnlocked(true);
		// The written text is kept and compared with what the new data object writes after relog,
		// so any field not read back would differ.
		String saved = data.writeNbt(new class_2487()).toString();
		game.relog();
		assertNotSame(data, data());
		assertTrue(saw("UndertaleData:{SystemActivated:1b,Race:\"Half-Monster\""));
		assertEquals(saved, data().writeNbt(new class_2487()).toString());
		assertEquals(1, run("status"));
		assertTrue(saw("[chat] Race: Half-Monster"));
	}

	@Test
	void aCompoundWithoutUndertaleDataKeepsTheDefaults() {
		game.player().readCustomDataFromNbt(new class_2487());
		assertFalse(data().isSystemActivated());
		assertEquals("Human", data().getRace());
		assertEquals(100, data().getStamina());
		activate("Monster");
		// An empty compound read after activation keeps the system on, so missing data does not
		// reset it.
		game.player().readCustomDataFromNbt(new class_2487());
		assertTrue(data().isSystemActivated());
	}
}
