package net.mcreator.titansmod.block;

import net.mcreator.titansmod.init.TitansmodModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Placed in the level, the block gives way to air and summons the Zombie Titan at its position.
 */
public class ZombieTitanSpawnerBlock extends Block {
	public ZombieTitanSpawnerBlock() {
		// All seven spawner blocks are built with the same sound and the same pair of values, so a
		// change to one should be matched in the others.
		super(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56743_).m_60913_(1f, 10f));
	}

	@Override
	public void m_6807_(BlockState blockstate, Level world, BlockPos pos, BlockState oldState, boolean moving) {
		// The parent's handling runs before the block removes itself.
		super.m_6807_(blockstate, world, pos, oldState, moving);
		// Summoning happens on the server only; the client sees the titan when the server adds it.
		if (world instanceof ServerLevel _level) {
			// The block is removed before the summon, so its position is free when the Zombie
			// Titan appears there.
			world.m_7471_(pos, false);
			// MOB_SUMMONED marks the titan as summoned, not as a natural spawn. It appears at the
			// block's own position.
			TitansmodModEntities.ZOMBIE_TITAN.get().m_262496_(_level, pos, MobSpawnType.MOB_SUMMONED);
		}
	}
}
