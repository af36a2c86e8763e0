package com.dalvarex.scabbard;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Starts the mod in the stand-in host the way the game does, with a fresh game dir. Each test class
 * runs in its own JVM, so this runs once per class.
 */
public final class TestGame {
	private TestGame() {
	}

	/** Returns the config dir. */
	public static Path start() throws IOException {
		Path gameDir = Files.createTempDirectory(Files.createDirectories(Path.of("target")), "game");
		System.setProperty(FabricLoader.GAME_DIR_PROPERTY, gameDir.toString());
		FabricLoader.getInstance().start();
		return FabricLoader.getInstance().getConfigDir();
	}
}
