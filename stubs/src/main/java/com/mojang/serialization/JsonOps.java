// Stand-in for DataFixerUpper's JsonOps, not Mojang's code: JSON is the only format here, so the
// codecs take it as a marker of the format they write and read.
package com.mojang.serialization;

/**
 * A bare marker here; the library's JsonOps implements DynamicOps.
 */
public final class JsonOps {
	public static final JsonOps INSTANCE = new JsonOps();

	private JsonOps() {
	}
}
