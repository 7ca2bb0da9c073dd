/*
 * Defines a shovel on an anonymous Tier of fixed numbers, handed to ShovelItem with 1f, -3f and
 * default item properties; Zorrathium ingots are the tier's repair ingredient.
 */
package net.mcreator.titansmod.item;

import net.mcreator.titansmod.init.TitansmodModItems;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class ZorrathiumShovelItem extends ShovelItem {

	public ZorrathiumShovelItem() {
		super(new Tier() {
			public int m_6609_() {
				return 4000;
			}

			public float m_6624_() {
				return 20f;
			}

			public float m_6631_() {

				return 17f;
			}

			public int m_6604_() {
				return 4;
			}

			public int m_6601_() {
				return 30;
			}

			public Ingredient m_6282_() {
				// The ingot is fetched through get() each time this method runs, not when the tier
				// is built.
				return Ingredient.m_43927_(new ItemStack(TitansmodModItems.ZORRATHIUM_INGOT.get()));
			}
		}, 1f, -3f, new Item.Properties());
	}
}
