// Stand-in for Fabric API's KeyBindingHelper, not Fabric's code: the registered bindings are the
// ones the client's key presses reach.
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_304;

public final class KeyBindingHelper {
	private static final List<class_304> REGISTERED = new ArrayList<>();

	private KeyBindingHelper() {
	}

	/**
	 * Keeps duplicates; Fabric API throws on a repeated translation key.
	 */
	public static class_304 registerKeyBinding(class_304 keyBinding) {
		REGISTERED.add(keyBinding);
		return keyBinding;
	}

	/** Host side: the bindings a key press can reach. */
	public static List<class_304> getRegistered() {
		return List.copyOf(REGISTERED);
	}
}
