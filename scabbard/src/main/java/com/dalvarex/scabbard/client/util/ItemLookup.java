/*
 * Searches a player's inventory for what a display entry refers to: a stack of a configured item
 * id, the first stack of a category, or arrow totals for the quiver entry. Every search walks a
 * fixed slot list picked by InventorySearchScope: hotbar 0-8, main 9-35, or both in order 0-35. It
 * skips slots at or past method_5439 and stacks for which method_7960 is true. findMatchingStack
 * returns the first hit in slot order, or field_8037 when there is none. isConfiguredItemHeld
 * reuses that result to check both hands.
 */
package com.dalvarex.scabbard.client.util;

import com.dalvarex.scabbard.client.config.HotbarMatchCategory;
import com.dalvarex.scabbard.client.config.InventorySearchScope;
import com.dalvarex.scabbard.client.config.ItemDisplayEntry;
import com.dalvarex.scabbard.client.config.ItemSourceMode;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_1753;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1835;
import net.minecraft.class_2960;
import net.minecraft.class_3489;
import net.minecraft.class_7923;

@Environment(EnvType.CLIENT)
public final class ItemLookup {
	// hotbar is slots 0-8, main inventory 9-35
	private static final int[] HOTBAR_SLOTS = createRange(0, 8);
	/**
	 * Built once and handed out directly by slotOrder, so these arrays are shared and callers must
	 * only read them.
	 */
	private static final int[] INVENTORY_SLOTS = createRange(9, 35);
	private static final int[] ALL_SLOTS = createRange(0, 35);

	private ItemLookup() {
	}

	/**
	 * The id is trimmed and compared ignoring case, so " Bunnybergsscabbard:QUIVER " also counts.
	 * A null id is never a quiver.
	 */
	public static boolean isQuiverEntry(ItemDisplayEntry entry) {
		return entry.itemId != null
				&& entry.itemId.trim().equalsIgnoreCase("bunnybergsscabbard:quiver");
	}

	/**
	 * Disabled and quiver entries yield field_8037 before the source mode is looked at.
	 * HOTBAR_MATCH ignores itemId entirely and matches by category.
	 */
	public static class_1799 findMatchingStack(class_1657 player, ItemDisplayEntry entry) {
		if (!entry.enabled) {
			return class_1799.field_8037;
		}
		if (isQuiverEntry(entry)) {
			return class_1799.field_8037;
		}
		if (entry.sourceMode == ItemSourceMode.HOTBAR_MATCH) {
			return findFirstMatchingStack(player, entry.hotbarCategory, entry.inventorySearchScope);
		}

		if (entry.itemId == null || entry.itemId.isBlank()) {
			return class_1799.field_8037;
		}

		// An id that fails to parse (null) or is absent from registry field_41178 yields
		// field_8037 rather than some default item.
		class_2960 id = class_2960.method_12829(entry.itemId.trim());
		if (id == null || !class_7923.field_41178.method_10250(id)) {
			return class_1799.field_8037;
		}

		class_1792 item = class_7923.field_41178.method_63535(id);
		// Returns the inventory's own stack object for the first slot in order. For example, with
		// BOTH and matching items in slots 4 and 20, slot 4 wins.
		for (int slot : slotOrder(entry.inventorySearchScope)) {
			// Keeps an inventory smaller than the slot list from being indexed out of range.
			if (slot < 0 || slot >= player.method_31548().method_5439()) {
				continue;
			}
			class_1799 stack = player.method_31548().method_5438(slot);
			if (stack.method_7960()) {
				continue;
			}
			if (stack.method_7909() == item) {
				return stack;
			}
		}
		return class_1799.field_8037;
	}

	private static class_1799 findFirstMatchingStack(class_1657 player, HotbarMatchCategory category, InventorySearchScope scope) {
		// A null category falls back to SWORD.
		HotbarMatchCategory resolved = category == null ? HotbarMatchCategory.SWORD : category;
		for (int slot : slotOrder(scope)) {
			if (slot < 0 || slot >= player.method_31548().method_5439()) {
				continue;
			}
			class_1799 stack = player.method_31548().method_5438(slot);
			if (stack.method_7960()) {
				continue;
			}
			if (matchesCategory(stack, resolved)) {
				return stack;
			}
		}
		return class_1799.field_8037;
	}

