// Stand-in for Minecraft's TextFieldWidget (class_342), not the game's code: the cursor stays at the
// end; Ctrl+A selects all, so the next character or Backspace replaces the whole text.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
	private static final int KEY_A = 65;
	private static final int KEY_BACKSPACE = 259;
	private static final int MOD_CONTROL = 2;

	private String text = "";
	private int maxLength = 32;
	private class_2561 placeholder;
	private Consumer<String> changedListener;
	private boolean editable = true;
	private boolean allSelected;

	public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 text) {
		super(x, y, width, height, text);
	}

	public void method_1880(int maxLength) {
		this.maxLength = maxLength;
		if (text.length() > maxLength) {
			method_1852(text.substring(0, maxLength));
		}
	}

	public void method_47404(class_2561 placeholder) {
		this.placeholder = placeholder;
	}

	/** Cut to the maximum length; the changed listener hears the new text. */
	public void method_1852(String text) {
		this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
		allSelected = false;
		if (changedListener != null) {
			changedListener.accept(this.text);
		}
	}

	public String method_1882() {
		return text;
	}

	public void method_1863(Consumer<String> changedListener) {
		this.changedListener = changedListener;
	}

	public void method_1888(boolean editable) {
		this.editable = editable;
	}

	public void method_1862(boolean visible) {
		this.field_22764 = visible;
	}

	/** Host side: one typed character. */
	public void charTyped(char c) {
		String next = (allSelected ? "" : text) + c;
		if (editable && next.length() <= maxLength) {
			method_1852(next);
		}
	}

	/** Host side: a key that reached the focused field. */
	public boolean keyPressed(class_11908 keyInput) {
		if (!editable) {
			return false;
		}
		if (keyInput.key() == KEY_A && (keyInput.modifiers() & MOD_CONTROL) != 0) {
			allSelected = true;
			return true;
		}
		if (keyInput.key() == KEY_BACKSPACE) {
			method_1852(allSelected || text.isEmpty() ? "" : text.substring(0, text.length() - 1));
			return true;
		}
		return false;
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		if (!field_22764) {
			return;
		}
		context.method_25294(x, y, x + width, y + height, 0xFFA0A0A0);
		context.method_25294(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF000000);
		boolean empty = text.isEmpty() && placeholder != null;
		context.method_51439(new class_327(), empty ? placeholder : class_2561.method_43470(text), x + 4, y + (height - 8) / 2,
				empty ? 0xFF707070 : 0xFFE0E0E0, false);
	}
}
