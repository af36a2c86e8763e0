// Stand-in for Minecraft's ServerPlayerEntity (class_3222), not the game's code. Only the local
// player has a client here; what the server sends to another player is kept for reading.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_3222 extends class_1657 {
	private final class_310 client;
	private final List<class_8710> received = new ArrayList<>();

	public class_3222(int id, UUID uuid, class_310 client) {
		super(id, uuid);
		this.client = client;
	}

	public class_310 getClient() {
		return client;
	}

	public List<class_8710> getReceived() {
		return received;
	}
}
