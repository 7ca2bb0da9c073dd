// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.damagesource.DamageSource;

/**
 * A falling block: falls (gravity 0.04 unless no-gravity, drag 0.98 a tick); on landing on a non-air block it hurts
 * the living entities in its box when set to (fall damage), puts its block where it lands if that spot is air, and
 * is removed; it is also removed after 600 ticks.
 */
public class FallingBlockEntity extends Entity {
	private BlockState blockState;
	/** time */
	public int f_31942_;
	/** dropItem */
	public boolean f_31943_ = true;
	private boolean hurtEntities;
	private int fallDamageMax = 40;
	private float fallDamagePerDistance;

	public FallingBlockEntity(EntityType<? extends FallingBlockEntity> type, Level level) {
		super(type, level);
	}

	/** fall: takes the block at pos out of the level (leaving air) into a new falling block there, added to the level. */
	public static FallingBlockEntity m_201971_(Level level, BlockPos pos, BlockState state) {
		FallingBlockEntity e = new FallingBlockEntity(EntityType.f_20450_, level);
		e.blockState = state;
		e.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
		// Always air; vanilla leaves the block's fluid behind, such as water from a waterlogged
		// block.
		level.m_7471_(pos, false);
		level.m_7967_(e);
		return e;
	}

	/** setHurtsEntities: on landing it hurts the living entities in its box. */
	public void m_149656_(float fallDamagePerDistance, int fallDamageMax) {
		this.hurtEntities = true;
		this.fallDamagePerDistance = fallDamagePerDistance;
		this.fallDamageMax = fallDamageMax;
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		if (m_213877_())
			return;
		if (blockState == null || blockState.m_60795_()) {
			m_146870_();
			return;
		}
		f_31942_++;
		if (!m_20068_())
			m_20256_(m_20184_().m_82520_(0, -0.04, 0));
		move(m_20184_());
		m_20256_(m_20184_().m_82490_(0.98));
		if (m_9236_().f_46443_)
			return;
		if (m_20096_()) {
			BlockPos pos = m_20183_();
			// f_31943_ is never read, so a block that cannot be placed is lost; vanilla drops it
			// as an item.
			if (m_9236_().m_8055_(pos).m_60795_())
				m_9236_().m_7731_(pos, blockState, 3);
			m_146870_();
		} else if (f_31942_ > 600) {
			m_146870_();
		}
	}

	/** causeFallDamage: when set to hurt entities, each living one in its box takes min(floor(ceil(distance - 1) x per-block damage), max). */
	@Override
	public boolean m_142535_(float distance, float multiplier, DamageSource source) {
		if (!hurtEntities)
			return false;
		int i = (int) Math.ceil(distance - 1.0F);
		if (i < 0)
			return false;
		float damage = Math.min((int) Math.floor(i * fallDamagePerDistance), fallDamageMax);
		for (LivingEntity e : m_9236_().m_6443_(LivingEntity.class, m_20191_(), e -> e.m_6084_()))
			e.m_6469_(m_269291_().m_268952_(this), damage);
		return false;
	}
}
