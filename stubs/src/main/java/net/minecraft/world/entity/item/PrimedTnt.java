// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.entity.item;

import java.util.Random;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** Lit TNT: falls (gravity 0.04, drag 0.98); when its fuse (80 ticks) runs out it is removed and explodes (power 4). */
public class PrimedTnt extends Entity {
	private static final Random RANDOM = new Random();
	private int fuse = 80;
	private LivingEntity owner;

	public PrimedTnt(EntityType<? extends PrimedTnt> type, Level level) {
		super(type, level);
	}

	/** Lit at (x, y, z) by the owner, with a small hop. */
	public PrimedTnt(Level level, double x, double y, double z, LivingEntity owner) {
		this(EntityType.f_20515_, level);
		m_6034_(x, y, z);
		double r = RANDOM.nextDouble() * Math.PI * 2;
		m_20334_(-Math.sin(r) * 0.02, 0.2, -Math.cos(r) * 0.02);
		this.owner = owner;
	}

	/** getOwner: who lit it (the explosion's causing entity). */
	public LivingEntity m_19749_() {
		return owner;
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		if (m_213877_())
			return;
		if (!m_20068_())
			m_20256_(m_20184_().m_82520_(0, -0.04, 0));
		move(m_20184_());
		// Vanilla also slows it on the ground (0.7 sideways, -0.5 bounce); this stub does not.
		m_20256_(m_20184_().m_82490_(0.98));
		if (--fuse <= 0) {
			m_146870_();
			if (!m_9236_().f_46443_)
				m_9236_().m_254849_(this, m_20185_(), m_20186_() + 0.0625, m_20189_(), 4.0F, Level.ExplosionInteraction.TNT);
		}
	}
}
