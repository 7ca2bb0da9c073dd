/*
 * Tests the Titan Creeper Hammer's right-click, the attribute modifiers of four weapons, and the
 * Omega Bow's draw-and-release shot and its N and K key abilities. They drive the player's game
 * mode and key presses, then read the level's explosion list, its entities and the player's
 * messages.
 */
package net.mcreator.titansmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.lwjgl.glfw.GLFW;

import com.google.common.collect.Multimap;

import net.mcreator.titansmod.init.TitansmodModItems;
import net.mcreator.titansmod.item.OmegaBowItem;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Explosion;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.registries.ForgeRegistries;

/** The hammer's right-click, the weapons' configured modifiers and the Omega Bow's shots and abilities. */
class WeaponsTest extends TitansTestBase {
	/**
	 * Hurt means health below maximum, so an untouched zombie reads false.
	 */
	private boolean hurt(LivingEntity e) {
		return e.m_21223_() < e.m_21233_();
	}

	@Test
	void hammerRightClickStrikesTheNearestInTheLookConeAndSetsOffFourExplosionChains() {
		// Two zombies lie along +z at 8 and 14 and a third along +x at 8; only the one at z 8 is
		// meant to be struck.
		LivingEntity nearest = add(EntityType.f_20501_, 0, 8);
		LivingEntity farther = add(EntityType.f_20501_, 0, 14);
		LivingEntity aside = add(EntityType.f_20501_, 8, 0);
		hold(TitansmodModItems.TITAN_CREEPER_HAMMER.get());
		player.f_8941_.useItem(InteractionHand.MAIN_HAND);
		assertTrue(hurt(nearest));
		assertFalse(hurt(farther) || hurt(aside));
		assertTrue(player.m_21023_(MobEffects.f_19606_));
		int atUse = level.explosions.size();
		// No explosion comes in the 9 ticks after use; on the 10th, one starts each chain 5 blocks
		// out along +x, -x, +z and -z.
		tick(9);
		assertEquals(atUse, level.explosions.size());
		tick(1);
		assertEquals(List.of("5.0,0.0", "-5.0,0.0", "0.0,5.0", "0.0,-5.0"), level.explosions.subList(atUse, level.explosions.size()).stream()
				.map(Explosion::getPosition).map(p -> p.f_82479_ + "," + p.f_82481_).toList());
		tick(70);
		// By tick 80 each chain has 8 blasts, giving 4 × 8 = 32, and each step goes 5 blocks
		// further out, so the last blast of the -z chain lands at 8 × -5 = -40.
		assertEquals(atUse + 32, level.explosions.size());
		assertEquals(-40.0, level.explosions.get(atUse + 31).getPosition().f_82481_);
		tick(119);
		// 199 ticks after use the hammer is still cooling down; at 200 it is ready.
		assertTrue(player.m_36335_().m_41519_(TitansmodModItems.TITAN_CREEPER_HAMMER.get()));
		tick(1);
		assertFalse(player.m_36335_().m_41519_(TitansmodModItems.TITAN_CREEPER_HAMMER.get()));
	}

