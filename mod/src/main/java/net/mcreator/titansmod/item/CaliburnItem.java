/*
 * A sword item whose tier is an anonymous Tier returning six fixed constants, passed to SwordItem
 * with 3, -2.3F and default Item.Properties, so every instance has the same stats and nothing here
 * reads config.
 */
package net.mcreator.titansmod.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class CaliburnItem extends SwordItem {
   public CaliburnItem() {
      super(new Tier() {
         public int m_6609_() {
            return 15000;
         }

         public float m_6624_() {
            return 4.0F;
         }

         public float m_6631_() {
            return 9.0F;
         }

         public int m_6604_() {
            return 4;
         }

         public int m_6601_() {
            return 40;
         }

         public Ingredient m_6282_() {
            return Ingredient.m_151265_();
         }
      }, 3, -2.3F, new Item.Properties());
   }
}
