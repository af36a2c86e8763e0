// Stand-in for Minecraft's TextRenderer (class_327), not the game's code: a fixed 6-pixel advance per character.
package net.minecraft;

public class class_327 {
	private static final int CHAR_WIDTH = 6;

	public int method_27525(class_2561 text) {
		return method_1727(text.getString());
	}

	public int method_1727(String text) {
		return text.length() * CHAR_WIDTH;
	}
}
