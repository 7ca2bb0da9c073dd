// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;

/** Walks to the target and hits it (doHurtTarget) when within getAttackReachSqr, at most every 20 ticks. */
public class MeleeAttackGoal extends Goal {
	/** mob */
	protected final PathfinderMob f_25540_;
	private final double speedModifier;
	private final boolean followingTargetEvenIfNotSeen;
	private int ticksUntilNextPathRecalculation;
	private int ticksUntilNextAttack;
	private long lastCanUseCheck = Long.MIN_VALUE / 2;

	public MeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
		this.f_25540_ = mob;
		this.speedModifier = speedModifier;
		this.followingTargetEvenIfNotSeen = followingTargetEvenIfNotSeen;
		m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
	}

	@Override
	public boolean m_8036_() {
		// Vanilla throttles on level game time and also needs a path or melee reach; this stub
		// uses the mob's tick count and needs only a live target.
		long time = f_25540_.f_19797_;
		if (time - lastCanUseCheck < 20L)
			return false;
		lastCanUseCheck = time;
		LivingEntity target = f_25540_.m_5448_();
		return target != null && target.m_6084_();
	}

	@Override
	public boolean m_8045_() {
		LivingEntity target = f_25540_.m_5448_();
		if (target == null || !target.m_6084_())
			return false;
		if (!followingTargetEvenIfNotSeen)
			return !f_25540_.m_21573_().m_26571_();
		// No home-restriction check here, unlike vanilla.
		return !(target instanceof Player player) || !player.m_5833_() && !isCreative(player);
	}

	private static boolean isCreative(Player player) {
		return player.m_7500_();
	}

	@Override
	public void m_8056_() {
		LivingEntity target = f_25540_.m_5448_();
		if (target != null)
			f_25540_.m_21573_().m_5624_(target, speedModifier);
		f_25540_.m_21561_(true);
		ticksUntilNextPathRecalculation = 0;
		ticksUntilNextAttack = 0;
	}

	@Override
	public void m_8041_() {
		LivingEntity target = f_25540_.m_5448_();
		if (target instanceof Player player && (player.m_5833_() || isCreative(player)))
			f_25540_.m_6710_(null);
		f_25540_.m_21561_(false);
		f_25540_.m_21573_().m_26573_();
	}

	@Override
	public void m_8037_() {
		LivingEntity target = f_25540_.m_5448_();
		if (target == null)
			return;
		f_25540_.m_21563_().m_24960_(target, 30.0F, 30.0F);
		double distance = f_25540_.m_20280_(target);
		ticksUntilNextPathRecalculation = Math.max(ticksUntilNextPathRecalculation - 1, 0);
		// Vanilla also waits for the target to move or a random chance; here the timer alone
		// decides.
		if ((followingTargetEvenIfNotSeen || f_25540_.m_21574_().m_148306_(target)) && ticksUntilNextPathRecalculation <= 0) {
			ticksUntilNextPathRecalculation = 4 + f_25540_.m_217043_().m_188503_(7);
			if (distance > 1024.0D)
				ticksUntilNextPathRecalculation += 10;
			else if (distance > 256.0D)
				ticksUntilNextPathRecalculation += 5;
			if (!f_25540_.m_21573_().m_5624_(target, speedModifier))
				ticksUntilNextPathRecalculation += 15;
			ticksUntilNextPathRecalculation = m_183277_(ticksUntilNextPathRecalculation);
		}
		ticksUntilNextAttack = Math.max(ticksUntilNextAttack - 1, 0);
		m_6739_(target, distance);
	}

	/** checkAndPerformAttack */
	protected void m_6739_(LivingEntity target, double distanceSqr) {
		if (distanceSqr <= m_6639_(target) && ticksUntilNextAttack <= 0) {
			m_25563_();
			f_25540_.m_7327_(target);
		}
	}

	/** resetAttackCooldown */
	protected void m_25563_() {
		ticksUntilNextAttack = m_183277_(20);
	}

	/** getAttackReachSqr */
	protected double m_6639_(LivingEntity target) {
		return f_25540_.m_20205_() * 2.0F * f_25540_.m_20205_() * 2.0F + target.m_20205_();
	}
}
