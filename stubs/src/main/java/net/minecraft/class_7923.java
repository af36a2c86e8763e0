// Stand-in for Minecraft's Registries (class_7923), not the game's code: the vanilla items and
// potions that the mod's defaults and the tests use.
package net.minecraft;

import java.util.List;

public final class class_7923 {
	public static final class_2378<class_1792> field_41178 = new class_2378<>();
	public static final class_2378<class_1842> field_41179 = new class_2378<>();

	static {
		for (String path : List.of("air", "arrow", "spectral_arrow", "tipped_arrow", "shield", "potion", "splash_potion",
				"lingering_potion", "ender_eye", "golden_apple", "enchanted_golden_apple", "iron_spear", "stone", "dirt",
				"oak_planks", "cobblestone")) {
			field_41178.register(path, new class_1792());
		}
		for (String material : List.of("wooden", "stone", "iron", "golden", "diamond", "netherite")) {
			for (String tool : List.of("sword", "axe", "pickaxe", "shovel", "hoe")) {
				field_41178.register(material + "_" + tool, new class_1792());
			}
		}
		// Bow and crossbow share the bow class here, while in Minecraft the crossbow is a
		// CrossbowItem, not a BowItem.
		field_41178.register("bow", new class_1753());
		field_41178.register("crossbow", new class_1753());
		field_41178.register("trident", new class_1835());
		for (String path : List.of("water", "awkward", "swiftness", "healing", "strength", "night_vision")) {
			field_41179.register(path, new class_1842());
		}
	}

	private class_7923() {
	}
}
