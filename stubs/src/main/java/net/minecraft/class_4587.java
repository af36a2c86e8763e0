// Stand-in for Minecraft's MatrixStack (class_4587), not the game's code: a stack of JOML matrices.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_4587 {
	/**
	 * These entries hold only position matrices; the game's entries also carry a normal matrix.
	 */
	private final Deque<Matrix4f> stack = new ArrayDeque<>();

	public class_4587() {
		stack.push(new Matrix4f());
	}

	public void method_22903() {
		stack.push(new Matrix4f(stack.peek()));
	}

	public void method_22909() {
		stack.pop();
	}

	public void method_46416(float x, float y, float z) {
		stack.peek().translate(x, y, z);
	}

	public void method_22907(Quaternionf rotation) {
		stack.peek().rotate(rotation);
	}

	public void method_22905(float x, float y, float z) {
		stack.peek().scale(x, y, z);
	}

	/** Host side: a copy of the top matrix. */
	public Matrix4f copyPose() {
		return new Matrix4f(stack.peek());
	}

	/** Host side: how many pushes are not yet popped. */
	public int depth() {
		return stack.size() - 1;
	}
}
