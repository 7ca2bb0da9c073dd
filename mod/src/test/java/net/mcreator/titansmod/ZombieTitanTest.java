package net.mcreator.titansmod;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.monster.Zombie;

/** E9: the Zombie titan's laser, trample rings, rotten flesh rain and summoned zombies. */
class ZombieTitanTest extends TitanInLevelBase {
	@Test
	void laserTrampleFleshRainAndSummonsLeaveTheirTraces() {
		Mob titan = spawnTitan("zombie");
		toughenPlayer();
		run(1500, () -> player.m_6034_(titan.m_20185_() + 30, titan.m_20186_(), titan.m_20189_()));
		assertTrue(seenOf(FallingBlockEntity.class) > 0);
		assertTrue(seenOf(LightningBolt.class) > 0);
		assertTrue(explosionsBy(titan, 6.0F) > 0);
		assertTrue(seenOf(Zombie.class) >= 5);
		assertTrue(player.m_21223_() < player.m_21233_());
	}
}
