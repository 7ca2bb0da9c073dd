// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** A mob's goals, run as vanilla does: each tick, running goals that may not continue stop; goals whose flags
 * are free (or held by a lower-priority, interruptable goal) and that canUse start; running goals tick.
 * Unlike vanilla (full evaluation every other tick) the stand-in evaluates every tick. */
public class GoalSelector {
	private static final WrappedGoal NO_GOAL = new WrappedGoal(Integer.MAX_VALUE, new Goal() {
		@Override
		public boolean m_8036_() {
			return false;
		}
	});

	private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);
	private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();

	public GoalSelector() {
	}

	/** addGoal */
	public void m_25352_(int priority, Goal goal) {
		// Adding a goal twice keeps both here; the game treats equal goals as one.
		availableGoals.add(new WrappedGoal(priority, goal));
	}

	/** tick */
	public void m_25373_() {
		for (WrappedGoal wrapped : availableGoals)
			if (wrapped.m_7620_() && !wrapped.m_8045_())
				wrapped.m_8041_();
		lockedFlags.entrySet().removeIf(e -> !e.getValue().m_7620_());
		for (WrappedGoal wrapped : availableGoals) {
			if (!wrapped.m_7620_() && canReplaceAll(wrapped) && wrapped.m_8036_()) {
				for (Goal.Flag flag : wrapped.m_7684_()) {
					lockedFlags.getOrDefault(flag, NO_GOAL).m_8041_();
					lockedFlags.put(flag, wrapped);
				}
				wrapped.m_8056_();
			}
		}
		for (WrappedGoal wrapped : availableGoals)
			if (wrapped.m_7620_())
				wrapped.m_8037_();
	}

	private boolean canReplaceAll(WrappedGoal goal) {
		for (Goal.Flag flag : goal.m_7684_())
			if (!lockedFlags.getOrDefault(flag, NO_GOAL).m_26002_(goal))
				return false;
		return true;
	}
}
