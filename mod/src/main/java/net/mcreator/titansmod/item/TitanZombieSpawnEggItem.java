package net.mcreator.titansmod.item;

import net.mcreator.titansmod.init.TitansmodModEntities;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;

/**
 * Dedicated spawn egg of the Zombie Titan: used on a block, it spawns the titan there. The entity
 * type is passed as its RegistryObject, so it is resolved only after entity registration.
 */
public class TitanZombieSpawnEggItem extends ForgeSpawnEggItem {
	public TitanZombieSpawnEggItem() {
		// The two hex values are the egg's base colour and spot colour.
		super(TitansmodModEntities.ZOMBIE_TITAN, 0x00AFAF, 0x799C65, new Item.Properties());
	}
}
