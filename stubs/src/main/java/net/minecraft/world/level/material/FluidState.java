// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.level.material;

/** The fluid in a block: the stand-in has no fluid blocks, so every block's fluid is empty. */
public class FluidState {
	/** The empty fluid. */
	public static final FluidState EMPTY = new FluidState();

	/** isEmpty */
	public boolean m_76178_() {
		return this == EMPTY;
	}

	/** isSource */
	public boolean m_76170_() {
		return false;
	}
}
