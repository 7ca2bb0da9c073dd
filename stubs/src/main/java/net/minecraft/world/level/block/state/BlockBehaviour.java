// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;

/** A block kind's behaviour: its properties and the hooks the level runs. */
public abstract class BlockBehaviour {
	protected final Properties properties;

	protected BlockBehaviour(Properties properties) {
		this.properties = properties;
	}

	/** onPlace: run by the level after this block is set at pos (oldState is what was there). */
	public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
	}

	/** getLightBlock */
	public int m_7753_(BlockState state, BlockGetter level, BlockPos pos) {
		// Always 0, even for stone; Minecraft's full opaque blocks block light fully (15).
		return 0;
	}

	/** The properties of a block kind. */
	public static class Properties {
		float destroyTime;
		float explosionResistance;
		SoundType soundType = SoundType.f_56742_;
		boolean air;
		boolean noCollission;
		boolean flammable;
		boolean blockEntity;

		/** of */
		public static Properties m_284310_() {
			return new Properties();
		}

		/** sound */
		public Properties m_60918_(SoundType soundType) {
			this.soundType = soundType;
			return this;
		}

		/** strength */
		public Properties m_60913_(float destroyTime, float explosionResistance) {
			this.destroyTime = destroyTime;
			this.explosionResistance = explosionResistance;
			return this;
		}

		/** noCollission */
		public Properties m_60910_() {
			this.noCollission = true;
			return this;
		}

		/** air: the stand-in's air block */
		public Properties air() {
			this.air = true;
			return this;
		}

		/** The block burns (Forge isFlammable), as the vanilla wooden blocks do. */
		public Properties flammable() {
			this.flammable = true;
			return this;
		}

		/** The block carries a block entity (as a dispenser does). */
		public Properties blockEntity() {
			this.blockEntity = true;
			return this;
		}
	}
}
