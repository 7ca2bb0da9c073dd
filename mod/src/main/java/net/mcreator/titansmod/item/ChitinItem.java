/*
 * A plain material item with no behaviour of its own: it stacks to 64 and has common rarity.
 */
package net.mcreator.titansmod.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class ChitinItem extends Item {
   public ChitinItem() {
      super(new Properties().m_41487_(64).m_41497_(Rarity.COMMON));
   }
}
