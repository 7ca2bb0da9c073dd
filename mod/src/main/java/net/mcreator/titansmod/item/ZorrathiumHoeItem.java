/*
 * The Zorrathium hoe passes HoeItem an anonymous Tier of constants, repaired with the Zorrathium
 * ingot, plus 0 and 0f as its attack damage and attack speed modifiers.
 */
package net.mcreator.titansmod.item;

import net.mcreator.titansmod.init.TitansmodModItems;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class ZorrathiumHoeItem extends HoeItem {

	public ZorrathiumHoeItem() {
		super(new Tier() {
			public int m_6609_() {
				return 4000;
			}

			public float m_6624_() {
				return 20f;
			}

			public float m_6631_() {
				return 11f;
			}

			public int m_6604_() {
				return 4;
			}

			public int m_6601_() {
				return 30;
			}

			public Ingredient m_6282_() {
				// Calling get() here needs the ingot to be registered already.
				return Ingredient.m_43927_(new ItemStack(TitansmodModItems.ZORRATHIUM_INGOT.get()));
			}
		}, 0, 0f, new Item.Properties());
	}

}
