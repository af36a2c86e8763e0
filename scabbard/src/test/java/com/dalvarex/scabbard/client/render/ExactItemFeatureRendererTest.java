/*
 * Runs the player feature renderer directly on a renderer built by hand and reads back what it
 * submits to a queue: stacks or model parts, their pose matrices and their draw order. The local
 * player's items come from its own inventory and the default config, and another player's come
 * from the state the server relays after an upload sent on its behalf. Each test resets the
 * config, joins with a second player and builds a fresh renderer, then disconnects so no synced
 * state carries over into the next test.
 */
package com.dalvarex.scabbard.client.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalvarex.scabbard.TestGame;
import com.dalvarex.scabbard.client.config.ConfigManager;
import com.dalvarex.scabbard.client.render.quiver.QuiverModel;
import com.dalvarex.scabbard.sync.DisplaySyncC2SPayload;
import com.dalvarex.scabbard.sync.SyncedDisplayEntry;
import com.dalvarex.scabbard.sync.SyncedDisplayState;
import com.google.gson.Gson;

import java.util.List;
import java.util.UUID;
import java.util.stream.IntStream;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_10055;
import net.minecraft.class_1007;
import net.minecraft.class_11659;
import net.minecraft.class_1297;
import net.minecraft.class_1844;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_4587;
import net.minecraft.class_5607;
import net.minecraft.class_5617;
import net.minecraft.class_630;
import net.minecraft.class_7923;
import net.minecraft.class_9334;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The feature as the game's render loop runs it: nothing weaves the mixin here, so the player
 * renderer gets the feature the way the mixin's constructor tail adds it.
 */
class ExactItemFeatureRendererTest {
	private final class_310 client = class_310.method_1551();
	private class_1007 renderer;
	private ExactItemFeatureRenderer feature;
	/**
	 * The second player, whose display state arrives only through sync.
	 */
	private class_3222 other;

	@BeforeAll
	static void start() throws Exception {
		TestGame.start();
	}

	@BeforeEach
	void join() {
		ConfigManager.resetToDefaults();
		client.joinWorld("Steve");
		other = client.joinOtherPlayer("Alex");
		class_5617.class_5618 context = new class_5617.class_5618();
		renderer = new class_1007(context, false);
		renderer.addFeature(new ExactItemFeatureRenderer(renderer, context.method_32166().method_43336()));
		feature = (ExactItemFeatureRenderer) renderer.getFeatures().get(0);
	}

	@AfterEach
	void leave() {
		client.disconnect();
	}

	/**
	 * Only the entity id is set on the state; the feature looks the entity up by that id.
	 */
	private List<class_11659.Submission> render(int entityId) {
		class_10055 state = new class_10055();
		state.field_53528 = entityId;
		class_11659 queue = new class_11659();
		class_4587 matrices = new class_4587();
		feature.method_4199(matrices, queue, 0xF000F0, state, 0.0f, 0.0f);
		// Every matrix push inside the feature must be popped, leaving the stack at depth 0 after
		// the call.
		assertEquals(0, matrices.depth());
		return queue.getSubmitted();
	}

	/**
	 * Sends the entries as other's upload, so the server stores them and relays them back to this
	 * client.
	 */
	private void sync(SyncedDisplayEntry... entries) {
		SyncedDisplayState state = new SyncedDisplayState();
		state.entries = List.of(entries);
		ServerPlayNetworking.receive(client.getServer(), other, new DisplaySyncC2SPayload(new Gson().toJson(state)));
	}

	private static SyncedDisplayEntry entry(String itemId, String attachment) {
		SyncedDisplayEntry entry = new SyncedDisplayEntry();
		entry.itemId = itemId;
		entry.attachmentPoint = attachment;
		return entry;
	}

	/**
	 * Pivot in model pixels divided by 16, then the offset, then a roll about Z; for example, the
	 * right arm pivot -5, 2, 0 becomes -0.3125, 0.125, 0.
	 */
	private static Matrix4f pose(float pivotX, float pivotY, float pivotZ, float x, float y, float z, float rollDegrees) {
		return new Matrix4f().translate(pivotX / 16, pivotY / 16, pivotZ / 16).translate(x, y, z)
				.rotateZ((float) Math.toRadians(rollDegrees));
	}

	private static void assertPose(Matrix4f expected, Matrix4f actual) {
		assertTrue(expected.equals(actual, 1.0e-5f), () -> "expected " + expected + " but was " + actual);
	}

