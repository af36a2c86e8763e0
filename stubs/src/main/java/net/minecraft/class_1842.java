// Stand-in for Minecraft's Potion (class_1842), not the game's code.
package net.minecraft;

public class class_1842 {
	@Override
	public String toString() {
		return String.valueOf(class_7923.field_41179.method_10221(this));
	}
}
