// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** A fireball. */
public abstract class Fireball extends AbstractHurtingProjectile {
	public Fireball(EntityType<? extends Fireball> type, Level level) {
		super(type, level);
	}

	public Fireball(EntityType<? extends Fireball> type, LivingEntity shooter, double offX, double offY, double offZ, Level level) {
		super(type, shooter, offX, offY, offZ, level);
	}
}
