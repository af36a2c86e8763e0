// Stand-in for Minecraft's MinecraftClient (class_310), not the game's code. Host side it ticks,
// takes key presses, clicks and typing, joins the integrated server and draws the open screen.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.server.MinecraftServer;

public class class_310 {
	public static final int WIDTH = 960;
	public static final int HEIGHT = 540;
	private static final class_310 INSTANCE = new class_310();

	public class_638 field_1687;
	public class_1657 field_1724;
	public class_437 field_1755;
	private final class_327 textRenderer = new class_327();
	private class_634 networkHandler;
	private MinecraftServer server;
	private class_3222 serverPlayer;
	private int nextEntityId = 1;

	public static class_310 method_1551() {
		return INSTANCE;
	}

	/** Null closes the open screen. */
	public void method_1507(class_437 screen) {
		// Unlike the game, the screen being replaced gets no removed call.
		field_1755 = screen;
		if (screen != null) {
			screen.init(this, WIDTH, HEIGHT);
		}
	}

	public class_634 method_1562() {
		return networkHandler;
	}

	public class_327 getTextRenderer() {
		return textRenderer;
	}

	public MinecraftServer getServer() {
		return server;
	}

	/** The server twin of the local player. */
	public class_3222 getServerPlayer() {
		return serverPlayer;
	}

	/** Host side: one client tick. */
	public void tick() {
		// The game also fires START_CLIENT_TICK first; only the end event fires here.
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
	}

	/** Host side: a key goes to the open screen, else one press to every binding on that key. */
	public void pressKey(int key, int modifiers) {
		if (field_1755 != null) {
			field_1755.method_25404(new class_11908(key, 0, modifiers));
			return;
		}
		for (class_304 binding : KeyBindingHelper.getRegistered()) {
			if (binding.method_1417(new class_11908(key, 0, modifiers))) {
				binding.press();
			}
		}
	}

	public void pressKey(int key) {
		pressKey(key, 0);
	}

	/** Host side: starts the integrated server and joins it as the local player. */
	public void joinWorld(String playerName) {
		server = new MinecraftServer();
		field_1687 = new class_638();
		networkHandler = new class_634();
		UUID uuid = offlineUuid(playerName);
		int id = nextEntityId++;
		field_1724 = new class_1657(id, uuid);
		field_1687.addEntity(field_1724);
		serverPlayer = new class_3222(id, uuid, this);
		server.method_3760().method_14571().add(serverPlayer);
	}

	/** Host side: another player joins the server and shows up in the client world. */
	public class_3222 joinOtherPlayer(String playerName) {
		UUID uuid = offlineUuid(playerName);
		int id = nextEntityId++;
		field_1687.addEntity(new class_1657(id, uuid));
		class_3222 player = new class_3222(id, uuid, null);
		server.method_3760().method_14571().add(player);
		return player;
	}

	/** Host side: leaves the server; every DISCONNECT listener runs first. */
	public void disconnect() {
		ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(networkHandler, this);
		networkHandler = null;
		server = null;
		serverPlayer = null;
		field_1724 = null;
		field_1687 = null;
	}

	/** Host side: draws the open screen. */
	public class_332 renderScreen() {
		class_332 context = new class_332(WIDTH, HEIGHT);
		if (field_1755 != null) {
			field_1755.method_25394(context, 0, 0, 0.0f);
		}
		return context;
	}

	private static UUID offlineUuid(String playerName) {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + playerName).getBytes(StandardCharsets.UTF_8));
	}
}
