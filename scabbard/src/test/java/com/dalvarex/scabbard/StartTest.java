/*
 * Checks in one run that starting the mod through the loader brings up each piece: the default
 * config file, the two quiver model layers, the key binding with its tick listener, and the upload
 * and relay receivers. The steps depend on one another in order: the game must be started first,
 * and the editor is cleared before joining so that the later tick only runs the sync.
 */
package com.dalvarex.scabbard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.dalvarex.scabbard.client.gui.StudioEditorScreen;
import com.dalvarex.scabbard.client.render.quiver.QuiverModel;
import com.dalvarex.scabbard.client.sync.DisplaySyncClient;
import com.dalvarex.scabbard.sync.DisplaySyncNetworking;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.minecraft.class_310;

import org.junit.jupiter.api.Test;

class StartTest {
	@Test
	void startingThroughFabricModJsonRegistersEveryPartAndWritesTheDefaultConfig() throws Exception {
		Path configDir = TestGame.start();

		// Reads the file from disk rather than from memory, so this checks what startup wrote:
		// four profiles of ten entries each.
		JsonObject config = JsonParser.parseString(Files.readString(configDir.resolve("bunnybergsscabbard.json"))).getAsJsonObject();
		assertEquals(4, config.getAsJsonArray("profiles").size());
		for (JsonElement profile : config.getAsJsonArray("profiles")) {
			assertEquals(10, profile.getAsJsonObject().getAsJsonArray("entries").size());
		}

		assertNotNull(EntityModelLayerRegistry.getProvider(QuiverModel.QUIVER_LAYER));
		assertNotNull(EntityModelLayerRegistry.getProvider(QuiverModel.ARROWS_LAYER));

		// The F7 binding and the tick listener together open the editor.
		class_310 client = class_310.method_1551();
		client.pressKey(296);
		client.tick();
		assertInstanceOf(StudioEditorScreen.class, client.field_1755);
		// Passing null clears the open editor before the world is joined.
		client.method_1507(null);

		// Both payload types and receivers: the tick uploads, the server stores and relays back.
		client.joinWorld("Steve");
		// A single tick is enough for the upload to reach the server and for the relay to come
		// back.
		client.tick();
		UUID uuid = client.field_1724.method_5667();
		// Both sides hold a state under the same UUID: the server stored it and the client
		// received it.
		assertNotNull(DisplaySyncNetworking.getState(uuid));
		assertNotNull(DisplaySyncClient.get(uuid));

		client.disconnect();
		// Disconnecting clears the client's received state.
		assertNull(DisplaySyncClient.get(uuid));
	}
}
