package net.mcreator.titansmod.item;

import net.mcreator.titansmod.init.TitansmodModEntities;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;

/**
 * Dedicated spawn egg of the Witch Titan: used on a block, it spawns the titan there. The entity
 * type is passed as its RegistryObject, so it is resolved only after entity registration.
 */
public class TitanWitchSpawnEggItem extends ForgeSpawnEggItem {
	public TitanWitchSpawnEggItem() {
		// The two hex values are the egg's base colour and spot colour.
		super(TitansmodModEntities.WITCH_TITAN, 0x340000, 0x51A03E, new Item.Properties());
	}
}
