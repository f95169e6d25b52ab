/*
 * Checks mod start-up. The registry holds the activator under the mod's id as the same instance
 * the mod keeps, and the item appears in the creative tab. The commands are registered and refuse
 * use before activation.
 */
package calvelia;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import calvelia.item.UndertaleNexusActivatorItem;
import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import standin.Game;

class StartTest extends GameTestBase {
	@Test
	void startRegistersTheItemItsTabEntryAndTheCommands() {
		class_1792 item = class_7923.field_41178.method_10223(class_2960.method_60654(ITEM_ID));
		assertInstanceOf(UndertaleNexusActivatorItem.class, item);
		assertSame(UndertaleNexusActivator.UNDERTALE_NEXUS_ACTIVATOR_ITEM, item);
		assertTrue(Game.creativeTab().stream().anyMatch(stack -> stack.method_7909() == item));
		assertTrue(saw("Creative tab minecraft:field_40197: [Undertale Nexus Activator]"));
		assertEquals(0, run("status"));
		assertTrue(saw("[chat] You must activate the Undertale System first!"));
	}
}
