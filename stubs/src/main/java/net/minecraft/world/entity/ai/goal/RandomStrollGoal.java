// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.PathfinderMob;

/** Now and then (1 in 120 ticks) walks to a random spot up to 10 blocks away (same height: no terrain). */
public class RandomStrollGoal extends Goal {
	/** mob */
	protected final PathfinderMob f_25725_;
	/** wantedX */
	protected double f_25726_;
	/** wantedY */
	protected double f_25727_;
	/** wantedZ */
	protected double f_25728_;
	/** speedModifier */
	protected final double f_25729_;
	/** interval */
	protected int f_25730_;

	public RandomStrollGoal(PathfinderMob mob, double speedModifier) {
		this(mob, speedModifier, 120);
	}

	public RandomStrollGoal(PathfinderMob mob, double speedModifier, int interval) {
		this.f_25725_ = mob;
		this.f_25729_ = speedModifier;
		this.f_25730_ = interval;
		m_7021_(EnumSet.of(Flag.MOVE));
	}

	@Override
	public boolean m_8036_() {
		// No idle-time or rider checks, unlike the game.
		if (f_25725_.m_217043_().m_188503_(m_186073_(f_25730_)) != 0)
			return false;
		RandomSource random = f_25725_.m_217043_();
		f_25726_ = f_25725_.m_20185_() + random.m_188503_(21) - 10;
		f_25727_ = f_25725_.m_20186_();
		f_25728_ = f_25725_.m_20189_() + random.m_188503_(21) - 10;
		return true;
	}

	@Override
	public boolean m_8045_() {
		return !f_25725_.m_21573_().m_26571_();
	}

	@Override
	public void m_8056_() {
		f_25725_.m_21573_().m_26519_(f_25726_, f_25727_, f_25728_, f_25729_);
	}

	@Override
	public void m_8041_() {
		f_25725_.m_21573_().m_26573_();
	}
}
