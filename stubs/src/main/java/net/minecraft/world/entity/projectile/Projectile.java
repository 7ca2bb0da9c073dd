// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.entity.projectile;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;

/**
 * A projectile: an owner, a launch ({@link #m_6686_ shoot}) and hits. Subclasses' ticks call {@link #fly} once a
 * tick: it finds what the path of this tick's delta movement meets (the nearest living entity other than the owner
 * whose box, grown by 0.3, the path enters, else the first block with a collision shape), posts ProjectileImpactEvent
 * and, unless canceled, runs onHit; then it moves the projectile by its delta movement.
 */
public abstract class Projectile extends Entity {
	static final Random RANDOM = new Random();
	private Entity owner;

	public Projectile(EntityType<? extends Projectile> type, Level level) {
		super(type, level);
	}

	/** setOwner */
	public void m_5602_(Entity owner) {
		this.owner = owner;
	}

	/** getOwner: null once the owner has left the level (removed). */
	public Entity m_19749_() {
		return owner != null && !owner.m_213877_() ? owner : null;
	}

	/** Whether the projectile had an owner that has since left the level. */
	boolean ownerGone() {
		return owner != null && owner.m_213877_();
	}

	/** shoot: flies along (x, y, z) at the given speed, its direction spread by the inaccuracy. */
	public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
		double spread = 0.0172275D * inaccuracy;
		Vec3 motion = new Vec3(x, y, z).m_82541_()
				.m_82520_(RANDOM.nextGaussian() * spread, RANDOM.nextGaussian() * spread, RANDOM.nextGaussian() * spread)
				.m_82490_(velocity);
		m_20256_(motion);
	}

	/** shootFromRotation: shoots along the look direction of the given rotation, plus the shooter's own motion. */
	public void m_37251_(Entity shooter, float xRot, float yRot, float zRot, float velocity, float inaccuracy) {
		double rad = Math.PI / 180.0;
		double x = -Math.sin(yRot * rad) * Math.cos(xRot * rad);
		double y = -Math.sin((xRot + zRot) * rad);
		double z = Math.cos(yRot * rad) * Math.cos(xRot * rad);
		m_6686_(x, y, z, velocity, inaccuracy);
		Vec3 own = shooter.m_20184_();
		m_20256_(m_20184_().m_82520_(own.f_82479_, shooter.m_20096_() ? 0.0 : own.f_82480_, own.f_82481_));
	}

	/** onHit: runs onHitEntity or onHitBlock by the kind of hit. */
	protected void m_6532_(HitResult result) {
		if (result.m_6662_() == HitResult.Type.ENTITY)
			m_5790_((EntityHitResult) result);
		else if (result.m_6662_() == HitResult.Type.BLOCK)
			m_8060_((BlockHitResult) result);
	}

	/** onHitEntity */
	protected void m_5790_(EntityHitResult result) {
	}

	/** onHitBlock */
	protected void m_8060_(BlockHitResult result) {
	}

	/**
	 * One tick of flight: the hit on this tick's path (blocks left out when passing through them),
	 * ProjectileImpactEvent and, unless canceled, onHit; then the move by the (possibly changed) delta movement.
	 */
	void fly(boolean throughBlocks) {
		HitResult hit = findHit(m_20182_(), m_20184_(), throughBlocks);
		if (hit != null && !MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(this, hit)))
			m_6532_(hit);
		if (!m_213877_()) {
			Vec3 to = m_20182_().m_82549_(m_20184_());
			m_6034_(to.f_82479_, to.f_82480_, to.f_82481_);
		}
	}

	/** Adds gravity (unless no-gravity is set) and drag to the delta movement. */
	void slowDown(double drag, double gravity) {
		Vec3 m = m_20184_().m_82490_(drag);
		if (!m_20068_())
			m = m.m_82520_(0, -gravity, 0);
		m_20256_(m);
	}

	/**
	 * The first thing the path from {@code from} along {@code motion} meets: the nearest living entity (not the owner)
	 * whose box, grown by 0.3, the path enters, else the first block with a collision shape.
	 */
	private HitResult findHit(Vec3 from, Vec3 motion, boolean throughBlocks) {
		Level level = m_9236_();
		BlockHitResult blockHit = throughBlocks ? null : findBlock(level, from, motion);
		Vec3 reach = blockHit != null ? blockHit.m_82450_().m_82546_(from) : motion;
		AABB b = m_20191_();
		AABB area = new AABB(b.f_82288_ + Math.min(0, reach.f_82479_), b.f_82289_ + Math.min(0, reach.f_82480_),
				b.f_82290_ + Math.min(0, reach.f_82481_), b.f_82291_ + Math.max(0, reach.f_82479_),
				b.f_82292_ + Math.max(0, reach.f_82480_), b.f_82293_ + Math.max(0, reach.f_82481_)).m_82400_(1.0);
		Entity owner = m_19749_();
		LivingEntity nearest = null;
		double best = Double.MAX_VALUE;
		// Only living entities, and never the owner; Minecraft also hits other entities that
		// accept projectiles, and the owner once the projectile has left it.
		for (LivingEntity e : level.m_6443_(LivingEntity.class, area, e -> e != owner && e.m_6084_())) {
			double t = clip(e.m_20191_().m_82400_(0.3), from, reach);
			if (t < best) {
				best = t;
				nearest = e;
			}
		}
		if (nearest != null)
			return new EntityHitResult(nearest, from.m_82549_(reach.m_82490_(best)));
		return blockHit;
	}

	/**
	 * The first block with a collision shape along the path (sampled every quarter block), hit where the path enters it;
	 * blocks without one (air, cobweb, fire) let it through. The stand-in's isSolid is just that: not air, not noCollission.
	 */
	private static BlockHitResult findBlock(Level level, Vec3 from, Vec3 motion) {
		// Whole-block boxes found by quarter-block samples, unlike Minecraft, which clips against
		// each block's real collision shape, so slabs and fences are hit differently here.
		int steps = Math.max(1, (int) Math.ceil(motion.m_82553_() * 4));
		Vec3 prev = from;
		for (int i = 0; i <= steps; i++) {
			Vec3 p = from.m_82549_(motion.m_82490_((double) i / steps));
			BlockPos pos = BlockPos.m_274446_(p);
			if (level.m_8055_(pos).m_280296_()) {
				Vec3 d = p.m_82546_(prev);
				double t = clip(new AABB(pos), prev, d);
				return new BlockHitResult(t <= 1 ? prev.m_82549_(d.m_82490_(t)) : p, pos);
			}
			prev = p;
		}
		return null;
	}

	/**
	 * Where the segment from {@code a} along {@code d} enters the box, as a fraction of {@code d} in [0, 1];
	 * {@link Double#MAX_VALUE} when it misses the box or starts inside it.
	 */
	private static double clip(AABB box, Vec3 a, Vec3 d) {
		if (box.m_82390_(a))
			return Double.MAX_VALUE;
		double[] start = { a.f_82479_, a.f_82480_, a.f_82481_ };
		double[] dir = { d.f_82479_, d.f_82480_, d.f_82481_ };
		double[] low = { box.f_82288_, box.f_82289_, box.f_82290_ };
		double[] high = { box.f_82291_, box.f_82292_, box.f_82293_ };
		double enter = 0, exit = 1;
		for (int k = 0; k < 3; k++) {
			if (dir[k] == 0) {
				if (start[k] < low[k] || start[k] > high[k])
					return Double.MAX_VALUE;
				continue;
			}
			double t1 = (low[k] - start[k]) / dir[k], t2 = (high[k] - start[k]) / dir[k];
			enter = Math.max(enter, Math.min(t1, t2));
			exit = Math.min(exit, Math.max(t1, t2));
		}
		return enter <= exit ? enter : Double.MAX_VALUE;
	}
}
