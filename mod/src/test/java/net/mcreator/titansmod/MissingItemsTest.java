/*
 * Checks that two spawn eggs, used on a block, place exactly one titan whose name contains
 * "Titan". It also checks that five soundtrack discs are RecordItems bound to their matching
 * sounds. spawnedOf filters all of the level's entities by exact type.
 */
package net.mcreator.titansmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import net.mcreator.titansmod.init.TitansmodModItems;
import net.mcreator.titansmod.init.TitansmodModSounds;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.RecordItem;
import net.minecraftforge.registries.ForgeRegistries;

/** The item classes the first commit registered but did not hold: each does its job from a player's use. */
class MissingItemsTest extends TitansTestBase {
	private List<Entity> spawnedOf(EntityType<?> type) {
		return level.getAllEntities().stream().filter(e -> e.m_6095_() == type).toList();
	}

	@ParameterizedTest
	@ValueSource(strings = {"titan_enderman_spawn_egg:enderman_titan", "witch_titan_spawn_egg:witch_titan"})
	void spawnEggUsedOnABlockSpawnsItsTitanNamedTitan(String eggAndTitan) {
		// Each ValueSource string gives one value per run, so the egg id and the titan id share
		// it, split on the colon.
		String[] ids = eggAndTitan.split(":");
		EntityType<?> titan = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("titansmod", ids[1]));
		hold(item(ids[0]));
		// The egg is used on the top face of the block at y -1, as a click on the ground would be.
		player.f_8941_.useItemOn(InteractionHand.MAIN_HAND, new BlockPos(0, -1, 0), Direction.UP);
		List<Entity> spawned = spawnedOf(titan);
		assertEquals(1, spawned.size());
		// The name itself is the assertion message, so a failure shows the name the titan actually
		// got.
		assertTrue(spawned.get(0).m_7755_().getString().contains("Titan"), spawned.get(0).m_7755_().getString());
	}

	@Test
	void soundtrackDiscsCarryTheirSounds() {
		// If a disc is registered as some other item class, the cast throws ClassCastException and
		// the test fails before any comparison.
		assertEquals(TitansmodModSounds.TITANSBREATH.get(), ((RecordItem) TitansmodModItems.TITANS_BREATH.get()).m_43051_());
		assertEquals(TitansmodModSounds.TITANSSHADOW.get(), ((RecordItem) TitansmodModItems.TITANS_SHADOWS.get()).m_43051_());
		assertEquals(TitansmodModSounds.TITANSHOLD.get(), ((RecordItem) TitansmodModItems.TITANS_HOLD.get()).m_43051_());
		assertEquals(TitansmodModSounds.TITANSTEPS.get(), ((RecordItem) TitansmodModItems.TITAN_STEPS.get()).m_43051_());
		assertEquals(TitansmodModSounds.TITANSCLAW.get(), ((RecordItem) TitansmodModItems.TITANS_CLAW.get()).m_43051_());
	}
}
