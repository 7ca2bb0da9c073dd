// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.item.alchemy;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

/** The vanilla potions the mod names. */
public class Potions {
	/** STRONG_HEALING: Instant Health II. */
	public static final Potion f_43581_ = new Potion(new MobEffectInstance(MobEffects.f_19601_, 1, 1));
	/** STRONG_HARMING: Instant Damage II. */
	public static final Potion f_43583_ = new Potion(new MobEffectInstance(MobEffects.f_19602_, 1, 1));
}
