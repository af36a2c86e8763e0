/*
 * Builds the SyncedDisplayState for a player from the active profile's enabled entries, using
 * ItemLookup to decide what each entry shows. Each entry's attachment point, offsets, rotation and
 * scale are copied as they are. Quiver entries then add an arrow count and a spectral flag. Other
 * entries add the matched item's registry id, and may add an encoded stack and a potion id. An
 * entry is left out when it has nothing to display.
 */
package com.dalvarex.scabbard.client.sync;

import com.dalvarex.scabbard.client.config.AttachmentPoint;
import com.dalvarex.scabbard.client.config.ConfigManager;
import com.dalvarex.scabbard.client.config.ItemDisplayEntry;
import com.dalvarex.scabbard.client.config.ItemSourceMode;
import com.dalvarex.scabbard.client.config.ProfileConfig;
import com.dalvarex.scabbard.client.util.ItemLookup;
import com.dalvarex.scabbard.sync.SyncedDisplayEntry;
import com.dalvarex.scabbard.sync.SyncedDisplayState;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.mojang.serialization.JsonOps;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1844;
import net.minecraft.class_7923;
import net.minecraft.class_9334;

@Environment(EnvType.CLIENT)
public final class LocalDisplayStateResolver {
    private static final Gson GSON = new GsonBuilder().create();

    private LocalDisplayStateResolver() {
    }

    /**
     * Runs the stack through the codec field_24671 into JSON text. It returns null when encoding
     * gives no result or throws, so the entry is still sent, only without stack data.
     */
    private static String encodeHotbarMatchStack(class_1799 stack) {
        try {
            JsonElement encoded = class_1799.field_24671.encodeStart(JsonOps.INSTANCE, stack).result()
                    .orElse(null);
            return encoded == null ? null : GSON.toJson(encoded);
        } catch (Exception ignored) {
            return null;
        }
    }

    public static SyncedDisplayState resolve(class_1657 player) {
        // Returned as it is when there is no active profile, so callers get an empty entry list
        // rather than null.
        SyncedDisplayState state = new SyncedDisplayState();
        ProfileConfig profile = ConfigManager.get().activeProfile();
        if (profile == null) {
            return state;
        }

        for (ItemDisplayEntry entry : profile.entries) {
            if (!entry.enabled) {
                continue;
            }

            SyncedDisplayEntry synced = new SyncedDisplayEntry();
            // A null attachment point falls back to BODY, and the point is sent by its enum name.
            synced.attachmentPoint = (entry.attachmentPoint == null ? AttachmentPoint.BODY : entry.attachmentPoint).name();
            synced.offsetX = entry.offsetX;
            synced.offsetY = entry.offsetY;
            synced.offsetZ = entry.offsetZ;
            synced.pitch = entry.pitch;
            synced.yaw = entry.yaw;
            synced.roll = entry.roll;
            synced.scale = entry.scale;

            if (ItemLookup.isQuiverEntry(entry)) {
                synced.quiver = true;
                synced.arrowCount = ItemLookup.countArrows(player, entry.inventorySearchScope);
                synced.spectralArrows = ItemLookup.hasSpectralArrows(player, entry.inventorySearchScope);
                // A quiver with zero arrows in its search scope is dropped. The continue also
                // skips the item matching below, which returns field_8037 for quiver entries
                // anyway.
                if (synced.arrowCount > 0) {
                    state.entries.add(synced);
                }
                continue;
            }

            // An entry whose item is currently in either hand is skipped, so that item is not also
            // drawn on the body.
            if (ItemLookup.isConfiguredItemHeld(player, entry)) {
                continue;
            }

            class_1799 stack = ItemLookup.findMatchingStack(player, entry);
            if (stack.method_7960()) {
                continue;
            }

            synced.itemId = class_7923.field_41178.method_10221(stack.method_7909()).toString();
            // Only HOTBAR_MATCH entries carry the encoded stack; fixed-id entries send only
            // itemId.
            if (entry.sourceMode == ItemSourceMode.HOTBAR_MATCH) {
                synced.itemStackJson = encodeHotbarMatchStack(stack);
            }
            class_1844 potionContents = stack.method_58694(class_9334.field_49651);
            if (potionContents != null) {
                // potionId is set only when the component's optional potion is present; otherwise
                // it stays unset.
                potionContents.comp_2378().ifPresent(potion -> synced.potionId = class_7923.field_41179.method_10221(potion.comp_349()).toString());
            }
            state.entries.add(synced);
        }

        return state;
    }
}
