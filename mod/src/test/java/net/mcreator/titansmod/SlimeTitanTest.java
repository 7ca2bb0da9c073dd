/*
 * Spawns a Slime titan by egg and checks its attacks against a toughened player 20 blocks off over
 * 600 ticks, then its death. Explosions of power 20 stand for the ground pound and of power 25 for
 * the death burst, each counted through the base class's explosion record.
 */
package net.mcreator.titansmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Slime;

/** E8: the Slime titan's ground pound, giant minions, lightning storm and shockwave, and its death burst. */
class SlimeTitanTest extends TitanInLevelTestBase {
	@Test
	void poundMinionsStormAndShockwaveLeaveTheirTraces() {
		Mob titan = spawnByEgg("slime");
		toughenPlayer();
		player.m_6034_(20, 0, 0);
		run(600);
		assertTrue(explosionsBy(titan, 20.0F) > 0);
		// A giant minion is told apart from other slimes by a max health of 500 and the player as
		// its target.
		assertTrue(seen.keySet().stream().anyMatch(e -> e instanceof Slime s && s.m_21233_() == 500 && s.m_5448_() == player));
		assertTrue(seenOf(LightningBolt.class) >= 50);
		assertTrue(player.m_21223_() < player.m_21233_());
		assertTrue(player.m_6084_());
	}

	@Test
	void deathBurstsIntoAHundredSlimesAndAnExplosion() {
		Mob titan = spawnByEgg("slime");
		killByPlayer(titan);
		// The hundred burst slimes are the ones with max health 4, so the minions are not counted.
		assertEquals(100, level.getAllEntities().stream().filter(e -> e instanceof Slime s && s.m_21233_() == 4).count());
		assertEquals(1, explosionsBy(titan, 25.0F));
	}
}
