// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/** A ghast. Its vanilla flying and fireball goals are not modelled; it keeps whatever target it is given. */
public class Ghast extends Mob implements Enemy {
	public Ghast(EntityType<? extends Ghast> type, Level level) {
		super(type, level);
		this.f_21364_ = 5;
	}
}
