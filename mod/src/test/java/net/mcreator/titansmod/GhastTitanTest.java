/*
 * Spawns the Ghast Titan from its egg and checks its behaviour over time. It must wait 60 ticks
 * before acting, then target the player, summon ghasts, fire shots, a rain and the epic disc of
 * fireballs with a chat warning, and finally cause explosions. Further tests check its height
 * above its target, how it closes in on a distant one, its kill aura and its immunities.
 */
package net.mcreator.titansmod;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.LargeFireball;

class GhastTitanTest extends TitanInLevelTestBase {
	@Test
	void wakesAfterThreeSecondsThenShootsSummonsGhastsRainsFireballsAndCastsItsEpicAttack() {
		Mob titan = spawnByEgg("ghast");
		// At 55 ticks the titan is still inside its 60 ticks without AI, so it has no target and
		// has fired nothing.
		tick(55);
		assertTrue(titan.m_5448_() == null && joinedOf(LargeFireball.class) == 0, "its AI is off for 60 ticks");
		// Stops at the first chat message, the epic attack's warning, or after 800 ticks at most.
		for (int i = 0; i < 800 && player.getMessages().isEmpty(); i++)
			tick(1);
		assertSame(player, titan.m_5448_());
		assertTrue(joined.stream().filter(e -> e.m_6095_() == EntityType.f_20453_).count() >= 3, "ghast minions");
		// At least 4301 fireballs: 1 shot, 300 in the rain and 4000 in the disc.
		assertTrue(joinedOf(LargeFireball.class) >= 1 + 300 + 4000, "shot, rain and epic disc");
		assertTrue(player.getMessages().get(0).getString().contains("LOOK AT THE SKY"));
		assertTrue(level.explosions.size() > 0, "fireballs exploded");
	}

	@Test
	void holdsItsHeightAboveItsTarget() {
		Mob titan = spawnByEgg("ghast");
		toughenPlayer();
		tick(400);
		// Checked on every one of the 200 ticks after the first 400, with the tick taken in the
		// loop's update step.
		for (int i = 0; i < 200; i++, tick(1))
			assertTrue(titan.m_20186_() >= player.m_20186_() + 30, "at least 30 blocks above its target");
	}

	@Test
	void closesInOnATargetFartherThan64Blocks() {
		Mob titan = spawnByEgg("ghast");
		toughenPlayer();
		titan.m_6710_(player); // its own search runs at random, one tick in ten: found late, it has risen out of range
		player.m_6034_(0, 0, 50);
		tick(300);
		assertSame(player, titan.m_5448_());
		// Only the x and z distance counts, so the titan's height above the player does not affect
		// the result.
		assertTrue(Math.hypot(titan.m_20185_() - player.m_20185_(), titan.m_20189_() - player.m_20189_()) < 20);
	}

	@Test
	void killAuraClearsOtherMobsAndSparesGhastsPlayersAndTitans() {
		spawnByEgg("ghast");
		// The zombie at 15 must die; the ghast at 30 blocks on the other side must live.
		LivingEntity zombie = add(EntityType.f_20501_, 15, 0);
		LivingEntity ghast = add(EntityType.f_20453_, -30, 0);
		LivingEntity titan = idleTitan();
		// 62 ticks is just past the 60-tick AI delay.
		tick(62);
		assertFalse(alive(zombie));
		assertTrue(alive(ghast) && alive(titan) && alive(player));
	}

	@Test
	void isInvulnerableToItsImmunitiesButNotToAPlayer() {
		Mob titan = spawnByEgg("ghast");
		// An explosion with no attacker is refused, yet the same titan accepts a player's attack.
		assertFalse(titan.m_6469_(new DamageSource(ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("explosion")), null, null), 100));
		assertTrue(titan.m_6469_(level.m_269111_().m_269075_(player), 100));
	}
}