	private static int[] slotOrder(InventorySearchScope scope) {
		// A null scope falls back to HOTBAR_ONLY.
		InventorySearchScope resolved = scope == null ? InventorySearchScope.HOTBAR_ONLY : scope;
		return switch (resolved) {
			case HOTBAR_ONLY -> HOTBAR_SLOTS;
			case INVENTORY_ONLY -> INVENTORY_SLOTS;
			case BOTH -> ALL_SLOTS;
		};
	}

	private static int[] createRange(int startInclusive, int endInclusive) {
		// For example, createRange(9, 35) gives 35 - 9 + 1 = 27 values, 9 through 35. A reversed
		// range gives an empty array through Math.max.
		int size = Math.max(0, endInclusive - startInclusive + 1);
		int[] values = new int[size];
		for (int i = 0; i < size; i++) {
			values[i] = startInclusive + i;
		}
		return values;
	}

	private static boolean matchesCategory(class_1799 stack, HotbarMatchCategory category) {
		class_1792 item = stack.method_7909();
		// Most categories test the suffix of the registry path, whatever the namespace. For
		// example, a path "diamond_sword" matches SWORD, and any modded item whose path ends in
		// "_sword" also matches. BOW, SPEAR, POTION and SHIELD also check item classes or exact
		// items.
		String path = class_7923.field_41178.method_10221(item).method_12832();
		return switch (category) {
			case SWORD -> path.endsWith("_sword");
			case BOW -> item instanceof class_1753 || item == class_1802.field_8399;
			case AXE -> path.endsWith("_axe");
			case PICKAXE -> path.endsWith("_pickaxe");
			case SHOVEL -> path.endsWith("_shovel");
			case HOE -> path.endsWith("_hoe");
			case SPEAR -> item instanceof class_1835 || path.endsWith("_spear") || path.endsWith("_trident");
			case POTION -> item == class_1802.field_8574 || item == class_1802.field_8436 || item == class_1802.field_8150;
			case SHIELD -> item == class_1802.field_8255;
		};
	}

	/**
	 * For HOTBAR_MATCH, each hand's stack is compared with the resolved stack through
	 * method_31577. A fixed-id entry compares only the item, so any stack of that item in either
	 * hand counts as held. A stack outside the entry's scope gives false, because
	 * findMatchingStack found nothing.
	 */
	public static boolean isConfiguredItemHeld(class_1657 player, ItemDisplayEntry entry) {
		if (!entry.enabled || isQuiverEntry(entry)) {
			return false;
		}
		class_1799 resolved = findMatchingStack(player, entry);
		if (resolved.method_7960()) {
			return false;
		}

		if (entry.sourceMode == ItemSourceMode.HOTBAR_MATCH) {
			return class_1799.method_31577(player.method_6047(), resolved)
					|| class_1799.method_31577(player.method_6079(), resolved);
		}

		class_1792 target = resolved.method_7909();
		return player.method_6047().method_7909() == target || player.method_6079().method_7909() == target;
	}

	/**
	 * Adds method_7947 of every stack whose item is exactly arrowItem within the scope. For
	 * example, 16 in slot 1 and 64 in slot 5 give 80 with HOTBAR_ONLY.
	 */
	public static int countSpecificArrows(class_1657 player, class_1792 arrowItem, InventorySearchScope scope) {
		int count = 0;
		for (int slot : slotOrder(scope)) {
			if (slot < 0 || slot >= player.method_31548().method_5439()) {
				continue;
			}
			class_1799 stack = player.method_31548().method_5438(slot);
			if (!stack.method_7960() && stack.method_7909() == arrowItem) {
				count += stack.method_7947();
			}
		}
		return count;
	}

	/**
	 * True as soon as any field_8236 stack lies in the scope.
	 */
	public static boolean hasSpectralArrows(class_1657 player, InventorySearchScope scope) {
		return countSpecificArrows(player, class_1802.field_8236, scope) > 0;
	}

	public static int countArrows(class_1657 player, InventorySearchScope scope) {
		int count = 0;
		for (int slot : slotOrder(scope)) {
			if (slot < 0 || slot >= player.method_31548().method_5439()) {
				continue;
			}
			class_1799 stack = player.method_31548().method_5438(slot);
			// Counts every stack in tag field_18317, not one single item, so different tagged
			// items add together. For example, 10 in slot 2 plus 5 in slot 7 give 15 under
			// HOTBAR_ONLY.
			if (!stack.method_7960() && stack.method_31573(class_3489.field_18317)) {
				count += stack.method_7947();
			}
		}
		return count;
	}
}
