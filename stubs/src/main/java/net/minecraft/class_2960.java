// Stand-in for Minecraft's Identifier (class_2960), not the game's code.
package net.minecraft;

/**
 * Identifiers are a namespace and a path, checked against the same character rules as Minecraft's.
 */
public final class class_2960 {
	private final String namespace;
	private final String path;

	private class_2960(String namespace, String path) {
		this.namespace = namespace;
		this.path = path;
	}

	public static class_2960 method_60655(String namespace, String path) {
		if (!isValid(namespace, false) || !isValid(path, true)) {
			// Minecraft throws its own InvalidIdentifierException here, not
			// IllegalArgumentException.
			throw new IllegalArgumentException("Invalid identifier: " + namespace + ":" + path);
		}
		return new class_2960(namespace, path);
	}

	public static class_2960 method_60656(String path) {
		return method_60655("minecraft", path);
	}

	/** Null when malformed; without a colon the namespace is "minecraft". */
	public static class_2960 method_12829(String id) {
		int colon = id.indexOf(':');
		String namespace = colon < 0 ? "minecraft" : id.substring(0, colon);
		String path = colon < 0 ? id : id.substring(colon + 1);
		return isValid(namespace, false) && isValid(path, true) ? new class_2960(namespace, path) : null;
	}

	public String method_12832() {
		return path;
	}

	private static boolean isValid(String text, boolean path) {
		for (char c : text.toCharArray()) {
			boolean ok = c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || c == '_' || c == '-' || c == '.' || path && c == '/';
			if (!ok) {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof class_2960 id && id.namespace.equals(namespace) && id.path.equals(path);
	}

	@Override
	public int hashCode() {
		return 31 * namespace.hashCode() + path.hashCode();
	}

	@Override
	public String toString() {
		return namespace + ":" + path;
	}
}
