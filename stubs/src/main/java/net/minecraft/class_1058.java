// Stand-in for Minecraft's Sprite (class_1058), not the game's code; the mod only passes null.
package net.minecraft;

public class class_1058 {
}
