/*
 * Checks the activator item's use. Use turns the system on and picks one of three races. It stores
 * the value of method_5845 in the stack's BOUND_PLAYER component and uses the stack up outside
 * creative mode. In creative mode the stack stays, showing a bound name and glint. Use is refused
 * when the system is already on or when the stack is bound to another player.
 */
package calvelia;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import calvelia.item.UndertaleNexusActivatorItem;
import net.minecraft.class_1799;

class NexusActivatorItemTest extends GameTestBase {
	class_1799 hand() {
		return game.player().mainHand;
	}

	@Test
	void useActivatesBindsAndUsesUpOneItem() {
		game.give(ITEM_ID);
		// The reference is taken before use so its binding and count can still be read after use
		// empties the hand.
		class_1799 stack = hand();
		game.use();
		UndertalePlayerData data = data();
		assertTrue(data.isSystemActivated());
		assertTrue(List.of("Human", "Half-Monster", "Monster").contains(data.getRace()));
		assertTrue(saw("[chat] Race: " + data.getRace()));
		assertTrue(saw("[chat] ===== UNDERTALE SYSTEM ACTIVATED ====="));
		assertTrue(saw("[sound] field_14981"));
		assertEquals(game.player().method_5845(), stack.method_58694(UndertaleNexusActivatorItem.BOUND_PLAYER));
		assertEquals(0, stack.method_7947());
		assertTrue(saw("Main hand: empty"));
	}

	@Test
	void creativeUseKeepsTheItemAndNamesItBound() {
		game.gamemode("creative");
		game.give(ITEM_ID);
		assertEquals("Undertale Nexus Activator", hand().method_7909().method_7864(hand()).toString());
		game.use();
		assertEquals(1, hand().method_7947());
		assertEquals("Undertale Nexus Activator (Bound)", hand().method_7909().method_7864(hand()).toString());
		assertTrue(hand().method_7909().method_7886(hand()));
		assertTrue(saw("Main hand: Undertale Nexus Activator (Bound) x1 (glint)"));
	}

	@Test
	void useIsRefusedWhenAlreadyActivated() {
		// Refusal keeps the level set beforehand and leaves the new stack unbound and whole.
		activate("Monster").setLevel(7);
		game.give(ITEM_ID);
		game.use();
		assertTrue(saw("[chat] The Undertale System is already activated for you!"));
		assertEquals(7, data().getLevel());
		assertEquals(1, hand().method_7947());
		assertNull(hand().method_58694(UndertaleNexusActivatorItem.BOUND_PLAYER));
	}

	@Test
	void aStackBoundToAnotherPlayerIsRefused() {
		game.gamemode("creative");
		game.give(ITEM_ID);
		game.use();
		// The creative stack stays in hand, bound to the first player, so the player passed to is
		// refused and stays inactive.
		game.pass("Other");
		game.lines.clear();
		game.use();
		assertTrue(saw("[chat] This Undertale Nexus Activator is already bound to another player!"));
		assertFalse(data().isSystemActivated());
		assertEquals(1, hand().method_7947());
	}
}
