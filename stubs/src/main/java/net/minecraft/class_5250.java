// Stand-in for Minecraft's MutableText (class_5250), not the game's code: a literal or a translation
// key, resolved from assets/<mod id>/lang/en_us.json of every mod on the classpath (else the key).
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

public final class class_5250 implements class_2561 {
	private static Map<String, String> language;

	private final String literal;
	private final String key;
	private class_2583 style = class_2583.field_24360;

	class_5250(String literal, String key) {
		this.literal = literal;
		this.key = key;
	}

	/**
	 * Only the formatting's color value reaches the style here, while Minecraft's formatted also
	 * applies bold, italic and the other modifiers.
	 */
	public class_5250 method_27692(class_124 formatting) {
		style = style.method_36139(formatting.getColorValue());
		return this;
	}

	public class_5250 method_10862(class_2583 style) {
		this.style = style;
		return this;
	}

	@Override
	public class_2583 getStyle() {
		return style;
	}

	@Override
	public String getString() {
		return key == null ? literal : language().getOrDefault(key, key);
	}

	@Override
	public String toString() {
		return getString();
	}

	/**
	 * Loaded once, from each mod's en_us.json alone, while the game reads the selected language
	 * through its resource manager.
	 */
	private static synchronized Map<String, String> language() {
		if (language == null) {
			language = new HashMap<>();
			for (JsonObject mod : FabricLoader.getInstance().getModMetadata()) {
				String path = "assets/" + mod.get("id").getAsString() + "/lang/en_us.json";
				try (InputStream in = class_5250.class.getClassLoader().getResourceAsStream(path)) {
					if (in != null) {
						JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
								.entrySet().forEach(entry -> language.put(entry.getKey(), entry.getValue().getAsString()));
					}
				} catch (IOException e) {
					throw new UncheckedIOException(e);
				}
			}
		}
		return language;
	}
}
