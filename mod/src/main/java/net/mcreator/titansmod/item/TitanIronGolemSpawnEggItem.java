package net.mcreator.titansmod.item;

import net.mcreator.titansmod.init.TitansmodModEntities;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;

/**
 * Dedicated spawn egg of the Iron Golem Titan: used on a block, it spawns the titan there. The entity
 * type is passed as its RegistryObject, so it is resolved only after entity registration.
 */
public class TitanIronGolemSpawnEggItem extends ForgeSpawnEggItem {
	public TitanIronGolemSpawnEggItem() {
		// The two colours, as 0xRRGGBB, are the egg's base colour and its spot colour.
		super(TitansmodModEntities.IRON_GOLEM_TITAN, 0xDBCDC2, 0x74A332, new Item.Properties());
	}
}
