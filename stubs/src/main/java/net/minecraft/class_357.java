// Stand-in for Minecraft's SliderWidget (class_357), not the game's code: a click sets the value
// from the x position, 0 at the left end and 1 at the right.
package net.minecraft;

public abstract class class_357 extends class_339 {
	protected double field_22753;

	public class_357(int x, int y, int width, int height, class_2561 text, double value) {
		super(x, y, width, height, text);
		this.field_22753 = value;
	}

	protected abstract void method_25346();

	protected abstract void method_25344();

	@Override
	protected void onClick(double mouseX, double mouseY) {
		double old = field_22753;
		field_22753 = Math.max(0.0, Math.min(1.0, (mouseX - (x + 4)) / (width - 8)));
		if (field_22753 != old) {
			method_25344();
		}
		method_25346();
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		super.method_25394(context, mouseX, mouseY, delta);
		if (field_22764) {
			int handle = x + (int) (field_22753 * (width - 8));
			context.method_25294(handle, y, handle + 8, y + height, 0xFFD0D0D0);
		}
	}
}
