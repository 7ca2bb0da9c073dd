package net.mcreator.titansmod.item;

import net.mcreator.titansmod.init.TitansmodModEntities;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;

/**
 * Dedicated spawn egg of the Ghast Titan: used on a block, it spawns the titan there. The entity
 * type is passed as its RegistryObject, so it is resolved only after entity registration.
 */
public class TitanGhastSpawnEggItem extends ForgeSpawnEggItem {
	public TitanGhastSpawnEggItem() {
		// The two colours, as 0xRRGGBB, are the egg's base and spot colours.
		super(TitansmodModEntities.GHAST_TITAN, 0xF9F9F9, 0xBCBCBC, new Item.Properties());
	}
}
