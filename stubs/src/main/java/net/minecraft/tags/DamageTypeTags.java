// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

/** The vanilla damage type tags the host uses; which types are in them is listed in DamageTypes. */
public interface DamageTypeTags {
	/** IS_EXPLOSION */
	TagKey<DamageType> f_268415_ = create("is_explosion");
	/** IS_FIRE */
	TagKey<DamageType> f_268745_ = create("is_fire");
	/** IS_FALL */
	TagKey<DamageType> f_268725_ = create("is_fall");
	/** BYPASSES_ARMOR */
	TagKey<DamageType> f_268490_ = create("bypasses_armor");
	/** BYPASSES_INVULNERABILITY */
	TagKey<DamageType> f_268738_ = create("bypasses_invulnerability");
	/** BYPASSES_RESISTANCE */
	TagKey<DamageType> f_268437_ = create("bypasses_resistance");

	private static TagKey<DamageType> create(String name) {
		return TagKey.m_203882_(DamageType.REGISTRY, new ResourceLocation(name));
	}
}
