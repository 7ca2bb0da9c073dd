// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.entity.projectile;

import java.util.List;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

/**
 * A splash potion: on any hit, each living entity within 4 blocks gets the potion's effects (instant ones applied
 * at once, scaled by nearness; the others with their duration scaled, the entity hit directly in full), then it is
 * removed.
 */
public class ThrownPotion extends ThrowableItemProjectile {
	public ThrownPotion(EntityType<? extends ThrownPotion> type, Level level) {
		super(type, level);
	}

	public ThrownPotion(Level level, LivingEntity shooter) {
		super(EntityType.f_20486_, shooter, level);
	}

	@Override
	double gravity() {
		return 0.05;
	}

	@Override
	protected void m_6532_(HitResult result) {
		super.m_6532_(result);
		if (m_9236_().f_46443_)
			return;
		List<MobEffectInstance> effects = PotionUtils.m_43547_(m_7846_());
		// Water bottles do nothing here; Minecraft's put out fire and hurt water-sensitive mobs.
		if (!effects.isEmpty())
			splash(effects, result instanceof EntityHitResult e ? e.m_82443_() : null);
		m_146870_();
	}

	private void splash(List<MobEffectInstance> effects, Entity direct) {
		AABB area = m_20191_().m_82377_(4.0, 2.0, 4.0);
		Entity owner = m_19749_();
		for (LivingEntity e : m_9236_().m_6443_(LivingEntity.class, area, e -> e.m_6084_())) {
			double d = e.m_20182_().m_82554_(m_20182_());
			if (d >= 4.0)
				continue;
			double scale = e == direct ? 1.0 : 1.0 - d / 4.0;
			for (MobEffectInstance inst : effects) {
				MobEffect effect = inst.m_19544_();
				if (effect.m_8093_()) {
					effect.m_19461_(this, owner, e, inst.m_19564_(), scale);
				} else {
					int duration = (int) (scale * inst.m_19557_() + 0.5);
					if (duration > 20)
						e.m_7292_(new MobEffectInstance(effect, duration, inst.m_19564_()));
				}
			}
		}
	}
}
