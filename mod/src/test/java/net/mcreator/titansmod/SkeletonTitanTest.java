/*
 * Spawns the Skeleton titan by egg and checks its attacks from the entities they add. The base
 * class's seen map records each entity with the tick it first appeared. Bone rain shows as falling
 * blocks and lightning bolts, so the distinct first-seen ticks of falling blocks measure the time
 * between rains. The fire rain arrow tests build the arrow by hand at a fixed spot and count the
 * grass left in the 5x5 under its blast; the last test checks the loot of a player kill.
 */
package net.mcreator.titansmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.titansmod.entity.SkeletonTitanEntity;
import net.mcreator.titansmod.init.TitansmodModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

/** E7: the Skeleton titan's volleys, bone rain (150 ticks apart), leap with its giant arrow, and its loot. */
class SkeletonTitanTest extends TitanInLevelTestBase {
	@Test
	void volleysBoneRainAndGiantArrowLeaveTheirTraces() {
		Mob titan = spawnByEgg("skeleton");
		toughenPlayer();
		titan.m_6710_(player); // no stroll before its random search: from 30 blocks its 14-block leap lands outside bone rain's 10
		player.m_6034_(30, 0, 0);
		run(400);
		// The Arrow count takes in the giant arrows, which are taken off so that at least 40 plain
		// volley arrows remain.
		assertTrue(seenOf(Arrow.class) - seenOf(SkeletonTitanEntity.GiantArrow.class) >= 40);
		assertTrue(seenOf(FallingBlockEntity.class) >= 250);
		assertTrue(seenOf(LightningBolt.class) >= 250);
		assertTrue(seenOf(SkeletonTitanEntity.GiantArrow.class) >= 1);
		assertTrue(player.m_21223_() < player.m_21233_());
		assertTrue(player.m_6084_());
		// Distinct first-seen ticks of falling blocks, one per rain when a rain's bones all appear
		// on the same tick. Neighbours must be at least 150 apart: ticks 40 and 190 pass, while 40
		// and 100 fail.
		List<Integer> rains = seen.entrySet().stream().filter(e -> e.getKey() instanceof FallingBlockEntity).map(e -> e.getValue()).distinct().toList();
		assertTrue(rains.size() >= 2, rains.toString());
		for (int i = 1; i < rains.size(); i++)
			assertTrue(rains.get(i) - rains.get(i - 1) >= 150, rains.toString());
	}

	/** Out of leaping reach (50 blocks), bone rain only: its bolts strike 35 to 40 ticks after the bones start to fall. */
	@Test
	void boneRainLightningStrikesWhenTheBonesLand() {
		Mob titan = spawnByEgg("skeleton");
		toughenPlayer();
		run(100, () -> player.m_6034_(titan.m_20185_() + 50, 0, titan.m_20189_()));
		// The earliest tick a bone appeared and the earliest tick a bolt struck. The window of 34
		// to 40 allows one tick below 35: bones at 20 and bolts at 56 give 36 and pass.
		int bones = seen.entrySet().stream().filter(e -> e.getKey() instanceof FallingBlockEntity).mapToInt(e -> e.getValue()).min().orElseThrow();
		int bolts = seen.entrySet().stream().filter(e -> e.getKey() instanceof LightningBolt).mapToInt(e -> e.getValue()).min().orElseThrow();
		assertTrue(bolts - bones >= 34 && bolts - bones <= 40, bones + " " + bolts);
	}

	/** A stone roof 70 blocks above the target, where the bones start: bone rain leaves it whole. */
	@Test
	void boneRainLeavesABlockWhereABoneStartsInPlace() {
		spawnByEgg("skeleton");
		toughenPlayer();
		// A stone layer at y 70 over x 25..45 and z -20..20 covers the spot where the bones start,
		// 70 above the player standing at y 0.
		for (int x = 25; x <= 45; x++)
			for (int z = -20; z <= 20; z++)
				level.m_7731_(new BlockPos(x, 70, z), Blocks.f_50069_.m_49966_(), 3);
		// The player is held at x 25 for 60 ticks, so the rain is aimed under the roof.
		run(60, () -> player.m_6034_(25, 0, 0));
		assertTrue(seenOf(FallingBlockEntity.class) > 0);
		for (int x = 25; x <= 45; x++)
			for (int z = -20; z <= 20; z++)
				assertEquals(Blocks.f_50069_, level.m_8055_(new BlockPos(x, 70, z)).m_60734_(), x + " " + z);
	}

	/** The grass left around the arrow's blast, 16 blocks of the 5x5 below it (the blast takes the middle 9). */
	private long grassAroundTheBlast() {
		long grass = 0;
		for (int x = 18; x <= 22; x++)
			for (int z = -2; z <= 2; z++)
				if (level.m_8055_(new BlockPos(x, -1, z)).m_60734_() == Blocks.f_50440_)
					grass++;
		return grass;
	}

	@Test
	void fireRainArrowComingToRestSetsFireOnlyInTheAir() {
		Mob titan = spawnByEgg("skeleton");
		titan.m_21557_(true);
		// Built by hand at x 20.5, z 0.5, the middle of column x 20, so the 5x5 read by
		// grassAroundTheBlast (x 18..22, z -2..2) is centred on it. With no velocity it comes to
		// rest, and must be gone, after a single tick.
		SkeletonTitanEntity.FireRainArrow arrow = new SkeletonTitanEntity.FireRainArrow(level, titan, 20.5, 0, 0.5);
		level.m_7967_(arrow);
		tick(1);
		assertTrue(arrow.m_213877_());
		assertEquals(16, grassAroundTheBlast());
	}

	@Test
	void fireRainArrowHittingTheGroundSetsFireOnlyInTheAir() {
		Mob titan = spawnByEgg("skeleton");
		titan.m_21557_(true);
		SkeletonTitanEntity.FireRainArrow arrow = new SkeletonTitanEntity.FireRainArrow(level, titan, 20.5, 3, 0.5);
		// Started 3 blocks up and falling 2 blocks a tick, it reaches the ground within the two
		// ticks that follow.
		arrow.m_20334_(0, -2, 0);
		level.m_7967_(arrow);
		tick(2);
		assertTrue(arrow.m_213877_());
		assertEquals(16, grassAroundTheBlast());
	}

	@Test
	void isNotHurtByTheBlastOfItsOwnFireRainArrow() {
		Mob titan = spawnByEgg("skeleton");
		titan.m_21557_(true);
		// Set off next to the titan, which stands still, so any harm from its own blast would show
		// as lost health.
		level.m_7967_(new SkeletonTitanEntity.FireRainArrow(level, titan, 2, 0, 0));
		tick(1);
		assertEquals(titan.m_21233_(), titan.m_21223_());
	}

	@Test
	void dropsTheOmegaBowAndBonesWhenAPlayerKillsIt() {
		killByPlayer(spawnByEgg("skeleton"));
		List<ItemStack> drops = level.getAllEntities().stream().filter(e -> e instanceof ItemEntity).map(e -> ((ItemEntity) e).m_32055_()).toList();
		assertTrue(drops.stream().anyMatch(s -> s.m_41720_() == TitansmodModItems.OMEGA_BOW.get()));
		// The bones are summed over stack counts because they may drop split across several
		// stacks; 128 must arrive in all.
		assertEquals(128, drops.stream().filter(s -> s.m_41720_() == Items.f_42500_).mapToInt(ItemStack::m_41613_).sum());
	}
}
