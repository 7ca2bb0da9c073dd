/*
 * Runs the Heart Potion, Titan Radar and Spidehaus through the player's own use calls, on the
 * server, level and player the base class provides, so each test goes through the same item code a
 * click would. Results are read back from the level's recorded sounds, the player's messages,
 * block states at fixed positions and stack counts. The radar test steps time one tick at a time
 * at key points, so it can pin the exact tick a delayed report arrives and the exact tick a
 * cooldown ends. Turrets outlive a test in server-wide state, so every test ends by removing the
 * player.
 */
package net.mcreator.titansmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.mcreator.titansmod.init.TitansmodModItems;
import net.mcreator.titansmod.init.TitansmodModSounds;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

/** The Heart Potion, the Titan Radar and the Spidehaus as a player uses them. */
class ItemsTest extends TitansTestBase {
	/** The player leaves, as at the end of a game: the turrets it placed go with it (the turret list is server-wide). */
	@AfterEach
	void leave() {
		server.m_6846_().m_11286_(player);
	}

	@Test
	void heartPotionRaisesMaxHealthByTwentyEachUseHealsFullyAndIsConsumed() {
		// A stack of two allows two uses from the same hand. Health is set to 5 first, so the full
		// heal after the first use shows as a jump from 5 to 40.
		player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(TitansmodModItems.HEART_POTION.get(), 2));
		player.m_21153_(5);
		player.f_8941_.useItem(InteractionHand.MAIN_HAND);
		// The step from 40 to 60 across the two uses shows 20 added per use.
		assertEquals(40, player.m_21233_());
		assertEquals(40, player.m_21223_());
		// The count drops from 2 to 1 and then to an empty stack, so each use consumes exactly one
		// potion.
		assertEquals(1, player.m_21205_().m_41613_());
		player.f_8941_.useItem(InteractionHand.MAIN_HAND);
		assertEquals(60, player.m_21233_());
		assertTrue(player.m_21205_().m_41619_());
	}

	@Test
	void heartPotionBonusSurvivesDeathAndRespawnWithFullHealth() {
		player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(TitansmodModItems.HEART_POTION.get()));
		player.f_8941_.useItem(InteractionHand.MAIN_HAND);
		// 1000 is far above the 40 the potion gave, so this hit surely kills.
		player.m_6469_(player.m_269291_().m_269425_(), 1000);
		assertFalse(player.m_6084_());
		// The respawned player is a separate object; the checks read it, not the dead one, to show
		// the bonus carried over.
		ServerPlayer respawned = server.m_6846_().m_11236_(player, false);
		assertEquals(40, respawned.m_21233_());
		assertEquals(40, respawned.m_21223_());
	}

	@Test
	void titanRadarPlaysItsSoundCoolsDownAndReportsTheSearchEightyTicksLater() {
		player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(TitansmodModItems.TITAN_RADAR.get()));
		player.f_8941_.useItem(InteractionHand.MAIN_HAND);
		assertTrue(level.sounds.stream().anyMatch(s -> s.sound() == TitansmodModSounds.RADARSOUND.get()));
		// There is no message after 79 ticks and one after the 80th, so the report comes exactly
		// 80 ticks after the use.
		tick(79);
		assertTrue(player.getMessages().isEmpty());
		tick(1);
		// No structures have been placed yet, so this first search finds nothing.
		assertTrue(told("No Titan structures found within 4000 blocks"));
		// This use comes 80 ticks after the first, inside the cooldown, so it is refused: 80 ticks
		// later there is still only one message.
		player.f_8941_.useItem(InteractionHand.MAIN_HAND);
		tick(80);
		assertEquals(1, player.getMessages().size());
		// 80 + 80 + 139 = 299 ticks after the first use the radar still cools down, and at 300 it
		// no longer does. So the cooldown is 300 ticks, and the refused use did not restart it.
		tick(139);
		assertTrue(player.m_36335_().m_41519_(TitansmodModItems.TITAN_RADAR.get()));
		tick(1);
		assertFalse(player.m_36335_().m_41519_(TitansmodModItems.TITAN_RADAR.get()));
		// placed as world generation would: named with its box centre; no "titan" in the id; past 4000 blocks
		level.m_215010_().place(new ResourceLocation("titansmod", "titan_arena"), new BoundingBox(100, 10, 200, 139, 30, 239));
		level.m_215010_().place(new ResourceLocation("minecraft", "village_plains"), new BoundingBox(20, 0, 20, 40, 10, 40));
		// Starting at x 5000 puts this box's centre near x 5020, beyond the 4000-block search
		// range.
		level.m_215010_().place(new ResourceLocation("titansmod", "titan_tower"), new BoundingBox(5000, 0, 0, 5040, 20, 40));
		player.f_8941_.useItem(InteractionHand.MAIN_HAND);
		tick(80);
		// The box runs from (100, 10, 200) to (139, 30, 239), and its centre is reported as [120,
		// 20, 220]. The § codes colour the text.
		assertTrue(told("titan_arena §6at §e[120, 20, 220]"));
		// There are exactly two messages in all, the earlier empty report and this one, so the
		// village and the far tower add no line of their own.
		assertEquals(2, player.getMessages().size());
	}

	@Test
	void spidehausPlacesAtMostTwoTurretsPerPlayerAndShowsATurretsStatusOnSneakUse() {
		tick(1);
		player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(TitansmodModItems.SPIDEHAUS.get()));
		// The three uses go on blocks at x 0, 5 and 10; the third is beyond the limit of two.
		for (int x : new int[] {0, 5, 10})
			player.f_8941_.useItemOn(InteractionHand.MAIN_HAND, new BlockPos(x, -1, 0), Direction.UP);
		// The turret is checked at an offset of (0, +2, +3) from the clicked block. It is present
		// for the click at x 5 and absent for the refused click at x 10.
		assertEquals(Blocks.f_50061_, level.m_8055_(new BlockPos(5, 1, 3)).m_60734_());
		assertTrue(level.m_8055_(new BlockPos(10, 1, 3)).m_60795_());
		assertTrue(told("You already have 2 active turrets!"));
		player.m_20260_(true);
		// With the sneak flag set, a use on the turret's own block at (5, 1, 3) reports its status
		// instead of placing another turret.
		player.f_8941_.useItemOn(InteractionHand.MAIN_HAND, new BlockPos(5, 1, 3), Direction.UP);
		assertTrue(told("BATTLE TURRET STATUS"));
		// A freshly placed turret reports full ammunition, 50 of 50.
		assertTrue(told("Ammo: §f50§7/§f50"));
	}
}
