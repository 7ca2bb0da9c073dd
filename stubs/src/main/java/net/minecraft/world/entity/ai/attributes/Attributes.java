// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.entity.ai.attributes;

/** The vanilla attributes. Vanilla caps max health at 1024, armour at 30, toughness at 20, knockback resistance at 1 and
 * attack knockback at 5; the stand-in lets them reach 1000000 so the titans keep the values their code sets. */
public class Attributes {
	/** MAX_HEALTH */
	public static final Attribute f_22276_ = new RangedAttribute("attribute.name.generic.max_health", 20.0D, 1.0D, 1000000.0D);
	/** FOLLOW_RANGE */
	public static final Attribute f_22277_ = new RangedAttribute("attribute.name.generic.follow_range", 32.0D, 0.0D, 2048.0D);
	/** KNOCKBACK_RESISTANCE */
	public static final Attribute f_22278_ = new RangedAttribute("attribute.name.generic.knockback_resistance", 0.0D, 0.0D, 1000000.0D);
	/** MOVEMENT_SPEED */
	public static final Attribute f_22279_ = new RangedAttribute("attribute.name.generic.movement_speed", 0.7D, 0.0D, 1024.0D);
	/** FLYING_SPEED */
	public static final Attribute f_22280_ = new RangedAttribute("attribute.name.generic.flying_speed", 0.4D, 0.0D, 1024.0D);
	/** ATTACK_DAMAGE */
	public static final Attribute f_22281_ = new RangedAttribute("attribute.name.generic.attack_damage", 2.0D, 0.0D, 2048.0D);
	/** ATTACK_KNOCKBACK */
	public static final Attribute f_22282_ = new RangedAttribute("attribute.name.generic.attack_knockback", 0.0D, 0.0D, 1000000.0D);
	/** ATTACK_SPEED */
	public static final Attribute f_22283_ = new RangedAttribute("attribute.name.generic.attack_speed", 4.0D, 0.0D, 1024.0D);
	/** ARMOR */
	public static final Attribute f_22284_ = new RangedAttribute("attribute.name.generic.armor", 0.0D, 0.0D, 1000000.0D);
	/** ARMOR_TOUGHNESS */
	public static final Attribute f_22285_ = new RangedAttribute("attribute.name.generic.armor_toughness", 0.0D, 0.0D, 1000000.0D);
	/** LUCK */
	public static final Attribute f_22286_ = new RangedAttribute("attribute.name.generic.luck", 0.0D, -1024.0D, 1024.0D);
}