	@ParameterizedTest
	@CsvSource({"titan_creeper_hammer,150,11.5,10.5", "caliburn,13,0,0", "caliburn_2,12,0,0", "zorrathium_sword,42,0,0"})
	void weaponInTheMainHandTakesItsDamageAndReachFromTheConfig(String id, double damage, double entityReach, double blockReach) {
		ItemStack stack = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("titansmod", id)));
		Multimap<Attribute, AttributeModifier> modifiers = stack.m_41638_(EquipmentSlot.MAINHAND);
		// The config values show up as modifier sums; caliburn's reach of 0 means it has no reach
		// modifiers, since an empty sum is 0.
		assertEquals(damage, sum(modifiers, Attributes.f_22281_));
		assertEquals(entityReach, sum(modifiers, ForgeMod.ENTITY_REACH.get()));
		assertEquals(blockReach, sum(modifiers, ForgeMod.BLOCK_REACH.get()));
		assertEquals(1, modifiers.get(Attributes.f_22283_).size());
		player.m_21008_(InteractionHand.MAIN_HAND, stack);
		tick(1);
		// After a tick with the stack in hand, the player's value is the base 1 plus the modifier,
		// for example 151 for the hammer.
		assertEquals(1 + damage, player.m_21133_(Attributes.f_22281_));
	}

	private static double sum(Multimap<Attribute, AttributeModifier> modifiers, Attribute attribute) {
		return modifiers.get(attribute).stream().mapToDouble(AttributeModifier::m_22218_).sum();
	}

	@Test
	void omegaBowDrawnAndReleasedFiresThreeArrows() {
		hold(TitansmodModItems.OMEGA_BOW.get());
		player.f_8941_.useItem(InteractionHand.MAIN_HAND);
		tick(20);
		player.f_8941_.releaseUsingItem();
		// Comparing getClass() counts only plain Arrow instances and leaves out any subclass.
		List<Entity> arrows = level.getAllEntities().stream().filter(e -> e.getClass() == Arrow.class).toList();
		assertEquals(3, arrows.size());
		assertTrue(arrows.stream().allMatch(a -> ((Arrow) a).m_19749_() == player));
	}

	@Test
	void omegaBowKeyNFiresTheArrowOfDestinyOnceUntilItsCooldownEnds() {
		hold(TitansmodModItems.OMEGA_BOW.get());
		// press spends two ticks, so the arrow already exists when it is counted.
		press(GLFW.GLFW_KEY_N);
		assertEquals(1, level.getAllEntities().stream().filter(e -> e instanceof OmegaBowItem.DestinyArrow).count());
		// A single message shows that nothing else was told on the first press.
		assertEquals(List.of("§dArrow of destiny!"), player.getMessages().stream().map(Component::getString).toList());
		press(GLFW.GLFW_KEY_N);
		assertTrue(told("Arrow of destiny on cooldown!"));
		assertEquals(1, level.getAllEntities().stream().filter(e -> e instanceof OmegaBowItem.DestinyArrow).count());
	}

	@Test
	void omegaBowKeyKBringsTheAstralSalvoDownFortyTicksLater() {
		LivingEntity zombie = add(EntityType.f_20501_, 0, 15);
		((Mob) zombie).m_21557_(true);
		// Health 1000 with Attributes.f_22284_ at 0 lets the zombie outlive all 12 hits, so its
		// loss can be measured.
		zombie.m_21051_(Attributes.f_22276_).m_22100_(1000);
		zombie.m_21051_(Attributes.f_22284_).m_22100_(0);
		zombie.m_21153_(1000);
		hold(TitansmodModItems.OMEGA_BOW.get());
		press(GLFW.GLFW_KEY_K);
		assertTrue(told("Arrow Rain!"));
		// There are no arrows after the press's two ticks; 39 more ticks, 41 in all, bring all 12.
		assertEquals(0, level.getAllEntities().stream().filter(e -> e instanceof OmegaBowItem.AstralArrow).count());
		tick(39);
		assertEquals(12, level.getAllEntities().stream().filter(e -> e instanceof OmegaBowItem.AstralArrow).count());
		press(GLFW.GLFW_KEY_K);
		assertTrue(told("Arrow Rain on cooldown!"));
		tick(40);
		// each of the 12 arrows strikes at its aim point for its base damage: the 260 of the tooltip
		assertEquals(1000 - 12 * 21.67f, zombie.m_21223_(), 0.1);
	}

	@Test
	void omegaBowKeysDoNothingWithoutTheBow() {
		press(GLFW.GLFW_KEY_N);
		press(GLFW.GLFW_KEY_K);
		// Without the bow held, neither key sends any message.
		assertTrue(player.getMessages().isEmpty());
	}
}
