// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.phys.AABB;

/** Targets the entity that last hurt the mob (each new hurt once), unless of an ignored class. */
public class HurtByTargetGoal extends TargetGoal {
	private static final TargetingConditions HURT_BY_TARGETING = TargetingConditions.m_148352_().m_148355_();
	private final Class<?>[] toIgnoreDamage;
	private Class<?>[] toIgnoreAlert;
	private boolean alertSameType;
	private int timestamp;

	public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
		super(mob, true);
		this.toIgnoreDamage = toIgnoreDamage;
		m_7021_(EnumSet.of(Flag.TARGET));
	}

	@Override
	public boolean m_8036_() {
		int lastHurt = f_26135_.m_21213_();
		LivingEntity attacker = f_26135_.m_21188_();
		// No universal-anger rule check, unlike the game.
		if (lastHurt == timestamp || attacker == null)
			return false;
		for (Class<?> ignored : toIgnoreDamage)
			if (ignored.isInstance(attacker))
				return false;
		return m_26150_(attacker, HURT_BY_TARGETING);
	}

	/** setAlertOthers */
	public HurtByTargetGoal m_26044_(Class<?>... toIgnoreAlert) {
		this.alertSameType = true;
		this.toIgnoreAlert = toIgnoreAlert;
		return this;
	}

	@Override
	public void m_8056_() {
		f_26135_.m_6710_(f_26135_.m_21188_());
		f_26137_ = f_26135_.m_5448_();
		timestamp = f_26135_.m_21213_();
		f_26138_ = 300;
		if (alertSameType)
			alertOthers();
		super.m_8056_();
	}

	/** alertOthers: mobs of the same class within follow range without a target take this one. */
	protected void alertOthers() {
		double range = m_7623_();
		AABB area = f_26135_.m_20191_().m_82377_(range, 10.0D, range);
		LivingEntity attacker = f_26135_.m_21188_();
		for (var entity : f_26135_.m_9236_().getAllEntities()) {
			// Exact class only, with no ally checks; the game takes subclasses and skips allies.
			if (entity == f_26135_ || entity.getClass() != f_26135_.getClass() || !area.m_82381_(entity.m_20191_()))
				continue;
			Mob other = (Mob) entity;
			if (other.m_5448_() != null || attacker == null)
				continue;
			boolean ignored = false;
			if (toIgnoreAlert != null)
				for (Class<?> c : toIgnoreAlert)
					ignored |= c == other.getClass();
			if (!ignored)
				other.m_6710_(attacker);
		}
	}
}
