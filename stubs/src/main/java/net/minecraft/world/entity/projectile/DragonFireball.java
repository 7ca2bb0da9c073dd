// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

/**
 * A dragon fireball: on a hit (not on its owner) it leaves a cloud of instant damage (radius 3, 600 ticks) where it
 * hit, and is removed.
 */
public class DragonFireball extends AbstractHurtingProjectile {
	public DragonFireball(EntityType<? extends DragonFireball> type, Level level) {
		super(type, level);
	}

	public DragonFireball(Level level, LivingEntity shooter, double offX, double offY, double offZ) {
		super(EntityType.f_20561_, shooter, offX, offY, offZ, level);
	}

	@Override
	protected void m_6532_(HitResult result) {
		super.m_6532_(result);
		if (result instanceof EntityHitResult e && e.m_82443_() == m_19749_())
			return;
		if (!m_9236_().f_46443_) {
			AreaEffectCloud cloud = new AreaEffectCloud(m_9236_(), m_20185_(), m_20186_(), m_20189_());
			cloud.m_19718_(m_19749_() instanceof LivingEntity owner ? owner : null);
			cloud.m_19712_(3.0F);
			// The radius stays 3 here; Minecraft's cloud grows toward 7 over its duration.
			cloud.m_19734_(600);
			cloud.m_19716_(new MobEffectInstance(MobEffects.f_19602_, 1, 1));
			m_9236_().m_7967_(cloud);
			m_146870_();
		}
	}
}
