// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.level.Level;
import net.minecraft.world.entity.EntityType;

public abstract class AbstractHurtingProjectile extends Projectile {
	public AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, Level level) {
		super(type, level);
	}
}
