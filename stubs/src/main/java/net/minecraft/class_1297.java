// Stand-in for Minecraft's Entity (class_1297), not the game's code.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
	private final int id;
	private final UUID uuid;

	public class_1297(int id, UUID uuid) {
		this.id = id;
		this.uuid = uuid;
	}

	/** The network id, the same on the server and its clients. */
	public int getId() {
		return id;
	}

	public UUID method_5667() {
		return uuid;
	}

	public String method_5845() {
		return uuid.toString();
	}
}
