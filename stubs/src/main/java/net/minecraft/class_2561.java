// Stand-in for Minecraft's Text (class_2561), not the game's code.
package net.minecraft;

public interface class_2561 {
	String getString();

	class_2583 getStyle();

	static class_2561 method_43473() {
		return method_43470("");
	}

	static class_5250 method_43470(String text) {
		return new class_5250(text, null);
	}

	static class_5250 method_43471(String key) {
		return new class_5250(null, key);
	}
}
