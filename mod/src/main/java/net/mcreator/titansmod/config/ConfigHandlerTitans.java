/*
 * Builds one Forge config spec holding titan, weapon and armor stats, exposes each value through
 * static getters, and writes titan stats onto mobs as they join a level. The static initializer
 * runs the nested config class's constructor to define every value under nested push/pop sections;
 * the getters then read those value handles at call time. A mod-bus listener sets a shared static
 * flag once a config event carrying this spec arrives. The Forge-bus handler in the inner class
 * ignores joins until that flag is set, then matches each living entity against ten titan classes
 * and writes max health, attack damage and armor from the config.
 */
package net.mcreator.titansmod.config;

import net.mcreator.titansmod.entity.CreeperTitanEntity;
import net.mcreator.titansmod.entity.EndermanTitanEntity;
import net.mcreator.titansmod.entity.GhastTitanEntity;
import net.mcreator.titansmod.entity.IronGolemTitanEntity;
import net.mcreator.titansmod.entity.SilverfishTitanEntity;
import net.mcreator.titansmod.entity.SkeletonTitanEntity;
import net.mcreator.titansmod.entity.SlimeTitanEntity;
import net.mcreator.titansmod.entity.SpiderTitanEntity;
import net.mcreator.titansmod.entity.WitchTitanEntity;
import net.mcreator.titansmod.entity.ZombieTitanEntity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Registered on the MOD bus because ModConfigEvent is delivered there; entity join events go to
 * the inner class, which is registered on the FORGE bus, and the two communicate only through
 * configLoaded.
 */
