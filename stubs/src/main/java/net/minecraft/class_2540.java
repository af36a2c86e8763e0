// Stand-in for Minecraft's PacketByteBuf (class_2540), not the game's code: bytes written in order
// and read back in the same order.
package net.minecraft;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class class_2540 {
	private final ByteArrayOutputStream written = new ByteArrayOutputStream();
	private ByteBuffer reading;

	public void writeString(String value) {
		byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
		// The length is a 4-byte int, not the game's VarInt.
		written.writeBytes(ByteBuffer.allocate(4).putInt(bytes.length).array());
		written.writeBytes(bytes);
	}

	public String readString() {
		if (reading == null) {
			reading = ByteBuffer.wrap(written.toByteArray());
		}
		byte[] bytes = new byte[reading.getInt()];
		reading.get(bytes);
		return new String(bytes, StandardCharsets.UTF_8);
	}
}
