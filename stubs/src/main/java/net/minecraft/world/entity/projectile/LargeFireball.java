// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

/** A ghast fireball: an entity hit takes 6 (fireball damage from this and its owner); any hit explodes it, removed. */
public class LargeFireball extends Fireball {
	private int explosionPower = 1;

	public LargeFireball(EntityType<? extends LargeFireball> type, Level level) {
		super(type, level);
	}

	public LargeFireball(Level level, LivingEntity shooter, double offX, double offY, double offZ, int explosionPower) {
		super(EntityType.f_20463_, shooter, offX, offY, offZ, level);
		this.explosionPower = explosionPower;
	}

	@Override
	protected void m_6532_(HitResult result) {
		super.m_6532_(result);
		if (!m_9236_().f_46443_) {
			// Never sets fire here; Minecraft's ghast fireball can.
			m_9236_().m_254849_(this, m_20185_(), m_20186_(), m_20189_(), explosionPower, Level.ExplosionInteraction.MOB);
			m_146870_();
		}
	}

	@Override
	protected void m_5790_(EntityHitResult result) {
		super.m_5790_(result);
		if (!m_9236_().f_46443_) {
			Entity owner = m_19749_();
			result.m_82443_().m_6469_(m_269291_().m_269093_(this, owner), 6.0F);
		}
	}
}