	@Test
	void theLocalPlayerWearsItsResolvedItemsAtTheirPoses() {
		client.field_1724.method_31548().setStack(1, TestGame.stack("iron_sword", 1));
		client.field_1724.method_31548().setStack(2, TestGame.stack("shield", 1));

		List<class_11659.Submission> drawn = render(client.field_1724.getId());

		// Only the sword and the shield are drawn; the other default entries find nothing in this
		// inventory.
		assertEquals(List.of("1 minecraft:iron_sword", "1 minecraft:shield"), drawn.stream().map(s -> s.stack().toString()).toList());
		// Body base pose, then the entry's offsets -0.4, 0.9, 0, then rotations of -3, 71.1 and 50
		// degrees about X, Y and Z, in that order.
		Matrix4f sword = pose(0, 0, 0, 0.0f, 0.08f, 0.14f, 0).translate(-0.4f, 0.9f, 0.0f)
				.rotate(new Quaternionf().rotationX((float) Math.toRadians(-3.0f)))
				.rotate(new Quaternionf().rotationY((float) Math.toRadians(71.1f)))
				.rotate(new Quaternionf().rotationZ((float) Math.toRadians(50.0f)));
		assertPose(sword, drawn.get(0).pose());
	}

	@Test
	void anotherPlayerWearsTheStateReceivedForItsUuid() {
		// The potion id travels on its own and is rebuilt into the drawn stack's contents; a set
		// itemStackJson takes precedence over itemId, so the matched entry draws a golden sword.
		SyncedDisplayEntry potion = entry("minecraft:splash_potion", "HEAD");
		potion.potionId = "minecraft:healing";
		SyncedDisplayEntry matched = entry("minecraft:iron_sword", "BODY");
		matched.itemStackJson = "{\"id\":\"minecraft:golden_sword\",\"count\":1}";
		sync(potion, matched);

		List<class_11659.Submission> drawn = render(other.getId());

		assertEquals(2, drawn.size());
		class_1844 contents = drawn.get(0).stack().method_58694(class_9334.field_49651);
		assertEquals("minecraft:healing", class_7923.field_41179.method_10221(contents.comp_2378().orElseThrow().comp_349()).toString());
		assertEquals("minecraft:golden_sword", drawn.get(1).stack().method_7909().toString());
	}

	@Test
	void playersWithoutStateAndEntitiesThatAreNotPlayersDrawNothing() {
		// other has no synced state yet, and neither the non-player entity 500 nor the unknown id
		// 501 draws anything.
		assertEquals(List.of(), render(other.getId()));
		client.field_1687.addEntity(new class_1297(500, UUID.randomUUID()));
		assertEquals(List.of(), render(500));
		assertEquals(List.of(), render(501));
	}

	@Test
	void eachAttachmentPointStartsFromItsPartAndDefaultPose() {
		// Eleven entries but only nine are drawn: the unknown item and the malformed id are both
		// skipped.
		sync(entry("minecraft:stone", "BODY"), entry("minecraft:stone", "HEAD"), entry("minecraft:stone", "LEFT_ARM"),
				entry("minecraft:stone", "RIGHT_ARM"), entry("minecraft:stone", "LEFT_LEG"), entry("minecraft:stone", "RIGHT_LEG"),
				entry("minecraft:stone", "TAIL"), entry("minecraft:golden_apple", "BODY"), entry("minecraft:golden_apple", "HEAD"),
				entry("minecraft:no_such_item", "BODY"), entry("Not An Id", "BODY"));
		// Rotating this model part by 0.5 shows up only in the LEFT_ARM pose, whose expected
		// matrix includes that rotation.
		renderer.method_4038().field_27433.pitch = 0.5f;

		List<Matrix4f> poses = render(other.getId()).stream().map(class_11659.Submission::pose).toList();

		assertEquals(9, poses.size());
		assertPose(pose(0, 0, 0, 0.0f, 0.08f, 0.14f, 0), poses.get(0));
		assertPose(pose(0, 0, 0, 0.0f, -0.24f, 0.0f, 0), poses.get(1));
		assertPose(new Matrix4f().translate(5 / 16f, 2 / 16f, 0).rotate(new Quaternionf().rotationZYX(0, 0, 0.5f))
				.translate(-0.05f, 0.1f, 0.02f).rotateZ((float) Math.toRadians(90)), poses.get(2));
		assertPose(pose(-5, 2, 0, 0.05f, 0.1f, 0.02f, -90), poses.get(3));
		assertPose(pose(1.9f, 12, 0, -0.04f, 0.22f, 0.0f, 90), poses.get(4));
		assertPose(pose(-1.9f, 12, 0, 0.04f, 0.22f, 0.0f, -90), poses.get(5));
		// TAIL draws exactly where BODY does.
		assertPose(poses.get(0), poses.get(6));
		// A golden apple on BODY gets an extra 0.065 along Z and a 0.92 scale, while on HEAD it
		// matches stone's head pose.
		assertPose(pose(0, 0, 0, 0.0f, 0.08f, 0.14f, 0).translate(0, 0, 0.065f).scale(0.92f), poses.get(7));
		assertPose(poses.get(1), poses.get(8));
	}

