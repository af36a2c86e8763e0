// Stand-in for Fabric Loader's FabricLoader, not Fabric's code. It also plays the launcher: start()
// runs the entrypoints that every fabric.mod.json on the classpath names, as the game does at launch.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

public final class FabricLoader {
	/** The game directory; the config dir is its "config" folder. Default: the working directory. */
	public static final String GAME_DIR_PROPERTY = "standin.gameDir";
	private static final FabricLoader INSTANCE = new FabricLoader();

	private FabricLoader() {
	}

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	public Path getConfigDir() {
		return Path.of(System.getProperty(GAME_DIR_PROPERTY, ".")).toAbsolutePath().resolve("config");
	}

	/** Every fabric.mod.json on the classpath. */
	public List<JsonObject> getModMetadata() {
		List<JsonObject> mods = new ArrayList<>();
		try {
			for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
				try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
					mods.add(JsonParser.parseReader(reader).getAsJsonObject());
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return mods;
	}

	/** Host side: creates every "main" entrypoint and initializes it, then every "client" one. */
	public void start() {
		for (String className : entrypoints("main")) {
			((ModInitializer) create(className)).onInitialize();
		}
		for (String className : entrypoints("client")) {
			((ClientModInitializer) create(className)).onInitializeClient();
		}
	}

	private List<String> entrypoints(String kind) {
		List<String> classNames = new ArrayList<>();
		for (JsonObject mod : getModMetadata()) {
			JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
			if (entrypoints != null && entrypoints.has(kind)) {
				for (JsonElement name : entrypoints.getAsJsonArray(kind)) {
					// Only plain string entries are read here; the object form with a "value"
					// field, which Fabric also accepts, throws instead.
					classNames.add(name.getAsString());
				}
			}
		}
		return classNames;
	}

	private static Object create(String className) {
		try {
			return Class.forName(className).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot create entrypoint " + className, e);
		}
	}
}
