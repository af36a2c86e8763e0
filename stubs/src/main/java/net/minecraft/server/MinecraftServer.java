// Stand-in for Minecraft's MinecraftServer, not the game's code: the integrated server's player list.
package net.minecraft.server;

import net.minecraft.class_3324;

public class MinecraftServer {
	private final class_3324 playerManager = new class_3324();

	public class_3324 method_3760() {
		return playerManager;
	}
}
