// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

/** Keys, and the keyboard state the host's key presses set. */
public class InputConstants {
	private static final Set<Integer> pressedKeys = new HashSet<>();

	/** The host: the key (a GLFW key code) goes down or up. */
	public static void setKeyDown(int key, boolean down) {
		if (down)
			pressedKeys.add(key);
		else
			pressedKeys.remove(key);
	}

	public enum Type {
		KEYSYM, SCANCODE, MOUSE;

		/** getOrCreate */
		public Key m_84895_(int value) {
			// A new Key on every call, unlike the host, which caches one per code. Record equality
			// still makes equal codes match.
			return new Key(this, value);
		}
	}

	public record Key(Type type, int value) {
	}
}
