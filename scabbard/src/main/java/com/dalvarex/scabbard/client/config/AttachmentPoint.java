/*
 * Body attachment points an item display can use; next() cycles in declaration order, wrapping
 * RIGHT_LEG to LEFT_ARM.
 */
package com.dalvarex.scabbard.client.config;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public enum AttachmentPoint {
	LEFT_ARM,
	RIGHT_ARM,
	HEAD,
	BODY,
	LEFT_LEG,
	RIGHT_LEG;

	public AttachmentPoint next() {
		AttachmentPoint[] values = values();
		return values[(ordinal() + 1) % values.length];
	}
}
