// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.FluidState;

/** A block in the level: each block kind has one state (the stand-in's blocks have no state properties). */
public class BlockState {
	private final Block block;
	private final BlockBehaviour.Properties properties;

	public BlockState(Block block, BlockBehaviour.Properties properties) {
		this.block = block;
		this.properties = properties;
	}

	/** getBlock */
	public Block m_60734_() {
		return block;
	}

	/** isAir */
	public boolean m_60795_() {
		return properties.air;
	}

	/** getDestroySpeed: below zero for unbreakable blocks */
	public float m_60800_(BlockGetter level, BlockPos pos) {
		return properties.destroyTime;
	}

	/** getFluidState */
	public FluidState m_60819_() {
		// Always the empty fluid here, unlike Minecraft, where waterlogged or fluid blocks give
		// their fluid.
		return FluidState.EMPTY;
	}

	/** hasBlockEntity */
	public boolean m_155947_() {
		return properties.blockEntity;
	}

	/** isSolid: neither air nor a block without collision */
	public boolean m_280296_() {
		return !properties.air && !properties.noCollission;
	}

	/** isFlammable (Forge) */
	public boolean isFlammable(BlockGetter level, BlockPos pos, Direction face) {
		return properties.flammable;
	}

	@Override
	public String toString() {
		return "Block{" + block + "}";
	}
}
