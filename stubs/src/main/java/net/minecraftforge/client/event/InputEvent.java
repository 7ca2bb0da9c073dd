// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class InputEvent extends Event {
	/** A key was pressed, repeated or released (GLFW key code and action). */
	public static class Key extends InputEvent {
		private final int key;
		private final int action;

		public Key(int key, int scanCode, int action, int modifiers) {
			// scanCode and modifiers are dropped here; Forge keeps them with getters.
			this.key = key;
			this.action = action;
		}

		public int getKey() {
			return key;
		}

		/** GLFW_PRESS, GLFW_RELEASE or GLFW_REPEAT. */
		public int getAction() {
			return action;
		}
	}
}
