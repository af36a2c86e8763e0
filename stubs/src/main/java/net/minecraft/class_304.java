// Stand-in for Minecraft's KeyBinding (class_304) and its Category (class_11900), not the game's code.
package net.minecraft;

public class class_304 {
	private final int code;
	private int timesPressed;

	public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
		// Only the code is kept; the other arguments are ignored.
		this.code = code;
	}

	/** Counts down one queued press at a time. */
	public boolean method_1436() {
		if (timesPressed == 0) {
			return false;
		}
		timesPressed--;
		return true;
	}

	public boolean method_1417(class_11908 keyInput) {
		return keyInput.key() == code;
	}

	/** Host side: the key went down once while no screen was open. */
	public void press() {
		timesPressed++;
	}

	public record class_11900(class_2960 id) {
		public static class_11900 method_74698(class_2960 id) {
			return new class_11900(id);
		}
	}
}
