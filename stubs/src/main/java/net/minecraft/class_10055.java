// Stand-in for Minecraft's PlayerEntityRenderState (class_10055), not the game's code.
package net.minecraft;

public class class_10055 extends class_10042 {
	/** The entity id of the player drawn. */
	public int field_53528;
}
