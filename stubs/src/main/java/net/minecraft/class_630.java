// Stand-in for Minecraft's ModelPart (class_630), not the game's code: cuboids, named children,
// pivot and rotation, and a visible flag.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import org.joml.Quaternionf;

public final class class_630 {
	public float pivotX;
	public float pivotY;
	public float pivotZ;
	public float pitch;
	public float yaw;
	public float roll;
	public boolean field_3665 = true;
	private final List<class_5606.Cuboid> cuboids;
	private final Map<String, class_630> children;

	public class_630(List<class_5606.Cuboid> cuboids, Map<String, class_630> children) {
		this.cuboids = cuboids;
		this.children = children;
	}

	public class_630 method_32086(String name) {
		class_630 child = children.get(name);
		if (child == null) {
			throw new NoSuchElementException("Can't find part " + name);
		}
		return child;
	}

	/** Moves to the pivot (in pixels, 16 to a block) and turns by roll, yaw, pitch (ZYX). */
	public void method_22703(class_4587 matrices) {
		matrices.method_46416(pivotX / 16.0f, pivotY / 16.0f, pivotZ / 16.0f);
		if (pitch != 0.0f || yaw != 0.0f || roll != 0.0f) {
			matrices.method_22907(new Quaternionf().rotationZYX(roll, yaw, pitch));
		}
	}

	public List<class_5606.Cuboid> getCuboids() {
		return cuboids;
	}

	/** Host side: the paths ("quiver/arrow1") of the descendants that would draw, a hidden part hiding its own. */
	public List<String> visibleDescendants() {
		List<String> paths = new ArrayList<>();
		children.forEach((name, child) -> {
			if (child.field_3665) {
				paths.add(name);
				child.visibleDescendants().forEach(path -> paths.add(name + "/" + path));
			}
		});
		return paths;
	}
}
