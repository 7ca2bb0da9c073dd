package net.mcreator.titansmod.item;

import net.mcreator.titansmod.init.TitansmodModEntities;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;

/**
 * Dedicated spawn egg of the Skeleton Titan: used on a block, it spawns the titan there. The entity
 * type is passed as its RegistryObject, so it is resolved only after entity registration.
 */
public class TitanSkeletonSpawnEggItem extends ForgeSpawnEggItem {
	public TitanSkeletonSpawnEggItem() {
		// The two colours, as 0xRRGGBB, are the egg's base colour and its spot colour.
		super(TitansmodModEntities.SKELETON_TITAN, 0xC1C1C1, 0x494949, new Item.Properties());
	}
}
