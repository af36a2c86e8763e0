/*
 * Draws a player's configured display items and quivers on top of the player model each frame.
 * method_4199 looks the player up by the state's entity id, then takes the display state from
 * LocalDisplayStateResolver for the local player or from DisplaySyncClient for anyone else. Each
 * entry is either sent to renderQuiver or turned into an item stack, from its JSON or else from
 * its registry ids. Both paths share the same transform pipeline: anchor to a model part, apply a
 * default pose for that attachment point, then the entry's own offset, pitch, yaw, roll and scale,
 * all inside one matrix push and pop. Quiver model parts are built lazily on first use and reused
 * after that.
 */
package com.dalvarex.scabbard.client.render;

import com.dalvarex.scabbard.client.config.AttachmentPoint;
import com.dalvarex.scabbard.client.render.quiver.QuiverModel;
import com.dalvarex.scabbard.client.sync.DisplaySyncClient;
import com.dalvarex.scabbard.client.sync.LocalDisplayStateResolver;
import com.dalvarex.scabbard.sync.SyncedDisplayEntry;
import com.dalvarex.scabbard.sync.SyncedDisplayState;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10055;
import net.minecraft.class_11659;
import net.minecraft.class_12249;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1842;
import net.minecraft.class_1844;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4608;
import net.minecraft.class_591;
import net.minecraft.class_630;
import net.minecraft.class_6880;
import net.minecraft.class_759;
import net.minecraft.class_7833;
import net.minecraft.class_7923;
import net.minecraft.class_811;
import net.minecraft.class_9334;

@Environment(EnvType.CLIENT)
public class ExactItemFeatureRenderer extends class_3887<class_10055, class_591> {
    private static final Gson GSON = new GsonBuilder().create();
    private static final class_2960 QUIVER_TEXTURE = class_2960.method_60655("itemdisplaystudio", "textures/entity/quiver.png");
    private static final class_2960 ARROW_TEXTURE = class_2960.method_60656("textures/entity/projectiles/arrow.png");
    private static final class_2960 SPECTRAL_ARROW_TEXTURE = class_2960.method_60656("textures/entity/projectiles/spectral_arrow.png");
    private final class_759 heldItemRenderer;
    /**
     * Built together by ensureQuiverParts on the first quiver render and null until then, so they
     * must not be read before that call.
     */
    private class_630 quiverPart;
    private class_630 arrowsPart;

    /**
     * Returns the empty stack for null or blank input, for JSON that the stack codec rejects, and
     * for any exception during parsing, so callers only need to check method_7960 to fall back.
     */
    private static class_1799 decodeHotbarMatchStack(String json) {
        if (json == null || json.isBlank()) {
            return class_1799.field_8037;
        }

        try {
            // Parses the text to a JSON tree and decodes it with the stack codec; result() is
            // empty on a codec error, which also maps to the empty stack.
            return class_1799.field_24671.parse(JsonOps.INSTANCE, JsonParser.parseString(json)).result().orElse(class_1799.field_8037);
        } catch (Exception ignored) {
            return class_1799.field_8037;
        }
    }

    public ExactItemFeatureRenderer(class_3883<class_10055, class_591> context, class_759 heldItemRenderer) {
        super(context);
        this.heldItemRenderer = heldItemRenderer;
    }

