package net.mcreator.titansmod.item;

import net.mcreator.titansmod.init.TitansmodModEntities;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;

/**
 * Dedicated spawn egg of the Creeper Titan: used on a block, it spawns the titan there. The entity
 * type is passed as its RegistryObject, so it is resolved only after entity registration.
 */
public class TitanCreeperSpawnEggItem extends ForgeSpawnEggItem {
	public TitanCreeperSpawnEggItem() {
		// The two colours, as 0xRRGGBB, are the egg's base colour and its spot colour.
		super(TitansmodModEntities.CREEPER_TITAN, 0x0DA70B, 0x000000, new Item.Properties());
	}
}
