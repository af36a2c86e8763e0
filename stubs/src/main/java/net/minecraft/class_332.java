// Stand-in for Minecraft's DrawContext (class_332), not the game's code: draws filled rectangles and
// text into an image that can be written as PNG, and keeps every string drawn.
package net.minecraft;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

public class class_332 {
	private final BufferedImage image;
	private final Graphics2D graphics;
	private final List<String> drawnText = new ArrayList<>();

	public class_332(int width, int height) {
		image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		graphics = image.createGraphics();
		graphics.setColor(Color.BLACK);
		graphics.fillRect(0, 0, width, height);
		graphics.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 10));
	}

	public void method_25294(int x1, int y1, int x2, int y2, int argb) {
		graphics.setColor(new Color(argb, true));
		graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
	}

	/** The text's own style colour wins over the given one; a colour without alpha is opaque. */
	public void method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
		String string = text.getString();
		Integer styled = text.getStyle().color();
		int argb = styled != null ? styled : color;
		if ((argb & 0xFF000000) == 0) {
			argb |= 0xFF000000;
		}
		if (shadow) {
			graphics.setColor(new Color((argb & 0xFCFCFC) >> 2 | 0xFF000000, true));
			graphics.drawString(string, x + 1, y + 9);
		}
		graphics.setColor(new Color(argb, true));
		graphics.drawString(string, x, y + 8);
		drawnText.add(string);
	}

	/** Host side: every string drawn so far, in order. */
	public List<String> getDrawnText() {
		return drawnText;
	}

	/** Host side: the colour of one pixel, as ARGB. */
	public int getPixel(int x, int y) {
		return image.getRGB(x, y);
	}

	public void writePng(Path file) throws IOException {
		if (file.getParent() != null) {
			Files.createDirectories(file.getParent());
		}
		ImageIO.write(image, "png", file.toFile());
	}
}
