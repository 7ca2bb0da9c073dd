// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** A thrown projectile: flies with gravity 0.03 and drag 0.99 a tick, and hits what its path meets. */
public abstract class ThrowableProjectile extends Projectile {
	protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) {
		super(type, level);
	}

	protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, double x, double y, double z, Level level) {
		this(type, level);
		m_6034_(x, y, z);
	}

	/** Thrown by the shooter from just below its eyes; the shooter becomes the owner. */
	protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, LivingEntity shooter, Level level) {
		this(type, shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_(), level);
		m_5602_(shooter);
	}

	/** tick: the hit on this tick's path, the move, then drag and gravity. */
	@Override
	public void m_8119_() {
		super.m_8119_();
		if (m_213877_())
			return;
		fly(false);
		// Drag is always 0.99 here; Minecraft uses 0.8 in water.
		slowDown(0.99, gravity());
	}

	/** Gravity per tick (getGravity). */
	double gravity() {
		return 0.03;
	}
}
