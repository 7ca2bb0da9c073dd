// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;

/** Posted when a living entity lands after a fall; canceled, it takes no fall damage. */
@Cancelable
public class LivingFallEvent extends LivingEvent {
	/**
	 * Read-only; Forge also has setDistance, setDamageMultiplier.
	 */
	private float distance;
	private float damageMultiplier;

	public LivingFallEvent(LivingEntity entity, float distance, float damageMultiplier) {
		super(entity);
		this.distance = distance;
		this.damageMultiplier = damageMultiplier;
	}

	public float getDistance() {
		return distance;
	}

	public float getDamageMultiplier() {
		return damageMultiplier;
	}
}
