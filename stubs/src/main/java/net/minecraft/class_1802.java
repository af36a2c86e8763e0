// Stand-in for Minecraft's Items (class_1802), not the game's code.
package net.minecraft;

/**
 * Fields look items up, null if unregistered; Minecraft's Items registers them itself.
 */
public final class class_1802 {
	public static final class_1792 field_8399 = get("crossbow");
	public static final class_1792 field_8574 = get("potion");
	public static final class_1792 field_8436 = get("splash_potion");
	public static final class_1792 field_8150 = get("lingering_potion");
	public static final class_1792 field_8255 = get("shield");
	public static final class_1792 field_8236 = get("spectral_arrow");
	public static final class_1792 field_8463 = get("golden_apple");
	public static final class_1792 field_8367 = get("enchanted_golden_apple");

	private class_1802() {
	}

	private static class_1792 get(String path) {
		return class_7923.field_41178.method_63535(class_2960.method_60656(path));
	}
}
