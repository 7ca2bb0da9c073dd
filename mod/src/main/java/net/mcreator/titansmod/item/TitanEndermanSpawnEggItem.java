package net.mcreator.titansmod.item;

import net.mcreator.titansmod.init.TitansmodModEntities;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;

/**
 * Dedicated spawn egg of the Enderman Titan: used on a block, it spawns the titan there. The entity
 * type is passed as its RegistryObject, so it is resolved only after entity registration.
 */
public class TitanEndermanSpawnEggItem extends ForgeSpawnEggItem {
	public TitanEndermanSpawnEggItem() {
		// The two colours, as 0xRRGGBB, are the egg's base colour and its spot colour.
		super(TitansmodModEntities.ENDERMAN_TITAN, 0x161616, 0x000000, new Item.Properties());
	}
}
