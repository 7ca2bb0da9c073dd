// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;

/** Keeps within the attack radius of the target and, after drawing for 20 ticks while it is in sight, shoots
 * (performRangedAttack at full power), then waits attackIntervalMin ticks. No strafing, no bow-in-hand check. */
public class RangedBowAttackGoal<T extends Monster & RangedAttackMob> extends Goal {
	private final T mob;
	private final double speedModifier;
	private int attackIntervalMin;
	private final float attackRadiusSqr;
	private int attackTime = -1;
	private int drawTime;

	public RangedBowAttackGoal(T mob, double speedModifier, int attackIntervalMin, float attackRadius) {
		this.mob = mob;
		this.speedModifier = speedModifier;
		this.attackIntervalMin = attackIntervalMin;
		this.attackRadiusSqr = attackRadius * attackRadius;
		m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
	}

	@Override
	public boolean m_8036_() {
		return mob.m_5448_() != null;
	}

	@Override
	public boolean m_8045_() {
		return m_8036_() || !mob.m_21573_().m_26571_();
	}

	@Override
	public void m_8056_() {
		mob.m_21561_(true);
	}

	@Override
	public void m_8041_() {
		mob.m_21561_(false);
		drawTime = 0;
		attackTime = -1;
	}

	@Override
	public void m_8037_() {
		LivingEntity target = mob.m_5448_();
		if (target == null)
			return;
		double distance = mob.m_20280_(target);
		boolean seen = mob.m_21574_().m_148306_(target);
		// Movement stops as soon as the target is seen in range; the game waits for 20 ticks of
		// sight.
		if (distance > attackRadiusSqr || !seen)
			mob.m_21573_().m_5624_(target, speedModifier);
		else
			mob.m_21573_().m_26573_();
		mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
		if (attackTime > 0) {
			attackTime--;
			return;
		}
		if (!seen) {
			drawTime = 0;
			return;
		}
		if (++drawTime >= 20 && distance <= attackRadiusSqr) {
			drawTime = 0;
			mob.m_6504_(target, 1.0F);
			attackTime = attackIntervalMin;
		}
	}
}
