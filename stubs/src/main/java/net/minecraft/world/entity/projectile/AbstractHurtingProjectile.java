// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * A powered projectile (fireballs): no gravity; each tick it hits what its path meets, moves by its delta movement,
 * then its delta movement becomes 0.95 of itself plus its power (0.1 along the launch offset). It goes when its
 * owner leaves the level or it leaves the loaded level.
 */
public abstract class AbstractHurtingProjectile extends Projectile {
	private Vec3 power = Vec3.f_82478_;

	protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, Level level) {
		super(type, level);
	}

	/** At (x, y, z), powered along the offset. */
	public AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, double x, double y, double z,
			double offX, double offY, double offZ, Level level) {
		this(type, level);
		m_6034_(x, y, z);
		Vec3 off = new Vec3(offX, offY, offZ);
		if (off.m_82553_() != 0.0)
			power = off.m_82541_().m_82490_(0.1);
	}

	/** At the shooter's feet, powered along the offset; the shooter becomes the owner. */
	public AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, LivingEntity shooter,
			double offX, double offY, double offZ, Level level) {
		this(type, shooter.m_20185_(), shooter.m_20186_(), shooter.m_20189_(), offX, offY, offZ, level);
		m_5602_(shooter);
	}

	/**
	 * tick: on the server it is removed once its owner has left the level or it is where the level is not loaded;
	 * else the hit on this tick's path, the move, then inertia 0.95 plus power.
	 */
	@Override
	public void m_8119_() {
		super.m_8119_();
		if (m_213877_())
			return;
		if (!m_9236_().f_46443_ && (ownerGone() || !m_9236_().m_46749_(m_20183_()))) {
			m_146870_();
			return;
		}
		fly(false);
		// Inertia is always 0.95 here; Minecraft uses 0.8 in water.
		m_20256_(m_20184_().m_82490_(0.95).m_82549_(power));
	}
}
