/*
 * One configurable item display: which item to show and how to find it, the body point it is
 * attached to, and its offset, rotation and scale. Instances are mutable and public-field based,
 * so they serialize directly into the JSON config. Defaults per slot come from the default profile
 * for an index. The shown label is derived by resolvedLabel and cached in label by
 * refreshResolvedLabel.
 */
package com.dalvarex.scabbard.client.config;

import com.dalvarex.scabbard.client.util.ItemLookup;

import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class ItemDisplayEntry {
	public String label = "Button";
	public String customLabel = "";
	public boolean enabled = false;
	public String itemId = "minecraft:air";
	public ItemSourceMode sourceMode = ItemSourceMode.EXACT;
	public HotbarMatchCategory hotbarCategory = HotbarMatchCategory.SWORD;
	public InventorySearchScope inventorySearchScope = InventorySearchScope.HOTBAR_ONLY;
	public AttachmentPoint attachmentPoint = AttachmentPoint.BODY;
	public float offsetX = 0.0F;
	public float offsetY = 0.0F;
	public float offsetZ = 0.0F;
	public float pitch = 0.0F;
	public float yaw = 0.0F;
	public float roll = 0.0F;
	public float scale = 1.0F;

	/**
	 * Builds a whole default profile for the index and copies the matching entry; out-of-range
	 * entry indices get a plain new entry with field defaults.
	 */
	public static ItemDisplayEntry createDefaultFor(int profileIndex, int entryIndex) {
		ProfileConfig profile = ProfileConfig.createNamed(ProfileConfig.defaultNameForIndex(profileIndex));
		if (entryIndex >= 0 && entryIndex < profile.entries.size()) {
			return profile.entries.get(entryIndex).copy();
		}
		return new ItemDisplayEntry();
	}

	/**
	 * Copies every field one by one; a new field must be added here too, or copy() and
	 * createDefaultFor will drop it.
	 */
	public void copyFrom(ItemDisplayEntry other) {
		this.label = other.label;
		this.customLabel = other.customLabel;
		this.enabled = other.enabled;
		this.itemId = other.itemId;
		this.sourceMode = other.sourceMode;
		this.hotbarCategory = other.hotbarCategory;
		this.inventorySearchScope = other.inventorySearchScope;
		this.attachmentPoint = other.attachmentPoint;
		this.offsetX = other.offsetX;
		this.offsetY = other.offsetY;
		this.offsetZ = other.offsetZ;
		this.pitch = other.pitch;
		this.yaw = other.yaw;
		this.roll = other.roll;
		this.scale = other.scale;
	}

	public ItemDisplayEntry copy() {
		ItemDisplayEntry copy = new ItemDisplayEntry();
		copy.copyFrom(this);
		return copy;
	}

	/**
	 * Priority runs trimmed customLabel, then quiver entries, then the category name for
	 * HOTBAR_MATCH mode, then the item id path. For example, "minecraft:iron_sword" gives "iron
	 * sword" and "diamond_axe" gives "diamond axe". A blank id or "minecraft:" gives "ENTER ITEM
	 * ID".
	 */
	public String resolvedLabel() {
		if (this.customLabel != null && !this.customLabel.trim().isEmpty()) {
			return this.customLabel.trim();
		}
		if (ItemLookup.isQuiverEntry(this)) {
			return "Quiver";
		}
		if (this.sourceMode == ItemSourceMode.HOTBAR_MATCH) {
			return readable(this.hotbarCategory == null ? HotbarMatchCategory.SWORD : this.hotbarCategory);
		}
		String raw = this.itemId == null ? "" : this.itemId.trim();
		if (raw.isEmpty()) {
			return "ENTER ITEM ID";
		}
		String[] parts = raw.split(":", 2);
		String path = parts.length == 2 ? parts[1] : parts[0];
		String text = path.replace('_', ' ').trim();
		return text.isEmpty() ? "ENTER ITEM ID" : text;
	}

	public void refreshResolvedLabel() {
		this.label = this.resolvedLabel();
	}

	/**
	 * Title-cases the first letter only, so SWORD becomes "Sword".
	 */
	private static String readable(HotbarMatchCategory category) {
		String raw = category.name().toLowerCase(Locale.ROOT).replace('_', ' ');
		return Character.toUpperCase(raw.charAt(0)) + raw.substring(1);
	}
}
