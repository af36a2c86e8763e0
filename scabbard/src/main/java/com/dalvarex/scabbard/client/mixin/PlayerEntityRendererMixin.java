/*
 * Adds the item-display feature to every renderer this mixin targets, injecting at the end of the
 * target's constructor so the model and context are already set. The second method overrides
 * method_55831 and forwards to the parent's method_55832, narrowing the state to class_10042
 * first.
 */
package com.dalvarex.scabbard.client.mixin;

import com.dalvarex.scabbard.client.render.ExactItemFeatureRenderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10017;
import net.minecraft.class_10042;
import net.minecraft.class_10055;
import net.minecraft.class_1007;
import net.minecraft.class_1657;
import net.minecraft.class_3883;
import net.minecraft.class_5617;
import net.minecraft.class_591;
import net.minecraft.class_922;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_1007.class)
public abstract class PlayerEntityRendererMixin extends class_922<class_1657, class_10055, class_591> {
    protected PlayerEntityRendererMixin(class_5617.class_5618 context, class_591 entityModel, float shadowRadius) {
        super(context, entityModel, shadowRadius);
    }

    /**
     * Runs at TAIL so the superclass constructor has already stored the model that the feature
     * renderer later reads through method_17165.
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    private void itemdisplaystudio$addFeature(class_5617.class_5618 context, boolean slim, CallbackInfo ci) {
        // The cast goes through Object because at compile time the mixin class is not a
        // class_1007, so a direct cast to class_3883 would not compile.
        this.method_4046(new ExactItemFeatureRenderer(
            (class_3883<class_10055, class_591>) (class_1007) (Object) this,
            context.method_32166().method_43336()
        ));
    }

    protected float method_55831(class_10017 state) {
        return super.method_55832((class_10042) state);
    }
}
