// Stand-in for Fabric API's PayloadTypeRegistry, not Fabric's code: payload types per direction
// with their codecs; every payload that travels is encoded and decoded with the registered codec.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry {
	private static final PayloadTypeRegistry C2S = new PayloadTypeRegistry();
	private static final PayloadTypeRegistry S2C = new PayloadTypeRegistry();

	private final Map<class_8710.class_9154<?>, class_8710.class_9155<class_2540, ?>> types = new HashMap<>();

	private PayloadTypeRegistry() {
	}

	public static PayloadTypeRegistry playC2S() {
		return C2S;
	}

	public static PayloadTypeRegistry playS2C() {
		return S2C;
	}

	public <T extends class_8710> class_8710.class_9155<class_2540, T> register(class_8710.class_9154<T> id, class_9139<? super class_2540, T> codec) {
		if (types.containsKey(id)) {
			throw new IllegalArgumentException("Payload type already registered: " + id.id());
		}
		@SuppressWarnings("unchecked")
		class_8710.class_9155<class_2540, T> type = new class_8710.class_9155<>(id, (class_9139<class_2540, T>) codec);
		types.put(id, type);
		return type;
	}

	/** Host side: the payload as the other side reads it, after its codec wrote and read it. */
	@SuppressWarnings("unchecked")
	public <T extends class_8710> T transfer(T payload) {
		class_8710.class_9155<class_2540, T> type = (class_8710.class_9155<class_2540, T>) types.get(payload.method_56479());
		if (type == null) {
			throw new IllegalArgumentException("Payload type not registered in this direction: " + payload.method_56479().id());
		}
		class_2540 buf = new class_2540();
		type.comp_2244().encode(buf, payload);
		return type.comp_2244().decode(buf);
	}
}
