package net.mcreator.titansmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.projectile.DragonFireball;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

/** E10: the Enderman titan's fireballs, end storm, teleports and run zone. */
class EndermanTitanTest extends TitanInLevelTestBase {
	@Test
	void fireballsEndStormTeleportsAndRunZoneLeaveTheirTraces() {
		Mob titan = spawnByEgg("enderman");
		toughenPlayer();
		player.m_6034_(30, 0, 0);
		// One-element arrays let the tick callback below update these; a lambda can only capture
		// effectively final locals.
		double[] longestBlink = {0};
		Vec3[] last = {titan.m_20182_()};
		boolean[] blinded = {false};
		run(600, () -> {
			// Tracks the largest distance covered between two consecutive ticks. More than 10
			// blocks in one tick counts as a teleport rather than a walk.
			longestBlink[0] = Math.max(longestBlink[0], last[0].m_82554_(titan.m_20182_()));
			last[0] = titan.m_20182_();
			// Both effects have to be on the player in the same tick; having each at different
			// times does not count.
			blinded[0] |= player.m_21023_(MobEffects.f_19610_) && player.m_21023_(MobEffects.f_216964_);
		});
		assertTrue(seenOf(DragonFireball.class) > 0);
		assertTrue(seenOf(FallingBlockEntity.class) > 0);
		assertTrue(longestBlink[0] > 10, "" + longestBlink[0]);
		assertTrue(blinded[0]);
		assertTrue(player.m_21223_() < player.m_21233_());
		assertTrue(player.m_6084_());
	}

	/** Each end-storm crystal that has come down turns the 3x3 around where it landed into its block. */
	@Test
	void endStormCrystalsThatComeDownSpreadTheirBlock() {
		spawnByEgg("enderman");
		toughenPlayer();
		player.m_6034_(30, 0, 0);
		run(600);
		// Falling blocks still in the air are filtered out, so only crystals that have come down
		// are checked.
		List<Entity> down = seen.keySet().stream().filter(e -> e instanceof FallingBlockEntity && e.m_213877_()).toList();
		assertTrue(down.size() > 0);
		for (Entity crystal : down)
			for (int dx = -1; dx <= 1; dx++)
				for (int dz = -1; dz <= 1; dz++)
					assertEquals(Blocks.f_50259_, level.m_8055_(crystal.m_20183_().m_7918_(dx, 0, dz)).m_60734_(), crystal.m_20182_().toString());
	}

	@Test
	void belowThirtyPercentItHealsOnceForTheNewPhaseAndRagesForLife() {
		Mob titan = spawnByEgg("enderman");
		player.m_6034_(0, 0, 200); // out of its follow range: a run zone, rolled at random once it has a target, swaps in speed IV for 200 ticks
		// 29% of max health, just under the 30% line the test name speaks of.
		float low = titan.m_21233_() * 0.29F;
		titan.m_21153_(low);
		tick(2);
		// Exactly 50 above the value set two ticks earlier, so the phase heal fired once and
		// nothing else changed health.
		assertEquals(low + 50, titan.m_21223_());
		// A duration over a billion ticks is what "for life" means here.
		assertTrue(titan.m_21124_(MobEffects.f_19596_).m_19557_() > 1_000_000_000);
		assertEquals(2, titan.m_21124_(MobEffects.f_19600_).m_19564_());
		assertEquals(1, titan.m_21124_(MobEffects.f_19606_).m_19564_());
	}
}
