/*
 * Presses the '=', '-' and '\' keys through the client and checks each toggle's effect together
 * with the action-bar line it posts. '=' removes the vanilla health overlay from the frame, '-'
 * keeps explosions from breaking blocks while they still hurt entities, and '\' keeps held items
 * and armour from wearing during a fight. Each test presses its key a second time so the toggle is
 * back to its start state for later tests.
 */
package net.mcreator.titansmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import net.mcreator.titansmod.init.TitansmodModItems;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;

/** H4, N1, N2: the '=', '-' and '\' keys toggle the hearts, terrain destruction and durability damage, each with its action-bar line. */
class HudTogglesTest extends TitansTestBase {
	/**
	 * The local client player's messages as plain strings, in the order they arrived.
	 */
	private List<String> actionBar() {
		return Minecraft.m_91087_().f_91074_.getMessages().stream().map(Component::getString).toList();
	}

	private boolean heartsDrawn() {
		Minecraft.m_91087_().f_91063_.m_109093_(0, 0, true);
		// Renders one frame and reports whether the PLAYER_HEALTH overlay was among the overlays
		// rendered.
		return Minecraft.m_91087_().f_91063_.lastFrame().overlays().contains(VanillaGuiOverlay.PLAYER_HEALTH.id());
	}

	private LivingEntity zombie(double x) {
		LivingEntity zombie = (LivingEntity) EntityType.f_20501_.m_20615_(level);
		zombie.m_6034_(x, 0, 0);
		level.m_7967_(zombie);
		return zombie;
	}

	@Test
	void equalsKeyHidesThePlayersHeartsAndShowsThemAgain() {
		assertTrue(heartsDrawn());
		press(GLFW.GLFW_KEY_EQUAL);
		assertFalse(heartsDrawn());
		press(GLFW.GLFW_KEY_EQUAL);
		assertTrue(heartsDrawn());
		assertEquals(List.of("Health Bar: Hidden", "Health Bar: Visible"), actionBar());
	}

	@Test
	void minusKeyStopsExplosionsBreakingBlocksButNotHurtingEntities() {
		// Stone one block off the blast centre, inside the radius-3 explosion.
		BlockPos stone = new BlockPos(10, 0, 1);
		// Flag 3 both notifies neighbours and sends the change to clients.
		level.m_7731_(stone, Blocks.f_50069_.m_49966_(), 3);
		LivingEntity zombie = zombie(10);
		press(GLFW.GLFW_KEY_MINUS);
		// TNT interaction, so without the toggle this blast would break blocks.
		level.m_254849_(null, 10, 0, 0, 3, Level.ExplosionInteraction.TNT);
		assertEquals(Blocks.f_50069_, level.m_8055_(stone).m_60734_());
		// Entities are still hurt while terrain destruction is off.
		assertTrue(zombie.m_21223_() < zombie.m_21233_());
		press(GLFW.GLFW_KEY_MINUS);
		level.m_254849_(null, 10, 0, 0, 3, Level.ExplosionInteraction.TNT);
		// After the second press the same blast turns the stone into air.
		assertTrue(level.m_8055_(stone).m_60795_());
		assertEquals(List.of("Terrain Destruction: Disabled", "Terrain Destruction: Enabled"), actionBar());
	}

	@Test
	void backslashKeyKeepsHeldItemsAndArmourUndamaged() {
		ItemStack sword = new ItemStack(TitansmodModItems.ZORRATHIUM_SWORD.get());
		ItemStack chestplate = new ItemStack(TitansmodModItems.CHITIN_ARMOR_CHESTPLATE.get());
		player.m_21008_(InteractionHand.MAIN_HAND, sword);
		player.m_8061_(EquipmentSlot.CHEST, chestplate);
		press(GLFW.GLFW_KEY_BACKSLASH);
		fightAndTick();
		// A damage value of 0 means neither item wore at all.
		assertEquals(0, sword.m_41773_());
		assertEquals(0, chestplate.m_41773_());
		press(GLFW.GLFW_KEY_BACKSLASH);
		fightAndTick();
		// Both items wear after the second press, so the toggle is what kept them whole.
		assertTrue(sword.m_41773_() > 0 && chestplate.m_41773_() > 0);
		assertEquals(List.of("Durability Damage: Disabled", "Durability Damage: Enabled"), actionBar());
	}

	@Test
	void backslashKeyLeavesAnotherPlayersItemsWearing() {
		// A second server player, not the one whose client presses the key.
		ServerPlayer alex = server.login("Alex");
		ItemStack sword = new ItemStack(TitansmodModItems.ZORRATHIUM_SWORD.get());
		alex.m_21008_(InteractionHand.MAIN_HAND, sword);
		press(GLFW.GLFW_KEY_BACKSLASH);
		try {
			fightAndTick(alex);
			// The toggle applies only to the pressing client's player, so Alex's sword still
			// wears.
			assertTrue(sword.m_41773_() > 0);
		} finally {
			// Pressed in finally so the toggle is reset even when the assertion fails.
			press(GLFW.GLFW_KEY_BACKSLASH);
		}
	}

	/** The player hits a zombie and is hit back, then a tick runs. */
	private void fightAndTick() {
		fightAndTick(player);
	}

	private void fightAndTick(ServerPlayer fighter) {
		LivingEntity zombie = zombie(1);
		// The player's hit wears the held sword.
		fighter.f_8941_.attack(zombie);
		// Four damage from the zombie wears the worn armour.
		fighter.m_6469_(level.m_269111_().m_269333_(zombie), 4);
		tick(1);
	}
}
