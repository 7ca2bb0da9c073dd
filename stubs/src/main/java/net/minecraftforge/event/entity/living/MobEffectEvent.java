// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

public class MobEffectEvent extends LivingEvent {
	public MobEffectEvent(LivingEntity livingEntity) {
		super(livingEntity);
	}

	public static class Applicable extends MobEffectEvent {
		public Applicable(LivingEntity livingEntity) {
			super(livingEntity);
		}
	}
}
