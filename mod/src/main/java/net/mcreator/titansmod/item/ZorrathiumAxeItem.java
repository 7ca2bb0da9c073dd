/*
 * The Zorrathium axe passes AxeItem an anonymous Tier of constants, repaired with the Zorrathium
 * ingot, plus 1f and -3.2f as the axe's attack damage and attack speed modifiers.
 */
package net.mcreator.titansmod.item;

import net.mcreator.titansmod.init.TitansmodModItems;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class ZorrathiumAxeItem extends AxeItem {

	public ZorrathiumAxeItem() {
		super(new Tier() {
			public int m_6609_() {
				return 4000;
			}

			public float m_6624_() {
				return 20f;
			}

			public float m_6631_() {
				return 48f;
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
		}, 1f, -3.2f, new Item.Properties());
	}

}
