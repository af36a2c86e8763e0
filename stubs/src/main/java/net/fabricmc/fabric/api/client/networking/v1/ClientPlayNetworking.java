// Stand-in for Fabric API's ClientPlayNetworking, not Fabric's code.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
	private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

	private ClientPlayNetworking() {
	}

	public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
		return RECEIVERS.putIfAbsent(id, handler) == null;
	}

	/** True while connected to a server that has a receiver for the id. */
	public static boolean canSend(class_8710.class_9154<?> id) {
		class_310 client = class_310.method_1551();
		// Needs an integrated server here; Fabric API asks which channels the connected server
		// declared.
		return client.method_1562() != null && client.getServer() != null
				&& ServerPlayNetworking.getGlobalReceivers().contains(id.id());
	}

	public static void send(class_8710 payload) {
		class_310 client = class_310.method_1551();
		if (client.method_1562() == null || client.getServer() == null) {
			throw new IllegalStateException("Cannot send a payload while not in game");
		}
		ServerPlayNetworking.receive(client.getServer(), client.getServerPlayer(), payload);
	}

	/** Host side: a payload from the server reaches this client's receiver for its id. */
	@SuppressWarnings("unchecked")
	public static void receive(class_310 client, class_8710 payload) {
		PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479());
		if (handler != null) {
			handler.receive(payload, new Context(client));
		}
	}

	@FunctionalInterface
	public interface PlayPayloadHandler<T extends class_8710> {
		void receive(T payload, Context context);
	}

	public record Context(class_310 client) {
	}
}
