/*
 * Defines a sword on an anonymous Tier matching the shovel's numbers except 38f in place of 17f,
 * handed to SwordItem with 3, -2.4f and default item properties.
 */
package net.mcreator.titansmod.item;

import net.mcreator.titansmod.init.TitansmodModItems;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class ZorrathiumSwordItem extends SwordItem {

	public ZorrathiumSwordItem() {
		super(new Tier() {
			public int m_6609_() {
				return 4000;
			}

			public float m_6624_() {
				return 20f;
			}

			public float m_6631_() {

				return 38f;
			}

			public int m_6604_() {
				return 4;
			}

			public int m_6601_() {
				return 30;
			}

			public Ingredient m_6282_() {
				// As for the shovel, the ingot is fetched through get() only when this method
				// runs.
				return Ingredient.m_43927_(new ItemStack(TitansmodModItems.ZORRATHIUM_INGOT.get()));
			}
		}, 3, -2.4f, new Item.Properties());
	}
}
