/*
 * Loads, normalizes, replaces and saves the single client StudioConfig kept in a static field,
 * backed by a pretty-printed JSON file in the config directory. On first load, a file stored under
 * the legacy mod id is copied over if present; otherwise defaults are created and written.
 * Everything that reaches the field through load or replace passes through normalize. That step
 * forces exactly four profiles of ten entries each, fills null fields and moves old names and
 * labels into the custom fields. It also rewrites the legacy quiver item id and clamps the active
 * profile and selected entry indices.
 */
package com.dalvarex.scabbard.client.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
public final class ConfigManager {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("bunnybergsscabbard.json");
	private static final String LEGACY_MOD_ID = "itemdisplaystudio";
	private static final Path LEGACY_FILE = FabricLoader.getInstance().getConfigDir().resolve(LEGACY_MOD_ID + ".json");

	/**
	 * Null until load() or replace() runs; get() fills it on demand.
	 */
	private static StudioConfig config;

	private ConfigManager() {
	}

	public static StudioConfig get() {
		if (config == null) {
			load();
		}
		return config;
	}

	public static void load() {
		if (Files.notExists(FILE)) {
			// Migrate the config file written under the old mod id, if present
			if (Files.exists(LEGACY_FILE)) {
				try {
					// A failed copy is ignored; the second existence check below then falls
					// through to defaults.
					Files.createDirectories(FILE.getParent());
					Files.copy(LEGACY_FILE, FILE);
				} catch (IOException ignored) {
				}
			}

			if (Files.notExists(FILE)) {
				// This path saves the defaults and returns before normalize runs.
				config = StudioConfig.createDefault();
				save();
				return;
			}
		}

		try (Reader reader = Files.newBufferedReader(FILE)) {
			// Gson returns null for an empty file, handled below; a malformed or unreadable file
			// also falls back to defaults in memory without overwriting the file.
			config = GSON.fromJson(reader, StudioConfig.class);
			if (config == null) {
				config = StudioConfig.createDefault();
			}
		} catch (IOException | JsonParseException ex) {
			config = StudioConfig.createDefault();
		}

		normalize();
	}

	private static void normalize() {
		if (config == null) {
			config = StudioConfig.createDefault();
		}
		if (config.profiles == null || config.profiles.isEmpty()) {
			config.profiles = StudioConfig.createDefault().profiles;
		}
		// Pads to four profiles. With one stored profile, indices 1 and 2 get fresh named
		// profiles. Index 3 copies profile 1's entries under the default name for index 3.
		while (config.profiles.size() < 4) {
			int nextIndex = config.profiles.size();
			ProfileConfig template;
			if (nextIndex == 2) {
				template = ProfileConfig.createNamed(ProfileConfig.defaultNameForIndex(2));
			} else if (nextIndex == 3) {
				template = copyProfile(config.profiles.get(1), ProfileConfig.defaultNameForIndex(3));
			} else {
				template = ProfileConfig.createNamed(ProfileConfig.defaultNameForIndex(nextIndex));
			}
			config.profiles.add(template);
		}
		if (config.profiles.size() > 4) {
			config.profiles = new ArrayList<>(config.profiles.subList(0, 4));
		}

		for (int i = 0; i < config.profiles.size(); i++) {
			ProfileConfig profile = config.profiles.get(i);
			if (profile.entries == null) {
				profile.entries = new ArrayList<>();
			}
			// Missing entries take the defaults for this profile and slot index, so padding slot 7
			// of profile 2 yields that profile's default seventh entry.
			while (profile.entries.size() < 10) {
				profile.entries.add(ItemDisplayEntry.createDefaultFor(i, profile.entries.size()));
			}
			if (profile.entries.size() > 10) {
				profile.entries = new ArrayList<>(profile.entries.subList(0, 10));
			}
			String fallbackName = ProfileConfig.defaultNameForIndex(i);
			// A stored name that is non-blank and differs from the index's default name is treated
			// as user-chosen and moved into customName before the resolved name is recomputed.
			if ((profile.customName == null || profile.customName.isBlank())
				&& profile.name != null
				&& !profile.name.isBlank()
				&& !profile.name.equals(fallbackName)) {
				profile.customName = profile.name;
			}
			profile.refreshResolvedName(i);
			for (ItemDisplayEntry entry : profile.entries) {
				if (entry.attachmentPoint == null) {
					entry.attachmentPoint = AttachmentPoint.BODY;
				}
				if (entry.itemId == null) {
					entry.itemId = "minecraft:air";
				}
				// Entries saved under the legacy mod id's quiver item are pointed at this mod's
				// quiver id.
				if ("itemdisplaystudio:quiver".equalsIgnoreCase(entry.itemId)) {
					entry.itemId = "bunnybergsscabbard:quiver";
				}
				if (entry.sourceMode == null) {
					entry.sourceMode = ItemSourceMode.EXACT;
				}
				if (entry.hotbarCategory == null) {
					entry.hotbarCategory = HotbarMatchCategory.SWORD;
				}
				if (entry.inventorySearchScope == null) {
					entry.inventorySearchScope = InventorySearchScope.HOTBAR_ONLY;
				}
				// The auto label is computed before customLabel is touched. An old label that
				// differs from it is kept as customLabel, then label is recomputed.
				String fallbackLabel = entry.copy().resolvedLabel();
				if ((entry.customLabel == null || entry.customLabel.isBlank()) && entry.label != null && !entry.label.isBlank() && !entry.label.equals(fallbackLabel)) {
					entry.customLabel = entry.label;
				}
				entry.refreshResolvedLabel();
			}
		}
		if (config.activeProfile < 0 || config.activeProfile >= config.profiles.size()) {
			config.activeProfile = 0;
		}
		// Runs after activeProfile is clamped, so activeProfile() indexes a valid profile.
		if (config.selectedEntryIndex < 0 || config.selectedEntryIndex >= config.activeProfile().entries.size()) {
			config.selectedEntryIndex = 0;
		}
	}

	/**
	 * Builds a profile with a blank customName holding a copy of each source entry, with refreshed
	 * labels; a null source or entry list gives the entries a new ProfileConfig already has.
	 */
	private static ProfileConfig copyProfile(ProfileConfig source, String name) {
		ProfileConfig copy = new ProfileConfig();
		copy.name = name;
		copy.customName = "";
		if (source != null && source.entries != null) {
			for (ItemDisplayEntry entry : source.entries) {
				ItemDisplayEntry cloned = entry.copy();
				cloned.refreshResolvedLabel();
				copy.entries.add(cloned);
			}
		}
		return copy;
	}

	/**
	 * Stores newConfig.copy() rather than the argument itself, or defaults for null, and
	 * normalizes it; nothing is written to disk here.
	 */
	public static void replace(StudioConfig newConfig) {
		config = newConfig == null ? StudioConfig.createDefault() : newConfig.copy();
		normalize();
	}

	public static void resetToDefaults() {
		replace(StudioConfig.createDefault());
		save();
	}

	/**
	 * I/O errors are swallowed; get() loads the config first if none is held yet.
	 */
	public static void save() {
		try {
			Files.createDirectories(FILE.getParent());
			try (Writer writer = Files.newBufferedWriter(FILE)) {
				GSON.toJson(get(), writer);
			}
		} catch (IOException ignored) {
		}
	}
}