    public void method_4199(class_4587 matrices, class_11659 queue, int light, class_10055 state, float limbAngle, float limbDistance) {
        class_310 client = class_310.method_1551();

        // With no client world loaded there is no entity to look up, so nothing is drawn.
        if (client.field_1687 == null) {
            return;
        }

        // The render state carries only an entity id, so the live entity is fetched from the
        // client world; anything that is not a class_1657 is skipped.
        class_1297 entity = client.field_1687.method_8469(state.field_53528);
        if (!(entity instanceof class_1657 player)) {
            return;
        }

        // The local player's state is resolved from its own data, while other players use whatever
        // was last synced for their method_5667 key and may be null if nothing arrived.
        SyncedDisplayState stateToRender = player == client.field_1724
            ? LocalDisplayStateResolver.resolve(player)
            : DisplaySyncClient.get(player.method_5667());

        if (stateToRender == null || stateToRender.entries == null) {
            return;
        }

        for (SyncedDisplayEntry entry : stateToRender.entries) {
            // Quiver entries skip item decoding entirely, since they are drawn from the quiver
            // model rather than as an item.
            if (entry.quiver) {
                renderQuiver(entry, matrices, queue, light);
                continue;
            }

            class_1799 stack = decodeHotbarMatchStack(entry.itemStackJson);
            // Fallback used when the entry has no usable stack JSON: the stack is rebuilt from
            // itemId, and an unparsable or unregistered id drops the entry.
            if (stack.method_7960()) {
                class_2960 itemId = class_2960.method_12829(entry.itemId);
                if (itemId == null || !class_7923.field_41178.method_10250(itemId)) {
                    continue;
                }

                stack = new class_1799(class_7923.field_41178.method_63535(itemId));

                // The potion component is only added on this fallback path; a decoded JSON stack
                // keeps whatever components it already had.
                if (entry.potionId != null && !entry.potionId.isBlank()) {
                    class_2960 potionId = class_2960.method_12829(entry.potionId);
                    if (potionId != null) {
                        Optional<class_6880.class_6883<class_1842>> potionEntry = class_7923.field_41179.method_10223(potionId);
                        if (potionEntry.isPresent()) {
                            stack.method_57379(class_9334.field_49651, new class_1844(potionEntry.get()));
                        }
                    }
                }
            }

            // Also catches a registry item that still produces an empty stack, so only a non-empty
            // stack reaches the renderer.
            if (stack.method_7960()) {
                continue;
            }

            AttachmentPoint point = parseAttachment(entry.attachmentPoint);

            // The push here and the pop after rendering keep each entry's transforms from leaking
            // into the next entry and into the rest of the player's rendering.
            matrices.method_22903();
            applyAnchorTransform(matrices, point);
            applyDefaultAttachmentPose(matrices, point, false);
            applyItemSpecificBodyOffset(matrices, stack, point);

            // Entry offsets and rotations are applied after the anchor and default pose, so they
            // are relative to the posed attachment point. Rotation order is pitch, then yaw, then
            // roll, and changing that order changes the result.
            matrices.method_46416(entry.offsetX, entry.offsetY, entry.offsetZ);
            matrices.method_22907(class_7833.field_40714.rotationDegrees(entry.pitch));
            matrices.method_22907(class_7833.field_40716.rotationDegrees(entry.yaw));
            matrices.method_22907(class_7833.field_40718.rotationDegrees(entry.roll));
            matrices.method_22905(entry.scale, entry.scale, entry.scale);

            this.heldItemRenderer.method_3233(player, stack, class_811.field_4316, matrices, queue, light);

            matrices.method_22909();
        }
    }

    /**
     * Only BODY placement is adjusted. For the two matched items the stack moves 0.065 along z and
     * shrinks to 92%, applied before the entry's own offsets.
     */
    private void applyItemSpecificBodyOffset(class_4587 matrices, class_1799 stack, AttachmentPoint point) {
        if (point != AttachmentPoint.BODY) {
            return;
        }

        if (stack.method_31574(class_1802.field_8367) || stack.method_31574(class_1802.field_8463)) {
            matrices.method_46416(0.0f, 0.0f, 0.065f);
            matrices.method_22905(0.92f, 0.92f, 0.92f);
        }
    }

