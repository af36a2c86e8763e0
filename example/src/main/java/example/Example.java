// The start: plays the game's part for one short run of the mod on the stand-in host (stubs/).
// It starts the mod, joins a world with a second player, ticks, opens the editor, draws both
// players and disconnects. Argument: where to write the PNG of the editor.
package example;

import com.dalvarex.scabbard.client.render.ExactItemFeatureRenderer;
import com.dalvarex.scabbard.client.sync.DisplaySyncClient;
import com.dalvarex.scabbard.sync.DisplaySyncC2SPayload;
import com.dalvarex.scabbard.sync.DisplaySyncNetworking;
import com.dalvarex.scabbard.sync.SyncedDisplayEntry;
import com.dalvarex.scabbard.sync.SyncedDisplayState;
import com.google.gson.Gson;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_10055;
import net.minecraft.class_1007;
import net.minecraft.class_11659;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1844;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_4587;
import net.minecraft.class_5617;
import net.minecraft.class_7923;
import net.minecraft.class_9334;

import org.joml.Vector3f;

/**
 * Only a static main and the stack helper; the private constructor below keeps it from being
 * instantiated.
 */
public final class Example {
	/**
	 * Key code handed to pressKey: the first press opens the editor once the client ticks, and a
	 * second press closes it again.
	 */
	private static final int F7 = 296;
	/**
	 * One Gson serves both jobs: building the JSON text that the second player uploads and
	 * printing the states read back from server and client.
	 */
	private static final Gson GSON = new Gson();

	private Example() {
	}

	public static void main(String[] args) throws Exception {
		// Falls back to editor.png, relative to the working directory, when no argument is given;
		// the later print shows the absolute path.
		Path png = Path.of(args.length > 0 ? args[0] : "editor.png");
		// Starting the loader initialises the mod, which registers its key binding, payloads and
		// receivers, so it has to come before the client is used.
		FabricLoader.getInstance().start();

		class_310 client = class_310.method_1551();
		client.joinWorld("Steve");
		class_1661 inventory = client.field_1724.method_31548();
		// Fills inventory slots that the local player's display entries can resolve to; what they
		// find appears in the tick upload and in the items drawn below.
		inventory.setStack(1, stack("iron_sword", 1));
		inventory.setStack(2, stack("bow", 1));
		inventory.setStack(3, stack("shield", 1));
		class_1799 potion = stack("potion", 1);
		// Gives the potion contents looked up by the id swiftness in registry field_41179;
		// orElseThrow ends the run if that id is absent.
		potion.method_57379(class_9334.field_49651, new class_1844(class_7923.field_41179.method_10223(class_2960.method_60656("swiftness")).orElseThrow()));
		inventory.setStack(4, potion);
		inventory.setStack(9, stack("arrow", 16));
		inventory.setStack(10, stack("spectral_arrow", 1));

		// Alex's client is not in this process: its upload reaches the server as its C2S payload.
		class_3222 alex = client.joinOtherPlayer("Alex");
		// The state the other client would upload: a single entry, a golden axe on the right leg,
		// with every other field left at its default.
		SyncedDisplayEntry axe = new SyncedDisplayEntry();
		axe.itemId = "minecraft:golden_axe";
		axe.attachmentPoint = "RIGHT_LEG";
		SyncedDisplayState alexState = new SyncedDisplayState();
		alexState.entries.add(axe);
		// Hands the JSON straight to the server receiver as if alex had sent it, so the server
		// stores it and relays it to this client like any other upload.
		ServerPlayNetworking.receive(client.getServer(), alex, new DisplaySyncC2SPayload(GSON.toJson(alexState)));

		// The states are read only after this loop, once the local player's upload has gone out
		// and the relays have come back.
		for (int tick = 0; tick < 20; tick++) {
			client.tick();
		}
		// LinkedHashMap keeps insertion order, so the local player is always printed and drawn
		// before the second one.
		Map<String, class_3222> players = new LinkedHashMap<>();
		players.put("Steve", client.getServerPlayer());
		players.put("Alex", alex);
		players.forEach((name, player) -> {
			// getState is the server's stored copy and DisplaySyncClient.get the copy this client
			// received; both are keyed by the player's UUID from method_5667.
			System.out.println("Server stored for " + name + ": " + GSON.toJson(DisplaySyncNetworking.getState(player.method_5667())));
			System.out.println("Client received for " + name + ": " + GSON.toJson(DisplaySyncClient.get(player.method_5667())));
		});

		// The press alone does nothing; the tick listener reads it and opens the editor, which is
		// why a tick follows.
		client.pressKey(F7);
		client.tick();
		System.out.println("F7 opened " + client.field_1755.getClass().getSimpleName());
		client.renderScreen().writePng(png);
		System.out.println("Editor drawn to " + png.toAbsolutePath());
		// The second press closes the editor with no tick needed, so field_1755 is already null
		// when it is checked.
		client.pressKey(F7);
		System.out.println("F7 again closed it: " + (client.field_1755 == null));

		// Nothing weaves the mixin here, so the player renderer gets the feature as its body adds it.
		class_5617.class_5618 context = new class_5617.class_5618();
		class_1007 renderer = new class_1007(context, false);
		renderer.addFeature(new ExactItemFeatureRenderer(renderer, context.method_32166().method_43336()));
		players.forEach((name, player) -> {
			// Only field_53528 is set: the feature looks up the player to draw by this entity id,
			// taken from getId.
			class_10055 state = new class_10055();
			state.field_53528 = player.getId();
			// A fresh queue for each player, so each printout lists only that player's
			// submissions.
			class_11659 queue = new class_11659();
			renderer.getFeatures().forEach(feature -> feature.method_4199(new class_4587(), queue, 0xF000F0, state, 0.0f, 0.0f));
			System.out.println("Drawn on " + name + ":");
			for (class_11659.Submission drawn : queue.getSubmitted()) {
				Vector3f at = drawn.pose().getTranslation(new Vector3f());
				// Item submissions carry a stack; quiver model submissions carry none and are
				// described by their visible parts and texture instead.
				String what = drawn.stack() != null ? "item " + drawn.stack() : "model part " + drawn.visibleParts() + " texture " + drawn.texture();
				// order gives the draw order; for example, quiver arrows come at 10, before the
				// quiver body at 20.
				System.out.printf("  order %d: %s at (%.3f, %.3f, %.3f)%n", drawn.order(), what, at.x, at.y, at.z);
			}
		});

		// Disconnecting drops the states this client received, which the null check on alex's UUID
		// shows.
		client.disconnect();
		System.out.println("Disconnected; client states cleared: " + (DisplaySyncClient.get(alex.method_5667()) == null));
	}

	/**
	 * The path is looked up in the minecraft namespace, so "iron_sword" becomes the item printed
	 * as minecraft:iron_sword.
	 */
	private static class_1799 stack(String path, int count) {
		return new class_1799(class_7923.field_41178.method_63535(class_2960.method_60656(path)), count);
	}
}
