// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

/** A snowball: hurts what it hits by 0 and is removed on any hit. */
public class Snowball extends ThrowableItemProjectile {
	public Snowball(EntityType<? extends Snowball> type, Level level) {
		super(type, level);
	}

	public Snowball(Level level, LivingEntity shooter) {
		super(EntityType.f_20477_, shooter, level);
	}

	public Snowball(Level level, double x, double y, double z) {
		super(EntityType.f_20477_, x, y, z, level);
	}

	@Override
	protected void m_5790_(EntityHitResult result) {
		super.m_5790_(result);
		// Always 0 here; Minecraft's snowballs deal 3 to blazes.
		result.m_82443_().m_6469_(m_269291_().m_269390_(this, m_19749_()), 0.0F);
	}

	@Override
	protected void m_6532_(HitResult result) {
		super.m_6532_(result);
		if (!m_9236_().f_46443_)
			m_146870_();
	}
}
