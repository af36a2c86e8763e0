/*
 * Tool or item kinds a hotbar-match entry can look for; next() cycles in order, wrapping SHIELD
 * back to SWORD.
 */
package com.dalvarex.scabbard.client.config;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public enum HotbarMatchCategory {
	SWORD,
	BOW,
	AXE,
	PICKAXE,
	SHOVEL,
	HOE,
	SPEAR,
	POTION,
	SHIELD;

	public HotbarMatchCategory next() {
		HotbarMatchCategory[] values = values();
		return values[(ordinal() + 1) % values.length];
	}
}
