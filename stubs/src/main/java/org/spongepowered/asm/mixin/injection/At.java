// Stand-in for Mixin's @At annotation, not Mixin's code; nothing here weaves.
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({})
public @interface At {
	String value();
}
