/*
 * Spawns each of five titans by egg and checks two rules. The first is whom the titan's aura kills
 * within a single tick, tested against a villager, a mob of its own kin, a second titan of the
 * same kind and the player. The second is which damage kinds its hurt handling refuses and which
 * it takes. sturdy gives bystanders 1000 health so that only the aura can explain a death. source
 * turns each kind name in a CSV row into a damage source.
 */
package net.mcreator.titansmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.ValueSource;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

/** The rules the Silverfish, Skeleton, Slime, Zombie and Enderman titans rest on: whom their aura spares, what damage they refuse. */
class LaterTitansRulesTest extends TitanInLevelTestBase {
	/** A mob at x that only a kill (not a stray blow) can end. */
	private LivingEntity sturdy(EntityType<?> type, double x) {
		LivingEntity mob = (LivingEntity) type.m_20615_(level);
		mob.m_21051_(Attributes.f_22276_).m_22100_(1000);
		mob.m_21153_(1000);
		mob.m_6034_(x, 0, 0);
		// The mob is positioned before it is added, so it exists at x from its first tick.
		level.m_7967_(mob);
		return mob;
	}

	@ParameterizedTest
	@ValueSource(strings = {"silverfish", "skeleton", "slime", "zombie", "enderman"})
	void auraKillsOtherMobsButSparesItsKinOtherTitansAndThePlayer(String titan) {
		// Every bystander stands 8 blocks from the origin, each on a different side, so distance
		// alone cannot decide who dies.
		spawnByEgg(titan);
		LivingEntity villager = sturdy(EntityType.f_20492_, 8);
		LivingEntity kinMob = sturdy(switch (titan) {
			case "silverfish" -> EntityType.f_20523_;
			case "skeleton" -> EntityType.f_20524_;
			case "slime" -> EntityType.f_20526_;
			case "zombie" -> EntityType.f_20501_;
			// Enderman is the default branch, matching the last value in the ValueSource list.
			default -> EntityType.f_20566_;
		}, -8);
		// A second egg spawn of the same titan plays the other titan that the aura must spare.
		Mob otherTitan = spawnByEgg(titan);
		otherTitan.m_6034_(0.5, 0, 8);
		player.m_6034_(0.5, 0, -8);
		toughenPlayer();
		// A single tick is all the aura gets: the villager must already be dead after it.
		tick(1);
		assertFalse(villager.m_6084_());
		assertTrue(kinMob.m_6084_());
		assertTrue(otherTitan.m_6084_());
		assertTrue(player.m_6084_());
	}

	private DamageSource source(String kind, Mob titan) {
		return switch (kind) {
			case "player" -> level.m_269111_().m_269075_(player);
			// The arrow is credited to the titan itself as its owner, which the skeleton row lists
			// as refused.
			case "own_arrow" -> level.m_269111_().m_269418_(EntityType.f_20548_.m_20615_(level), titan);
			case "dragon_fireball" -> level.m_269111_().m_269093_(EntityType.f_20561_.m_20615_(level), null);
			// Any other kind name is looked up, in the default minecraft namespace, in the
			// registry whose holder the DamageSource is built from. So a row's name must match a
			// registered key exactly.
			default -> new DamageSource(level.m_9598_().m_175515_(Registries.f_268580_).m_246971_(ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation(kind))));
		};
	}

	/**
	 * Each row holds the titan, then its refused kinds, then its taken kinds, with kinds separated
	 * by spaces. Slime has no row here.
	 */
	@ParameterizedTest
	@CsvSource({"silverfish, explosion player_explosion fall, player",
			"skeleton, fall on_fire in_fire lava hot_floor in_wall own_arrow, player explosion",
			"zombie, in_fire on_fire lava hot_floor fall, player explosion",
			"enderman, explosion player_explosion fall in_fire on_fire lava hot_floor dragon_breath dragon_fireball, player in_wall"})
	void refusesTheDamageItsHurtRefusesAndTakesTheRest(String titan, String refused, String taken) {
		Mob mob = spawnByEgg(titan);
		for (String kind : refused.split(" ")) {
			// Each refused 100-point hit must report false. The kind is the assertion message, so
			// a failing row names the kind that leaked.
			assertFalse(mob.m_6469_(source(kind, mob), 100), kind);
			// Health is compared with the maximum after every refusal, so any single leak fails,
			// not just the last one.
			assertEquals(mob.m_21233_(), mob.m_21223_(), kind);
		}
		for (String kind : taken.split(" ")) {
			// Each taken hit is compared with the health just before it, because earlier taken
			// hits have already lowered it.
			float before = mob.m_21223_();
			assertTrue(mob.m_6469_(source(kind, mob), 100), kind);
			assertTrue(mob.m_21223_() < before, kind);
		}
	}
}
