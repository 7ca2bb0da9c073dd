// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.effect;

/** The vanilla effects. */
public class MobEffects {
	/** MOVEMENT_SPEED */
	public static final MobEffect f_19596_ = make("speed", MobEffectCategory.BENEFICIAL, 3402751);
	/** MOVEMENT_SLOWDOWN */
	public static final MobEffect f_19597_ = make("slowness", MobEffectCategory.HARMFUL, 9154528);
	/** DIG_SPEED */
	public static final MobEffect f_19598_ = make("haste", MobEffectCategory.BENEFICIAL, 14270531);
	/** DIG_SLOWDOWN */
	public static final MobEffect f_19599_ = make("mining_fatigue", MobEffectCategory.HARMFUL, 4866583);
	/** DAMAGE_BOOST */
	public static final MobEffect f_19600_ = make("strength", MobEffectCategory.BENEFICIAL, 16762624);
	/** HEAL */
	public static final MobEffect f_19601_ = make("instant_health", MobEffectCategory.BENEFICIAL, 16262179);
	/** HARM */
	public static final MobEffect f_19602_ = make("instant_damage", MobEffectCategory.HARMFUL, 11101546);
	/** JUMP */
	public static final MobEffect f_19603_ = make("jump_boost", MobEffectCategory.BENEFICIAL, 16646020);
	/** CONFUSION */
	public static final MobEffect f_19604_ = make("nausea", MobEffectCategory.HARMFUL, 5578058);
	/** REGENERATION */
	public static final MobEffect f_19605_ = make("regeneration", MobEffectCategory.BENEFICIAL, 13458603);
	/** DAMAGE_RESISTANCE */
	public static final MobEffect f_19606_ = make("resistance", MobEffectCategory.BENEFICIAL, 9520880);
	/** FIRE_RESISTANCE */
	public static final MobEffect f_19607_ = make("fire_resistance", MobEffectCategory.BENEFICIAL, 16750848);
	/** BLINDNESS */
	public static final MobEffect f_19610_ = make("blindness", MobEffectCategory.HARMFUL, 2039587);
	/** NIGHT_VISION */
	public static final MobEffect f_19611_ = make("night_vision", MobEffectCategory.BENEFICIAL, 12779366);
	/** HUNGER */
	public static final MobEffect f_19612_ = make("hunger", MobEffectCategory.HARMFUL, 5797459);
	/** WEAKNESS */
	public static final MobEffect f_19613_ = make("weakness", MobEffectCategory.HARMFUL, 4738376);
	/** POISON */
	public static final MobEffect f_19614_ = make("poison", MobEffectCategory.HARMFUL, 8889187);
	/** WITHER */
	public static final MobEffect f_19615_ = make("wither", MobEffectCategory.HARMFUL, 7561558);
	/** SATURATION */
	public static final MobEffect f_19618_ = make("saturation", MobEffectCategory.BENEFICIAL, 16262179);
	/** GLOWING */
	public static final MobEffect f_19619_ = make("glowing", MobEffectCategory.NEUTRAL, 9740385);
	/** LEVITATION */
	public static final MobEffect f_19620_ = make("levitation", MobEffectCategory.HARMFUL, 13565951);
	/** UNLUCK */
	public static final MobEffect f_19590_ = make("unluck", MobEffectCategory.HARMFUL, 12624973);
	/** SLOW_FALLING */
	public static final MobEffect f_19591_ = make("slow_falling", MobEffectCategory.BENEFICIAL, 15978425);
	/** DARKNESS */
	public static final MobEffect f_216964_ = make("darkness", MobEffectCategory.HARMFUL, 2696993);

	/**
	 * Unlike vanilla, which registers each effect in the mob effect registry under its id and
	 * gives some effects attribute modifiers, this stub only makes a plain MobEffect and sets its
	 * description id, so no registry holds these effects and none of them changes attributes.
	 */
	private static MobEffect make(String id, MobEffectCategory category, int color) {
		return new MobEffect(category, color).named(id);
	}
}
