// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.ExplosionEvent;

/**
 * An explosion. Its blocks: every breakable (destroy time not below zero) non-air block whose centre lies within the
 * radius, none for interaction NONE. Its entities: every living entity but the source whose position lies within twice the radius.
 * ExplosionEvent.Detonate is posted with both (mutable) lists; then each listed entity is hurt with the explosion damage
 * source and Minecraft's damage for its distance (no cover), and each listed block becomes air (no drops).
 */
public class Explosion {
	private final Level level;
	private final Entity source;
	private final double x, y, z;
	private final float radius;
	private final Level.ExplosionInteraction interaction;
	private final List<BlockPos> toBlow = new ArrayList<>();
	private final List<Entity> affectedEntities = new ArrayList<>();

	public Explosion(Level level, Entity source, double x, double y, double z, float radius, Level.ExplosionInteraction interaction) {
		this.level = level;
		this.source = source;
		this.x = x;
		this.y = y;
		this.z = z;
		this.radius = radius;
		this.interaction = interaction;
	}

	/** getToBlow: the blocks the explosion removes */
	public List<BlockPos> m_46081_() {
		return toBlow;
	}

	/** The entities the explosion hurts (Forge's Detonate list). */
	public List<Entity> getAffectedEntities() {
		return affectedEntities;
	}

	/** getPosition (Forge) */
	public Vec3 getPosition() {
		return new Vec3(x, y, z);
	}

	/** The entity that caused the explosion, or null. */
	public Entity getSource() {
		return source;
	}

	public float getRadius() {
		return radius;
	}

	/** The damage source: explosion, direct source the exploding entity, causing one the living source, a projectile's owner or who lit the TNT. */
	public DamageSource getDamageSource() {
		Entity causing = source instanceof LivingEntity ? source : source instanceof Projectile p ? p.m_19749_() : source instanceof PrimedTnt t ? t.m_19749_() : null;
		return level.m_269111_().m_269036_(source, causing);
	}

	/** Collects, posts ExplosionEvent.Detonate, hurts, removes blocks (server side only for the last three). */
	void explode() {
		if (interaction != Level.ExplosionInteraction.NONE) {
			int r = Mth.m_14107_(radius) + 1;
			BlockPos c = BlockPos.m_274561_(x, y, z);
			for (int dx = -r; dx <= r; dx++)
				for (int dy = -r; dy <= r; dy++)
					for (int dz = -r; dz <= r; dz++) {
						BlockPos p = c.m_7918_(dx, dy, dz);
						double ex = p.m_123341_() + 0.5 - x, ey = p.m_123342_() + 0.5 - y, ez = p.m_123343_() + 0.5 - z;
						// Explosion resistance is ignored: every breakable block in the sphere
						// goes, unlike Minecraft's rays, which resistance weakens.
						if (ex * ex + ey * ey + ez * ez > radius * radius)
							continue;
						var state = level.m_8055_(p);
						if (!state.m_60795_() && state.m_60800_(level, p) >= 0)
							toBlow.add(p);
					}
		}
		double reach = radius * 2.0;
		Vec3 centre = getPosition();
		for (LivingEntity e : level.m_45976_(LivingEntity.class, new AABB(x - reach - 1, y - reach - 1, z - reach - 1, x + reach + 1, y + reach + 1, z + reach + 1)))
			if (e != source && e.m_20182_().m_82554_(centre) <= reach)
				affectedEntities.add(e);
		if (level.m_5776_())
			return;
		MinecraftForge.EVENT_BUS.post(new ExplosionEvent.Detonate(level, this, affectedEntities));
		DamageSource damage = getDamageSource();
		for (Entity e : new ArrayList<>(affectedEntities)) {
			// Entities are not pushed here; Minecraft also knocks each one away from the centre by
			// its impact.
			double impact = 1.0 - e.m_20182_().m_82554_(centre) / reach;
			if (impact >= 0)
				e.m_6469_(damage, (float) ((int) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0)));
		}
		for (BlockPos p : new ArrayList<>(toBlow))
			level.m_7731_(p, net.minecraft.world.level.block.Blocks.f_50016_.m_49966_(), 3);
	}
}
