/*
 * Server-to-client message that relays one player's display JSON. The codec writes playerUuid and
 * then json, each through field_48554, and decodes them in the same order into the constructor.
 * DisplaySyncNetworking fills playerUuid from the sender's method_5845, so the field holds a
 * string.
 */
package com.dalvarex.scabbard.sync;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record DisplaySyncS2CPayload(String playerUuid, String json) implements class_8710 {
    public static final class_8710.class_9154<DisplaySyncS2CPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("bunnybergsscabbard", "display_sync_s2c"));

    public static final class_9139<class_2540, DisplaySyncS2CPayload> CODEC =
            class_9139.method_56435(
                    class_9135.field_48554, DisplaySyncS2CPayload::playerUuid,
                    class_9135.field_48554, DisplaySyncS2CPayload::json,
                    DisplaySyncS2CPayload::new
            );

    public static final class_8710.class_9155<class_2540, DisplaySyncS2CPayload> TYPE =
            new class_8710.class_9155<>(ID, CODEC);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
