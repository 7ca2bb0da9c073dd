// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.entity.ai.sensing;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

/** What a mob can see. The stand-in has no blocks to look through: every entity is in sight. */
public class Sensing {
	private final Mob mob;

	public Sensing(Mob mob) {
		this.mob = mob;
	}

	/** tick: vanilla clears its per-tick cache. */
	public void m_26789_() {
	}

	/** hasLineOfSight */
	public boolean m_148306_(Entity entity) {
		return entity != null && entity.m_9236_() == mob.m_9236_();
	}
}
