/*
 * One displayed item as Gson reads it from JSON keys of the same names. Keys that are left out
 * keep the defaults below, such as BODY and a scale of 1.0.
 */
package com.dalvarex.scabbard.sync;

public class SyncedDisplayEntry {
    public String itemId = "minecraft:air";
    public String itemStackJson;
    public String potionId;
    public boolean quiver;
    public int arrowCount;
    public boolean spectralArrows;
    public String attachmentPoint = "BODY";
    public float offsetX;
    public float offsetY;
    public float offsetZ;
    public float pitch;
    public float yaw;
    public float roll;
    public float scale = 1.0f;
}
