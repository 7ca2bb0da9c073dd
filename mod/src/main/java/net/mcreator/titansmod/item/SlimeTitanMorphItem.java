package net.mcreator.titansmod.item;

import net.mcreator.titansmod.procedures.SlimeTitanMorphRightclickedProcedure;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Morph item of the Slime Titan: right-click transforms the player. The procedure checks
 * and sets the item's cooldown itself, so the item sets none.
 */
public class SlimeTitanMorphItem extends Item {
	/**
	 * Stack size is capped at 1, so each morph item is used alone.
	 */
	public SlimeTitanMorphItem() {
		super(new Item.Properties().m_41487_(1));
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level world, Player entity, InteractionHand hand) {
		// The default result is taken before the procedure runs and returned unchanged, so the
		// morph never alters the reported result.
		InteractionResultHolder<ItemStack> ar = super.m_7203_(world, entity, hand);
		// No side check here, so the procedure is called on both client and server.
		SlimeTitanMorphRightclickedProcedure.execute(entity);
		return ar;
	}
}
