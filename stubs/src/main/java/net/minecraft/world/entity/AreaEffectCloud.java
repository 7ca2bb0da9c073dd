// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * A lingering cloud: every 5 ticks on the server, each living entity within its radius (horizontally, up to 2
 * above) not affected in the last 20 ticks gets its effects (instant ones at half strength, the others for a quarter
 * of their duration); removed when its duration runs out.
 */
public class AreaEffectCloud extends Entity {
	private final List<MobEffectInstance> effects = new ArrayList<>();
	private final Map<Entity, Integer> victims = new HashMap<>();
	private float radius = 3.0F;
	private int duration = 600;
	private int age;
	private LivingEntity owner;

	public AreaEffectCloud(EntityType<? extends AreaEffectCloud> type, Level level) {
		super(type, level);
	}

	public AreaEffectCloud(Level level, double x, double y, double z) {
		this(EntityType.f_20476_, level);
		m_6034_(x, y, z);
	}

	/** setRadius */
	public void m_19712_(float radius) {
		this.radius = radius;
	}

	/** setDuration */
	public void m_19734_(int duration) {
		this.duration = duration;
	}

	/** addEffect */
	public void m_19716_(MobEffectInstance effect) {
		effects.add(effect);
	}

	/** setOwner */
	public void m_19718_(LivingEntity owner) {
		this.owner = owner;
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		if (m_213877_() || m_9236_().f_46443_)
			return;
		if (++age >= duration) {
			m_146870_();
			return;
		}
		// No 20-tick wait before the first use here, unlike the host.
		if (age % 5 != 0)
			return;
		victims.values().removeIf(until -> age >= until);
		double x = m_20185_(), y = m_20186_(), z = m_20189_();
		AABB area = new AABB(x - radius, y - 0.5, z - radius, x + radius, y + 2, z + radius);
		for (LivingEntity e : m_9236_().m_6443_(LivingEntity.class, area, e -> e.m_6084_())) {
			double dx = e.m_20185_() - x, dz = e.m_20189_() - z;
			if (victims.containsKey(e) || dx * dx + dz * dz > radius * radius)
				continue;
			victims.put(e, age + 20);
			// The host also copies the ambient and visible flags; not here.
			for (MobEffectInstance inst : effects) {
				if (inst.m_19544_().m_8093_())
					inst.m_19544_().m_19461_(this, owner, e, inst.m_19564_(), 0.5);
				else
					e.m_7292_(new MobEffectInstance(inst.m_19544_(), inst.m_19557_() / 4, inst.m_19564_()));
			}
		}
	}
}
