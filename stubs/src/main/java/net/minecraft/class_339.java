// Stand-in for Minecraft's ClickableWidget (class_339), not the game's code: a box with a message
// that takes clicks while visible and active.
package net.minecraft;

public abstract class class_339 {
	protected final int x;
	protected final int y;
	protected final int width;
	protected final int height;
	public boolean field_22763 = true;
	public boolean field_22764 = true;
	private class_2561 message;

	protected class_339(int x, int y, int width, int height, class_2561 message) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.message = message;
	}

	public void method_25355(class_2561 message) {
		this.message = message;
	}

	public class_2561 getMessage() {
		return message;
	}

	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		if (!field_22764) {
			return;
		}
		context.method_25294(x, y, x + width, y + height, 0xFFA0A0A0);
		context.method_25294(x + 1, y + 1, x + width - 1, y + height - 1, field_22763 ? 0xFF505050 : 0xFF2A2A2A);
		class_327 textRenderer = new class_327();
		context.method_51439(textRenderer, message, x + (width - textRenderer.method_27525(message)) / 2, y + (height - 8) / 2,
				field_22763 ? 0xFFFFFFFF : 0xFFA0A0A0, true);
	}

	/** Host side: the centre of the widget, where a click lands on it. */
	public int centerX() {
		return x + width / 2;
	}

	public int centerY() {
		return y + height / 2;
	}

	boolean isMouseOver(double mouseX, double mouseY) {
		return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
	}

	/** Host side: what a click on this widget does. */
	protected void onClick(double mouseX, double mouseY) {
	}
}
