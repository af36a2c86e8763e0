// Stand-in for Minecraft's OrderedRenderCommandQueue (class_11659), not the game's code: it records
// each submission (stack or model part with its visible descendants, texture, order, pose copy).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

public class class_11659 {
	private final List<Submission> submitted;
	private final int order;

	public class_11659() {
		this(new ArrayList<>(), 0);
	}

	private class_11659(List<Submission> submitted, int order) {
		this.submitted = submitted;
		this.order = order;
	}

	public class_11659 method_73529(int order) {
		return new class_11659(submitted, order);
	}

	public void method_73491(class_630 part, class_4587 matrices, class_1921 layer, int light, int overlay, class_1058 sprite) {
		if (part.field_3665) {
			submitted.add(new Submission(order, null, part, part.visibleDescendants(), layer.texture(), matrices.copyPose()));
		}
	}

	/** Host side: what the held-item renderer submits for a stack. */
	public void submitItem(class_1799 stack, class_4587 matrices) {
		submitted.add(new Submission(order, stack, null, List.of(), null, matrices.copyPose()));
	}

	/** Host side: everything submitted, in submission order. */
	public List<Submission> getSubmitted() {
		return List.copyOf(submitted);
	}

	public record Submission(int order, class_1799 stack, class_630 part, List<String> visibleParts, class_2960 texture, Matrix4f pose) {
	}
}
