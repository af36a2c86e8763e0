// Stand-in for Minecraft's BowItem (class_1753), not the game's code; bow and crossbow are both one here.
package net.minecraft;

public class class_1753 extends class_1792 {
}
