package com.dalvarex.scabbard;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Starts the mod in the stand-in host the way the game does, with a fresh game dir. Each test class
 * runs in its own JVM, so this runs once per class.
 */
public final class TestGame {
	private TestGame() {
	}

	/** Returns the config dir. */
	public static Path start() throws IOException {
		// A fresh temp dir under target on every call, so no config from an earlier run is read.
		Path gameDir = Files.createTempDirectory(Files.createDirectories(Path.of("target")), "game");
		// Set before start() so the loader uses this dir as the game dir.
		System.setProperty(FabricLoader.GAME_DIR_PROPERTY, gameDir.toString());
		FabricLoader.getInstance().start();
		return FabricLoader.getInstance().getConfigDir();
	}

	/** A stack of the vanilla item with this path. */
	public static class_1799 stack(String path, int count) {
		// The path is in the minecraft namespace, e.g. stack("iron_sword", 1).
		return new class_1799(class_7923.field_41178.method_63535(class_2960.method_60656(path)), count);
	}
}
