// Stand-in for Minecraft's LivingEntityRenderer (class_922), not the game's code: a model, a shadow
// radius and the feature renderers added to it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_922<T extends class_1309, S extends class_10042, M> extends class_897<T, S> implements class_3883<S, M> {
	protected final M model;
	protected final float shadowRadius;
	private final List<class_3887<S, M>> features = new ArrayList<>();

	protected class_922(class_5617.class_5618 context, M model, float shadowRadius) {
		super(context);
		this.model = model;
		this.shadowRadius = shadowRadius;
	}

	@Override
	public M method_4038() {
		return model;
	}

	protected final boolean method_4046(class_3887<S, M> feature) {
		return features.add(feature);
	}

	protected float method_55832(class_10042 state) {
		return shadowRadius;
	}

	/** Host side: the features in the order added. */
	public List<class_3887<S, M>> getFeatures() {
		return List.copyOf(features);
	}
}
