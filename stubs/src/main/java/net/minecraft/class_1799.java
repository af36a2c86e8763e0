// Stand-in for Minecraft's ItemStack (class_1799), not the game's code: an item, a count and
// components, and the codec that turns a stack into JSON and back.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stacks keep only the components set on them, and the codec takes JsonOps alone, where
 * Minecraft's ItemStack codec works with any DynamicOps.
 */
public final class class_1799 {
	private static final class_1792 AIR = class_7923.field_41178.method_63535(class_2960.method_60656("air"));
	public static final class_1799 field_8037 = new class_1799(AIR, 0);

	/** {"id": "minecraft:potion", "count": 1, "components": {"minecraft:potion_contents": {...}}} */
	public static final Codec<class_1799> field_24671 = new Codec<>() {
		@Override
		public DataResult<JsonElement> encodeStart(JsonOps ops, class_1799 stack) {
			if (stack.method_7960()) {
				return DataResult.error("Empty stack cannot be encoded");
			}
			JsonObject json = new JsonObject();
			json.addProperty("id", stack.item.toString());
			json.addProperty("count", stack.count);
			if (!stack.components.isEmpty()) {
				JsonObject components = new JsonObject();
				for (Map.Entry<class_9331<?>, Object> entry : stack.components.entrySet()) {
					DataResult<JsonElement> value = encodeComponent(ops, entry.getKey(), entry.getValue());
					if (value.result().isEmpty()) {
						return value;
					}
					components.add(entry.getKey().id().toString(), value.result().get());
				}
				json.add("components", components);
			}
			return DataResult.success(json);
		}

		@Override
		public DataResult<class_1799> parse(JsonOps ops, JsonElement json) {
			try {
				JsonObject object = json.getAsJsonObject();
				class_2960 id = class_2960.method_12829(object.get("id").getAsString());
				if (id == null || !class_7923.field_41178.method_10250(id)) {
					return DataResult.error("Unknown item: " + object.get("id"));
				}
				int count = object.has("count") ? object.get("count").getAsInt() : 1;
				class_1799 stack = new class_1799(class_7923.field_41178.method_63535(id), count);
				JsonObject components = object.getAsJsonObject("components");
				if (components != null) {
					for (Map.Entry<String, JsonElement> entry : components.entrySet()) {
						class_2960 typeId = class_2960.method_12829(entry.getKey());
						class_9331<?> type = typeId == null ? null : class_9334.byId(typeId);
						if (type == null) {
							return DataResult.error("Unknown component: " + entry.getKey());
						}
						DataResult<?> value = type.codec().parse(ops, entry.getValue());
						if (value.result().isEmpty()) {
							return DataResult.error("Bad component " + entry.getKey() + ": " + value);
						}
						stack.components.put(type, value.result().get());
					}
				}
				return DataResult.success(stack);
			} catch (RuntimeException e) {
				return DataResult.error("Not an item stack: " + json);
			}
		}
	};

	private final class_1792 item;
	/**
	 * The count never changes after construction, unlike Minecraft, where a stack's count can be
	 * set.
	 */
	private final int count;
	private final Map<class_9331<?>, Object> components = new LinkedHashMap<>();

	public class_1799(class_1935 item) {
		this(item, 1);
	}

	public class_1799(class_1935 item, int count) {
		this.item = item.asItem();
		this.count = count;
	}

	@SuppressWarnings("unchecked")
	private static <T> DataResult<JsonElement> encodeComponent(JsonOps ops, class_9331<T> type, Object value) {
		return type.codec().encodeStart(ops, (T) value);
	}

	public boolean method_7960() {
		return item == AIR || count <= 0;
	}

	public class_1792 method_7909() {
		return method_7960() ? AIR : item;
	}

	public int method_7947() {
		return method_7960() ? 0 : count;
	}

	public boolean method_31574(class_1792 other) {
		return method_7909() == other;
	}

	public boolean method_31573(class_6862<class_1792> tag) {
		return tag.members().contains(class_7923.field_41178.method_10221(method_7909()));
	}

	@SuppressWarnings("unchecked")
	public <T> T method_58694(class_9331<T> type) {
		return (T) components.get(type);
	}

	/** Returns the value the component had before. */
	@SuppressWarnings("unchecked")
	public <T> T method_57379(class_9331<T> type, T value) {
		return (T) components.put(type, value);
	}

	public static boolean method_31577(class_1799 left, class_1799 right) {
		return left.method_7909() == right.method_7909() && left.components.equals(right.components);
	}

	@Override
	public String toString() {
		return method_7947() + " " + method_7909() + (components.isEmpty() ? "" : " " + components.values());
	}
}
