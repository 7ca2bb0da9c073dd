package net.mcreator.titansmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.titansmod.init.TitansmodModItems;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.ThrownPotion;

class WitchTitanTest extends TitanInLevelTestBase {
	@Test
	void throwsPotionVolleysThatPoisonItsTargetAndHealsItselfOnceHurt() {
		Mob titan = spawnByEgg("witch");
		awaitTarget(titan);
		tick(30);
		assertTrue(joinedOf(ThrownPotion.class) >= 20, "volleys of ten");
		assertTrue(player.m_21023_(MobEffects.f_19614_));
		player.f_8941_.attack(titan);
		long before = joinedOf(ThrownPotion.class);
		for (int i = 0; i < 8000 && !titan.m_21023_(MobEffects.f_19605_); i++)
			tick(1);
		assertTrue(titan.m_21023_(MobEffects.f_19605_), "healing spell: regeneration");
		assertTrue(joined.stream().filter(e -> e instanceof ThrownPotion p && p.m_19749_() == null).count() >= 30, "30 ownerless healing potions");
		assertTrue(joinedOf(ThrownPotion.class) - before >= 30);
	}

	@Test
	void killAuraClearsOtherMobsAndSparesWitchesPlayersAndTitans() {
		spawnByEgg("witch");
		LivingEntity zombie = add(EntityType.f_20501_, 15, 0);
		LivingEntity witch = add(EntityType.f_20495_, 15, 3);
		LivingEntity titan = idleTitan();
		tick(1);
		assertFalse(alive(zombie));
		assertTrue(alive(witch) && alive(titan) && alive(player));
	}

	@Test
	void refusesPotionAndFallDamageAndHarmfulEffects() {
		Mob titan = spawnByEgg("witch");
		assertFalse(titan.m_6469_(level.m_269111_().m_269104_(new ThrownPotion(level, player), player), 100));
		assertFalse(titan.m_6469_(level.m_269111_().m_268989_(), 100));
		assertFalse(titan.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 100)));
		assertTrue(titan.m_6469_(level.m_269111_().m_269075_(player), 100));
	}

	@Test
	void dropsFourHeartPotionsWhenKilled() {
		spawnByEgg("witch").m_6074_();
		assertEquals(4, dropped(TitansmodModItems.HEART_POTION.get()));
	}
}
