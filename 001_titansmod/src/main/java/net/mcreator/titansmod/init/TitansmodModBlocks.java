/*
 * Declares the mod's blocks through one Forge deferred register, pairing each registry name with a
 * supplier that builds the block. The suppliers run only when Forge fires block registration for
 * this register, so each RegistryObject field holds nothing usable until then and calling its
 * get() earlier fails.
 */
package net.mcreator.titansmod.init;

import net.mcreator.titansmod.block.CreeperTitanSpawnerBlock;
import net.mcreator.titansmod.block.SilverfishTitanSpawnerBlock;
import net.mcreator.titansmod.block.SkeletonTitanSpawnerBlock;
import net.mcreator.titansmod.block.SpiderTitanSpawnerBlock;
import net.mcreator.titansmod.block.WitchTitanSpawnerBlock;
import net.mcreator.titansmod.block.ZorrathiumBlockBlock;
import net.mcreator.titansmod.block.ZorrathiumOreBlock;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TitansmodModBlocks {

    /**
     * Every name below is keyed in this namespace, so the ore becomes titansmod:zorrathium_ore;
     * nothing here reaches the game unless this register is attached to the mod event bus.
     */
    public static final DeferredRegister<Block> REGISTRY = DeferredRegister.create(ForgeRegistries.BLOCKS, "titansmod");

    /**
     * Names must be unique within the register; registering the same name twice makes register
     * throw rather than replace the entry.
     */
    public static final RegistryObject<Block> ZORRATHIUM_ORE = REGISTRY.register("zorrathium_ore", () -> new ZorrathiumOreBlock());

    public static final RegistryObject<Block> ZORRATHIUM_BLOCK = REGISTRY.register("zorrathium_block", () -> new ZorrathiumBlockBlock());

    public static final RegistryObject<Block> SILVERFISH_TITAN_SPAWNER = REGISTRY.register("silverfish_titan_spawner", () -> new SilverfishTitanSpawnerBlock());

    public static final RegistryObject<Block> CREEPER_TITAN_SPAWNER = REGISTRY.register("creeper_titan_spawner", () -> new CreeperTitanSpawnerBlock());

    public static final RegistryObject<Block> WITCH_TITAN_SPAWNER = REGISTRY.register("witch_titan_spawner", () -> new WitchTitanSpawnerBlock());

    public static final RegistryObject<Block> SKELETON_TITAN_SPAWNER = REGISTRY.register("skeleton_titan_spawner", () -> new SkeletonTitanSpawnerBlock());

    public static final RegistryObject<Block> SPIDER_TITAN_SPAWNER = REGISTRY.register("spider_titan_spawner", () -> new SpiderTitanSpawnerBlock());

}
