// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package com.mojang.blaze3d.platform;

/** The game window: a fixed 854x480 frame at GUI scale 2, no real window behind it. */
public class Window {
	private final int width = 854;
	private final int height = 480;
	private final int guiScale = 2;

	/** getGuiScaledWidth */
	public int m_85445_() {
		return width / guiScale;
	}

	/** getGuiScaledHeight */
	public int m_85446_() {
		return height / guiScale;
	}
}
