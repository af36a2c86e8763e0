/*
 * Keeps a client-side table of display states received from the server, keyed by player UUID. The
 * receiver registered in init parses each payload's UUID string and JSON body, replacing any
 * earlier state for that player. The table is cleared on disconnect so states never carry over
 * between connections. get returns null for any player with no received state.
 */
package com.dalvarex.scabbard.client.sync;

import com.dalvarex.scabbard.sync.DisplaySyncS2CPayload;
import com.dalvarex.scabbard.sync.SyncedDisplayState;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

@Environment(EnvType.CLIENT)
public final class DisplaySyncClient {
    private static final Gson GSON = new GsonBuilder().create();
    private static final Map<UUID, SyncedDisplayState> STATES = new ConcurrentHashMap<>();

    private DisplaySyncClient() {
    }

    public static void init() {
        ClientPlayNetworking.registerGlobalReceiver(DisplaySyncS2CPayload.ID, (payload, context) -> {
            try {
                UUID uuid = UUID.fromString(payload.playerUuid());
                SyncedDisplayState state = GSON.fromJson(payload.json(), SyncedDisplayState.class);
                // A body that parses to null still records an empty state, so an earlier state for
                // that player is replaced rather than kept.
                if (state == null) {
                    state = new SyncedDisplayState();
                }
                STATES.put(uuid, state);
            } catch (Exception ignored) {
                // malformed payloads are dropped
            }
        });
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> STATES.clear());
    }

    public static SyncedDisplayState get(UUID uuid) {
        return STATES.get(uuid);
    }
}
