/*
 * Measures, in client ticks, when the client's upload reaches Alex. ticksUntilSent counts ticks
 * until Alex's received list grows, and gives -1 if that does not happen within the limit. The
 * methods run by @Order because each count depends on upload timing left by the test before.
 */
package com.dalvarex.scabbard.sync;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dalvarex.scabbard.TestGame;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_3222;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The client's periodic upload, counted by the relays that reach a second player. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SyncUploadTest {
	private final class_310 client = class_310.method_1551();
	private class_3222 other;

	@BeforeAll
	static void start() throws Exception {
		TestGame.start();
	}

	@BeforeEach
	void join() {
		client.joinWorld("Steve");
		other = client.joinOtherPlayer("Alex");
	}

	@AfterEach
	void leave() {
		client.disconnect();
	}

	private int ticksUntilSent(int maxTicks) {
		int before = other.getReceived().size();
		for (int tick = 1; tick <= maxTicks; tick++) {
			client.tick();
			if (other.getReceived().size() > before) {
				return tick;
			}
		}
		return -1;
	}

	@Test
	@Order(1)
	void sendsAtOnceThenAChangeAtTheNextCheckAndAnUnchangedStateOnlyAtTheForcedResync() {
		assertEquals(1, ticksUntilSent(1));
		assertEquals(100, ticksUntilSent(200));

		client.tick();
		client.field_1724.method_31548().setStack(1, TestGame.stack("iron_sword", 1));
		// Counting the extra tick, the change goes out 20 ticks after the forced resync at tick
		// 100.
		assertEquals(19, ticksUntilSent(200));
	}

	@Test
	@Order(2)
	void cooldownsStayFrozenWhileThereIsNoPlayerOrConnection() {
		ticksUntilSent(200);
		client.disconnect();
		// Fifty ticks without a connection must not run the cooldown down, so the change still
		// takes 20 ticks after rejoining.
		for (int tick = 0; tick < 50; tick++) {
			client.tick();
		}
		join();
		client.field_1724.method_31548().setStack(1, TestGame.stack("iron_sword", 1));
		assertEquals(20, ticksUntilSent(200));
	}

	@Test
	@Order(3)
	void nothingIsSentToAServerWithoutTheChannel() {
		// With the receiver removed, the client stub's canSend is false, so nothing goes out in
		// 200 ticks; finally puts the handler back.
		var receiver = ServerPlayNetworking.unregisterGlobalReceiver(DisplaySyncC2SPayload.ID);
		try {
			assertEquals(-1, ticksUntilSent(200));
		} finally {
			ServerPlayNetworking.registerGlobalReceiver(DisplaySyncC2SPayload.ID, (ServerPlayNetworking.PlayPayloadHandler<DisplaySyncC2SPayload>) receiver);
		}
	}
}
