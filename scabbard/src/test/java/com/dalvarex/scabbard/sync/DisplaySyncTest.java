/*
 * Exercises the sync path in the test game: the local client's upload, the server storing and
 * relaying a second player's payload, and the client accepting or dropping relayed payloads. Each
 * test joins as Steve with an iron sword in slot 1 and adds Alex. Server copies come from
 * DisplaySyncNetworking.getState and client copies from DisplaySyncClient.get, both keyed by
 * player UUID.
 */
package com.dalvarex.scabbard.sync;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalvarex.scabbard.TestGame;
import com.dalvarex.scabbard.client.sync.DisplaySyncClient;

import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_3222;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DisplaySyncTest {
	private static final String SWORD_STATE = "{\"entries\":[{\"itemId\":\"minecraft:iron_sword\",\"attachmentPoint\":\"HEAD\"}]}";
	private final class_310 client = class_310.method_1551();
	private class_3222 other;

	@BeforeAll
	static void start() throws Exception {
		TestGame.start();
	}

	@BeforeEach
	void join() {
		client.joinWorld("Steve");
		client.field_1724.method_31548().setStack(1, TestGame.stack("iron_sword", 1));
		other = client.joinOtherPlayer("Alex");
	}

	@AfterEach
	void leave() {
		client.disconnect();
	}

	@Test
	void localStateRoundTripsAndAnotherPlayersStateReachesTheClient() {
		// One tick makes the client upload; the round trip must leave the sword in both copies.
		client.tick();
		UUID local = client.field_1724.method_5667();
		assertEquals("minecraft:iron_sword", DisplaySyncNetworking.getState(local).entries.get(0).itemId);
		assertEquals("minecraft:iron_sword", DisplaySyncClient.get(local).entries.get(0).itemId);

		ServerPlayNetworking.receive(client.getServer(), other, new DisplaySyncC2SPayload(SWORD_STATE));
		assertEquals("HEAD", DisplaySyncClient.get(other.method_5667()).entries.get(0).attachmentPoint);
	}

	@Test
	void serverStoresUnderTheSenderAndRelaysTheSameJsonToEveryPlayer() {
		ServerPlayNetworking.receive(client.getServer(), other, new DisplaySyncC2SPayload(SWORD_STATE));
		assertEquals(1, DisplaySyncNetworking.getState(other.method_5667()).entries.size());
		assertEquals(1, DisplaySyncClient.get(other.method_5667()).entries.size());
		// Alex has no client here, so the relay waits in his received list, and its json must be
		// the very text sent.
		assertEquals(new DisplaySyncS2CPayload(other.method_5845(), SWORD_STATE), other.getReceived().get(0));

		// Malformed JSON leaves an empty server state, yet the same text is still relayed.
		ServerPlayNetworking.receive(client.getServer(), other, new DisplaySyncC2SPayload("{not json"));
		assertTrue(DisplaySyncNetworking.getState(other.method_5667()).entries.isEmpty());
		assertEquals("{not json", ((DisplaySyncS2CPayload) other.getReceived().get(1)).json());
	}

	@Test
	void clientDropsBadUuidOrJsonKeepsTheEarlierStateAndClearsOnDisconnect() {
		String uuid = other.method_5845();
		ServerPlayNetworking.send(client.getServerPlayer(), new DisplaySyncS2CPayload(uuid, SWORD_STATE));
		ServerPlayNetworking.send(client.getServerPlayer(), new DisplaySyncS2CPayload("not-a-uuid", "{\"entries\":[]}"));
		ServerPlayNetworking.send(client.getServerPlayer(), new DisplaySyncS2CPayload(uuid, "{not json"));
		// Only the first payload is valid; the bad UUID and the bad JSON are dropped, so its one
		// entry stays.
		assertEquals(1, DisplaySyncClient.get(other.method_5667()).entries.size());

		// The JSON literal null is accepted and clears the entries.
		ServerPlayNetworking.send(client.getServerPlayer(), new DisplaySyncS2CPayload(uuid, "null"));
		assertTrue(DisplaySyncClient.get(other.method_5667()).entries.isEmpty());

		client.disconnect();
		assertNull(DisplaySyncClient.get(other.method_5667()));
		// Rejoining leaves the client in game for the disconnect after each test.
		client.joinWorld("Steve");
	}
}
