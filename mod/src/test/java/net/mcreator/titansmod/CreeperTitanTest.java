/*
 * Spawns the Creeper Titan from its egg, runs the level for fixed numbers of ticks, and then
 * checks what the titan left behind. The checks cover its target, explosions counted by source and
 * radius, joined TNT, fireballs and creepers, its pull ending in a radius-50 blast and a new titan
 * taking its place, plus its damage immunities and its drop. Most counts are lower bounds because
 * the titan times its own attacks.
 */
package net.mcreator.titansmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import net.mcreator.titansmod.entity.CreeperTitanEntity;
import net.mcreator.titansmod.init.TitansmodModItems;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.projectile.LargeFireball;

class CreeperTitanTest extends TitanInLevelTestBase {
	private long explosionsOf(Mob titan, float radius) {
		// Filtering on both source and exact radius keeps the radius-3 line blasts apart from the
		// radius-50 pull blast.
		return level.explosions.stream().filter(e -> e.getSource() == titan && e.getRadius() == radius).count();
	}

	@Test
	void targetsThePlayerAndRainsTntFireballsCreepersBlastLinesThenPullsBlastsAndIsSummonedAnew() {
		// Six blocks away keeps the player within the titan's reach for the whole run.
		player.m_6034_(0, 0, 6);
		Mob titan = spawnByEgg("creeper");
		// 900 ticks is 45 seconds at 20 ticks a second.
		tick(900);
		assertSame(player, titan.m_5448_());
		assertTrue(explosionsOf(titan, 3f) >= 64, "explosion lines");
		assertTrue(joinedOf(PrimedTnt.class) >= 40);
		assertTrue(joinedOf(LargeFireball.class) >= 25);
		assertTrue(joined.stream().filter(e -> e.m_6095_() == EntityType.f_20558_).count() >= 2);
		// 520 more ticks, 1420 in all, reach the end of the pull.
		tick(520);
		assertEquals(1, explosionsOf(titan, 50f), "the pull ends in a blast");
		// The first titan has been removed, and the titan the search finds is a different one, so
		// it was summoned anew.
		assertTrue(titan.m_213877_());
		assertNotSame(titan, level.getAllEntities().stream().filter(e -> e instanceof CreeperTitanEntity).findFirst().orElseThrow());
	}

	@Test
	void aPullWithNobodyNearEndsInItsCooldownOnly() {
		// At 300 blocks nobody is near when the pull fires, so it ends with no blast and the titan
		// stays alive.
		player.m_6034_(300, 0, 0);
		Mob titan = spawnByEgg("creeper");
		tick(1400);
		assertEquals(0, explosionsOf(titan, 50f));
		assertTrue(alive(titan));
	}

	@Test
	void killAuraClearsOtherMobsAndSparesCreepersPlayersAndTitans() {
		assertKillAuraSpares("creeper", EntityType.f_20558_);
	}

	@ParameterizedTest
	@ValueSource(strings = {"fall", "lightning_bolt", "explosion", "player_explosion", "in_fire", "on_fire", "lava", "hot_floor"})
	void refusesItsImmunities(String type) {
		Mob titan = spawnByEgg("creeper");
		// Builds a source from a bare damage type key with no attacker; a ResourceLocation without
		// a namespace falls under "minecraft". Refusing it must leave health full, while a player
		// attack is still accepted.
		assertFalse(titan.m_6469_(new DamageSource(ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation(type)), null, null), 100));
		assertEquals(titan.m_21233_(), titan.m_21223_());
		assertTrue(titan.m_6469_(level.m_269111_().m_269075_(player), 100));
		assertTrue(titan.m_21223_() < titan.m_21233_());
	}

	@Test
	void dropsTheTitanCreeperHammerWhenKilled() {
		// Killing the titan outright still makes it drop its loot.
		spawnByEgg("creeper").m_6074_();
		assertEquals(1, dropped(TitansmodModItems.TITAN_CREEPER_HAMMER.get()));
	}
}
