/*
 * Where an entry searches the player's items; next() cycles HOTBAR_ONLY, INVENTORY_ONLY, BOTH,
 * then wraps around.
 */
package com.dalvarex.scabbard.client.config;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public enum InventorySearchScope {
	HOTBAR_ONLY,
	INVENTORY_ONLY,
	BOTH;

	public InventorySearchScope next() {
		InventorySearchScope[] values = values();
		return values[(ordinal() + 1) % values.length];
	}
}
