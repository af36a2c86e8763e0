/*
 * Relays display JSON between clients: a receiver reads each client's string and resends it, after
 * that client's UUID, on a second channel to every listed player, the sender included.
 */
package com.dalvarex.scabbard.sync;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

public class DisplaySyncInit implements ModInitializer {
    public static final String MOD_ID = "itemdisplaystudio";
    public static final class_2960 DISPLAY_SYNC_C2S = new class_2960(MOD_ID, "display_sync_c2s");
    public static final class_2960 DISPLAY_SYNC_S2C = new class_2960(MOD_ID, "display_sync_s2c");

    @Override
    public void onInitialize() {
        // Relay each sender's display JSON, tagged with the sender's UUID, to every online player
        ServerPlayNetworking.registerGlobalReceiver(DISPLAY_SYNC_C2S, (server, player, handler, buf, responseSender) -> {
            // Read with a 32767 length cap inside the callback, before the work moves off this
            // thread.
            String json = buf.method_10800(32767);
            server.execute(() -> {
                for (class_3222 target : server.method_3760().method_14571()) {
                    // Each target gets a fresh buffer, written UUID first and then JSON, which is
                    // the order readers must follow.
                    class_2540 out = PacketByteBufs.create();
                    out.method_10797(player.method_5667());
                    out.method_10814(json);
                    ServerPlayNetworking.send(target, DISPLAY_SYNC_S2C, out);
                }
            });
        });
    }
}
