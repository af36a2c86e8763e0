/*
 * Client entry point that loads the config, starts client-side display sync, registers the quiver
 * and arrow model layers and an editor key binding, then hooks the end of every client tick. Each
 * tick first runs a throttled sync step, then handles editor key presses. The sync step resolves
 * the local player's display state, serializes it to JSON with Gson and sends it to the server in
 * a DisplaySyncC2SPayload. It sends only when the JSON differs from the last one sent, or when a
 * longer forced-resync timer has run out. All timers and the last-sent JSON live in static fields
 * shared across ticks.
 */
package com.dalvarex.scabbard.client;

import com.dalvarex.scabbard.client.config.ConfigManager;
import com.dalvarex.scabbard.client.gui.StudioEditorScreen;
import com.dalvarex.scabbard.client.render.quiver.QuiverModel;
import com.dalvarex.scabbard.client.sync.DisplaySyncClient;
import com.dalvarex.scabbard.client.sync.LocalDisplayStateResolver;
import com.dalvarex.scabbard.sync.DisplaySyncC2SPayload;
import com.dalvarex.scabbard.sync.SyncedDisplayState;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.minecraft.class_11908;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

@Environment(EnvType.CLIENT)
public class BunnybergsScabbardClient implements ClientModInitializer {
	public static final String MOD_ID = "bunnybergsscabbard";
	private static final class_304.class_11900 KEY_CATEGORY = class_304.class_11900.method_74698(class_2960.method_60655(MOD_ID, "general"));
	private static final Gson GSON = new GsonBuilder().create();

	private static class_304 openEditorKey;
	/**
	 * Ticks between sync checks; the resolve and serialize work runs at most once per interval.
	 */
	private static final int SYNC_INTERVAL_TICKS = 20;
	/**
	 * Ticks after a send before an unchanged state is sent again anyway.
	 */
	private static final int FULL_RESYNC_INTERVAL_TICKS = 100;
	private static int syncCooldown = 0;
	private static int forcedResyncCooldown = 0;
	/**
	 * Starts empty, so the first resolved state always counts as changed.
	 */
	private static String lastSyncedJson = "";

	/**
	 * Returns false until onInitializeClient has registered the binding.
	 */
	public static boolean isOpenEditorKey(class_11908 keyInput) {
		return openEditorKey != null && openEditorKey.method_1417(keyInput);
	}

	@Override
	public void onInitializeClient() {
		ConfigManager.load();
		DisplaySyncClient.init();

		EntityModelLayerRegistry.registerModelLayer(QuiverModel.QUIVER_LAYER, QuiverModel::createBodyLayer);
		EntityModelLayerRegistry.registerModelLayer(QuiverModel.ARROWS_LAYER, QuiverModel::createArrowBodyLayer);

		// Default key code 296 (F7)
		openEditorKey = KeyBindingHelper.registerKeyBinding(new class_304(
			"key.bunnybergsscabbard.open_editor",
			class_3675.class_307.field_1668,
			296,
			KEY_CATEGORY
		));

		ClientTickEvents.END_CLIENT_TICK.register(this::handleKeys);
	}

	private void handleKeys(class_310 client) {
		syncDisplayState(client);
		// Loops while method_1436 reports true; each round closes the studio editor if it is the
		// current screen, otherwise opens a new one with the current screen passed in.
		while (openEditorKey.method_1436()) {
			if (client.field_1755 instanceof StudioEditorScreen studioScreen) {
				studioScreen.method_25419();
			} else {
				client.method_1507(new StudioEditorScreen(client.field_1755));
			}
		}
	}

	/**
	 * Both cooldowns only count down while these early returns pass, so time spent disconnected,
	 * or unable to send on this channel, doesn't advance them.
	 */
	private void syncDisplayState(class_310 client) {
		if (client.field_1724 == null || client.method_1562() == null) {
			return;
		}

		if (!ClientPlayNetworking.canSend(DisplaySyncC2SPayload.ID)) {
			return;
		}

		// Both counters are decremented before the check below. After a send sets them to 20 and
		// 100, checks fall on the 20th, 40th, 60th, 80th and 100th ticks. On the 100th the forced
		// counter reads 0, so an unchanged state is resent every 100 ticks.
		if (syncCooldown > 0) {
			syncCooldown--;
		}
		if (forcedResyncCooldown > 0) {
			forcedResyncCooldown--;
		}

		if (syncCooldown > 0) {
			return;
		}

		SyncedDisplayState state = LocalDisplayStateResolver.resolve(client.field_1724);
		String json = GSON.toJson(state);

		boolean changed = !json.equals(lastSyncedJson);
		boolean forcedResync = forcedResyncCooldown <= 0;

		// The forced timer resets on any send, so a changed state also postpones the next forced
		// resync.
		if (changed || forcedResync) {
			ClientPlayNetworking.send(new DisplaySyncC2SPayload(json));
			lastSyncedJson = json;
			forcedResyncCooldown = FULL_RESYNC_INTERVAL_TICKS;
		}

		// Set whether or not anything was sent, so the next check waits a full interval either
		// way.
		syncCooldown = SYNC_INTERVAL_TICKS;
	}
}