@Mod.EventBusSubscriber(modid = "titansmod", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ConfigHandlerTitans {
	/**
	 * onModConfigEvent compares incoming events against this exact instance by identity, so the
	 * spec it receives back must be this same object.
	 */
	public static final ForgeConfigSpec TITAN_CONFIG_SPEC;
	/**
	 * Holds the typed value handles; calling get() on a handle returns the value currently loaded
	 * for that key.
	 */
	public static final TitanConfig TITAN_CONFIG;

	// Флаг, указывающий, загружен ли конфиг
	private static boolean configLoaded = false;

	static {
		// configure runs the TitanConfig constructor against a fresh builder, builds the spec from
		// everything that constructor defined, and returns both in one pair, so the handles and
		// the spec always belong together.
		final Pair<TitanConfig, ForgeConfigSpec> specPair = new ForgeConfigSpec.Builder().configure(TitanConfig::new);

		TITAN_CONFIG_SPEC = specPair.getRight();
		TITAN_CONFIG = specPair.getLeft();
	}

	/**
	 * Every value is defined in this constructor, in the order the builder receives them; the
	 * fields are the only way the rest of the class reaches those values.
	 */
	public static class TitanConfig {
		// Creeper Titan stats
		public final ForgeConfigSpec.DoubleValue creeperTitanHealth;
		public final ForgeConfigSpec.DoubleValue creeperTitanDamage;
		public final ForgeConfigSpec.DoubleValue creeperTitanArmor;

		// Iron Golem Titan stats
		public final ForgeConfigSpec.DoubleValue ironGolemTitanHealth;
		public final ForgeConfigSpec.DoubleValue ironGolemTitanDamage;
		public final ForgeConfigSpec.DoubleValue ironGolemTitanArmor;

		// Ghast Titan stats
		public final ForgeConfigSpec.DoubleValue ghastTitanHealth;
		public final ForgeConfigSpec.DoubleValue ghastTitanDamage;
		public final ForgeConfigSpec.DoubleValue ghastTitanArmor;

		// Spider Titan stats
		public final ForgeConfigSpec.DoubleValue spiderTitanHealth;
		public final ForgeConfigSpec.DoubleValue spiderTitanDamage;
		public final ForgeConfigSpec.DoubleValue spiderTitanArmor;

		// Witch Titan stats
		public final ForgeConfigSpec.DoubleValue witchTitanHealth;
		public final ForgeConfigSpec.DoubleValue witchTitanDamage;
		public final ForgeConfigSpec.DoubleValue witchTitanArmor;

		// Silverfish Titan stats
		public final ForgeConfigSpec.DoubleValue silverfishTitanHealth;
		public final ForgeConfigSpec.DoubleValue silverfishTitanDamage;
		public final ForgeConfigSpec.DoubleValue silverfishTitanArmor;

		// Zombie Titan stats
		public final ForgeConfigSpec.DoubleValue zombieTitanHealth;
		public final ForgeConfigSpec.DoubleValue zombieTitanDamage;
		public final ForgeConfigSpec.DoubleValue zombieTitanArmor;

		// Slime Titan stats
		public final ForgeConfigSpec.DoubleValue slimeTitanHealth;
		public final ForgeConfigSpec.DoubleValue slimeTitanDamage;
		public final ForgeConfigSpec.DoubleValue slimeTitanArmor;

		// Skeleton Titan stats
		public final ForgeConfigSpec.DoubleValue skeletonTitanHealth;
		public final ForgeConfigSpec.DoubleValue skeletonTitanDamage;
		public final ForgeConfigSpec.DoubleValue skeletonTitanArmor;

		// Enderman Titan stats
		public final ForgeConfigSpec.DoubleValue endermanTitanHealth;
		public final ForgeConfigSpec.DoubleValue endermanTitanDamage;
		public final ForgeConfigSpec.DoubleValue endermanTitanArmor;

		// Weapon and Armor stats
		public final ForgeConfigSpec.DoubleValue titanCreeperHammerDamage;
		public final ForgeConfigSpec.DoubleValue titanCreeperHammerEntityReach;
		public final ForgeConfigSpec.DoubleValue titanCreeperHammerBlockReach;

		public final ForgeConfigSpec.DoubleValue caliburnDamage;

		public final ForgeConfigSpec.DoubleValue zorrathiumSwordDamage;
		/**
		 * Armor points use IntValue while toughness uses DoubleValue, so the matching getters
		 * return int and double respectively.
		 */
		public final ForgeConfigSpec.IntValue zorrathiumHelmetArmor;
		public final ForgeConfigSpec.IntValue zorrathiumChestplateArmor;
		public final ForgeConfigSpec.IntValue zorrathiumLeggingsArmor;
		public final ForgeConfigSpec.IntValue zorrathiumBootsArmor;
		public final ForgeConfigSpec.DoubleValue zorrathiumHelmetToughness;
		public final ForgeConfigSpec.DoubleValue zorrathiumChestplateToughness;
		public final ForgeConfigSpec.DoubleValue zorrathiumLeggingsToughness;
		public final ForgeConfigSpec.DoubleValue zorrathiumBootsToughness;

		public final ForgeConfigSpec.IntValue chitinHelmetArmor;
		public final ForgeConfigSpec.IntValue chitinChestplateArmor;
		public final ForgeConfigSpec.IntValue chitinLeggingsArmor;
		public final ForgeConfigSpec.IntValue chitinBootsArmor;
		public final ForgeConfigSpec.DoubleValue chitinHelmetToughness;
		public final ForgeConfigSpec.DoubleValue chitinChestplateToughness;
		public final ForgeConfigSpec.DoubleValue chitinLeggingsToughness;
		public final ForgeConfigSpec.DoubleValue chitinBootsToughness;

		public TitanConfig(ForgeConfigSpec.Builder builder) {
			// push opens a nested section and pop closes it. The leaf names health, attack_damage
			// and armor repeat in every titan section and are kept apart only by this nesting, for
			// example titan_stats.creeper_titan.health versus titan_stats.iron_golem_titan.health,
			// so every push below needs its matching pop.
			builder.push("titan_stats");

			// Creeper Titan configuration
			builder.push("creeper_titan");
			// Arguments are key, default, minimum and maximum. Here the default is 25000.0 and the
			// accepted range runs from 1.0 to 1000000; the int literal maximum widens to double,
			// so the double overload applies and a DoubleValue is returned.
			this.creeperTitanHealth = builder
					.defineInRange("health", 25000.0, 1.0, 1000000);
			this.creeperTitanDamage = builder
					.defineInRange("attack_damage", 25.0, 0.5, 50000.0);
			// Armor may be set to 0.0, while attack damage has a floor of 0.5 and health a floor
			// of 1.0.
			this.creeperTitanArmor = builder
					.defineInRange("armor", 25.0, 0.0, 30000.0);
			builder.pop();

			// Iron Golem Titan configuration
			builder.push("iron_golem_titan");
			this.ironGolemTitanHealth = builder
					.defineInRange("health", 30000.0, 1.0, 1000000);
			this.ironGolemTitanDamage = builder
					.defineInRange("attack_damage", 35.0, 0.5, 50000.0);
			this.ironGolemTitanArmor = builder
					.defineInRange("armor", 40.0, 0.0, 30000.0);
			builder.pop();

			// Ghast Titan configuration
			builder.push("ghast_titan");
			this.ghastTitanHealth = builder
					.defineInRange("health", 27000.0, 1.0, 1000000);
			this.ghastTitanDamage = builder
					.defineInRange("attack_damage", 40.0, 0.5, 50000.0);
			this.ghastTitanArmor = builder
					.defineInRange("armor", 35.0, 0.0, 30000.0);
			builder.pop();

			// Spider Titan configuration
			builder.push("spider_titan");
			this.spiderTitanHealth = builder
					.defineInRange("health", 21000.0, 1.0, 1000000);
			this.spiderTitanDamage = builder
					.defineInRange("attack_damage", 24.0, 0.5, 50000.0);
			this.spiderTitanArmor = builder
					.defineInRange("armor", 30.0, 0.0, 30000.0);
			builder.pop();

			// Witch Titan configuration
			builder.push("witch_titan");
			this.witchTitanHealth = builder
					.defineInRange("health", 29000.0, 1.0, 1000000);
			this.witchTitanDamage = builder
					.defineInRange("attack_damage", 21.0, 0.5, 50000.0);
			this.witchTitanArmor = builder
					.defineInRange("armor", 23.0, 0.0, 30000.0);
			builder.pop();

			// Silverfish Titan configuration
			builder.push("silverfish_titan");
			this.silverfishTitanHealth = builder
					.defineInRange("health", 15000.0, 1.0, 1000000);
			this.silverfishTitanDamage = builder
					.defineInRange("attack_damage", 17.0, 0.5, 50000.0);
			this.silverfishTitanArmor = builder
					.defineInRange("armor", 15.0, 0.0, 30000.0);
			builder.pop();

			// Zombie Titan configuration
			builder.push("zombie_titan");
			this.zombieTitanHealth = builder
					.defineInRange("health", 21000.0, 1.0, 1000000);
			this.zombieTitanDamage = builder
					.defineInRange("attack_damage", 27.0, 0.5, 50000.0);
			this.zombieTitanArmor = builder
					.defineInRange("armor", 22.0, 0.0, 30000.0);
			builder.pop();

			// Slime Titan configuration
			builder.push("slime_titan");
			this.slimeTitanHealth = builder
					.defineInRange("health", 20000.0, 1.0, 1000000);
			this.slimeTitanDamage = builder
					.defineInRange("attack_damage", 50.0, 0.5, 50000.0);
			this.slimeTitanArmor = builder
					.defineInRange("armor", 22.0, 0.0, 30000.0);
			builder.pop();

			// Skeleton Titan configuration
			builder.push("skeleton_titan");
			this.skeletonTitanHealth = builder
					.defineInRange("health", 25000.0, 1.0, 1000000);
			this.skeletonTitanDamage = builder
					.defineInRange("attack_damage", 13.0, 0.5, 50000.0);
			this.skeletonTitanArmor = builder
					.defineInRange("armor", 16.0, 0.0, 30000.0);
			builder.pop();

			// Enderman Titan configuration
			builder.push("enderman_titan");
			this.endermanTitanHealth = builder
					.defineInRange("health", 38000.0, 1.0, 1000000);
			this.endermanTitanDamage = builder
					.defineInRange("attack_damage", 15.0, 0.5, 50000.0);
			this.endermanTitanArmor = builder
					.defineInRange("armor", 25.0, 0.0, 30000.0);
			builder.pop();

			// Closing titan_stats here makes weapons_and_tools a sibling section at the top level
			// rather than a child of the titan stats.
			builder.pop(); // titan_stats

			// Weapon configuration
			builder.push("weapons_and_tools");

			// Titan Creeper Hammer
			builder.push("titan_creeper_hammer");
			// comment attaches its text only to the next value defined, so each entry below
			// repeats the call before its own define.
			this.titanCreeperHammerDamage = builder
					.comment("Attack damage for Titan Creeper Hammer")
					.defineInRange("attack_damage", 150.0, 1.0, 1000000);
			this.titanCreeperHammerEntityReach = builder
					.comment("Entity reach for Titan Creeper Hammer")
					.defineInRange("entity_reach", 11.5, 0.0, 1000.0);
			this.titanCreeperHammerBlockReach = builder
					.comment("Block reach for Titan Creeper Hammer")
					.defineInRange("block_reach", 10.5, 0.0, 1000.0);
			builder.pop();

			// Caliburn
			builder.push("caliburn");
			this.caliburnDamage = builder
					.comment("Attack damage for Caliburn")
					.defineInRange("attack_damage", 13.0, 1.0, 1000000);
			builder.pop();

			// Zorrathium Sword
			builder.push("zorrathium_sword");
			this.zorrathiumSwordDamage = builder
					.comment("Attack damage for Zorrathium Sword")
					.defineInRange("attack_damage", 42.0, 1.0, 1000000);
			builder.pop();

			builder.pop(); // weapons_and_tools

			// Armor configuration
			builder.push("armor");

			// Zorrathium Armor
			builder.push("zorrathium_armor");
			// With all-int arguments the int overload is chosen, giving an IntValue with default 9
			// and range 0 to 100000.
			this.zorrathiumHelmetArmor = builder
					.comment("Armor value for Zorrathium Helmet")
					.defineInRange("helmet_armor", 9, 0, 100000);
			this.zorrathiumChestplateArmor = builder
					.comment("Armor value for Zorrathium Chestplate")
					.defineInRange("chestplate_armor", 14, 0, 100000);
			this.zorrathiumLeggingsArmor = builder
					.comment("Armor value for Zorrathium Leggings")
					.defineInRange("leggings_armor", 13, 0, 100000);
			this.zorrathiumBootsArmor = builder
					.comment("Armor value for Zorrathium Boots")
					.defineInRange("boots_armor", 6, 0, 100000);
			this.zorrathiumHelmetToughness = builder
					.comment("Armor toughness for Zorrathium Helmet")
					.defineInRange("helmet_toughness", 4.0, 0.0, 100000.0);
			this.zorrathiumChestplateToughness = builder
					.comment("Armor toughness for Zorrathium Chestplate")
					.defineInRange("chestplate_toughness", 4.0, 0.0, 100000.0);
			this.zorrathiumLeggingsToughness = builder
					.comment("Armor toughness for Zorrathium Leggings")
					.defineInRange("leggings_toughness", 4.0, 0.0, 100000.0);
			this.zorrathiumBootsToughness = builder
					.comment("Armor toughness for Zorrathium Boots")
					.defineInRange("boots_toughness", 4.0, 0.0, 100000.0);
			builder.pop();

			// Chitin Armor
			builder.push("chitin_armor");
			this.chitinHelmetArmor = builder
					.comment("Armor value for Chitin Helmet")
					.defineInRange("helmet_armor", 16, 0, 100000);
			this.chitinChestplateArmor = builder
					.comment("Armor value for Chitin Chestplate")
					.defineInRange("chestplate_armor", 22, 0, 100000);
			this.chitinLeggingsArmor = builder
					.comment("Armor value for Chitin Leggings")
					.defineInRange("leggings_armor", 23, 0, 100000);
			this.chitinBootsArmor = builder
					.comment("Armor value for Chitin Boots")
					.defineInRange("boots_armor", 12, 0, 100000);
			this.chitinHelmetToughness = builder
					.comment("Armor toughness for Chitin Helmet")
					.defineInRange("helmet_toughness", 5.0, 0.0, 100000.0);
			this.chitinChestplateToughness = builder
					.comment("Armor toughness for Chitin Chestplate")
					.defineInRange("chestplate_toughness", 5.0, 0.0, 100000.0);
			this.chitinLeggingsToughness = builder
					.comment("Armor toughness for Chitin Leggings")
					.defineInRange("leggings_toughness", 5.0, 0.0, 100000.0);
			this.chitinBootsToughness = builder
					.comment("Armor toughness for Chitin Boots")
					.defineInRange("boots_toughness", 5.0, 0.0, 100000.0);
			builder.pop();

			// This pop closes the last open section, leaving every push in the constructor matched
			// before configure builds the spec.
			builder.pop(); // armor
		}
	}

	// Методы для доступа к значениям конфига
	public static double getCreeperTitanHealth() {
		// Every getter below calls get() on each call instead of caching the number, so a reloaded
		// config takes effect for any later caller.
		return TITAN_CONFIG.creeperTitanHealth.get();
	}

	public static double getCreeperTitanDamage() {
		return TITAN_CONFIG.creeperTitanDamage.get();
	}

	public static double getCreeperTitanArmor() {
		return TITAN_CONFIG.creeperTitanArmor.get();
	}

	public static double getIronGolemTitanHealth() {
		return TITAN_CONFIG.ironGolemTitanHealth.get();
	}

	public static double getIronGolemTitanDamage() {
		return TITAN_CONFIG.ironGolemTitanDamage.get();
	}

	public static double getIronGolemTitanArmor() {
		return TITAN_CONFIG.ironGolemTitanArmor.get();
	}

	public static double getGhastTitanHealth() {
		return TITAN_CONFIG.ghastTitanHealth.get();
	}

	public static double getGhastTitanDamage() {
		return TITAN_CONFIG.ghastTitanDamage.get();
	}

	public static double getGhastTitanArmor() {
		return TITAN_CONFIG.ghastTitanArmor.get();
	}

	public static double getSpiderTitanHealth() {
		return TITAN_CONFIG.spiderTitanHealth.get();
	}

	public static double getSpiderTitanDamage() {
		return TITAN_CONFIG.spiderTitanDamage.get();
	}

	public static double getSpiderTitanArmor() {
		return TITAN_CONFIG.spiderTitanArmor.get();
	}

	public static double getWitchTitanHealth() {
		return TITAN_CONFIG.witchTitanHealth.get();
	}

	public static double getWitchTitanDamage() {
		return TITAN_CONFIG.witchTitanDamage.get();
	}

	public static double getWitchTitanArmor() {
		return TITAN_CONFIG.witchTitanArmor.get();
	}

	public static double getSilverfishTitanHealth() {
		return TITAN_CONFIG.silverfishTitanHealth.get();
	}

	public static double getSilverfishTitanDamage() {
		return TITAN_CONFIG.silverfishTitanDamage.get();
	}

	public static double getSilverfishTitanArmor() {
		return TITAN_CONFIG.silverfishTitanArmor.get();
	}

	public static double getZombieTitanHealth() {
		return TITAN_CONFIG.zombieTitanHealth.get();
	}

	public static double getZombieTitanDamage() {
		return TITAN_CONFIG.zombieTitanDamage.get();
	}

	public static double getZombieTitanArmor() {
		return TITAN_CONFIG.zombieTitanArmor.get();
	}

	public static double getSlimeTitanHealth() {
		return TITAN_CONFIG.slimeTitanHealth.get();
	}

	public static double getSlimeTitanDamage() {
		return TITAN_CONFIG.slimeTitanDamage.get();
	}

	public static double getSlimeTitanArmor() {
		return TITAN_CONFIG.slimeTitanArmor.get();
	}

	public static double getSkeletonTitanHealth() {
		return TITAN_CONFIG.skeletonTitanHealth.get();
	}

	public static double getSkeletonTitanDamage() {
		return TITAN_CONFIG.skeletonTitanDamage.get();
	}

	public static double getSkeletonTitanArmor() {
		return TITAN_CONFIG.skeletonTitanArmor.get();
	}

	public static double getEndermanTitanHealth() {
		return TITAN_CONFIG.endermanTitanHealth.get();
	}

	public static double getEndermanTitanDamage() {
		return TITAN_CONFIG.endermanTitanDamage.get();
	}

	public static double getEndermanTitanArmor() {
		return TITAN_CONFIG.endermanTitanArmor.get();
	}

	// Weapon methods
	public static double getTitanCreeperHammerDamage() {
		return TITAN_CONFIG.titanCreeperHammerDamage.get();
	}

	public static double getTitanCreeperHammerEntityReach() {
		return TITAN_CONFIG.titanCreeperHammerEntityReach.get();
	}

	public static double getTitanCreeperHammerBlockReach() {
		return TITAN_CONFIG.titanCreeperHammerBlockReach.get();
	}

	public static double getCaliburnDamage() {
		return TITAN_CONFIG.caliburnDamage.get();
	}

	public static double getZorrathiumSwordDamage() {
		return TITAN_CONFIG.zorrathiumSwordDamage.get();
	}

	// Armor methods
	public static int getZorrathiumHelmetArmor() {
		// The armor getters unbox the Integer held by the IntValue to an int.
		return TITAN_CONFIG.zorrathiumHelmetArmor.get();
	}

	public static int getZorrathiumChestplateArmor() {
		return TITAN_CONFIG.zorrathiumChestplateArmor.get();
	}

	public static int getZorrathiumLeggingsArmor() {
		return TITAN_CONFIG.zorrathiumLeggingsArmor.get();
	}

	public static int getZorrathiumBootsArmor() {
		return TITAN_CONFIG.zorrathiumBootsArmor.get();
	}

	public static double getZorrathiumHelmetToughness() {
		return TITAN_CONFIG.zorrathiumHelmetToughness.get();
	}

	public static double getZorrathiumChestplateToughness() {
		return TITAN_CONFIG.zorrathiumChestplateToughness.get();
	}

	public static double getZorrathiumLeggingsToughness() {
		return TITAN_CONFIG.zorrathiumLeggingsToughness.get();
	}

	public static double getZorrathiumBootsToughness() {
		return TITAN_CONFIG.zorrathiumBootsToughness.get();
	}

	public static int getChitinHelmetArmor() {
		return TITAN_CONFIG.chitinHelmetArmor.get();
	}

	public static int getChitinChestplateArmor() {
		return TITAN_CONFIG.chitinChestplateArmor.get();
	}

	public static int getChitinLeggingsArmor() {
		return TITAN_CONFIG.chitinLeggingsArmor.get();
	}

	public static int getChitinBootsArmor() {
		return TITAN_CONFIG.chitinBootsArmor.get();
	}

	public static double getChitinHelmetToughness() {
		return TITAN_CONFIG.chitinHelmetToughness.get();
	}

	public static double getChitinChestplateToughness() {
		return TITAN_CONFIG.chitinChestplateToughness.get();
	}

	public static double getChitinLeggingsToughness() {
		return TITAN_CONFIG.chitinLeggingsToughness.get();
	}

	public static double getChitinBootsToughness() {
		return TITAN_CONFIG.chitinBootsToughness.get();
	}

	/**
	 * Maps a morph name to that titan's configured max health as a float. With defaults,
	 * "creeper_titan" gives 25000.0F and "enderman_titan" gives 38000.0F, while null or an empty
	 * string gives 20.0F without touching the config.
	 */
	public static float getMorphHealth(String morphType) {
		if (morphType == null || morphType.isEmpty()) {
			return 20.0F; // Default vanilla HP
		}

		// Lowercasing lets "Creeper_Titan" or "CREEPER_TITAN" match "creeper_titan"; only the ten
		// names listed here read the config, and any other name falls through to default.
		switch (morphType.toLowerCase()) {
			case "creeper_titan":
				// floatValue narrows the stored Double; every whole number up to the 1000000
				// maximum is exactly representable as a float, so 25000.0 becomes 25000.0F
				// unchanged.
				return TITAN_CONFIG.creeperTitanHealth.get().floatValue();
			case "iron_golem_titan":
				return TITAN_CONFIG.ironGolemTitanHealth.get().floatValue();
			case "ghast_titan":
				return TITAN_CONFIG.ghastTitanHealth.get().floatValue();
			case "spider_titan":
				return TITAN_CONFIG.spiderTitanHealth.get().floatValue();
			case "witch_titan":
				return TITAN_CONFIG.witchTitanHealth.get().floatValue();
			case "silverfish_titan":
				return TITAN_CONFIG.silverfishTitanHealth.get().floatValue();
			case "zombie_titan":
				return TITAN_CONFIG.zombieTitanHealth.get().floatValue();
			case "slime_titan":
				return TITAN_CONFIG.slimeTitanHealth.get().floatValue();
			case "skeleton_titan":
				return TITAN_CONFIG.skeletonTitanHealth.get().floatValue();
			case "enderman_titan":
				return TITAN_CONFIG.endermanTitanHealth.get().floatValue();
			default:
				// An unknown name such as "blaze" is logged to standard error and then receives
				// the same 20.0F as null or empty input.
				System.err.println("Unknown morph type: " + morphType + ", using default HP");
				return 20.0F; // Default vanilla HP
		}
	}

	// Обработчик события загрузки конфига
	@SubscribeEvent
	public static void onModConfigEvent(final ModConfigEvent event) {
		// The == identity check ignores events for any other config, so only this spec's events
		// set the flag.
		if (event.getConfig().getSpec() == TITAN_CONFIG_SPEC) {
			// Nothing in this class clears the flag again, so once set it stays true through later
			// events for this spec.
			configLoaded = true;
			System.out.println("Titans Mod config loaded successfully!");
		}
	}

	/**
	 * Вспомогательный класс для применения статов при спавне
	 */
	@Mod.EventBusSubscriber(modid = "titansmod", bus = Mod.EventBusSubscriber.Bus.FORGE)
	public static class TitanStatsHandler {

		/**
		 * Runs for every entity joining any level. Joins before the config event are skipped
		 * outright, so a titan that joined during that window keeps the stats it already had.
		 */
		@SubscribeEvent
		public static void onEntitySpawn(EntityJoinLevelEvent event) {
			if (!configLoaded) {
				return; // Конфиг еще не загружен
			}

			// The pattern binds livingEntity only when the test passes; any entity that is not a
			// LivingEntity returns here untouched.
			if (!(event.getEntity() instanceof LivingEntity livingEntity)) {
				return;
			}

			if (TITAN_CONFIG == null) {
				return; // Дополнительная проверка
			}

			// All three config reads for an entity are evaluated as arguments before
			// setEntityStats starts, so an IllegalStateException from a read leaves that entity's
			// attributes unchanged. The join still goes ahead, and only the entity's simple class
			// name is logged.
			try {
				// Применяем статы при появлении сущности в мире
				applyCustomStats(livingEntity);
			} catch (IllegalStateException e) {
				// Если конфиг еще не доступен, просто пропускаем
				System.err.println("Config not ready yet, skipping stats for: " + livingEntity.getClass().getSimpleName());
			}
		}

		/**
		 * Устанавливает кастомные статы для сущности на основе конфигурации
		 */
		private static void applyCustomStats(LivingEntity entity) {
			// The first matching branch wins, and an entity that is an instance of none of the ten
			// classes gets no changes. Each branch reads health, damage and armor from the same
			// titan section of the config.
			if (entity instanceof CreeperTitanEntity) {
				setEntityStats(entity,
						TITAN_CONFIG.creeperTitanHealth.get(),
						TITAN_CONFIG.creeperTitanDamage.get(),
						TITAN_CONFIG.creeperTitanArmor.get());
			} else if (entity instanceof IronGolemTitanEntity) {
				setEntityStats(entity,
						TITAN_CONFIG.ironGolemTitanHealth.get(),
						TITAN_CONFIG.ironGolemTitanDamage.get(),
						TITAN_CONFIG.ironGolemTitanArmor.get());
			} else if (entity instanceof GhastTitanEntity) {
				setEntityStats(entity,
						TITAN_CONFIG.ghastTitanHealth.get(),
						TITAN_CONFIG.ghastTitanDamage.get(),
						TITAN_CONFIG.ghastTitanArmor.get());
			} else if (entity instanceof SpiderTitanEntity) {
				setEntityStats(entity,
						TITAN_CONFIG.spiderTitanHealth.get(),
						TITAN_CONFIG.spiderTitanDamage.get(),
						TITAN_CONFIG.spiderTitanArmor.get());
			} else if (entity instanceof WitchTitanEntity) {
				setEntityStats(entity,
						TITAN_CONFIG.witchTitanHealth.get(),
						TITAN_CONFIG.witchTitanDamage.get(),
						TITAN_CONFIG.witchTitanArmor.get());
			} else if (entity instanceof SilverfishTitanEntity) {
				setEntityStats(entity,
						TITAN_CONFIG.silverfishTitanHealth.get(),
						TITAN_CONFIG.silverfishTitanDamage.get(),
						TITAN_CONFIG.silverfishTitanArmor.get());
			} else if (entity instanceof ZombieTitanEntity) {
				setEntityStats(entity,
						TITAN_CONFIG.zombieTitanHealth.get(),
						TITAN_CONFIG.zombieTitanDamage.get(),
						TITAN_CONFIG.zombieTitanArmor.get());
			} else if (entity instanceof SlimeTitanEntity) {
				setEntityStats(entity,
						TITAN_CONFIG.slimeTitanHealth.get(),
						TITAN_CONFIG.slimeTitanDamage.get(),
						TITAN_CONFIG.slimeTitanArmor.get());
			} else if (entity instanceof SkeletonTitanEntity) {
				setEntityStats(entity,
						TITAN_CONFIG.skeletonTitanHealth.get(),
						TITAN_CONFIG.skeletonTitanDamage.get(),
						TITAN_CONFIG.skeletonTitanArmor.get());
			} else if (entity instanceof EndermanTitanEntity) {
				setEntityStats(entity,
						TITAN_CONFIG.endermanTitanHealth.get(),
						TITAN_CONFIG.endermanTitanDamage.get(),
						TITAN_CONFIG.endermanTitanArmor.get());
			}
		}

		/**
		 * Writes health, attack damage and armor in that order. Each attribute lookup is
		 * null-checked on its own, so a null instance skips only that one stat and the other two
		 * are still written.
		 */
		private static void setEntityStats(LivingEntity entity, double health, double attackDamage, double armor) {
			// Устанавливаем здоровье
			AttributeInstance maxHealthAttribute = entity.m_21051_(Attributes.f_22276_);
			if (maxHealthAttribute != null) {
				// Only a titan at full health (a new one) is healed to the new maximum. A damaged one
				// joining again, its chunk reloaded, keeps the health it was saved with.
				boolean fullHealth = entity.m_21223_() >= entity.m_21233_();
				// The full-health test above has to be taken before this write, because afterwards
				// the comparison would use the new maximum. For example, a fresh titan at 20 of 20
				// would read as damaged once the maximum became 25000, and would never be raised
				// to 25000.
				maxHealthAttribute.m_22100_(health);
				if (fullHealth) {
					entity.m_21153_((float) health); // Устанавливаем текущее здоровье на максимум
				}
			}

			// Устанавливаем урон
			AttributeInstance attackDamageAttribute = entity.m_21051_(Attributes.f_22281_);
			if (attackDamageAttribute != null) {
				// Attack damage and armor are written whenever their instance exists, with no
				// check of current state, so an entity that joins again picks up the values in the
				// config at that moment.
				attackDamageAttribute.m_22100_(attackDamage);
			}

			// Устанавливаем броню
			AttributeInstance armorAttribute = entity.m_21051_(Attributes.f_22284_);
			if (armorAttribute != null) {
				armorAttribute.m_22100_(armor);
			}
		}
	}
}
