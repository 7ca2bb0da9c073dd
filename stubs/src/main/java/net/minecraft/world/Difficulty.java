// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world;

/** The game difficulties. */
public enum Difficulty {
	PEACEFUL, EASY, NORMAL, HARD;

	/** getId */
	public int m_19028_() {
		return ordinal();
	}
}
