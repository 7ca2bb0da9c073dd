// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/** Takes a mob to a position. No pathfinding: each tick the mob's move control is given the position itself,
 * until the mob is within reach of it (or stop is called). */
public class PathNavigation {
	/** mob */
	protected final Mob f_26494_;
	/** level */
	protected final Level f_26495_;
	/** speedModifier */
	protected double f_26497_;
	private boolean hasTarget;
	private double targetX;
	private double targetY;
	private double targetZ;
	private boolean canFloat;

	public PathNavigation(Mob mob, Level level) {
		this.f_26494_ = mob;
		this.f_26495_ = level;
	}

	/** moveTo: true (a straight way is always found). */
	public boolean m_26519_(double x, double y, double z, double speed) {
		targetX = x;
		targetY = y;
		targetZ = z;
		f_26497_ = speed;
		hasTarget = true;
		return true;
	}

	/** moveTo: to where the entity is now. */
	public boolean m_5624_(Entity entity, double speed) {
		return m_26519_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), speed);
	}

	/** tick */
	public void m_7638_() {
		if (!hasTarget)
			return;
		double dx = targetX - f_26494_.m_20185_();
		double dz = targetZ - f_26494_.m_20189_();
		float width = f_26494_.m_20205_();
		// The float flag is stored but never read here; vanilla hands it to the path's node
		// evaluator so paths may cross water.
		double reach = width > 0.75F ? width / 2.0F : 0.75F - width / 2.0F;
		if (dx * dx + dz * dz < reach * reach) {
			hasTarget = false;
			return;
		}
		f_26494_.m_21566_().m_6849_(targetX, targetY, targetZ, f_26497_);
	}

	/** isDone */
	public boolean m_26571_() {
		return !hasTarget;
	}

	/** stop */
	public void m_26573_() {
		hasTarget = false;
	}

	/** setCanFloat */
	public void m_7008_(boolean canFloat) {
		this.canFloat = canFloat;
	}
}
