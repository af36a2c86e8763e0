/*
 * Handles display sync on the server. init registers both payload types, then a receiver that
 * parses each incoming JSON and keeps the result under the sender's UUID. The receiver then relays
 * the unchanged JSON to each player in the server's player list. getState exposes the last stored
 * state.
 */
package com.dalvarex.scabbard.sync;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;

public final class DisplaySyncNetworking {

    private static final Gson GSON = new GsonBuilder().create();
    /**
     * Holds the latest parsed state for each sender, keyed by the player's method_5667 value, and
     * each new payload replaces the previous one.
     */
    private static final Map<UUID, SyncedDisplayState> STATES = new ConcurrentHashMap<>();

    private DisplaySyncNetworking() {
    }

    public static void init() {
        PayloadTypeRegistry.playC2S().register(
                DisplaySyncC2SPayload.TYPE.comp_2243(),
                DisplaySyncC2SPayload.TYPE.comp_2244()
        );
        PayloadTypeRegistry.playS2C().register(
                DisplaySyncS2CPayload.TYPE.comp_2243(),
                DisplaySyncS2CPayload.TYPE.comp_2244()
        );

        // Store the sender's display state and relay it to every connected player.
        ServerPlayNetworking.registerGlobalReceiver(DisplaySyncC2SPayload.ID,
                (payload, context) -> {
                    SyncedDisplayState state = parse(payload.json());
                    STATES.put(context.player().method_5667(), state);
                    // The raw JSON is relayed rather than the parsed state, so receivers get the
                    // sender's text even when parse fell back to an empty state.
                    DisplaySyncS2CPayload forwarded = new DisplaySyncS2CPayload(
                            context.player().method_5845(), payload.json()
                    );
                    for (class_3222 target : context.server().method_3760().method_14571()) {
                        ServerPlayNetworking.send(target, forwarded);
                    }
                });
    }

    private static SyncedDisplayState parse(String json) {
        try {
            SyncedDisplayState state = GSON.fromJson(json, SyncedDisplayState.class);
            // Gson yields null for empty input and throws on malformed JSON. Both cases give an
            // empty state, so STATES never holds null.
            return state != null ? state : new SyncedDisplayState();
        } catch (Exception ignored) {
            return new SyncedDisplayState();
        }
    }

    public static SyncedDisplayState getState(UUID uuid) {
        return STATES.get(uuid);
    }
}
