// Stand-in for Minecraft's ComponentType (class_9331), not the game's code: a component's id and
// the codec that writes its value into a stack's JSON.
package net.minecraft;

import com.mojang.serialization.Codec;

public record class_9331<T>(class_2960 id, Codec<T> codec) {
}
