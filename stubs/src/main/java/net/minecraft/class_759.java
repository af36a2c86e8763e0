// Stand-in for Minecraft's HeldItemRenderer (class_759), not the game's code: it submits the stack
// to the command queue at the current pose.
package net.minecraft;

public class class_759 {
	/**
	 * The display context, light and entity are ignored here; the game uses them to draw the
	 * stack.
	 */
	public void method_3233(class_1309 entity, class_1799 stack, class_811 displayContext, class_4587 matrices, class_11659 queue, int light) {
		if (!stack.method_7960()) {
			queue.submitItem(stack, matrices);
		}
	}
}
