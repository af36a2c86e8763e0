// Stand-in for Minecraft's Formatting (class_124), not the game's code.
package net.minecraft;

public enum class_124 {
	field_1054(0xFFFF55);

	private final int colorValue;

	class_124(int colorValue) {
		this.colorValue = colorValue;
	}

	public int getColorValue() {
		return colorValue;
	}
}
