/*
 * How an entry picks its item, by exact id or hotbar match; next() toggles between the two.
 */
package com.dalvarex.scabbard.client.config;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public enum ItemSourceMode {
	EXACT,
	HOTBAR_MATCH;

	public ItemSourceMode next() {
		ItemSourceMode[] values = values();
		return values[(ordinal() + 1) % values.length];
	}
}
