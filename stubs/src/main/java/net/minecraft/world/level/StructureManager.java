// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

/** A level's structures: the stand-in generates none. */
public class StructureManager {
	/** getStructureWithPieceAt: always the invalid start */
	public StructureStart m_220494_(BlockPos pos, Structure structure) {
		return StructureStart.f_73561_;
	}
}
