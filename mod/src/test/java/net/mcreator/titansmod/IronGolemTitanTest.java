/*
 * Spawns the Iron Golem Titan from its egg and checks the chain set off when the player hurts it.
 * First it summons golems, then it charges and blasts the target with a radius-50 explosion, then
 * it shatters the ground with lightning and emerald bombs that blast where they land. Further
 * tests check its kill aura, its fall and lightning immunity, and its full invulnerability while
 * the shatter charges.
 */
package net.mcreator.titansmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.item.FallingBlockEntity;

class IronGolemTitanTest extends TitanInLevelTestBase {
	@Test
	void summonsGolemsAndOnceHurtChargesBlastsTheAttackerAndShattersTheGround() {
		player.m_6034_(0, 0, 40);
		Mob titan = spawnByEgg("iron_golem");
		tick(5);
		// Exactly three iron golems join within the first 5 ticks.
		assertEquals(3, joinedOf(IronGolem.class));
		player.f_8941_.attack(titan);
		awaitTarget(titan);
		assertSame(player, titan.m_5448_());
		// Runs until the first lightning bolt, the sign of the shatter, or for 400 ticks at most.
		for (int i = 0; i < 400 && joinedOf(LightningBolt.class) == 0; i++) {
			player.m_6034_(0, 0, 40); // flung by the charge, the player walks back into the titan's range
			tick(1);
		}
		assertTrue(level.explosions.stream().anyMatch(e -> e.getSource() == titan && e.getRadius() == 50f), "the charge ends in a blast at its target");
		// Health at or below 999,500 shows that the blast took at least 500.
		assertTrue(player.m_21223_() <= 1e6 - 500);
		// The shatter brings exactly 100 bolts and five falling blocks tagged titan_emerald_bomb.
		assertEquals(100, joinedOf(LightningBolt.class));
		assertEquals(5, joined.stream().filter(e -> e instanceof FallingBlockEntity && e.m_19880_().contains("titan_emerald_bomb")).count());
	}

	@Test
	void theShattersEmeraldBombsBlastWhereTheyLand() {
		Mob titan = spawnByEgg("iron_golem");
		tick(5);
		player.f_8941_.attack(titan);
		TerrainDestruction.isTerrainDestructionDisabled = true; // else a bomb landing within 7 blocks of another loses its block to that one's blast
		for (int i = 0; i < 400 && joinedOf(LightningBolt.class) == 0; i++)
			tick(1);
		// 120 more ticks let the bombs fall and blast.
		tick(120);
		// Reset before the assertion, so a failed count does not leave terrain destruction off for
		// later tests.
		TerrainDestruction.isTerrainDestructionDisabled = false;
		// One radius-7 blast by the titan for each of the five bombs.
		assertEquals(5, explosionsBy(titan, 7f));
	}

	@Test
	void killAuraClearsOtherMobsAndSparesGolemsVillagersPlayersAndTitans() {
		// Iron golems and villagers are spared along with players and titans.
		assertKillAuraSpares("iron_golem", EntityType.f_20460_, EntityType.f_20492_);
	}

	@ParameterizedTest
	@ValueSource(strings = {"fall", "lightning_bolt"})
	void refusesFallAndLightning(String type) {
		Mob titan = spawnByEgg("iron_golem");
		assertFalse(titan.m_6469_(new DamageSource(ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation(type)), null, null), 100));
		assertTrue(titan.m_6469_(level.m_269111_().m_269075_(player), 100));
	}

	@Test
	void refusesAllDamageWhileTheGroundShatterCharges() {
		Mob titan = spawnByEgg("iron_golem");
		tick(5);
		player.f_8941_.attack(titan);
		// Ticks until m_142038_ turns true, or for 400 ticks at most.
		for (int i = 0; i < 400 && !titan.m_142038_(); i++)
			tick(1);
		assertFalse(titan.m_6469_(level.m_269111_().m_269075_(player), 100));
		// One tick later the charge is over, and a player hit is accepted again.
		tick(1);
		assertTrue(titan.m_6469_(level.m_269111_().m_269075_(player), 100));
	}
}
