/*
 * Declares the items of the titansmod namespace in one Forge DeferredRegister and keeps each as a
 * static RegistryObject. Each entry pairs a registry name with a supplier. The supplier does not
 * run when this class loads; it runs when Forge fires the item registry event, so items can refer
 * to entities and blocks that are themselves only RegistryObjects so far. Plain spawn eggs wrap
 * entity types from TitansmodModEntities, block items go through the two block helpers with
 * entries from TitansmodModBlocks, and the rest build the mod's own item classes. None of it takes
 * effect until REGISTRY is attached to the mod event bus.
 */
package net.mcreator.titansmod.init;

import net.mcreator.titansmod.item.Caliburn2Item;
import net.mcreator.titansmod.item.CaliburnItem;
import net.mcreator.titansmod.item.ChitinArmorItem;
import net.mcreator.titansmod.item.ChitinItem;
import net.mcreator.titansmod.item.CreeperTitanMorphItem;
import net.mcreator.titansmod.item.GhastTitanMorphItem;
import net.mcreator.titansmod.item.HeartPotionItem;
import net.mcreator.titansmod.item.IronGolemTitanMorphItem;
import net.mcreator.titansmod.item.OmegaBowItem;
import net.mcreator.titansmod.item.SilverfishTitanMorphItem;
import net.mcreator.titansmod.item.SkeletonTitanMorphItem;
import net.mcreator.titansmod.item.SlimeTitanMorphItem;
import net.mcreator.titansmod.item.SpidehausItem;
import net.mcreator.titansmod.item.SpiderTitanMorphItem;
import net.mcreator.titansmod.item.TitanCreeperHammerItem;
import net.mcreator.titansmod.item.TitanCreeperSpawnEggItem;
import net.mcreator.titansmod.item.TitanEndermanSpawnEggItem;
import net.mcreator.titansmod.item.TitanGhastSpawnEggItem;
import net.mcreator.titansmod.item.TitanIronGolemSpawnEggItem;
import net.mcreator.titansmod.item.TitanRadarItem;
import net.mcreator.titansmod.item.TitanSilverfishSpawnEggItem;
import net.mcreator.titansmod.item.TitanSkeletonSpawnEggItem;
import net.mcreator.titansmod.item.TitanSlimeSpawnEggItem;
import net.mcreator.titansmod.item.TitanSpiderSpawnEggItem;
import net.mcreator.titansmod.item.TitanStepsItem;
import net.mcreator.titansmod.item.TitanWitchSpawnEggItem;
import net.mcreator.titansmod.item.TitanZombieSpawnEggItem;
import net.mcreator.titansmod.item.TitansBreathItem;
import net.mcreator.titansmod.item.TitansClawItem;
import net.mcreator.titansmod.item.TitansHoldItem;
import net.mcreator.titansmod.item.TitansShadowsItem;
import net.mcreator.titansmod.item.WitchTitanMorphItem;
import net.mcreator.titansmod.item.ZombieTitanMorphItem;
import net.mcreator.titansmod.item.ZorrathiumArmorItem;
import net.mcreator.titansmod.item.ZorrathiumAxeItem;
import net.mcreator.titansmod.item.ZorrathiumHoeItem;
import net.mcreator.titansmod.item.ZorrathiumIngotItem;
import net.mcreator.titansmod.item.ZorrathiumPickaxeItem;
import net.mcreator.titansmod.item.ZorrathiumShovelItem;
import net.mcreator.titansmod.item.ZorrathiumSwordItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * All state is static. The fields are set in source order when the class first loads, and that is
 * also the order in which entries are added to REGISTRY.
 */
