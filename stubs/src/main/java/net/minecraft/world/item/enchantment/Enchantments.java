// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.item.enchantment;

/** The vanilla enchantments the mod names. */
public class Enchantments {
	/** SHARPNESS */
	public static final Enchantment f_44977_ = new Enchantment("sharpness");
	/** KNOCKBACK */
	public static final Enchantment f_44980_ = new Enchantment("knockback");
	/** FIRE_ASPECT */
	public static final Enchantment f_44981_ = new Enchantment("fire_aspect");
	/** UNBREAKING */
	public static final Enchantment f_44986_ = new Enchantment("unbreaking");
}
