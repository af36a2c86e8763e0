// Stand-in for Minecraft's EntityRendererFactory (class_5617) and its Context (class_5618), not the game's code.
package net.minecraft;

public interface class_5617 {
	class class_5618 {
		private final class_898 renderDispatcher = new class_898();

		public class_898 method_32166() {
			return renderDispatcher;
		}
	}
}