public class TitansmodModItems {
	/**
	 * Must stay the first field, because every field below and both block helpers call REGISTRY
	 * during static initialization. If it were declared lower, it would still be null when they
	 * run. Each entry becomes a namespaced id such as titansmod:caliburn.
	 */
	public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, "titansmod");
	/**
	 * Spawn egg built from the generic Forge class. It takes the RegistryObject as a supplier, so
	 * the creeper titan entity type need not exist yet when the egg is constructed. The two -1
	 * arguments are the egg's two colours, and every ForgeSpawnEggItem entry in this class passes
	 * the same pair.
	 */
	public static final RegistryObject<Item> CREEPER_TITAN_SPAWN_EGG = REGISTRY.register("creeper_titan_spawn_egg",
			() -> new ForgeSpawnEggItem(TitansmodModEntities.CREEPER_TITAN, -1, -1, new Item.Properties()));
	/**
	 * A separate egg class under a similar but different name, registered next to
	 * creeper_titan_spawn_egg. Each name passed to REGISTRY must be unique, because
	 * DeferredRegister rejects a repeated name.
	 */
	public static final RegistryObject<Item> TITAN_CREEPER_SPAWN_EGG = REGISTRY.register("titan_creeper_spawn_egg", () -> new TitanCreeperSpawnEggItem());
	public static final RegistryObject<Item> IRON_GOLEM_TITAN_SPAWN_EGG = REGISTRY.register("iron_golem_titan_spawn_egg",
			() -> new ForgeSpawnEggItem(TitansmodModEntities.IRON_GOLEM_TITAN, -1, -1, new Item.Properties()));
	public static final RegistryObject<Item> TITAN_IRON_GOLEM_SPAWN_EGG = REGISTRY.register("titan_iron_golem_spawn_egg", () -> new TitanIronGolemSpawnEggItem());
	public static final RegistryObject<Item> GHAST_TITAN_SPAWN_EGG = REGISTRY.register("ghast_titan_spawn_egg",
			() -> new ForgeSpawnEggItem(TitansmodModEntities.GHAST_TITAN, -1, -1, new Item.Properties()));
	public static final RegistryObject<Item> TITAN_GHAST_SPAWN_EGG = REGISTRY.register("titan_ghast_spawn_egg", () -> new TitanGhastSpawnEggItem());
	/**
	 * Built with a no-argument constructor, like every custom item here. Any durability, damage or
	 * use behaviour comes from TitanCreeperHammerItem, not from this line.
	 */
	public static final RegistryObject<Item> TITAN_CREEPER_HAMMER = REGISTRY.register("titan_creeper_hammer", () -> new TitanCreeperHammerItem());
	public static final RegistryObject<Item> SPIDER_TITAN_SPAWN_EGG = REGISTRY.register("spider_titan_spawn_egg",
			() -> new ForgeSpawnEggItem(TitansmodModEntities.SPIDER_TITAN, -1, -1, new Item.Properties()));
	public static final RegistryObject<Item> WITCH_TITAN_SPAWN_EGG = REGISTRY.register("witch_titan_spawn_egg",
			() -> new ForgeSpawnEggItem(TitansmodModEntities.WITCH_TITAN, -1, -1, new Item.Properties()));
	public static final RegistryObject<Item> SILVERFISH_TITAN_SPAWN_EGG = REGISTRY.register("silverfish_titan_spawn_egg",
			() -> new ForgeSpawnEggItem(TitansmodModEntities.SILVERFISH_TITAN, -1, -1, new Item.Properties()));
	public static final RegistryObject<Item> TITAN_SILVERFISH_SPAWN_EGG = REGISTRY.register("titan_silverfish_spawn_egg", () -> new TitanSilverfishSpawnEggItem());
	public static final RegistryObject<Item> TITAN_WITCH_SPAWN_EGG = REGISTRY.register("titan_witch_spawn_egg", () -> new TitanWitchSpawnEggItem());
	/**
	 * The morph items follow the same pattern: one class per titan, each constructed without
	 * arguments inside its supplier, so a new instance is made only when the registry event runs.
	 */
	public static final RegistryObject<Item> GHAST_TITAN_MORPH = REGISTRY.register("ghast_titan_morph", () -> new GhastTitanMorphItem());
	public static final RegistryObject<Item> CREEPER_TITAN_MORPH = REGISTRY.register("creeper_titan_morph", () -> new CreeperTitanMorphItem());
	public static final RegistryObject<Item> ZOMBIE_TITAN_SPAWN_EGG = REGISTRY.register("zombie_titan_spawn_egg",
			() -> new ForgeSpawnEggItem(TitansmodModEntities.ZOMBIE_TITAN, -1, -1, new Item.Properties()));
	public static final RegistryObject<Item> IRON_GOLEM_TITAN_MORPH = REGISTRY.register("iron_golem_titan_morph", () -> new IronGolemTitanMorphItem());
	public static final RegistryObject<Item> TITANS_BREATH = REGISTRY.register("titans_breath", () -> new TitansBreathItem());
	public static final RegistryObject<Item> TITANS_SHADOWS = REGISTRY.register("titans_shadows", () -> new TitansShadowsItem());
	public static final RegistryObject<Item> TITANS_HOLD = REGISTRY.register("titans_hold", () -> new TitansHoldItem());
	public static final RegistryObject<Item> TITAN_STEPS = REGISTRY.register("titan_steps", () -> new TitanStepsItem());
	public static final RegistryObject<Item> WITCH_TITAN_MORPH = REGISTRY.register("witch_titan_morph", () -> new WitchTitanMorphItem());
	public static final RegistryObject<Item> HEART_POTION = REGISTRY.register("heart_potion", () -> new HeartPotionItem());
	public static final RegistryObject<Item> TITAN_SPIDER_SPAWN_EGG = REGISTRY.register("titan_spider_spawn_egg", () -> new TitanSpiderSpawnEggItem());
	public static final RegistryObject<Item> TITAN_SLIME_SPAWN_EGG = REGISTRY.register("titan_slime_spawn_egg", () -> new TitanSlimeSpawnEggItem());
	public static final RegistryObject<Item> SLIME_TITAN_MORPH = REGISTRY.register("slime_titan_morph", () -> new SlimeTitanMorphItem());
	public static final RegistryObject<Item> SILVERFISH_TITAN_MORPH = REGISTRY.register("silverfish_titan_morph", () -> new SilverfishTitanMorphItem());
	/**
	 * caliburn and caliburn_2 are two distinct registry names backed by two distinct classes.
	 * Renaming either changes its saved id.
	 */
	public static final RegistryObject<Item> CALIBURN = REGISTRY.register("caliburn", () -> new CaliburnItem());
	public static final RegistryObject<Item> CALIBURN_2 = REGISTRY.register("caliburn_2", () -> new Caliburn2Item());
	/**
	 * block(...) takes the item's name from the block's id, so the item and the block share a name
	 * and no string is written here. The block must be registered under REGISTRY's namespace
	 * elsewhere for get() to succeed later.
	 */
	public static final RegistryObject<Item> ZORRATHIUM_ORE = block(TitansmodModBlocks.ZORRATHIUM_ORE);
	/**
	 * Declaration order only sets the order of registration within this register. Suppliers are
	 * resolved later, so an entry can refer to objects declared after it.
	 */
	public static final RegistryObject<Item> ZORRATHIUM_INGOT = REGISTRY.register("zorrathium_ingot", () -> new ZorrathiumIngotItem());
	/**
	 * Uses the two-argument helper to pass properties carrying Rarity.EPIC. The other block items
	 * here get fresh default properties through the one-argument overload.
	 */
	public static final RegistryObject<Item> ZORRATHIUM_BLOCK = block(TitansmodModBlocks.ZORRATHIUM_BLOCK, new Item.Properties().m_41497_(Rarity.EPIC));
	public static final RegistryObject<Item> ZORRATHIUM_SWORD = REGISTRY.register("zorrathium_sword", () -> new ZorrathiumSwordItem());
	public static final RegistryObject<Item> ZORRATHIUM_PICKAXE = REGISTRY.register("zorrathium_pickaxe", () -> new ZorrathiumPickaxeItem());
	public static final RegistryObject<Item> ZORRATHIUM_AXE = REGISTRY.register("zorrathium_axe", () -> new ZorrathiumAxeItem());
	public static final RegistryObject<Item> ZORRATHIUM_SHOVEL = REGISTRY.register("zorrathium_shovel", () -> new ZorrathiumShovelItem());
	public static final RegistryObject<Item> ZORRATHIUM_HOE = REGISTRY.register("zorrathium_hoe", () -> new ZorrathiumHoeItem());
	/**
	 * The four armor pieces are nested classes of ZorrathiumArmorItem, one per slot, and each is
	 * registered under its own id with a slot suffix.
	 */
	public static final RegistryObject<Item> ZORRATHIUM_ARMOR_HELMET = REGISTRY.register("zorrathium_armor_helmet", () -> new ZorrathiumArmorItem.Helmet());
	public static final RegistryObject<Item> ZORRATHIUM_ARMOR_CHESTPLATE = REGISTRY.register("zorrathium_armor_chestplate", () -> new ZorrathiumArmorItem.Chestplate());
	public static final RegistryObject<Item> ZORRATHIUM_ARMOR_LEGGINGS = REGISTRY.register("zorrathium_armor_leggings", () -> new ZorrathiumArmorItem.Leggings());
	public static final RegistryObject<Item> ZORRATHIUM_ARMOR_BOOTS = REGISTRY.register("zorrathium_armor_boots", () -> new ZorrathiumArmorItem.Boots());
	public static final RegistryObject<Item> TITAN_SKELETON_SPAWN_EGG = REGISTRY.register("titan_skeleton_spawn_egg", () -> new TitanSkeletonSpawnEggItem());
	/**
	 * Spawner blocks get plain BlockItems with default properties, the same as the ore.
	 */
	public static final RegistryObject<Item> SILVERFISH_TITAN_SPAWNER = block(TitansmodModBlocks.SILVERFISH_TITAN_SPAWNER);
	public static final RegistryObject<Item> TITAN_RADAR = REGISTRY.register("titan_radar", () -> new TitanRadarItem());
	public static final RegistryObject<Item> CHITIN = REGISTRY.register("chitin", () -> new ChitinItem());
	public static final RegistryObject<Item> CREEPER_TITAN_SPAWNER = block(TitansmodModBlocks.CREEPER_TITAN_SPAWNER);
	public static final RegistryObject<Item> SPIDER_TITAN_MORPH = REGISTRY.register("spider_titan_morph", () -> new SpiderTitanMorphItem());
	public static final RegistryObject<Item> ENDERMAN_TITAN_SPAWN_EGG = REGISTRY.register("enderman_titan_spawn_egg",
			() -> new ForgeSpawnEggItem(TitansmodModEntities.ENDERMAN_TITAN, -1, -1, new Item.Properties()));
	public static final RegistryObject<Item> TITAN_ZOMBIE_SPAWN_EGG = REGISTRY.register("titan_zombie_spawn_egg", () -> new TitanZombieSpawnEggItem());
	/**
	 * Same four-slot pattern as the zorrathium armor, using the nested classes of ChitinArmorItem.
	 */
	public static final RegistryObject<Item> CHITIN_ARMOR_HELMET = REGISTRY.register("chitin_armor_helmet", () -> new ChitinArmorItem.Helmet());
	public static final RegistryObject<Item> CHITIN_ARMOR_CHESTPLATE = REGISTRY.register("chitin_armor_chestplate", () -> new ChitinArmorItem.Chestplate());
	public static final RegistryObject<Item> CHITIN_ARMOR_LEGGINGS = REGISTRY.register("chitin_armor_leggings", () -> new ChitinArmorItem.Leggings());
	public static final RegistryObject<Item> CHITIN_ARMOR_BOOTS = REGISTRY.register("chitin_armor_boots", () -> new ChitinArmorItem.Boots());
	public static final RegistryObject<Item> OMEGA_BOW = REGISTRY.register("omega_bow", () -> new OmegaBowItem());
	public static final RegistryObject<Item> WITCH_TITAN_SPAWNER = block(TitansmodModBlocks.WITCH_TITAN_SPAWNER);
	public static final RegistryObject<Item> SKELETON_TITAN_MORPH = REGISTRY.register("skeleton_titan_morph", () -> new SkeletonTitanMorphItem());
	public static final RegistryObject<Item> SKELETON_TITAN_SPAWNER = block(TitansmodModBlocks.SKELETON_TITAN_SPAWNER);
	public static final RegistryObject<Item> SPIDEHAUS = REGISTRY.register("spidehaus", () -> new SpidehausItem());
	public static final RegistryObject<Item> SPIDER_TITAN_SPAWNER = block(TitansmodModBlocks.SPIDER_TITAN_SPAWNER);
	public static final RegistryObject<Item> TITAN_ENDERMAN_SPAWN_EGG = REGISTRY.register("titan_enderman_spawn_egg", () -> new TitanEndermanSpawnEggItem());
	public static final RegistryObject<Item> ZOMBIE_TITAN_MORPH = REGISTRY.register("zombie_titan_morph", () -> new ZombieTitanMorphItem());
	public static final RegistryObject<Item> SLIME_TITAN_SPAWNER = block(TitansmodModBlocks.SLIME_TITAN_SPAWNER);
	public static final RegistryObject<Item> TITANS_CLAW = REGISTRY.register("titans_claw", () -> new TitansClawItem());
	/**
	 * Last entry. New items can be appended with one register call using a unique lowercase name,
	 * since ResourceLocation paths must be lowercase, or with a block(...) call for a block's
	 * item.
	 */
	public static final RegistryObject<Item> ZOMBIE_TITAN_SPAWNER = block(TitansmodModBlocks.ZOMBIE_TITAN_SPAWNER);

	/**
	 * Overload for block items that need no special properties. It makes a new Item.Properties on
	 * each call and delegates, so no two block items share a properties object through this path.
	 */
	private static RegistryObject<Item> block(RegistryObject<Block> block) {
		return block(block, new Item.Properties());
	}

	/**
	 * Registers a BlockItem under the name taken from the block's id through m_135815_.
	 * block.get() is kept inside the supplier because the block does not exist yet while this
	 * class initializes. It is resolved when the item registry event runs, which Forge fires after
	 * blocks are registered. The given properties object is captured by the lambda and used as it
	 * is.
	 */
	private static RegistryObject<Item> block(RegistryObject<Block> block, Item.Properties properties) {
		return REGISTRY.register(block.getId().m_135815_(), () -> new BlockItem(block.get(), properties));
	}
}
