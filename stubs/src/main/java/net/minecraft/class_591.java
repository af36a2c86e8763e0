// Stand-in for Minecraft's PlayerEntityModel (class_591), not the game's code: the six biped parts
// at the vanilla pivots.
package net.minecraft;

import java.util.List;
import java.util.Map;

public class class_591 {
	public final class_630 field_3398 = part(0.0f, 0.0f, 0.0f);
	public final class_630 field_3391 = part(0.0f, 0.0f, 0.0f);
	public final class_630 field_3401 = part(-5.0f, 2.0f, 0.0f);
	public final class_630 field_27433 = part(5.0f, 2.0f, 0.0f);
	public final class_630 field_3392 = part(-1.9f, 12.0f, 0.0f);
	public final class_630 field_3397 = part(1.9f, 12.0f, 0.0f);

	private static class_630 part(float pivotX, float pivotY, float pivotZ) {
		// These parts have no cuboids or children, unlike the game's player model parts.
		class_630 part = new class_630(List.of(), Map.of());
		part.pivotX = pivotX;
		part.pivotY = pivotY;
		part.pivotZ = pivotZ;
		return part;
	}
}
