// Stand-in for Minecraft's PlayerEntityRenderer (class_1007), not the game's code. Nothing weaves
// the mod's mixin into it here.
package net.minecraft;

public class class_1007 extends class_922<class_1657, class_10055, class_591> {
	public class_1007(class_5617.class_5618 context, boolean slim) {
		super(context, new class_591(), 0.5f);
	}

	/** Host side: what the mixin's constructor tail does in the game, since nothing weaves it here. */
	public boolean addFeature(class_3887<class_10055, class_591> feature) {
		return method_4046(feature);
	}
}