	@Test
	void theQuiverShowsItsArrowsThenItsBodyAndNothingWithoutArrows() {
		// Three arrows let the default quiver entry draw.
		client.field_1724.method_31548().setStack(5, TestGame.stack("arrow", 3));

		List<class_11659.Submission> drawn = render(client.field_1724.getId());

		// Arrows come at order 10 and the quiver body at 20, both with the same pose; the visible
		// arrow parts match the count, here three plus their parent quiver part.
		assertEquals(2, drawn.size());
		assertEquals(10, drawn.get(0).order());
		assertEquals("minecraft:textures/entity/projectiles/arrow.png", drawn.get(0).texture().toString());
		assertEquals(List.of("quiver", "quiver/arrow1", "quiver/arrow2", "quiver/arrow3"), drawn.get(0).visibleParts());
		assertEquals(20, drawn.get(1).order());
		assertEquals("itemdisplaystudio:textures/entity/quiver.png", drawn.get(1).texture().toString());
		assertTrue(drawn.get(1).visibleParts().containsAll(List.of("quiver/bone", "quiver/arrow10")));
		// Base offset, a 180-degree turn about Y, then the quiver's own offsets, rotations and a
		// 0.45 scale.
		Matrix4f quiverPose = new Matrix4f().translate(-0.18f, 0.05f, 0.16f).rotateY((float) Math.toRadians(180))
				.translate(-0.65f, 0.7f, 0.2f).rotateX((float) Math.toRadians(-52.8f)).rotateY((float) Math.toRadians(7.3f))
				.rotateZ((float) Math.toRadians(-24.7f)).scale(0.45f);
		assertPose(quiverPose, drawn.get(0).pose());
		assertPose(quiverPose, drawn.get(1).pose());

		// A synced quiver with 64 spectral arrows shows the spectral texture and 11 parts, the
		// quiver plus ten arrows; the empty quiver draws nothing, so the total is two.
		SyncedDisplayEntry full = entry("minecraft:air", "BODY");
		full.quiver = true;
		full.arrowCount = 64;
		full.spectralArrows = true;
		SyncedDisplayEntry empty = entry("minecraft:air", "BODY");
		empty.quiver = true;
		sync(full, empty);
		drawn = render(other.getId());
		assertEquals(2, drawn.size());
		assertEquals("minecraft:textures/entity/projectiles/spectral_arrow.png", drawn.get(0).texture().toString());
		assertEquals(11, drawn.get(0).visibleParts().size());
	}

	@Test
	void bothQuiverLayersHoldTenArrowsUnderAPartNamedQuiver() {
		// Both layers must keep arrow1 to arrow10, three cuboids each, under a part named quiver,
		// the names the visible parts are reported by; the textures are 64 and 32 square.
		for (class_5607 layer : List.of(QuiverModel.createBodyLayer(), QuiverModel.createArrowBodyLayer())) {
			class_630 quiver = layer.method_32109().method_32086("quiver");
			IntStream.rangeClosed(1, 10).forEach(i -> assertEquals(3, quiver.method_32086("arrow" + i).getCuboids().size()));
		}
		assertEquals(List.of(64, 64), List.of(QuiverModel.createBodyLayer().getTextureWidth(), QuiverModel.createBodyLayer().getTextureHeight()));
		assertEquals(List.of(32, 32), List.of(QuiverModel.createArrowBodyLayer().getTextureWidth(), QuiverModel.createArrowBodyLayer().getTextureHeight()));
	}
}
