/*
 * Spawns a Witch Titan by its egg and checks its potion volleys, its kill aura, the damage and
 * effects it refuses and its drop. Thrown potions are read from the join list that the base class
 * fills.
 */
package net.mcreator.titansmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.titansmod.init.TitansmodModItems;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.alchemy.PotionUtils;

class WitchTitanTest extends TitanInLevelTestBase {
	/** Whether a thrown potion carried the effect at level II (amplifier 1). */
	private static boolean threwLevelTwo(MobEffect effect) {
		// This scans every potion that joined since the test began, so a match may come from any
		// volley.
		return joined.stream().filter(e -> e instanceof ThrownPotion).flatMap(e -> PotionUtils.m_43547_(((ThrownPotion) e).m_7846_()).stream())
				.anyMatch(i -> i.m_19544_() == effect && i.m_19564_() == 1);
	}

	@Test
	void throwsPotionVolleysThatPoisonItsTargetAndHealsItselfOnceHurt() {
		Mob titan = spawnByEgg("witch");
		awaitTarget(titan);
		tick(30);
		// Thirty ticks after a target is picked, at least two volleys of ten must have joined.
		assertTrue(joinedOf(ThrownPotion.class) >= 20, "volleys of ten");
		for (int i = 0; i < 200 && !player.m_21023_(MobEffects.f_19614_); i++) // one potion in five, drawn at random, is poison
			tick(1);
		assertTrue(player.m_21023_(MobEffects.f_19614_));
		assertTrue(threwLevelTwo(MobEffects.f_19602_), "strong harming");
		player.f_8941_.attack(titan);
		// Taking the count before the hit lets the check below see only the potions thrown after
		// it.
		long before = joinedOf(ThrownPotion.class);
		for (int i = 0; i < 8000 && !titan.m_21023_(MobEffects.f_19605_); i++)
			tick(1);
		assertTrue(titan.m_21023_(MobEffects.f_19605_), "healing spell: regeneration");
		assertTrue(joined.stream().filter(e -> e instanceof ThrownPotion p && p.m_19749_() == null).count() >= 30, "30 ownerless healing potions");
		assertTrue(joinedOf(ThrownPotion.class) - before >= 30);
		assertTrue(threwLevelTwo(MobEffects.f_19601_), "strong healing");
	}

	@Test
	void killAuraClearsOtherMobsAndSparesWitchesPlayersAndTitans() {
		assertKillAuraSpares("witch", EntityType.f_20495_);
	}

	@Test
	void refusesPotionAndFallDamageAndHarmfulEffects() {
		Mob titan = spawnByEgg("witch");
		// Potion damage and the m_268989_ source are refused, and so is the effect; damage built
		// from the player alone is taken, so the titan is not simply immune.
		assertFalse(titan.m_6469_(level.m_269111_().m_269104_(new ThrownPotion(level, player), player), 100));
		assertFalse(titan.m_6469_(level.m_269111_().m_268989_(), 100));
		assertFalse(titan.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 100)));
		assertTrue(titan.m_6469_(level.m_269111_().m_269075_(player), 100));
	}

	@Test
	void dropsFourHeartPotionsWhenKilled() {
		spawnByEgg("witch").m_6074_();
		// The drop is summed over stack sizes, so a single stack of four passes too.
		assertEquals(4, dropped(TitansmodModItems.HEART_POTION.get()));
	}
}
