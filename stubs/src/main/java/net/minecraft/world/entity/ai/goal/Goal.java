// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

/** One behaviour of a mob, run by a GoalSelector: canUse/start/tick/canContinueToUse/stop. */
public abstract class Goal {
	private final EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);

	/** canUse */
	public abstract boolean m_8036_();

	/** canContinueToUse */
	public boolean m_8045_() {
		return m_8036_();
	}

	/** isInterruptable */
	public boolean m_6767_() {
		return true;
	}

	/** start */
	public void m_8056_() {
	}

	/** stop */
	public void m_8041_() {
	}

	/** requiresUpdateEveryTick (the stand-in ticks every running goal every tick anyway) */
	public boolean m_183429_() {
		return false;
	}

	/** tick */
	public void m_8037_() {
	}

	/** setFlags */
	public void m_7021_(EnumSet<Flag> flags) {
		this.flags.clear();
		this.flags.addAll(flags);
	}

	/** getFlags */
	public EnumSet<Flag> m_7684_() {
		return flags;
	}

	/** adjustedTickDelay: the stand-in's selector ticks every goal every tick, so delays are kept as given. */
	protected int m_183277_(int ticks) {
		return ticks;
	}

	/** reducedTickDelay: vanilla halves delays because it evaluates goals every other tick; the stand-in
	 * evaluates them every tick, so delays are kept as given. */
	protected static int m_186073_(int ticks) {
		return ticks;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName();
	}

	public enum Flag { MOVE, LOOK, JUMP, TARGET }
}
