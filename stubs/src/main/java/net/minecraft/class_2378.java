// Stand-in for Minecraft's Registry (class_2378), not the game's code: values by identifier.
package net.minecraft;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Optional;

public final class class_2378<T> {
	private final Map<class_2960, class_6880.class_6883<T>> entries = new HashMap<>();
	private final Map<T, class_2960> ids = new IdentityHashMap<>();

	/** Host side: adds a value under minecraft:path. */
	public <V extends T> V register(String path, V value) {
		class_2960 id = class_2960.method_60656(path);
		entries.put(id, new class_6880.class_6883<>(value));
		ids.put(value, id);
		return value;
	}

	public class_2960 method_10221(T value) {
		return ids.get(value);
	}

	public boolean method_10250(class_2960 id) {
		return entries.containsKey(id);
	}

	/** Null for an id not in the registry. */
	public T method_63535(class_2960 id) {
		// The game's item registry gives air instead of null.
		class_6880.class_6883<T> entry = entries.get(id);
		return entry == null ? null : entry.comp_349();
	}

	public Optional<class_6880.class_6883<T>> method_10223(class_2960 id) {
		return Optional.ofNullable(entries.get(id));
	}
}
