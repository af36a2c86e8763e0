// Stand-in for Minecraft's ItemDisplayContext (class_811), not the game's code.
package net.minecraft;

public enum class_811 {
	/**
	 * The game's enum has more constants than this one.
	 */
	field_4316
}
