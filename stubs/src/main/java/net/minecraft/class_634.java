// Stand-in for Minecraft's ClientPlayNetworkHandler (class_634), not the game's code: present while connected.
package net.minecraft;

public class class_634 {
}
