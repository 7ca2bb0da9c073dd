/*
 * Each test equips Zorrathium or Chitin pieces looked up by their "titansmod" ids, runs one tick
 * so the worn items take effect, then reads the player's attributes or effects. The tests check
 * three things: armour and toughness come only from a piece's own slot, Chitin knockback
 * resistance adds up piece by piece, and Speed needs all four Chitin pieces.
 */
package net.mcreator.titansmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/** Zorrathium and Chitin armour worn by the player: configured armour and toughness per slot, Speed for a full Chitin set. */
class ArmourTest extends TitansTestBase {
	/**
	 * Builds a fresh one-item stack for every call, so no two slots ever share a stack.
	 */
	private static ItemStack piece(String id) {
		return new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("titansmod", id)));
	}

	/**
	 * JUnit turns the slot column into an EquipmentSlot by name; for example
	 * "chitin_armor_leggings,LEGS,23,5" expects armour 23 and toughness 5 once worn on the legs.
	 */
	@ParameterizedTest
	@CsvSource({"zorrathium_armor_helmet,HEAD,9,4", "zorrathium_armor_chestplate,CHEST,14,4", "zorrathium_armor_leggings,LEGS,13,4", "zorrathium_armor_boots,FEET,6,4",
			"chitin_armor_helmet,HEAD,16,5", "chitin_armor_chestplate,CHEST,22,5", "chitin_armor_leggings,LEGS,23,5", "chitin_armor_boots,FEET,12,5"})
	void armourPieceGivesItsConfiguredArmourAndToughnessOnlyInItsSlot(String id, EquipmentSlot slot, double armour, double toughness) {
		// Held in the main hand, the piece must add nothing, which shows that its modifiers are
		// tied to its armour slot.
		player.m_8061_(EquipmentSlot.MAINHAND, piece(id));
		tick(1);
		assertEquals(0, player.m_21133_(Attributes.f_22284_));
		// The hand is emptied first so that the next reading comes from the worn piece alone.
		player.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
		player.m_8061_(slot, piece(id));
		tick(1);
		// Exact equality holds because the base armour is zero, as the check at the start of the
		// test shows.
		assertEquals(armour, player.m_21133_(Attributes.f_22284_));
		assertEquals(toughness, player.m_21133_(Attributes.f_22285_));
	}

	@Test
	void chitinPiecesStackKnockbackResistanceAndTakingOneOffLeavesTheOthers() {
		player.m_8061_(EquipmentSlot.HEAD, piece("chitin_armor_helmet"));
		player.m_8061_(EquipmentSlot.CHEST, piece("chitin_armor_chestplate"));
		tick(1);
		// Two pieces at 0.3 each give 0.6; the delta absorbs float rounding in the summed
		// modifiers.
		assertEquals(0.6, player.m_21133_(Attributes.f_22278_), 1e-6);
		player.m_8061_(EquipmentSlot.HEAD, ItemStack.f_41583_);
		tick(1);
		// Taking off only the helmet leaves the chestplate's 0.3, so modifiers are removed per
		// slot, not as a set.
		assertEquals(0.3, player.m_21133_(Attributes.f_22278_), 1e-6);
	}

	@Test
	void fullChitinSetGivesSpeedAndThreePiecesDoNot() {
		player.m_8061_(EquipmentSlot.HEAD, piece("chitin_armor_helmet"));
		player.m_8061_(EquipmentSlot.CHEST, piece("chitin_armor_chestplate"));
		player.m_8061_(EquipmentSlot.LEGS, piece("chitin_armor_leggings"));
		// Zorrathium boots fill the fourth slot, so Speed depends on the count of Chitin pieces,
		// not on how many slots are filled.
		player.m_8061_(EquipmentSlot.FEET, piece("zorrathium_armor_boots"));
		tick(1);
		assertFalse(player.m_21023_(MobEffects.f_19596_));
		player.m_8061_(EquipmentSlot.FEET, piece("chitin_armor_boots"));
		tick(1);
		assertTrue(player.m_21023_(MobEffects.f_19596_));
	}
}
