// Stand-in for Fabric API's ServerPlayNetworking, not Fabric's code.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
	private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

	private ServerPlayNetworking() {
	}

	public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
		return RECEIVERS.putIfAbsent(id, handler) == null;
	}

	public static PlayPayloadHandler<?> unregisterGlobalReceiver(class_8710.class_9154<?> id) {
		return RECEIVERS.remove(id);
	}

	public static Set<class_2960> getGlobalReceivers() {
		return RECEIVERS.keySet().stream().map(class_8710.class_9154::id).collect(Collectors.toSet());
	}

	/** The player's client reads it; a player with no client here keeps it for reading. */
	public static void send(class_3222 player, class_8710 payload) {
		class_8710 received = PayloadTypeRegistry.playS2C().transfer(payload);
		// Delivered at once on the caller's thread, unlike Fabric API, which sends a packet over
		// the connection.
		if (player.getClient() != null) {
			ClientPlayNetworking.receive(player.getClient(), received);
		} else {
			player.getReceived().add(received);
		}
	}

	/** Host side: a payload that the player's client sent arrives at the server. */
	@SuppressWarnings("unchecked")
	public static void receive(MinecraftServer server, class_3222 sender, class_8710 payload) {
		class_8710 received = PayloadTypeRegistry.playC2S().transfer(payload);
		PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(received.method_56479());
		if (handler != null) {
			handler.receive(received, new Context(sender, server));
		}
	}

	@FunctionalInterface
	public interface PlayPayloadHandler<T extends class_8710> {
		void receive(T payload, Context context);
	}

	/**
	 * Fabric API's Context also offers a response sender; this record has only the player and the
	 * server.
	 */
	public record Context(class_3222 player, MinecraftServer server) {
	}
}
