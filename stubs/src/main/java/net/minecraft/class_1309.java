// Stand-in for Minecraft's LivingEntity (class_1309), not the game's code.
package net.minecraft;

import java.util.UUID;

public class class_1309 extends class_1297 {
	public class_1309(int id, UUID uuid) {
		super(id, uuid);
	}
}
