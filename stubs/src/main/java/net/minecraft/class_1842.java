// Stand-in for Minecraft's Potion (class_1842), not the game's code.
package net.minecraft;

public class class_1842 {
}
