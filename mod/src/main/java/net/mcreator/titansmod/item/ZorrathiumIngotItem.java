/*
 * A plain material item that stacks to 64, has epic rarity and has no behaviour of its own.
 */
package net.mcreator.titansmod.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class ZorrathiumIngotItem extends Item {

	public ZorrathiumIngotItem() {
		super(new Item.Properties().m_41487_(64).m_41497_(Rarity.EPIC));
	}

}
