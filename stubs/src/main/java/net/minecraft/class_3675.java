// Stand-in for Minecraft's InputUtil (class_3675) and its Type (class_307), not the game's code.
package net.minecraft;

public final class class_3675 {
	private class_3675() {
	}

	public enum class_307 {
		/**
		 * The game's enum has more constants than this one.
		 */
		field_1668
	}
}
