/*
 * Checks what mod start-up leaves behind. It counts registered ids in the titansmod namespace for
 * five registries, reads the config file written to disk and a value loaded from it, and checks
 * default attributes and spawn placement rules for entity types. titansIds casts to ForgeRegistry
 * to reach getEntries and counts the keys whose namespace is titansmod.
 */
package net.mcreator.titansmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

import net.mcreator.titansmod.config.ConfigHandlerTitans;
import net.mcreator.titansmod.init.TitansmodModEntities;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.IForgeRegistry;

class LifecycleTest extends TitansTestBase {
	private static long titansIds(IForgeRegistry<?> registry) {
		return ((ForgeRegistry<?>) registry).getEntries().keySet().stream().filter(id -> id.m_135827_().equals("titansmod")).count();
	}

	@Test
	void startRegistersEveryBlockItemEntityTabAndSound() {
		// The counts are exact, so adding or removing any registration breaks this test until its
		// number is changed.
		assertEquals(9, titansIds(ForgeRegistries.BLOCKS));
		assertEquals(63, titansIds(ForgeRegistries.ITEMS));
		assertEquals(10, titansIds(ForgeRegistries.ENTITY_TYPES));
		assertEquals(4, titansIds(ForgeRegistries.CREATIVE_MODE_TABS));
		assertEquals(6, titansIds(ForgeRegistries.SOUND_EVENTS));
	}

	@Test
	void configIsWrittenWithItsDefaultsAndLoadedAtStart() throws Exception {
		// The relative path is resolved against the working directory the tests run in.
		String file = Files.readString(Paths.get("config", "titansmod-config.toml"));
		assertTrue(file.contains("[titan_stats.creeper_titan]"), file);
		// 25000.0 is the creeper titan health the file holds by default.
		assertEquals(25000.0, ConfigHandlerTitans.getCreeperTitanHealth());
	}

	@Test
	void entitySetupGivesEveryTitanAttributesAndSpawnRules() {
		// The loop covers every entry of the registry with no namespace filter, so any type there
		// whose value is 20 or less fails.
		for (EntityType<?> type : ((ForgeRegistry<EntityType<?>>) ForgeRegistries.ENTITY_TYPES).getEntries().values())
			assertTrue(DefaultAttributes.m_22297_(type).m_22250_(Attributes.f_22276_).m_22135_() > 20, "titan max health for " + type);
		assertEquals(SpawnPlacements.Type.ON_GROUND, SpawnPlacements.m_21752_(TitansmodModEntities.CREEPER_TITAN.get()));
		assertEquals(SpawnPlacements.Type.ON_GROUND, SpawnPlacements.m_21752_(TitansmodModEntities.IRON_GOLEM_TITAN.get()));
	}
}
