// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

/** A hit on a block. */
public class BlockHitResult extends HitResult {
	private final BlockPos blockPos;

	public BlockHitResult(Vec3 location, BlockPos blockPos) {
		super(location);
		this.blockPos = blockPos;
	}

	/** getBlockPos */
	public BlockPos m_82425_() {
		return blockPos;
	}

	@Override
	public Type m_6662_() {
		// Always BLOCK here, unlike Minecraft, which answers MISS for a miss result.
		return Type.BLOCK;
	}
}
