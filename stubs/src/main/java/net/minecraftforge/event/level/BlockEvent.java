// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraftforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/** Something happens to a block in a level. */
public class BlockEvent extends Event {
	private final LevelAccessor level;
	private final BlockPos pos;
	private final BlockState state;

	public BlockEvent(LevelAccessor level, BlockPos pos, BlockState state) {
		this.level = level;
		this.pos = pos;
		this.state = state;
	}

	public LevelAccessor getLevel() {
		return level;
	}

	public BlockPos getPos() {
		return pos;
	}

	/** A player is about to break the block; canceled, the block stays. */
	@Cancelable
	public static class BreakEvent extends BlockEvent {
		/**
		 * Unlike Forge, no getState or getPlayer reads these.
		 */
		private final Player player;

		public BreakEvent(net.minecraft.world.level.Level level, BlockPos pos, BlockState state, Player player) {
			super(level, pos, state);
			this.player = player;
		}
	}
}
