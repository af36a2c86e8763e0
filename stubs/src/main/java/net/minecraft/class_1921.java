// Stand-in for Minecraft's RenderLayer (class_1921), not the game's code: here just its texture.
package net.minecraft;

public record class_1921(class_2960 texture) {
}
