// Stand-in for Minecraft's PlayerEntity (class_1657), not the game's code: the main hand holds the
// selected hotbar slot.
package net.minecraft;

import java.util.UUID;

public class class_1657 extends class_1309 {
	private final class_1661 inventory = new class_1661();
	private class_1799 offHandStack = class_1799.field_8037;

	public class_1657(int id, UUID uuid) {
		super(id, uuid);
	}

	public class_1661 method_31548() {
		return inventory;
	}

	public class_1799 method_6047() {
		return inventory.method_5438(inventory.selectedSlot);
	}

	public class_1799 method_6079() {
		return offHandStack;
	}

	public void setOffHandStack(class_1799 stack) {
		offHandStack = stack;
	}
}
