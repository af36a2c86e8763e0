/*
 * Client-only data holder for synced display settings: a list of entries, each placing one item at
 * a named attachment point with offset, rotation, scale and arrow details.
 */
package com.dalvarex.scabbard.client.sync;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class DisplaySyncSnapshot {
    public List<Entry> entries = new ArrayList<>();

    @Environment(EnvType.CLIENT)
    public static class Entry {
        public boolean quiver;
        /**
         * The defaults give an air item with a count of 1 at BODY and scale 1.
         */
        public String itemId = "minecraft:air";
        public int count = 1;
        public String attachmentPoint = "BODY";
        public float offsetX, offsetY, offsetZ;
        public float pitch, yaw, roll;
        public float scale = 1.0f;
        public int arrowCount;
        public boolean spectral;
    }
}
