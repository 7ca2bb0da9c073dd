// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

/**
 * An arrow: flies with gravity 0.05 and drag 0.99 a tick; an entity hit takes ceil(base damage x speed) (plus a
 * random bonus when critical) through hurt and the arrow is removed; a block hit sticks it there (no motion) until
 * the block goes, and a stuck arrow is removed after 1200 ticks.
 */
public abstract class AbstractArrow extends Projectile {
	/** pickup */
	public Pickup f_36705_ = Pickup.DISALLOWED;
	private double baseDamage = 2.0;
	private boolean crit;
	private BlockPos stuckIn;
	private int inGroundTime;

	protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
		super(type, level);
	}

	protected AbstractArrow(EntityType<? extends AbstractArrow> type, double x, double y, double z, Level level) {
		this(type, level);
		m_6034_(x, y, z);
	}

	/** Shot by the shooter from just below its eyes; the shooter becomes the owner (a player's arrows can be picked up). */
	protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity shooter, Level level) {
		this(type, shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_(), level);
		m_5602_(shooter);
		if (shooter instanceof Player)
			f_36705_ = Pickup.ALLOWED;
	}

	/** tick: flies (or stays stuck in its block), hitting what its path meets. */
	@Override
	public void m_8119_() {
		super.m_8119_();
		if (m_213877_())
			return;
		if (stuckIn != null) {
			BlockState state = m_9236_().m_8055_(stuckIn);
			if (!state.m_60795_()) {
				if (++inGroundTime >= 1200)
					m_146870_();
				return;
			}
			stuckIn = null;
			inGroundTime = 0;
		}
		fly(f_19794_);
		if (stuckIn == null)
			slowDown(0.99, 0.05);
	}

	/** onHitEntity: hurts the entity by ceil(base damage x speed) (arrow damage from this and its owner); removed. */
	@Override
	protected void m_5790_(EntityHitResult result) {
		super.m_5790_(result);
		Entity target = result.m_82443_();
		double speed = m_20184_().m_82553_();
		int damage = (int) Math.ceil(Math.max(0, Math.min(speed * baseDamage, Integer.MAX_VALUE)));
		if (crit)
			damage = (int) Math.min((long) damage + RANDOM.nextInt(damage / 2 + 2), Integer.MAX_VALUE);
		Entity owner = m_19749_();
		// The result of hurt is ignored and the arrow is always removed; Minecraft bounces the
		// arrow back when the hurt fails.
		target.m_6469_(m_269291_().m_269418_(this, owner == null ? this : owner), (float) damage);
		m_146870_();
	}

	/** onHitBlock: the arrow sticks where it hit, without motion, and is no longer critical. */
	@Override
	protected void m_8060_(BlockHitResult result) {
		super.m_8060_(result);
		m_6034_(result.m_82450_().f_82479_, result.m_82450_().f_82480_, result.m_82450_().f_82481_);
		m_20334_(0, 0, 0);
		stuckIn = result.m_82425_();
		crit = false;
	}

	/** getPickupItem */
	protected abstract ItemStack m_7941_();

	/** setBaseDamage */
	public void m_36781_(double damage) {
		this.baseDamage = damage;
	}

	/** getBaseDamage */
	public double m_36789_() {
		return baseDamage;
	}

	/** setCritArrow */
	public void m_36762_(boolean crit) {
		this.crit = crit;
	}

	/** Who may pick the arrow up. */
	public enum Pickup { DISALLOWED, ALLOWED, CREATIVE_ONLY }
}
