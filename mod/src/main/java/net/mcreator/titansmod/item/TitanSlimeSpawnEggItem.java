package net.mcreator.titansmod.item;

import net.mcreator.titansmod.init.TitansmodModEntities;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;

/**
 * Dedicated spawn egg of the Slime Titan: used on a block, it spawns the titan there. The entity
 * type is passed as its RegistryObject, so it is resolved only after entity registration.
 */
public class TitanSlimeSpawnEggItem extends ForgeSpawnEggItem {
	public TitanSlimeSpawnEggItem() {
		// The two colours, as 0xRRGGBB, are the egg's base and spot colours.
		super(TitansmodModEntities.SLIME_TITAN, 0x51A03E, 0x7EBF6E, new Item.Properties());
	}
}
