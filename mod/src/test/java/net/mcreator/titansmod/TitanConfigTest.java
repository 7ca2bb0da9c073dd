/*
 * Rewrites one titan's section of the config file, reloads the configs and spawns that titan,
 * checking that its health, attack damage and armor came from the file. The original text is
 * written back and reloaded in a finally, whatever the outcome. A second test checks that a titan
 * whose health is set before it joins keeps that health.
 */
package net.mcreator.titansmod;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import net.mcreator.titansmod.init.TitansmodModEntities;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.fml.loading.ModLoader;

/** C1: a titan joining the level takes its stats from config/titansmod-config.toml as last loaded. */
class TitanConfigTest extends TitanInLevelTestBase {
	@ParameterizedTest
	@ValueSource(strings = {"creeper", "iron_golem", "ghast", "spider", "witch"})
	void aValueChangedInTheFileReachesATitanSpawnedAfterTheReload(String titan) throws Exception {
		Path file = Paths.get("config", "titansmod-config.toml");
		String original = Files.readString(file);
		// The section runs from its header to the next '['. For spider, that is from
		// [titan_stats.spider_titan] up to the following header, so other titans' lines stay as
		// they are.
		int section = original.indexOf("[titan_stats." + titan + "_titan]");
		int end = original.indexOf('[', section + 1);
		// Each regex replaces the rest of the line after its key, so 1234.0, 7.0 and 3.0 can each
		// be told apart from any default.
		String stats = original.substring(section, end).replaceAll("health = .*", "health = 1234.0")
				.replaceAll("attack_damage = .*", "attack_damage = 7.0").replaceAll("armor = .*", "armor = 3.0");
		try {
			Files.writeString(file, original.substring(0, section) + stats + original.substring(end));
			ModLoader.reloadConfigs();
			Mob spawned = spawnByEgg(titan);
			assertEquals(1234.0, spawned.m_21233_());
			assertEquals(1234.0f, spawned.m_21223_());
			assertEquals(7.0, spawned.m_21133_(Attributes.f_22281_));
			assertEquals(3.0, spawned.m_21133_(Attributes.f_22284_));
		} finally {
			Files.writeString(file, original);
			ModLoader.reloadConfigs();
		}
	}

	/** A damaged titan joining the level again (its chunk reloaded, with the health it was saved with) keeps that health. */
	@Test
	void aDamagedTitanJoiningAgainKeepsItsHealth() {
		Mob titan = TitansmodModEntities.ZOMBIE_TITAN.get().m_20615_(level);
		// Health is set before the titan joins, as it would be after a chunk reload; joining must
		// not reset it to the configured maximum.
		titan.m_21153_(1000f);
		level.m_7967_(titan);
		assertEquals(1000f, titan.m_21223_());
	}
}
