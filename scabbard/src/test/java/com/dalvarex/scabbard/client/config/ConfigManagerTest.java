/*
 * Drives ConfigManager against the real config file in the game's config dir: defaults on first
 * start, save and reload, copying the legacy itemdisplaystudio.json, falling back from bad files,
 * normalising partial data, and the label rules of ItemDisplayEntry. Both files are deleted before
 * each test, so every load starts only from what that test writes. The manager's state is reached
 * through static calls and carries over between tests, which is why each test loads or replaces
 * before it asserts.
 */
package com.dalvarex.scabbard.client.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalvarex.scabbard.TestGame;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ConfigManagerTest {
	private static Path configDir;
	private static Path file;

	@BeforeAll
	static void start() throws Exception {
		configDir = TestGame.start();
		file = configDir.resolve("bunnybergsscabbard.json");
	}

	@BeforeEach
	void removeFiles() throws Exception {
		Files.deleteIfExists(file);
		// The legacy file must go too, because load copies it whenever the new file is missing.
		Files.deleteIfExists(configDir.resolve("itemdisplaystudio.json"));
	}

	/**
	 * Profile names in list order, used to check the four-profile default layout.
	 */
	private static List<String> profileNames() {
		return ConfigManager.get().profiles.stream().map(profile -> profile.name).toList();
	}

	@Test
	void firstStartWritesDefaultsAndSavedEditsComeBackOnTheNextStart() throws Exception {
		ConfigManager.load();
		assertTrue(Files.exists(file));
		assertEquals(List.of("3D items", "Profile 2", "Vanilla", "Profile 4"), profileNames());
		ProfileConfig first = ConfigManager.get().activeProfile();
		assertEquals(10, first.entries.size());
		assertEquals("Sword", first.entries.get(0).label);
		assertEquals("Quiver", first.entries.get(9).label);

		// copy() gives an independent config to edit; after it is saved, replacing it with
		// defaults proves that the next load reads the values back from disk, not from memory.
		StudioConfig edited = ConfigManager.get().copy();
		// activeProfile is a zero-based index, so 2 selects the third profile, Vanilla.
		edited.activeProfile = 2;
		edited.profiles.get(2).entries.get(1).offsetX = 0.25f;
		ConfigManager.replace(edited);
		ConfigManager.save();
		ConfigManager.replace(StudioConfig.createDefault());

		ConfigManager.load();
		assertEquals("Vanilla", ConfigManager.get().activeProfile().name);
		assertEquals(0.25f, ConfigManager.get().activeProfile().entries.get(1).offsetX);
	}

	@Test
	void theLegacyFileIsCopiedWhenTheNewOneIsMissingAndItsQuiverIdRewritten() throws Exception {
		// A legacy file with one profile holding one entry under the old quiver id; its other
		// profiles and entries are missing.
		Files.writeString(configDir.resolve("itemdisplaystudio.json"),
				"{\"activeProfile\":1,\"profiles\":[{\"entries\":[{\"itemId\":\"ItemDisplayStudio:Quiver\",\"label\":\"Quiver\",\"enabled\":true}]}]}");
		ConfigManager.load();
		assertTrue(Files.exists(file));
		ItemDisplayEntry quiver = ConfigManager.get().profiles.get(0).entries.get(0);
		// The old id ItemDisplayStudio:Quiver is rewritten to the new one, and the customLabel
		// absent from the file becomes the empty string.
		assertEquals("bunnybergsscabbard:quiver", quiver.itemId);
		assertEquals("Quiver", quiver.label);
		assertEquals("", quiver.customLabel);
		assertEquals(1, ConfigManager.get().activeProfile);
	}

	@Test
	void anEmptyOrMalformedFileGivesDefaults() throws Exception {
		// An empty file and a truncated one both fall back to defaults, and the activeProfile 2 in
		// the broken file is not kept.
		Files.writeString(file, "");
		ConfigManager.load();
		assertEquals(List.of("3D items", "Profile 2", "Vanilla", "Profile 4"), profileNames());
		assertEquals(10, ConfigManager.get().profiles.get(3).entries.size());

		Files.writeString(file, "{\"activeProfile\": 2, \"profiles\": [");
		ConfigManager.load();
		assertEquals(List.of("3D items", "Profile 2", "Vanilla", "Profile 4"), profileNames());
		assertEquals(0, ConfigManager.get().activeProfile);
	}

	@Test
	void normalisingPadsOrTrimsKeepsRenamesFillsFieldsAndResetsIndexes() throws Exception {
		// Out-of-range indexes (7 and 42), only two profiles with one and two entries, null enum
		// fields and a null itemId, each of which load has to repair.
		Files.writeString(file, "{\"activeProfile\":7,\"selectedEntryIndex\":42,\"profiles\":["
				+ "{\"name\":\"3D items\",\"entries\":[{\"label\":\"iron sword\",\"itemId\":\"minecraft:iron_sword\"}]},"
				+ "{\"name\":\"Backpack\",\"entries\":[{\"label\":\"My Bow\",\"itemId\":\"minecraft:bow\",\"sourceMode\":null,"
				+ "\"attachmentPoint\":null,\"hotbarCategory\":null,\"inventorySearchScope\":null},{\"itemId\":null}]}]}");
		ConfigManager.load();
		StudioConfig config = ConfigManager.get();
		// Profiles 3 and 4 are filled from defaults; a stored name that differs from the default
		// is kept as customName, while 3D items matches its default and leaves customName empty.
		assertEquals(List.of("3D items", "Backpack", "Vanilla", "Profile 4"), profileNames());
		assertEquals("Backpack", config.profiles.get(1).customName);
		assertEquals("", config.profiles.get(0).customName);
		// Out-of-range indexes go back to 0, not to the last valid value.
		assertEquals(0, config.activeProfile);
		assertEquals(0, config.selectedEntryIndex);
		for (ProfileConfig profile : config.profiles) {
			assertEquals(10, profile.entries.size());
		}
		// Padding takes the default entries of the slot; profile 4 starts as a copy of profile 2.
		assertEquals("Quiver", config.profiles.get(0).entries.get(9).label);
		assertEquals("minecraft:bow", config.profiles.get(3).entries.get(0).itemId);

		ItemDisplayEntry bow = config.profiles.get(1).entries.get(0);
		// A stored label that differs from the computed one becomes customLabel: My Bow differs
		// from bow, but iron sword matches the label derived from minecraft:iron_sword, so that
		// customLabel stays empty.
		assertEquals("My Bow", bow.customLabel);
		assertEquals("", config.profiles.get(0).entries.get(0).customLabel);
		// Null enum fields take the defaults BODY, EXACT, SWORD and HOTBAR_ONLY, and a null itemId
		// becomes minecraft:air.
		assertEquals(AttachmentPoint.BODY, bow.attachmentPoint);
		assertEquals(ItemSourceMode.EXACT, bow.sourceMode);
		assertEquals(HotbarMatchCategory.SWORD, bow.hotbarCategory);
		assertEquals(InventorySearchScope.HOTBAR_ONLY, bow.inventorySearchScope);
		assertEquals("minecraft:air", config.profiles.get(1).entries.get(1).itemId);

		// replace normalises as well: a fifth profile and an eleventh entry are trimmed back to
		// four profiles and ten entries.
		StudioConfig tooMany = StudioConfig.createDefault();
		tooMany.profiles.add(ProfileConfig.createNamed("Extra"));
		tooMany.profiles.get(0).entries.add(new ItemDisplayEntry());
		ConfigManager.replace(tooMany);
		assertEquals(4, ConfigManager.get().profiles.size());
		assertEquals(10, ConfigManager.get().profiles.get(0).entries.size());
	}

	@Test
	void replaceStoresACopyAndResetToDefaultsWritesTheDefaults() throws Exception {
		// replace stores a copy: changing mine afterwards from 2.0 to 3.0 leaves the stored scale
		// at 2.0.
		StudioConfig mine = StudioConfig.createDefault();
		mine.profiles.get(0).entries.get(0).scale = 2.0f;
		ConfigManager.replace(mine);
		mine.profiles.get(0).entries.get(0).scale = 3.0f;
		assertEquals(2.0f, ConfigManager.get().profiles.get(0).entries.get(0).scale);
		ConfigManager.save();
		// The file is checked as text, with a colon and a space between key and value, as save
		// writes it.
		assertTrue(Files.readString(file).contains("\"scale\": 2.0"));

		// resetToDefaults replaces the config in memory and also rewrites the file, so 2.0 is gone
		// from disk and the scale reads the default 1.0.
		ConfigManager.resetToDefaults();
		assertFalse(Files.readString(file).contains("\"scale\": 2.0"));
		assertEquals(1.0f, ConfigManager.get().profiles.get(0).entries.get(0).scale);
	}

	@Test
	void labelsFollowCustomLabelQuiverCategoryThenItemPath() {
		// Labels are resolved in this order: a non-blank customLabel (trimmed), then the quiver id
		// (case and surrounding spaces ignored), then the category in HOTBAR_MATCH mode, then the
		// id's path with underscores shown as spaces; a blank id in the entry's default mode gives
		// ENTER ITEM ID.
		ItemDisplayEntry entry = new ItemDisplayEntry();
		entry.itemId = "minecraft:iron_sword";
		assertEquals("iron sword", entry.resolvedLabel());
		entry.itemId = " ";
		assertEquals("ENTER ITEM ID", entry.resolvedLabel());
		entry.sourceMode = ItemSourceMode.HOTBAR_MATCH;
		entry.hotbarCategory = HotbarMatchCategory.PICKAXE;
		assertEquals("Pickaxe", entry.resolvedLabel());
		entry.itemId = " BunnybergsScabbard:quiver ";
		assertEquals("Quiver", entry.resolvedLabel());
		entry.customLabel = "  Back  ";
		assertEquals("Back", entry.resolvedLabel());
	}
}
