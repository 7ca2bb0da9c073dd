package net.mcreator.titansmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.titansmod.entity.SkeletonTitanEntity;
import net.mcreator.titansmod.init.TitansmodModItems;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** E7: the Skeleton titan's volleys, bone rain (150 ticks apart), leap with its giant arrow, and its loot. */
class SkeletonTitanTest extends TitanInLevelTestBase {
	@Test
	void volleysBoneRainAndGiantArrowLeaveTheirTraces() {
		Mob titan = spawnByEgg("skeleton");
		toughenPlayer();
		player.m_6034_(25, 0, 0);
		run(400);
		assertTrue(seenOf(Arrow.class) - seenOf(SkeletonTitanEntity.GiantArrow.class) >= 40);
		assertTrue(seenOf(FallingBlockEntity.class) >= 250);
		assertTrue(seenOf(LightningBolt.class) >= 250);
		assertTrue(seenOf(SkeletonTitanEntity.GiantArrow.class) >= 1);
		assertTrue(player.m_21223_() < player.m_21233_());
		assertTrue(player.m_6084_());
		List<Integer> rains = seen.entrySet().stream().filter(e -> e.getKey() instanceof FallingBlockEntity).map(e -> e.getValue()).distinct().toList();
		assertTrue(rains.size() >= 2, rains.toString());
		for (int i = 1; i < rains.size(); i++)
			assertTrue(rains.get(i) - rains.get(i - 1) >= 150, rains.toString());
	}

	@Test
	void isNotHurtByTheBlastOfItsOwnFireRainArrow() {
		Mob titan = spawnByEgg("skeleton");
		titan.m_21557_(true);
		level.m_7967_(new SkeletonTitanEntity.FireRainArrow(level, titan, 2, 0, 0));
		tick(1);
		assertEquals(titan.m_21233_(), titan.m_21223_());
	}

	@Test
	void dropsTheOmegaBowAndBonesWhenAPlayerKillsIt() {
		killByPlayer(spawnByEgg("skeleton"));
		List<ItemStack> drops = level.getAllEntities().stream().filter(e -> e instanceof ItemEntity).map(e -> ((ItemEntity) e).m_32055_()).toList();
		assertTrue(drops.stream().anyMatch(s -> s.m_41720_() == TitansmodModItems.OMEGA_BOW.get()));
		assertEquals(128, drops.stream().filter(s -> s.m_41720_() == Items.f_42500_).mapToInt(ItemStack::m_41613_).sum());
	}
}
