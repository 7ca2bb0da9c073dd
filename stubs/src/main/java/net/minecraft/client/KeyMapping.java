// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;

/** A named key binding: whether its key is held and how many presses are not yet consumed. */
public class KeyMapping {
	private static final List<KeyMapping> ALL = new ArrayList<>();
	private final String name;
	private final InputConstants.Key key;
	private final String category;
	private boolean isDown;
	private int clickCount;

	public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
		this.name = name;
		this.key = type.m_84895_(keyCode);
		this.category = category;
		ALL.add(this);
	}

	/** click: a press of the key counts once for every mapping on it. */
	public static void m_90835_(InputConstants.Key key) {
		for (KeyMapping mapping : ALL)
			if (mapping.key.equals(key))
				mapping.clickCount++;
	}

	/** set: the key is held or not, for every mapping on it. */
	public static void m_90837_(InputConstants.Key key, boolean down) {
		for (KeyMapping mapping : ALL)
			if (mapping.key.equals(key))
				mapping.isDown = down;
	}

	/** isDown */
	public boolean m_90857_() {
		return isDown;
	}

	/** getKey */
	public InputConstants.Key getKey() {
		return key;
	}
}
