package net.mcreator.titansmod.item;

import net.mcreator.titansmod.procedures.SpidehausRightclickedProcedure;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.context.UseOnContext;

/**
 * Used on a block, places a Battle Turret near it (or, sneaking on a turret, shows its status);
 * the procedure does the work and its answer decides the result.
 */
public class SpidehausItem extends Item {
	public SpidehausItem() {
		super(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC));
	}

	@Override
	public InteractionResult m_6225_(UseOnContext context) {
		// The default result is discarded; only the procedure's answer on the server decides the
		// outcome.
		super.m_6225_(context);
		// The turret manager is shared by both sides, so the turret is placed and counted on the
		// server only; the client just answers success so the use reaches the server.
		if (context.m_43725_().m_5776_())
			return InteractionResult.SUCCESS;
		// The block position comes from the use context; a false answer from the procedure turns
		// into FAIL, so nothing counts as used.
		boolean done = SpidehausRightclickedProcedure.execute(context.m_43723_(), context.m_43725_(), context.m_8083_().m_123341_(), context.m_8083_().m_123342_(),
				context.m_8083_().m_123343_());
		return done ? InteractionResult.SUCCESS : InteractionResult.FAIL;
	}
}
