package net.mcreator.titansmod;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.block.Blocks;

/** E9: the Zombie titan's laser, trample rings and rotten flesh rain. */
class ZombieTitanTest extends TitanInLevelTestBase {
	@Test
	void laserTrampleAndFleshRainLeaveTheirTraces() {
		Mob titan = spawnByEgg("zombie");
		toughenPlayer();
		// An array so the lambda can set it. Once true it stays true, so a burn on any of the 400
		// ticks counts.
		boolean[] burnt = {false};
		run(400, () -> {
			// The player is put back 30 blocks off along x every tick, so the titan cannot close
			// in.
			player.m_6034_(titan.m_20185_() + 30, titan.m_20186_(), titan.m_20189_());
			burnt[0] |= player.m_20094_() > 0;
		});
		assertTrue(burnt[0]);
		assertTrue(seenOf(FallingBlockEntity.class) >= 18);
		assertTrue(seenOf(LightningBolt.class) > 0);
		// At 45 blocks the player is out of trampling reach, so the flesh rain takes over.
		run(250, () -> player.m_6034_(titan.m_20185_() + 45, titan.m_20186_(), titan.m_20189_()));
		assertTrue(explosionsBy(titan, 6.0F) > 0);
		// The toughened player must come through all of it alive.
		assertTrue(player.m_6084_());
	}

	/** Out of trampling reach, a flesh rain: each projectile explodes as it comes down, none stays as a block. */
	@Test
	void fleshRainProjectilesExplodeAndLeaveNoBlock() {
		Mob titan = spawnByEgg("zombie");
		toughenPlayer();
		Runnable away = () -> player.m_6034_(titan.m_20185_() + 45, titan.m_20186_(), titan.m_20189_());
		run(320, away);
		assertTrue(seenOf(FallingBlockEntity.class) >= 40);
		for (int i = 0; i < 250 && level.getAllEntities().stream().anyMatch(e -> e instanceof FallingBlockEntity); i++) // the rain's last ones come down
			run(1, away);
		run(1, away); // one landing puts its block for a tick: the titan, ticking first, blasts it on the next
		// Checked for every falling block seen during the test, at the spot where it last stood.
		assertTrue(seen.keySet().stream().noneMatch(e -> e instanceof FallingBlockEntity && level.m_8055_(e.m_20183_()).m_60734_() == Blocks.f_50504_));
	}
}
