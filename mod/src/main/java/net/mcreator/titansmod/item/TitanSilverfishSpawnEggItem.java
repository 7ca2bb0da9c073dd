package net.mcreator.titansmod.item;

import net.mcreator.titansmod.init.TitansmodModEntities;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;

/**
 * Dedicated spawn egg of the Silverfish Titan: used on a block, it spawns the titan there. The entity
 * type is passed as its RegistryObject, so it is resolved only after entity registration.
 */
public class TitanSilverfishSpawnEggItem extends ForgeSpawnEggItem {
	public TitanSilverfishSpawnEggItem() {
		// The two colours, as 0xRRGGBB, are the egg's base colour and its spot colour.
		super(TitansmodModEntities.SILVERFISH_TITAN, 0x6E6E6E, 0x303030, new Item.Properties());
	}
}
