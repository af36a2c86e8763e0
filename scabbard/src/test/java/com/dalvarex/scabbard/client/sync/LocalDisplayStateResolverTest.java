/*
 * Checks how LocalDisplayStateResolver.resolve builds a SyncedDisplayState from the local player's
 * inventory and the active config profile. Each test starts from default config and a freshly
 * joined world. It then sets inventory slots and edits profile entries through entry(index), which
 * returns the live config object, so a change shows in the next resolve.
 */
package com.dalvarex.scabbard.client.sync;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalvarex.scabbard.TestGame;
import com.dalvarex.scabbard.client.config.ConfigManager;
import com.dalvarex.scabbard.client.config.HotbarMatchCategory;
import com.dalvarex.scabbard.client.config.InventorySearchScope;
import com.dalvarex.scabbard.client.config.ItemDisplayEntry;
import com.dalvarex.scabbard.client.config.ItemSourceMode;
import com.dalvarex.scabbard.sync.SyncedDisplayEntry;
import com.dalvarex.scabbard.sync.SyncedDisplayState;

import java.util.List;
import java.util.Map;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1844;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_7923;
import net.minecraft.class_9334;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class LocalDisplayStateResolverTest {
	private final class_310 client = class_310.method_1551();
	private class_1657 player;
	private class_1661 inventory;

	@BeforeAll
	static void start() throws Exception {
		TestGame.start();
	}

	@BeforeEach
	void join() {
		// The config is static and tests edit its entries in place, so it is reset before each
		// join to keep one test's edits out of the next.
		ConfigManager.resetToDefaults();
		client.joinWorld("Steve");
		player = client.field_1724;
		inventory = player.method_31548();
	}

	@AfterEach
	void leave() {
		client.disconnect();
	}

	/**
	 * Builds a one-item stack and sets on it a component made from the registered potion with the
	 * given id; orElseThrow makes a mistyped id fail the test instead of giving a plain stack.
	 */
	private static class_1799 potion(String item, String potion) {
		class_1799 stack = TestGame.stack(item, 1);
		stack.method_57379(class_9334.field_49651, new class_1844(class_7923.field_41179.method_10223(class_2960.method_60656(potion)).orElseThrow()));
		return stack;
	}

	private static ItemDisplayEntry entry(int index) {
		return ConfigManager.get().activeProfile().entries.get(index);
	}

	private List<String> resolvedIds() {
		// Flattens a state to item ids in entry order, with "quiver" for the quiver entry, so a
		// whole result compares as one list.
		return LocalDisplayStateResolver.resolve(player).entries.stream().map(entry -> entry.quiver ? "quiver" : entry.itemId).toList();
	}

	@Test
	void resolvesTheActiveProfileFromTheInventory() {
		// The stone in slot 0 is not expected among the results; the held-item test below shows
		// slot 0 is the held slot.
		inventory.setStack(0, TestGame.stack("stone", 1));
		inventory.setStack(1, TestGame.stack("iron_sword", 1));
		inventory.setStack(2, TestGame.stack("shield", 1));
		inventory.setStack(3, TestGame.stack("bow", 1));
		inventory.setStack(20, potion("potion", "swiftness"));
		inventory.setStack(21, TestGame.stack("arrow", 5));
		inventory.setStack(22, TestGame.stack("spectral_arrow", 1));

		SyncedDisplayState state = LocalDisplayStateResolver.resolve(player);

		// Order follows the profile's entries rather than the slots: the potion from slot 20 comes
		// before the bow from slot 3.
		assertEquals(List.of("minecraft:iron_sword", "minecraft:shield", "minecraft:potion", "minecraft:bow", "quiver"),
				state.entries.stream().map(entry -> entry.quiver ? "quiver" : entry.itemId).toList());
		SyncedDisplayEntry sword = state.entries.get(0);
		assertEquals("{\"id\":\"minecraft:iron_sword\",\"count\":1}", sword.itemStackJson);
		assertEquals(71.1f, sword.yaw);
		assertNull(state.entries.get(1).itemStackJson);
		assertEquals("minecraft:swiftness", state.entries.get(2).potionId);
		SyncedDisplayEntry quiver = state.entries.get(4);
		// Five arrows plus one spectral arrow make 6, and the spectral one sets spectralArrows.
		assertEquals(6, quiver.arrowCount);
		assertTrue(quiver.spectralArrows);
	}

	@Test
	void onlyTheActiveProfilesEnabledEntriesCount() {
		inventory.setStack(1, TestGame.stack("iron_spear", 1));
		inventory.setStack(2, TestGame.stack("ender_eye", 1));
		assertEquals(List.of(), resolvedIds());

		// Profile 1 is expected to turn the one ender eye stack into three entries, so several
		// entries may share a stack.
		ConfigManager.get().activeProfile = 1;
		assertEquals(List.of("minecraft:ender_eye", "minecraft:ender_eye", "minecraft:ender_eye"), resolvedIds());
	}

	@Test
	void exactEntriesSearchOnlyTheirScope() {
		inventory.setStack(9, TestGame.stack("shield", 1));
		// Slot 9 is the first slot past the hotbar, which entry 1's default scope is expected not
		// to search.
		assertEquals(List.of(), resolvedIds());
		entry(1).inventorySearchScope = InventorySearchScope.INVENTORY_ONLY;
		assertEquals(List.of("minecraft:shield"), resolvedIds());

		inventory.setStack(9, class_1799.field_8037);
		inventory.setStack(8, TestGame.stack("shield", 1));
		// INVENTORY_ONLY now misses the shield in hotbar slot 8, and BOTH finds it there or in
		// slot 35.
		assertEquals(List.of(), resolvedIds());
		entry(1).inventorySearchScope = InventorySearchScope.BOTH;
		assertEquals(List.of("minecraft:shield"), resolvedIds());
		inventory.setStack(35, TestGame.stack("shield", 1));
		inventory.setStack(8, class_1799.field_8037);
		assertEquals(List.of("minecraft:shield"), resolvedIds());
	}

	@Test
	void hotbarMatchFindsTheFirstStackOfEachCategory() {
		Map<HotbarMatchCategory, List<String>> matches = Map.of(
				HotbarMatchCategory.SWORD, List.of("golden_sword"),
				HotbarMatchCategory.AXE, List.of("stone_axe"),
				HotbarMatchCategory.PICKAXE, List.of("diamond_pickaxe"),
				HotbarMatchCategory.SHOVEL, List.of("wooden_shovel"),
				HotbarMatchCategory.HOE, List.of("netherite_hoe"),
				HotbarMatchCategory.BOW, List.of("bow", "crossbow"),
				HotbarMatchCategory.SPEAR, List.of("iron_spear", "trident"),
				HotbarMatchCategory.POTION, List.of("potion", "splash_potion", "lingering_potion"),
				HotbarMatchCategory.SHIELD, List.of("shield"));
		// Only entry 0 stays enabled, so state.entries.get(0) is that entry's result.
		ConfigManager.get().activeProfile().entries.forEach(entry -> entry.enabled = false);
		ItemDisplayEntry entry = entry(0);
		entry.enabled = true;
		for (Map.Entry<HotbarMatchCategory, List<String>> match : matches.entrySet()) {
			entry.hotbarCategory = match.getKey();
			for (String item : match.getValue()) {
				// Each item goes once in slot 5 and twice in slot 7, around dirt and an iron
				// sword. The expected count of 1 shows the earlier slot wins. This holds even for
				// SWORD, where the iron sword in slot 6 also matches.
				inventory.setStack(4, TestGame.stack("dirt", 1));
				inventory.setStack(5, TestGame.stack(item, 1));
				inventory.setStack(6, TestGame.stack("iron_sword", 1));
				inventory.setStack(7, TestGame.stack(item, 2));
				SyncedDisplayState state = LocalDisplayStateResolver.resolve(player);
				assertEquals("minecraft:" + item, state.entries.get(0).itemId, match.getKey().name());
				assertEquals("{\"id\":\"minecraft:" + item + "\",\"count\":1}", state.entries.get(0).itemStackJson);
			}
		}
		// In EXACT mode the item id decides, so the iron sword in slot 6 is found instead.
		entry.sourceMode = ItemSourceMode.EXACT;
		entry.itemId = "minecraft:iron_sword";
		assertEquals(List.of("minecraft:iron_sword"), resolvedIds());
	}

	@Test
	void anItemHeldInEitherHandIsLeftOut() {
		inventory.setStack(0, TestGame.stack("iron_sword", 1));
		inventory.setStack(1, TestGame.stack("shield", 1));
		// The sword in slot 0 is held, so only the shield is expected; a second shield in the off
		// hand then hides the one in slot 1.
		assertEquals(List.of("minecraft:shield"), resolvedIds());
		player.setOffHandStack(TestGame.stack("shield", 1));
		assertEquals(List.of(), resolvedIds());

		// A category match only counts as held when item and components are the same.
		ItemDisplayEntry potionEntry = entry(2);
		potionEntry.sourceMode = ItemSourceMode.HOTBAR_MATCH;
		potionEntry.inventorySearchScope = InventorySearchScope.HOTBAR_ONLY;
		inventory.setStack(1, potion("potion", "swiftness"));
		inventory.setStack(2, potion("potion", "healing"));
		// The two potions share an item but not their contents. Holding slot 2 keeps slot 1's
		// swiftness potion. Holding slot 1 drops it and brings back the sword from slot 0.
		inventory.selectedSlot = 2;
		assertEquals(List.of("minecraft:iron_sword", "minecraft:potion"), resolvedIds());
		inventory.selectedSlot = 1;
		assertEquals(List.of("minecraft:iron_sword"), resolvedIds());
	}

	@Test
	void theQuiverCountsEveryArrowKindAndIsSentOnlyWithArrows() {
		// With no arrows the quiver is left out. Then 64 arrows in slot 3 and 10 tipped arrows in
		// slot 30 total 74, and 2 spectral arrows make 76.
		assertEquals(List.of(), resolvedIds());
		inventory.setStack(3, TestGame.stack("arrow", 64));
		inventory.setStack(30, TestGame.stack("tipped_arrow", 10));
		SyncedDisplayEntry quiver = LocalDisplayStateResolver.resolve(player).entries.get(0);
		assertEquals(74, quiver.arrowCount);
		assertFalse(quiver.spectralArrows);
		inventory.setStack(31, TestGame.stack("spectral_arrow", 2));
		quiver = LocalDisplayStateResolver.resolve(player).entries.get(0);
		assertEquals(76, quiver.arrowCount);
		assertTrue(quiver.spectralArrows);
	}

	@Test
	void blankMalformedOrUnknownItemIdsResolveToNothing() {
		inventory.setStack(1, TestGame.stack("shield", 1));
		// Slot 1 holds a shield, yet none of these ids may match it: a blank id, text with spaces
		// and capitals, or a well-formed id of no registered item.
		for (String id : new String[] {" ", "ENTER ITEM ID", "minecraft:no_such_item"}) {
			entry(1).itemId = id;
			assertEquals(List.of(), resolvedIds(), id);
		}
	}
}