    /**
     * A count of zero or less draws nothing at all, not even an empty quiver.
     */
    private void renderQuiver(SyncedDisplayEntry entry, class_4587 matrices, class_11659 queue, int light) {
        int arrowCount = entry.arrowCount;
        if (arrowCount <= 0) {
            return;
        }

        ensureQuiverParts();

        matrices.method_22903();
        AttachmentPoint point = parseAttachment(entry.attachmentPoint);
        applyAnchorTransform(matrices, point);
        applyDefaultAttachmentPose(matrices, point, true);

        matrices.method_46416(entry.offsetX, entry.offsetY, entry.offsetZ);
        matrices.method_22907(class_7833.field_40714.rotationDegrees(entry.pitch));
        matrices.method_22907(class_7833.field_40716.rotationDegrees(entry.yaw));
        matrices.method_22907(class_7833.field_40718.rotationDegrees(entry.roll));
        matrices.method_22905(entry.scale, entry.scale, entry.scale);

        class_2960 arrowTexture = entry.spectralArrows ? SPECTRAL_ARROW_TEXTURE : ARROW_TEXTURE;
        // Visibility is capped at the model's ten arrow children. For example, 64 arrows shows
        // arrow1 to arrow10, and 3 arrows shows arrow1 to arrow3.
        QuiverModel.setVisibleArrowCount(arrowsPart.method_32086("quiver"), Math.min(10, arrowCount));
        // Arrows and quiver body are separate parts with separate textures, submitted under queue
        // indices 10 and 20 using the same matrices, light and overlay.
        queue.method_73529(10).method_73491(arrowsPart, matrices, class_12249.method_75966(arrowTexture), light, class_4608.field_21444, null);
        queue.method_73529(20).method_73491(quiverPart, matrices, class_12249.method_75966(QUIVER_TEXTURE), light, class_4608.field_21444, null);
        matrices.method_22909();
    }

    /**
     * If either part is missing, both are rebuilt, so the pair always comes from the same build.
     */
    private void ensureQuiverParts() {
        if (quiverPart == null || arrowsPart == null) {
            quiverPart = QuiverModel.createBodyLayer().method_32109();
            arrowsPart = QuiverModel.createArrowBodyLayer().method_32109();
        }
    }

    /**
     * valueOf needs the exact, case-sensitive constant name; null, blank or unknown names all fall
     * back to BODY.
     */
    private AttachmentPoint parseAttachment(String name) {
        if (name == null || name.isBlank()) {
            return AttachmentPoint.BODY;
        }

        try {
            return AttachmentPoint.valueOf(name);
        } catch (IllegalArgumentException ignored) {
            return AttachmentPoint.BODY;
        }
    }

    /**
     * The switch covers all six attachment points. Applying the chosen model part's transform
     * makes the item follow that part's current pose.
     */
    private void applyAnchorTransform(class_4587 matrices, AttachmentPoint point) {
        class_591 model = this.method_17165();

        class_630 anchor = switch (point) {
            case BODY -> model.field_3391;
            case HEAD -> model.field_3398;
            case LEFT_ARM -> model.field_27433;
            case RIGHT_ARM -> model.field_3401;
            case LEFT_LEG -> model.field_3397;
            case RIGHT_LEG -> model.field_3392;
        };

        anchor.method_22703(matrices);
    }

    /**
     * Per-point offsets in model units applied after the anchor. For BODY, a quiver goes to
     * (-0.18, 0.05, 0.16) and is turned 180 degrees about the yaw axis, while an item goes to (0,
     * 0.08, 0.14) with no turn. Left and right limbs use mirrored x offsets and a 90-degree turn
     * about different axis constants.
     */
    private void applyDefaultAttachmentPose(class_4587 matrices, AttachmentPoint point, boolean quiver) {
        switch (point) {
            case BODY -> {
                matrices.method_46416(quiver ? -0.18f : 0.0f, quiver ? 0.05f : 0.08f, quiver ? 0.16f : 0.14f);
                if (quiver) {
                    matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0f));
                }
            }
            case HEAD -> matrices.method_46416(0.0f, -0.24f, 0.0f);
            case LEFT_ARM -> {
                matrices.method_46416(-0.05f, 0.1f, 0.02f);
                matrices.method_22907(class_7833.field_40718.rotationDegrees(90.0f));
            }
            case RIGHT_ARM -> {
                matrices.method_46416(0.05f, 0.1f, 0.02f);
                matrices.method_22907(class_7833.field_40717.rotationDegrees(90.0f));
            }
            case LEFT_LEG -> {
                matrices.method_46416(-0.04f, 0.22f, 0.0f);
                matrices.method_22907(class_7833.field_40718.rotationDegrees(90.0f));
            }
            case RIGHT_LEG -> {
                matrices.method_46416(0.04f, 0.22f, 0.0f);
                matrices.method_22907(class_7833.field_40717.rotationDegrees(90.0f));
            }
        }
    }
}
