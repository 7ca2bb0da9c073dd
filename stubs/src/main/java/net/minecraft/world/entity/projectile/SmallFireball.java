// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

/** A blaze fireball: an entity hit is set on fire for 5 s and takes 5 (fireball damage); removed on any hit. */
public class SmallFireball extends Fireball {
	public SmallFireball(EntityType<? extends SmallFireball> type, Level level) {
		super(type, level);
	}

	public SmallFireball(Level level, LivingEntity shooter, double offX, double offY, double offZ) {
		super(EntityType.f_20527_, shooter, offX, offY, offZ, level);
	}

	@Override
	protected void m_5790_(EntityHitResult result) {
		super.m_5790_(result);
		if (!m_9236_().f_46443_) {
			result.m_82443_().m_20254_(5);
			result.m_82443_().m_6469_(m_269291_().m_269093_(this, m_19749_()), 5.0F);
		}
	}

	@Override
	protected void m_6532_(HitResult result) {
		super.m_6532_(result);
		// Places no fire at a hit block; Minecraft can.
		if (!m_9236_().f_46443_)
			m_146870_();
	}
}
