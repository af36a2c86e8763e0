// Stand-in for Minecraft's TagKey (class_6862), not the game's code: here a tag holds its member ids.
package net.minecraft;

import java.util.Set;

/**
 * This holds its members; the game's TagKey is only a registry and an id.
 */
public record class_6862<T>(class_2960 id, Set<class_2960> members) {
}
