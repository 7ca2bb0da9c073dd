/*
 * The Zorrathium pickaxe passes PickaxeItem an anonymous Tier of constants, repaired with the
 * Zorrathium ingot, plus 1 and -2.8f as its attack damage and attack speed modifiers.
 */
package net.mcreator.titansmod.item;

import net.mcreator.titansmod.init.TitansmodModItems;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class ZorrathiumPickaxeItem extends PickaxeItem {

	public ZorrathiumPickaxeItem() {
		super(new Tier() {
			public int m_6609_() {
				return 4000;
			}

			public float m_6624_() {
				return 20f;
			}

			public float m_6631_() {
				return 24f;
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
		}, 1, -2.8f, new Item.Properties());
	}

}
