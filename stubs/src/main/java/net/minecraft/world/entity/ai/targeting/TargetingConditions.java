// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.entity.ai.targeting;

import java.util.function.Predicate;

import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;

/** Which entities an attacker may pick: alive, attackable, passing the selector, within range, in sight. */
public class TargetingConditions {
	private double range = -1.0D;
	private boolean checkLineOfSight = true;
	private Predicate<LivingEntity> selector;

	private TargetingConditions() {
	}

	/** forCombat */
	public static TargetingConditions m_148352_() {
		return new TargetingConditions();
	}

	/** range */
	public TargetingConditions m_26883_(double range) {
		this.range = range;
		return this;
	}

	/** ignoreLineOfSight */
	public TargetingConditions m_148355_() {
		this.checkLineOfSight = false;
		return this;
	}

	/** selector */
	public TargetingConditions m_26888_(Predicate<LivingEntity> selector) {
		this.selector = selector;
		return this;
	}

	/** Whether an attacker may target this entity (vanilla LivingEntity.canAttack/canBeSeenAsEnemy): alive, not a
	 * spectator, not a player with invulnerable abilities (creative), no player on peaceful. */
	public static boolean isAttackable(LivingEntity target) {
		if (target instanceof Player && target.m_9236_().m_46791_() == Difficulty.PEACEFUL)
			return false;
		return target.m_6084_() && !target.m_5833_() && !(target instanceof Player player && (player.m_150110_().f_35934_ || player.m_7500_()));
	}

	/** test */
	public boolean m_26885_(LivingEntity attacker, LivingEntity target) {
		if (attacker == target || !target.m_6084_() || target.m_5833_())
			return false;
		if (selector != null && !selector.test(target))
			return false;
		if (attacker != null) {
			if ((!isAttackable(target) || attacker instanceof Mob mob && !mob.m_6549_(target.m_6095_())))
				return false;
			if (range > 0.0D) {
				// Unlike vanilla, the range is not scaled by how visible the target is (sneaking,
				// invisibility).
				double max = Math.max(range, 2.0D);
				double dx = target.m_20185_() - attacker.m_20185_();
				double dy = target.m_20186_() - attacker.m_20186_();
				double dz = target.m_20189_() - attacker.m_20189_();
				if (dx * dx + dy * dy + dz * dz > max * max)
					return false;
			}
			if (checkLineOfSight && attacker instanceof Mob mob && !mob.m_21574_().m_148306_(target))
				return false;
		}
		return true;
	}
}
