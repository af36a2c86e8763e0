// Stand-in for Mixin's CallbackInfo, not Mixin's code; nothing here weaves.
package org.spongepowered.asm.mixin.injection.callback;

/**
 * This is empty here; Mixin's CallbackInfo offers cancel() and isCancelled().
 */
public class CallbackInfo {
}
