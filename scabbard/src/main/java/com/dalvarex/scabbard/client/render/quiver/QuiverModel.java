/*
 * Builds the quiver geometry as two separate layer definitions that share the same "quiver" root
 * pivot and the same ten arrow children. One layer adds the quiver body cuboids on a 64x64
 * texture; the other holds only arrows on a 32x32 texture, so the two can be drawn with different
 * textures and still line up. setVisibleArrowCount toggles the arrow children by name, which
 * depends on them being named arrow1 through arrow10.
 */
package com.dalvarex.scabbard.client.render.quiver;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_5601;
import net.minecraft.class_5603;
import net.minecraft.class_5605;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_630;

@Environment(EnvType.CLIENT)
public final class QuiverModel {
    public static final class_5601 QUIVER_LAYER = new class_5601(class_2960.method_60655("itemdisplaystudio", "quiver_with_arrows"), "main");
    public static final class_5601 ARROWS_LAYER = new class_5601(class_2960.method_60655("itemdisplaystudio", "arrows"), "main");

    private QuiverModel() {
    }

    public static class_5607 createBodyLayer() {
        class_5609 modelData = new class_5609();
        class_5610 root = modelData.method_32111();

        // The root pivot sits at (0, 5, 5.5) with a -0.0002 pitch; the body child below applies
        // +0.0002 pitch, which cancels it for the cuboids.
        class_5610 quiver = root.method_32117("quiver", class_5606.method_32108(), class_5603.method_32091(0.0F, 5.0F, 5.5F, -0.0002F, 0.0F, 0.0F));
        class_5610 bone = quiver.method_32117("bone", class_5606.method_32108(), class_5603.field_27701);

        // The main body cuboid is 10x18x10 with a -0.25 dilation, shrinking it slightly inside the
        // 11x11 rim slab at UV (20, 51).
        bone.method_32117("quiverbody_r1", class_5606.method_32108()
            .method_32101(20, 51).method_32098(-5.5F, 0.2F, -5.5F, 11.0F, 2.0F, 11.0F, new class_5605(0.0F))
            .method_32101(20, 51).method_32098(-5.5F, 0.2F, -5.5F, 11.0F, 2.0F, 11.0F, new class_5605(0.0F))
            .method_32101(24, 0).method_32098(-5.0F, -2.0F, -5.0F, 10.0F, 18.0F, 10.0F, new class_5605(-0.25F)),
            class_5603.method_32091(0.0F, 0.0F, 0.0F, 0.0002F, 0.0F, 0.0F));

        // Arrow names must match the "arrow" + index lookup in setVisibleArrowCount; adding,
        // removing or renaming a child here breaks that lookup.
        addArrowTight(quiver, "arrow1", -4.2F, -5.5F, -4.2F, 0.1309F, -0.2182F, 1.3526F);
        addArrowTight(quiver, "arrow2", -4.5F, -6.5F, 4.5F, -0.3491F, 0.2182F, 1.3526F);
        addArrowTight(quiver, "arrow3", 3.1F, -4.5F, -3.2F, -0.48F, -0.1745F, 1.7453F);
        addArrowTight(quiver, "arrow4", 1.2F, -8.5F, -3.4F, 0.0873F, -0.2182F, 1.7017F);
        addArrowTight(quiver, "arrow5", 5.2F, -6.5F, 4.4F, -0.3927F, 0.1309F, 1.8326F);
        addArrowTight(quiver, "arrow6", 0.0F, -9.5F, 2.9F, 0.0F, 0.1309F, 1.5272F);
        addArrowTight(quiver, "arrow7", -5.2F, -5.5F, 0.3F, 0.0F, 0.0436F, 1.2217F);
        addArrowTight(quiver, "arrow8", -0.3F, -6.5F, 5.4F, 0.1745F, 0.3491F, 1.6144F);
        addArrowTight(quiver, "arrow9", 6.2F, -6.5F, -0.6F, 0.0873F, -0.0436F, 2.0508F);
        addArrowTight(quiver, "arrow10", -2.0F, -9.5F, -1.7F, 0.5672F, -0.1745F, 1.3963F);

        // 64x64 is the texture size the UVs above are laid out for, so the quiver texture must
        // match it.
        return class_5607.method_32110(modelData, 64, 64);
    }

