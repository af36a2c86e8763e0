// Stand-in for Minecraft's ItemTags (class_3489), not the game's code.
package net.minecraft;

import java.util.Set;

public final class class_3489 {
	/**
	 * The members are fixed here; the game fills tags from loaded data packs.
	 */
	public static final class_6862<class_1792> field_18317 = new class_6862<>(class_2960.method_60656("arrows"),
			Set.of(class_2960.method_60656("arrow"), class_2960.method_60656("spectral_arrow"), class_2960.method_60656("tipped_arrow")));

	private class_3489() {
	}
}
