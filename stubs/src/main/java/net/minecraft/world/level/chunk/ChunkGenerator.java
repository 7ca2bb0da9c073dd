// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.level.chunk;

import com.mojang.datafixers.util.Pair;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

/** The world generator: the stand-in generates nothing; it finds the structure starts placed in the level. */
public class ChunkGenerator {
	/**
	 * findNearestMapStructure: of the starts of the structures in the set placed in the level, the one whose chunk (here:
	 * the chunk of its box centre) lies within radius chunks of the position's chunk and nearest the position, answered
	 * by that chunk's corner at y 0 (its locate position) and the structure; null when there is none.
	 */
	public Pair<BlockPos, Holder<Structure>> m_223037_(ServerLevel level, HolderSet<Structure> structures, BlockPos pos, int radius, boolean skipKnown) {
		// skipKnown is ignored in this stub; Minecraft skips starts already located for a map.
		Pair<BlockPos, Holder<Structure>> nearest = null;
		for (Holder<Structure> holder : structures.m_203614_().toList())
			for (StructureStart start : level.m_215010_().startsOf(holder.m_203334_())) {
				BlockPos centre = start.m_73601_().m_162394_();
				int cx = centre.m_123341_() >> 4, cz = centre.m_123343_() >> 4;
				BlockPos at = new BlockPos(cx << 4, 0, cz << 4);
				if (Math.abs(cx - (pos.m_123341_() >> 4)) <= radius && Math.abs(cz - (pos.m_123343_() >> 4)) <= radius
						&& (nearest == null || pos.m_123331_(at) < pos.m_123331_(nearest.getFirst())))
					nearest = new Pair<>(at, holder);
			}
		return nearest;
	}
}
