// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/** Turns a mob's head toward a wanted point. */
public class LookControl {
	/** mob */
	protected final Mob f_24937_;
	/** yMaxRotSpeed */
	protected float f_24938_;
	/** xMaxRotAngle */
	protected float f_24939_;
	/** lookAtCooldown */
	protected int f_186068_;
	/** wantedX */
	protected double f_24941_;
	/** wantedY */
	protected double f_24942_;
	/** wantedZ */
	protected double f_24943_;

	public LookControl(Mob mob) {
		this.f_24937_ = mob;
	}

	/** setLookAt */
	public void m_24960_(Entity entity, float yMaxRotSpeed, float xMaxRotAngle) {
		m_24950_(entity.m_20185_(), eyeY(entity), entity.m_20189_(), yMaxRotSpeed, xMaxRotAngle);
	}

	/** setLookAt */
	public void m_24946_(double x, double y, double z) {
		// These speeds are fixed; the game asks the mob for them.
		m_24950_(x, y, z, 10.0F, 40.0F);
	}

	/** setLookAt */
	public void m_24950_(double x, double y, double z, float yMaxRotSpeed, float xMaxRotAngle) {
		f_24941_ = x;
		f_24942_ = y;
		f_24943_ = z;
		f_24938_ = yMaxRotSpeed;
		f_24939_ = xMaxRotAngle;
		f_186068_ = 2;
	}

	private static double eyeY(Entity entity) {
		return entity instanceof LivingEntity ? entity.m_20188_() : entity.m_20186_() + entity.m_20206_() / 2.0D;
	}

	/** tick: while looking, turns the head's yaw (yHeadRot) toward the wanted point. */
	public void m_8128_() {
		if (f_186068_ > 0) {
			f_186068_--;
			double dx = f_24941_ - f_24937_.m_20185_();
			double dz = f_24943_ - f_24937_.m_20189_();
			if (dx * dx + dz * dz > 1.0E-7D) {
				float yRot = (float) (Math.atan2(dz, dx) * (180.0D / Math.PI)) - 90.0F;
				float diff = yRot - f_24937_.f_20885_;
				diff = (diff % 360.0F + 540.0F) % 360.0F - 180.0F;
				f_24937_.f_20885_ += Math.max(-f_24938_, Math.min(f_24938_, diff));
			}
		} else {
			// This snaps the head at once; the game turns it back gradually.
			f_24937_.f_20885_ = f_24937_.m_146908_();
		}
	}
}
