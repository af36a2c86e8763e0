// Stand-in for Minecraft's Screen (class_437), not the game's code: its widgets in the order added,
// the topmost (last) visible and active one under a click takes it, and a clicked text field takes focus.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
	private static final int KEY_ESCAPE = 256;

	protected final class_2561 field_22785;
	protected class_310 field_22787;
	public int field_22789;
	public int field_22790;
	protected class_327 field_22793;
	private final List<class_339> children = new ArrayList<>();
	private class_342 focused;

	protected class_437(class_2561 title) {
		this.field_22785 = title;
	}

	/** Host side, as setScreen does it: client, size and text renderer, then method_25426. */
	public void init(class_310 client, int width, int height) {
		this.field_22787 = client;
		this.field_22789 = width;
		this.field_22790 = height;
		this.field_22793 = client.getTextRenderer();
		method_25426();
	}

	protected void method_25426() {
	}

	protected void method_37067() {
		children.clear();
		focused = null;
	}

	protected <T extends class_339> T method_37063(T widget) {
		children.add(widget);
		return widget;
	}

	public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
		context.method_25294(0, 0, field_22789, field_22790, 0xC0101010);
	}

	public boolean method_25421() {
		return true;
	}

	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		method_25420(context, mouseX, mouseY, delta);
		for (class_339 widget : List.copyOf(children)) {
			widget.method_25394(context, mouseX, mouseY, delta);
		}
	}

	public void method_25419() {
		field_22787.method_1507(null);
	}

	/** Escape closes the screen; other keys go to the focused text field. */
	public boolean method_25404(class_11908 keyInput) {
		// Escape always closes here. The game's Screen closes only when method_25421 returns true,
		// and this stub never asks it.
		if (keyInput.key() == KEY_ESCAPE) {
			method_25419();
			return true;
		}
		return focused != null && focused.keyPressed(keyInput);
	}

	/** Host side: a left click; false when no widget took it. */
	public boolean click(double mouseX, double mouseY) {
		for (int i = children.size() - 1; i >= 0; i--) {
			class_339 widget = children.get(i);
			if (widget.field_22764 && widget.field_22763 && widget.isMouseOver(mouseX, mouseY)) {
				focused = widget instanceof class_342 field ? field : null;
				widget.onClick(mouseX, mouseY);
				return true;
			}
		}
		focused = null;
		return false;
	}

	/** Host side: typed characters reach the focused text field. */
	public void type(String characters) {
		for (char c : characters.toCharArray()) {
			if (focused != null) {
				focused.charTyped(c);
			}
		}
	}

	/** Host side: the widgets in the order they were added. */
	public List<class_339> getWidgets() {
		return List.copyOf(children);
	}
}
