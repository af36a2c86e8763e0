// Stand-in for DataFixerUpper's Codec, not Mojang's code: turns a value into JSON and back.
package com.mojang.serialization;

import com.google.gson.JsonElement;

/**
 * Fixed to JsonOps here; the library's methods take any DynamicOps.
 */
public interface Codec<A> {
	DataResult<JsonElement> encodeStart(JsonOps ops, A input);

	DataResult<A> parse(JsonOps ops, JsonElement input);
}
