// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

/** Asks a mob to jump: the next tick sets its jumping flag (LivingEntity's aiStep jumps from the ground). */
public class JumpControl {
	/** mob */
	private final Mob f_24897_;
	/** jump */
	protected boolean f_24898_;

	public JumpControl(Mob mob) {
		this.f_24897_ = mob;
	}

	/** jump */
	public void m_24901_() {
		f_24898_ = true;
	}

	/** tick */
	public void m_8124_() {
		f_24897_.m_6862_(f_24898_);
		f_24898_ = false;
	}
}
