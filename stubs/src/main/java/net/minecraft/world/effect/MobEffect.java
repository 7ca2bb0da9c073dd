// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.effect;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/** A kind of effect: its category, colour and id; poison, wither and regeneration act on their ticks. */
public class MobEffect {
	private final MobEffectCategory category;
	private final int color;
	private String descriptionId;

	protected MobEffect(MobEffectCategory category, int color) {
		this.category = category;
		this.color = color;
	}

	MobEffect named(String id) {
		this.descriptionId = "effect.minecraft." + id;
		return this;
	}

	/** getCategory */
	public MobEffectCategory m_19483_() {
		return category;
	}

	/** isInstantenous */
	public boolean m_8093_() {
		// Saturation is instant in the host but not here.
		return this == MobEffects.f_19601_ || this == MobEffects.f_19602_;
	}

	/** isDurationEffectTick: whether the effect acts on this tick */
	public boolean m_6584_(int duration, int amplifier) {
		int interval;
		if (this == MobEffects.f_19605_)
			interval = 50 >> amplifier;
		else if (this == MobEffects.f_19614_)
			interval = 25 >> amplifier;
		else if (this == MobEffects.f_19615_)
			interval = 40 >> amplifier;
		else
			return false;
		return interval <= 0 || duration % interval == 0;
	}

	/** applyEffectTick: regeneration heals, poison and wither hurt (poison never below 1 health). */
	public void m_6742_(LivingEntity entity, int amplifier) {
		if (this == MobEffects.f_19605_) {
			if (entity.m_21223_() < entity.m_21233_())
				entity.m_5634_(1.0F);
		} else if (this == MobEffects.f_19614_) {
			if (entity.m_21223_() > 1.0F)
				entity.m_6469_(entity.m_269291_().m_269425_(), 1.0F);
		} else if (this == MobEffects.f_19615_) {
			entity.m_6469_(entity.m_269291_().m_269251_(), 1.0F);
		} else if (this == MobEffects.f_19601_) {
			entity.m_5634_((float) Math.max(4 << amplifier, 0));
		} else if (this == MobEffects.f_19602_) {
			entity.m_6469_(entity.m_269291_().m_269425_(), (float) (6 << amplifier));
		}
	}

	/** applyInstantenousEffect: instant health heals, instant damage hurts (indirect magic when thrown), scaled by closeness. */
	public void m_19461_(Entity source, Entity indirectSource, LivingEntity target, int amplifier, double health) {
		// In the host, undead are hurt by instant health and healed by instant damage; not here.
		if (this == MobEffects.f_19601_) {
			target.m_5634_((float) (int) (health * (4 << amplifier) + 0.5D));
		} else if (this == MobEffects.f_19602_) {
			float damage = (float) (int) (health * (6 << amplifier) + 0.5D);
			if (source == null)
				target.m_6469_(target.m_269291_().m_269425_(), damage);
			else
				target.m_6469_(target.m_269291_().m_269104_(source, indirectSource), damage);
		} else {
			m_6742_(target, amplifier);
		}
	}

	@Override
	public String toString() {
		return descriptionId;
	}
}
