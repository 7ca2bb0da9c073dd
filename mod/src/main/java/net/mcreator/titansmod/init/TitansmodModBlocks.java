/*
 * Declares the mod's block registry under the "titansmod" namespace with nine entries: zorrathium
 * ore and block, plus seven titan spawner blocks. Each supplier builds its block only when Forge
 * fires registration, not when this class loads, so a RegistryObject here holds no block until
 * then.
 */
package net.mcreator.titansmod.init;

import net.mcreator.titansmod.block.CreeperTitanSpawnerBlock;
import net.mcreator.titansmod.block.SilverfishTitanSpawnerBlock;
import net.mcreator.titansmod.block.SkeletonTitanSpawnerBlock;
import net.mcreator.titansmod.block.SlimeTitanSpawnerBlock;
import net.mcreator.titansmod.block.SpiderTitanSpawnerBlock;
import net.mcreator.titansmod.block.WitchTitanSpawnerBlock;
import net.mcreator.titansmod.block.ZombieTitanSpawnerBlock;
import net.mcreator.titansmod.block.ZorrathiumBlockBlock;
import net.mcreator.titansmod.block.ZorrathiumOreBlock;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TitansmodModBlocks {
	/**
	 * Entries are added only once REGISTRY is attached to the mod event bus, and Forge rejects
	 * registering the same name twice on it.
	 */
	public static final DeferredRegister<Block> REGISTRY = DeferredRegister.create(ForgeRegistries.BLOCKS, "titansmod");
	/**
	 * Each name becomes a registry key in the titansmod namespace, so renaming one changes the ID
	 * that saved worlds and data files refer to.
	 */
	public static final RegistryObject<Block> ZORRATHIUM_ORE = REGISTRY.register("zorrathium_ore", () -> new ZorrathiumOreBlock());
	public static final RegistryObject<Block> ZORRATHIUM_BLOCK = REGISTRY.register("zorrathium_block", () -> new ZorrathiumBlockBlock());
	/**
	 * Each spawner entry follows the same pattern, with one block class per titan type.
	 */
	public static final RegistryObject<Block> SILVERFISH_TITAN_SPAWNER = REGISTRY.register("silverfish_titan_spawner", () -> new SilverfishTitanSpawnerBlock());
	public static final RegistryObject<Block> CREEPER_TITAN_SPAWNER = REGISTRY.register("creeper_titan_spawner", () -> new CreeperTitanSpawnerBlock());
	public static final RegistryObject<Block> WITCH_TITAN_SPAWNER = REGISTRY.register("witch_titan_spawner", () -> new WitchTitanSpawnerBlock());
	public static final RegistryObject<Block> SKELETON_TITAN_SPAWNER = REGISTRY.register("skeleton_titan_spawner", () -> new SkeletonTitanSpawnerBlock());
	public static final RegistryObject<Block> SPIDER_TITAN_SPAWNER = REGISTRY.register("spider_titan_spawner", () -> new SpiderTitanSpawnerBlock());
	public static final RegistryObject<Block> SLIME_TITAN_SPAWNER = REGISTRY.register("slime_titan_spawner", () -> new SlimeTitanSpawnerBlock());
	public static final RegistryObject<Block> ZOMBIE_TITAN_SPAWNER = REGISTRY.register("zombie_titan_spawner", () -> new ZombieTitanSpawnerBlock());
}
