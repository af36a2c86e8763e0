/*
 * Holds one display profile: a name, an optional user-chosen name and an ordered list of item
 * display entries. createNamed picks one of three fixed tables of ten entries from the profile's
 * name, and createDefault uses the index-0 name. The shown name comes from resolvedName, which
 * uses customName when it has text and otherwise a default based on the profile's position. copy
 * gives an editable duplicate whose entry list is separate from the original's.
 */
package com.dalvarex.scabbard.client.config;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class ProfileConfig {
    /**
     * Starts as the index-0 default "3D items". refreshResolvedName overwrites it from customName
     * and position, so a value written here directly is lost at the next refresh.
     */
    public String name = defaultNameForIndex(0);
    /**
     * Empty, blank or null means "use the positional default". It is stored as typed and trimmed
     * only when resolved.
     */
    public String customName = "";
    /**
     * Order matters: the preset tables add entries in a fixed order, and callers index into this
     * list.
     */
    public List<ItemDisplayEntry> entries = new ArrayList<>();

    /**
     * Builds a new list and fills it with entry.copy() of each entry, so adding or removing
     * entries on the copy leaves this profile's list unchanged.
     */
    public ProfileConfig copy() {
        ProfileConfig copy = new ProfileConfig();
        copy.name = name;
        copy.customName = customName;
        for (ItemDisplayEntry entry : entries) {
            copy.entries.add(entry.copy());
        }
        return copy;
    }

    /**
     * Takes a zero-based index: 0 gives "3D items", 2 gives "Vanilla", 1 gives "Profile 2" and 5
     * gives "Profile 6". Index 2 never yields "Profile 3".
     */
    public static String defaultNameForIndex(int index) {
        return switch (index) {
            case 0 -> "3D items";
            case 2 -> "Vanilla";
            default -> "Profile " + (index + 1);
        };
    }

    public String resolvedName(int index) {
        // The null check must run before trim() or a null customName would throw. Whitespace-only
        // text such as "   " also falls back, so at index 3 it resolves to "Profile 4".
        if (customName == null || customName.trim().isEmpty()) {
            return defaultNameForIndex(index);
        }
        // Returns trimmed text, so "  Archer " resolves to "Archer".
        return customName.trim();
    }

    /**
     * Call this with the profile's current position after customName changes or the profile moves
     * in a list, because the default part of the name depends on the index.
     */
    public void refreshResolvedName(int index) {
        name = resolvedName(index);
    }

    public static ProfileConfig createDefault() {
        return createNamed(defaultNameForIndex(0));
    }

    /**
     * The name only chooses the entry table and is stored as given, not resolved. "Profile 2" and
     * "Profile 4" get the second table, "Vanilla" and "Profile 3" get the third, and any other
     * name, including "3D items" or "Profile 7", gets the first.
     */
    public static ProfileConfig createNamed(String name) {
        ProfileConfig profile = new ProfileConfig();
        profile.name = name;

        if ("Profile 2".equals(name) || "Profile 4".equals(name)) {
            addProfile2Entries(profile);
        } else if ("Vanilla".equals(name) || "Profile 3".equals(name)) {
            addProfile3Entries(profile);
        } else {
            addProfile1Entries(profile);
        }
        // Runs after every entry is added so each entry's label is refreshed once it is in the
        // list.
        profile.refreshEntryLabels();
        return profile;
    }

    /**
     * Calls refreshResolvedLabel on every entry in list order. An empty list does nothing.
     */
    public void refreshEntryLabels() {
        for (ItemDisplayEntry entry : entries) {
            entry.refreshResolvedLabel();
        }
    }

    /**
     * First table, used for the index-0 name and any name not matched in createNamed. Disabled
     * entries such as Spear and crossbow are still added, so the list always has ten entries.
     */
    private static void addProfile1Entries(ProfileConfig profile) {
        profile.entries.add(entry("Sword", true, "minecraft:iron_sword", ItemSourceMode.HOTBAR_MATCH, HotbarMatchCategory.SWORD, InventorySearchScope.HOTBAR_ONLY, AttachmentPoint.BODY, -0.4F, 0.9F, 0.0F, -3.0F, 71.1F, 50.0F, 1.0F));
        profile.entries.add(entry("shield", true, "minecraft:shield", ItemSourceMode.EXACT, HotbarMatchCategory.SWORD, InventorySearchScope.HOTBAR_ONLY, AttachmentPoint.BODY, 0.0F, 0.45F, 0.16F, -7.0F, 0.0F, 180.0F, 1.0F));
        profile.entries.add(entry("potion", true, "minecraft:potion", ItemSourceMode.EXACT, HotbarMatchCategory.POTION, InventorySearchScope.BOTH, AttachmentPoint.BODY, 0.22F, 0.49F, -0.3F, 0.0F, 35.0F, 155.0F, 0.3F));
        profile.entries.add(entry("Pickaxe", true, "minecraft:iron_pickaxe", ItemSourceMode.HOTBAR_MATCH, HotbarMatchCategory.PICKAXE, InventorySearchScope.HOTBAR_ONLY, AttachmentPoint.BODY, 0.01F, 0.3F, 0.05F, 0.0F, 0.0F, 45.0F, 1.0F));
        profile.entries.add(entry("Spear", false, "minecraft:iron_spear", ItemSourceMode.HOTBAR_MATCH, HotbarMatchCategory.SPEAR, InventorySearchScope.HOTBAR_ONLY, AttachmentPoint.BODY, 0.2F, 0.25F, 0.04F, 0.0F, 0.0F, -166.5F, 1.0F));
        profile.entries.add(entry("bow", true, "minecraft:bow", ItemSourceMode.EXACT, HotbarMatchCategory.SWORD, InventorySearchScope.HOTBAR_ONLY, AttachmentPoint.BODY, -0.1F, 0.25F, 0.05F, -90.0F, 135.0F, 90.0F, 0.8F));
        profile.entries.add(entry("crossbow", false, "minecraft:crossbow", ItemSourceMode.EXACT, HotbarMatchCategory.SWORD, InventorySearchScope.HOTBAR_ONLY, AttachmentPoint.BODY, 0.0F, 0.3F, 0.05F, 90.0F, 45.0F, 0.0F, 0.8F));
        profile.entries.add(entry("trident", false, "minecraft:trident", ItemSourceMode.EXACT, HotbarMatchCategory.SWORD, InventorySearchScope.HOTBAR_ONLY, AttachmentPoint.BODY, -1.15F, -0.7F, 0.52F, 0.0F, 0.0F, 160.0F, 1.0F));
        profile.entries.add(entry("ENTER ITEM ID", false, "ENTER ITEM ID", ItemSourceMode.EXACT, HotbarMatchCategory.SWORD, InventorySearchScope.HOTBAR_ONLY, AttachmentPoint.LEFT_LEG, -0.94F, 0.0F, 0.0F, -180.0F, 0.0F, 0.0F, 1.0F));
        profile.entries.add(entry("Quiver", true, "bunnybergsscabbard:quiver", ItemSourceMode.EXACT, HotbarMatchCategory.SWORD, InventorySearchScope.BOTH, AttachmentPoint.BODY, -0.65F, 0.7F, 0.2F, -52.8F, 7.3F, -24.7F, 0.45F));
    }

    private static void addProfile2Entries(ProfileConfig profile) {
        // Second table. The same item id can appear several times, as the three ender eye entries
        // do; they differ by attachment point, rotation or hotbar category, and each one is a
        // separate entry.
        profile.entries.add(entry("ENTER ITEM ID", false, "ENTER ITEM ID", ItemSourceMode.EXACT, HotbarMatchCategory.SWORD, InventorySearchScope.BOTH, AttachmentPoint.BODY, -0.12F, -0.21F, -0.56F, -98.8F, -8.1F, 0.0F, 1.00123670F));
        profile.entries.add(entry("ender eye", true, "minecraft:ender_eye", ItemSourceMode.EXACT, HotbarMatchCategory.SWORD, InventorySearchScope.HOTBAR_ONLY, AttachmentPoint.BODY, 0.0F, -1.5F, 0.0F, 14.92121F, 0.0F, -1.7F, 0.3F));
        profile.entries.add(entry("ender eye", true, "minecraft:ender_eye", ItemSourceMode.EXACT, HotbarMatchCategory.SWORD, InventorySearchScope.HOTBAR_ONLY, AttachmentPoint.HEAD, 0.59F, -0.56F, 0.5F, -9.4F, -56.6F, 22.6F, 0.3F));
        profile.entries.add(entry("ender eye", true, "minecraft:ender_eye", ItemSourceMode.EXACT, HotbarMatchCategory.HOE, InventorySearchScope.HOTBAR_ONLY, AttachmentPoint.BODY, -0.51F, -0.87F, 0.15F, -152.4F, 142.7F, -18.3F, 0.3F));
        profile.entries.add(entry("ENTER ITEM ID", false, "ENTER ITEM ID", ItemSourceMode.EXACT, HotbarMatchCategory.SWORD, InventorySearchScope.HOTBAR_ONLY, AttachmentPoint.HEAD, 0.0F, -0.7F, 0.26274934F, 0.9F, -180.0F, -54.1F, 0.96F));
        profile.entries.add(entry("ENTER ITEM ID", false, "ENTER ITEM ID", ItemSourceMode.EXACT, HotbarMatchCategory.SWORD, InventorySearchScope.HOTBAR_ONLY, AttachmentPoint.BODY, 0.98F, 0.3F, 0.0F, -180.0F, -180.0F, 0.0F, 1.0F));
        profile.entries.add(entry("ENTER ITEM ID", false, "ENTER ITEM ID", ItemSourceMode.EXACT, HotbarMatchCategory.AXE, InventorySearchScope.HOTBAR_ONLY, AttachmentPoint.BODY, 0.0F, 0.3F, 0.071110375F, 0.0F, 0.0F, 180.0F, 1.0F));
        profile.entries.add(entry("ENTER ITEM ID", false, "ENTER ITEM ID", ItemSourceMode.EXACT, HotbarMatchCategory.SWORD, InventorySearchScope.HOTBAR_ONLY, AttachmentPoint.BODY, 0.01F, 0.2F, 0.03F, 0.0F, 0.0F, 0.0F, 1.0F));
        profile.entries.add(entry("ENTER ITEM ID", false, "ENTER ITEM ID", ItemSourceMode.EXACT, HotbarMatchCategory.SWORD, InventorySearchScope.HOTBAR_ONLY, AttachmentPoint.BODY, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F));
        profile.entries.add(entry("Quiver", false, "bunnybergsscabbard:quiver", ItemSourceMode.EXACT, HotbarMatchCategory.SWORD, InventorySearchScope.BOTH, AttachmentPoint.BODY, -0.65F, 0.7F, 0.2F, -52.8F, 7.3F, -24.7F, 0.45F));
    }

    /**
     * Third table, with the same ten items in the same order as the first but with different
     * offsets, rotations and scales.
     */
    private static void addProfile3Entries(ProfileConfig profile) {
        profile.entries.add(entry("Sword", true, "minecraft:iron_sword", ItemSourceMode.HOTBAR_MATCH, HotbarMatchCategory.SWORD, InventorySearchScope.HOTBAR_ONLY, AttachmentPoint.BODY, -0.65F, 0.1F, -0.2F, 0.0F, 80.0F, 0.0F, 0.9F));
        profile.entries.add(entry("shield", true, "minecraft:shield", ItemSourceMode.EXACT, HotbarMatchCategory.SWORD, InventorySearchScope.HOTBAR_ONLY, AttachmentPoint.BODY, 0.5F, 0.7F, 0.55F, -8.0F, 0.0F, 0.0F, 1.0F));
        profile.entries.add(entry("potion", true, "minecraft:potion", ItemSourceMode.EXACT, HotbarMatchCategory.POTION, InventorySearchScope.BOTH, AttachmentPoint.BODY, 0.12F, 0.7524933F, -0.48F, 0.0F, 0.0F, 180.0F, 0.4F));
        profile.entries.add(entry("Pickaxe", true, "minecraft:iron_pickaxe", ItemSourceMode.HOTBAR_MATCH, HotbarMatchCategory.PICKAXE, InventorySearchScope.HOTBAR_ONLY, AttachmentPoint.BODY, 0.14563663F, -0.5F, -0.41F, 0.0F, 0.0F, 0.0F, 0.9F));
        profile.entries.add(entry("Spear", false, "minecraft:iron_spear", ItemSourceMode.HOTBAR_MATCH, HotbarMatchCategory.SPEAR, InventorySearchScope.HOTBAR_ONLY, AttachmentPoint.BODY, -0.85F, 0.4F, -0.6F, 0.0F, 0.0F, -92.4F, 1.3F));
        profile.entries.add(entry("bow", true, "minecraft:bow", ItemSourceMode.EXACT, HotbarMatchCategory.SWORD, InventorySearchScope.HOTBAR_ONLY, AttachmentPoint.BODY, 0.0F, -0.35F, -0.3F, 0.0F, 0.0F, 0.0F, 0.8F));
        profile.entries.add(entry("crossbow", false, "minecraft:crossbow", ItemSourceMode.EXACT, HotbarMatchCategory.SWORD, InventorySearchScope.HOTBAR_ONLY, AttachmentPoint.BODY, 0.0F, -0.35F, -0.35F, 0.0F, 0.0F, 0.0F, 0.8F));
        profile.entries.add(entry("trident", false, "minecraft:trident", ItemSourceMode.EXACT, HotbarMatchCategory.SWORD, InventorySearchScope.HOTBAR_ONLY, AttachmentPoint.BODY, -1.15F, -0.7F, 0.52F, 0.0F, 0.0F, 160.0F, 1.0F));
        profile.entries.add(entry("ENTER ITEM ID", false, "ENTER ITEM ID", ItemSourceMode.EXACT, HotbarMatchCategory.SWORD, InventorySearchScope.HOTBAR_ONLY, AttachmentPoint.LEFT_LEG, -0.94F, 0.0F, 0.0F, -180.0F, 0.0F, 0.0F, 1.0F));
        profile.entries.add(entry("Quiver", true, "bunnybergsscabbard:quiver", ItemSourceMode.EXACT, HotbarMatchCategory.SWORD, InventorySearchScope.BOTH, AttachmentPoint.BODY, -0.65F, 0.7F, 0.2F, -52.8F, 7.3F, -24.7F, 0.45F));
    }

    /**
     * Every numeric argument is a positional float in the order three offsets, pitch, yaw, roll,
     * scale. Swapping two of them in a table row still compiles but changes where the item is
     * placed.
     */
    private static ItemDisplayEntry entry(
            String label,
            boolean enabled,
            String itemId,
            ItemSourceMode sourceMode,
            HotbarMatchCategory hotbarCategory,
            InventorySearchScope scope,
            AttachmentPoint attachmentPoint,
            float offsetX,
            float offsetY,
            float offsetZ,
            float pitch,
            float yaw,
            float roll,
            float scale
    ) {
        // Fields not set here keep whatever defaults ItemDisplayEntry gives them.
        ItemDisplayEntry entry = new ItemDisplayEntry();
        entry.label = label;
        entry.enabled = enabled;
        entry.itemId = itemId;
        entry.sourceMode = sourceMode;
        entry.hotbarCategory = hotbarCategory;
        entry.inventorySearchScope = scope;
        entry.attachmentPoint = attachmentPoint;
        entry.offsetX = offsetX;
        entry.offsetY = offsetY;
        entry.offsetZ = offsetZ;
        entry.pitch = pitch;
        entry.yaw = yaw;
        entry.roll = roll;
        entry.scale = scale;
        return entry;
    }
}
