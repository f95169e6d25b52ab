/*
 * Registers the mod's one item under a key built from MOD_ID, adds it to an item group's entry
 * list, then calls the command class's setup, logging before and after. The registerItem helper
 * attaches the key to the settings, builds the item and stores it in the registry.
 */
package calvelia;

import java.util.function.Function;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import calvelia.item.UndertaleNexusActivatorItem;

public class UndertaleNexusActivator implements ModInitializer {
	public static final String MOD_ID = "undertale-nexus-activator";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	/**
	 * Null until onInitialize assigns it. The item-group callback reads it later, when the group's
	 * entries are built.
	 */
	public static class_1792 UNDERTALE_NEXUS_ACTIVATOR_ITEM;

	@Override
	public void onInitialize() {
		LOGGER.info("Initializing Undertale Nexus Activator Mod!");

		class_2960 itemId = class_2960.method_60655(MOD_ID, "calvelia");
		class_5321<class_1792> itemKey = class_5321.method_29179(class_7924.field_41197, itemId);

		UNDERTALE_NEXUS_ACTIVATOR_ITEM = registerItem(
				itemKey,
				settings -> new UndertaleNexusActivatorItem(settings.method_7889(1)),
				new class_1792.class_1793().method_63686(itemKey).method_7889(1)
		);

		ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197)
			.register((FabricItemGroupEntries entries) -> entries.method_45421(UNDERTALE_NEXUS_ACTIVATOR_ITEM));

		UndertaleCommandsFixed.register();

		LOGGER.info("Undertale Nexus Activator Mod initialized successfully!");
	}

	/**
	 * Sets the key on the settings before the factory runs, so the item is built from settings
	 * that already carry it. Then it returns what the registry call gives back, typed as the
	 * factory's result.
	 */
	private static <T extends class_1792> T registerItem(class_5321<class_1792> key, Function<class_1792.class_1793, T> factory, class_1792.class_1793 settings) {
		class_1792.class_1793 idSettings = settings.method_63686(key);
		T item = factory.apply(idSettings);
		return class_2378.method_39197(class_7923.field_41178, key, item);
	}
}
