// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import java.util.function.Predicate;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.phys.AABB;

/** Targets the nearest entity of a class that the conditions (selector, follow range, sight) accept: players
 * anywhere in range, other entities within the mob's box grown by the follow range (4 blocks vertically). */
public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
	/** targetType */
	protected final Class<T> f_26048_;
	/** randomInterval */
	protected final int f_26049_;
	/** target */
	protected LivingEntity f_26050_;
	/** targetConditions */
	protected TargetingConditions f_26051_;

	public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
		this(mob, targetType, 10, mustSee, false, null);
	}

	public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee, Predicate<LivingEntity> selector) {
		this(mob, targetType, 10, mustSee, false, selector);
	}

	public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee, boolean mustReach) {
		this(mob, targetType, 10, mustSee, mustReach, null);
	}

	public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee, boolean mustReach, Predicate<LivingEntity> selector) {
		super(mob, mustSee, mustReach);
		this.f_26048_ = targetType;
		this.f_26049_ = m_186073_(randomInterval);
		m_7021_(EnumSet.of(Flag.TARGET));
		this.f_26051_ = TargetingConditions.m_148352_().m_26883_(m_7623_()).m_26888_(selector);
	}

	@Override
	public boolean m_8036_() {
		if (f_26049_ > 0 && f_26135_.m_217043_().m_188503_(f_26049_) != 0)
			return false;
		m_26073_();
		return f_26050_ != null;
	}

	/** getTargetSearchArea */
	protected AABB m_7255_(double range) {
		return f_26135_.m_20191_().m_82377_(range, 4.0D, range);
	}

	/** findTarget */
	protected void m_26073_() {
		boolean players = f_26048_ == Player.class || f_26048_ == ServerPlayer.class;
		AABB area = players ? null : m_7255_(m_7623_());
		double x = f_26135_.m_20185_();
		double y = f_26135_.m_20188_();
		double z = f_26135_.m_20189_();
		LivingEntity nearest = null;
		double best = -1.0D;
		for (Entity entity : f_26135_.m_9236_().getAllEntities()) {
			if (!f_26048_.isInstance(entity) || entity.m_213877_())
				continue;
			if (area != null && !area.m_82381_(entity.m_20191_()))
				continue;
			LivingEntity candidate = (LivingEntity) entity;
			if (!f_26051_.m_26885_(f_26135_, candidate))
				continue;
			double dx = candidate.m_20185_() - x;
			double dy = candidate.m_20186_() - y;
			double dz = candidate.m_20189_() - z;
			double distance = dx * dx + dy * dy + dz * dz;
			if (best < 0.0D || distance < best) {
				best = distance;
				nearest = candidate;
			}
		}
		f_26050_ = nearest;
	}

	@Override
	public void m_8056_() {
		f_26135_.m_6710_(f_26050_);
		super.m_8056_();
	}
}