    public static class_5607 createArrowBodyLayer() {
        class_5609 modelData = new class_5609();
        class_5610 root = modelData.method_32111();

        // The root pose repeats createBodyLayer exactly, so arrows drawn from this layer sit in
        // the same place as the quiver body.
        class_5610 quiver = root.method_32117("quiver", class_5606.method_32108(), class_5603.method_32091(0.0F, 5.0F, 5.5F, -0.0002F, 0.0F, 0.0F));
        addArrowTight(quiver, "arrow1", -4.2F, -5.5F, -4.2F, 0.1309F, -0.2182F, 1.3526F);
        addArrowTight(quiver, "arrow2", -4.5F, -6.5F, 4.5F, -0.3491F, 0.2182F, 1.3526F);
        addArrowTight(quiver, "arrow3", 3.1F, -4.5F, -3.2F, -0.48F, -0.1745F, 1.7453F);
        addArrowTight(quiver, "arrow4", 1.2F, -8.5F, -3.4F, 0.0873F, -0.2182F, 1.7017F);
        addArrowTight(quiver, "arrow5", 5.2F, -6.5F, 4.4F, -0.3927F, 0.1309F, 1.8326F);
        addArrowTight(quiver, "arrow6", 0.0F, -9.5F, 2.9F, 0.0F, 0.1309F, 1.5272F);
        addArrowTight(quiver, "arrow7", -5.2F, -5.5F, 0.3F, 0.0F, 0.0436F, 1.2217F);
        addArrowTight(quiver, "arrow8", -0.3F, -6.5F, 5.4F, 0.1745F, 0.3491F, 1.6144F);
        addArrowTight(quiver, "arrow9", 6.2F, -6.5F, -0.6F, 0.0873F, -0.0436F, 2.0508F);
        addArrowTight(quiver, "arrow10", -2.0F, -9.5F, -1.7F, 0.5672F, -0.1745F, 1.3963F);

        // Arrow-only layer with a 32x32 texture size, drawn with the arrow texture chosen by the
        // renderer.
        return class_5607.method_32110(modelData, 32, 32);
    }

    /**
     * Each arrow is three zero-thickness planes: a 16x5 plane in x-y, a 5x5 plane in y-z, and a
     * 16x5 plane in x-z. The 0.01 dilation keeps the flat faces from collapsing.
     */
    private static void addArrow(class_5610 parent, String name, float x, float y, float z, float pitch, float yaw, float roll) {
        parent.method_32117(name, class_5606.method_32108()
            .method_32101(0, 0).method_32098(-1.0F, -2.5F, 0.0F, 16.0F, 5.0F, 0.0F, new class_5605(0.01F))
            .method_32101(0, 0).method_32098(0.0F, -2.5F, -2.5F, 0.0F, 5.0F, 5.0F, new class_5605(0.01F))
            .method_32101(-5, 0).method_32098(-1.0F, 0.0F, -2.5F, 16.0F, 0.0F, 5.0F, new class_5605(0.01F)),
            class_5603.method_32091(x, y, z, pitch, yaw, roll));
    }

    /**
     * Pulls each arrow toward the quiver's centre by scaling x and z by 0.74 and shifts y by 1.05.
     * For example, arrow1 at (-4.2, -5.5, -4.2) ends up at about (-3.108, -4.45, -3.108);
     * rotations are unchanged.
     */
    private static void addArrowTight(class_5610 parent, String name, float x, float y, float z, float pitch, float yaw, float roll) {
        addArrow(parent, name, x * 0.74F, y + 1.05F, z * 0.74F, pitch, yaw, roll);
    }

    /**
     * Sets field_3665 on arrow1 to arrow10 to whether the count exceeds that child's zero-based
     * index. A count of 3 enables arrow1 to arrow3, counts of 0 or less disable all ten, and
     * anything of 10 or more enables all ten. The given part must contain all ten children.
     */
    public static void setVisibleArrowCount(class_630 quiverRoot, int arrowStackSize) {
        for (int i = 0; i < 10; i++) {
            quiverRoot.method_32086("arrow" + (i + 1)).field_3665 = arrowStackSize > i;
        }
    }
}
