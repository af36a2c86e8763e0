// Stand-in for Minecraft's DataComponentTypes (class_9334), not the game's code.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;

import java.util.List;
import java.util.Optional;

public final class class_9334 {
	/** JSON form: {"potion": "minecraft:swiftness"}, or {} without a potion. */
	public static final class_9331<class_1844> field_49651 = new class_9331<>(class_2960.method_60656("potion_contents"), new Codec<>() {
		@Override
		public DataResult<JsonElement> encodeStart(JsonOps ops, class_1844 value) {
			// Only the potion is written and read here, while Minecraft's potion contents codec
			// also carries custom color and effects and accepts a bare potion id string.
			JsonObject json = new JsonObject();
			value.comp_2378().ifPresent(potion -> json.addProperty("potion", class_7923.field_41179.method_10221(potion.comp_349()).toString()));
			return DataResult.success(json);
		}

		@Override
		public DataResult<class_1844> parse(JsonOps ops, JsonElement json) {
			JsonElement potion = json.getAsJsonObject().get("potion");
			if (potion == null) {
				return DataResult.success(new class_1844(Optional.empty()));
			}
			class_2960 id = class_2960.method_12829(potion.getAsString());
			return id == null ? DataResult.error("Bad potion id: " + potion)
					: class_7923.field_41179.method_10223(id).map(entry -> DataResult.success(new class_1844(entry)))
							.orElseGet(() -> DataResult.error("Unknown potion: " + id));
		}
	});

	private static final List<class_9331<?>> ALL = List.of(field_49651);

	private class_9334() {
	}

	/** Host side: the component type written under this id, or null. */
	public static class_9331<?> byId(class_2960 id) {
		return ALL.stream().filter(type -> type.id().equals(id)).findFirst().orElse(null);
	}
}
