package net.mcreator.titansmod.item;

import net.mcreator.titansmod.init.TitansmodModSounds;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.RecordItem;
import net.minecraft.world.item.Rarity;

/**
 * Soundtrack disc "Titans Hold": plays the TITANSHOLD sound in a jukebox. The sound is passed as its
 * RegistryObject, so it is resolved only after sound registration.
 */
public class TitansHoldItem extends RecordItem {
	/**
	 * 2400 ticks is 120 seconds of play at 20 ticks per second.
	 */
	public TitansHoldItem() {
		// Comparator output 0; the last number is the length the jukebox plays, in ticks.
		super(0, TitansmodModSounds.TITANSHOLD, new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE), 2400);
	}
}
