// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.level;

import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;

/** A level as reached by world code. */
public interface LevelAccessor extends BlockGetter {
	/** getDifficulty */
	Difficulty m_46791_();

	/** getRandom */
	RandomSource m_213780_();
}
