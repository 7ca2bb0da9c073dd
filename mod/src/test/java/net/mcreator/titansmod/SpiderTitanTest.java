/*
 * Spawns the Spider titan by egg and checks the attacks it opens with once it has a target,
 * counting the entities that joined the level. It also follows what its thrown ground blocks do in
 * flight and on landing. Damage is seen through a Forge event listener that copies each hurt event
 * into a static list; the test that reads it registers the listener and clears the list before
 * spawning anything. Other tests read the sound record, the kill-aura helper and the drops on
 * death.
 */
package net.mcreator.titansmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.titansmod.entity.SpiderTitanEntity;
import net.mcreator.titansmod.init.TitansmodModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

class SpiderTitanTest extends TitanInLevelTestBase {
	/**
	 * Shared by all tests because the listener is static. It is cleared at the start of the test
	 * that reads it, so events from earlier tests do not count.
	 */
	static final List<LivingHurtEvent> hurts = new ArrayList<>();

	/**
	 * Registered on the Forge event bus by class, so its handler must be static.
	 */
	public static class HurtRecorder {
		@SubscribeEvent
		public static void onHurt(LivingHurtEvent event) {
			hurts.add(event);
		}
	}

	/**
	 * Scans x and z from -30 to 30 and y from -3 to 6 for any cobweb block, stopping at the first
	 * one.
	 */
	private boolean cobwebPlaced() {
		for (int x = -30; x <= 30; x++)
			for (int z = -30; z <= 30; z++)
				for (int y = -3; y <= 6; y++)
					if (level.m_8055_(new BlockPos(x, y, z)).m_60734_() == Blocks.f_50033_)
						return true;
		return false;
	}

	@Test
	void drainsFoodShootsWebBallsCobwebsAndFireballsAndThrowsTheGroundAtItsTarget() {
		awaitTarget(spawnByEgg("spider"));
		tick(20);
		// Food at 18 shows that the hunger laser drained two points within the 20 ticks after the
		// target was taken.
		assertEquals(18, player.m_36324_().m_38702_(), "hunger laser");
		assertEquals(1, joinedOf(SpiderTitanEntity.WebBallProjectile.class));
		assertEquals(30, joinedOf(SpiderTitanEntity.CobwebProjectile.class));
		assertEquals(40, joinedOf(SmallFireball.class));
		assertEquals(25, joined.stream().filter(e -> e instanceof FallingBlockEntity f && f.getPersistentData().m_128471_("SpiderTitanBlock")).count());
		assertTrue(joined.stream().anyMatch(e -> e.m_6095_() == EntityType.f_20479_) && joined.stream().anyMatch(e -> e.m_6095_() == EntityType.f_20554_), "the web ball's spiders");
		assertTrue(cobwebPlaced());
	}

	/** A wall of cobwebs stands between the titan and its target: its fireballs fly through (no collision shape). */
	@Test
	void thrownBlocksRiseThenFlyAtTheTargetAndAHitSplashesDamageAndPoison() {
		MinecraftForge.EVENT_BUS.register(HurtRecorder.class);
		hurts.clear();
		Mob titan = spawnByEgg("spider");
		// A cobweb wall 9 wide and 13 high at z 6 stands between the titan and the player; the
		// fireballs and thrown blocks must get past it.
		for (int x = -4; x <= 4; x++)
			for (int y = 0; y <= 12; y++)
				level.m_7731_(new BlockPos(x, y, 6), Blocks.f_50033_.m_49966_(), 3);
		// A second player stands near the target at z 12.5 with a million health, so a block's
		// splash can reach it without killing it.
		ServerPlayer bystander = server.login("Alex");
		bystander.m_21051_(Attributes.f_22276_).m_22100_(1e6);
		bystander.m_21153_(1e6f);
		bystander.m_6034_(0, 0, 12.5);
		awaitTarget(titan);
		tick(20);
		// The first falling block that joined must be above y 5 after 20 ticks, showing that it
		// rose before flying at the target.
		FallingBlockEntity block = (FallingBlockEntity) joined.stream().filter(e -> e instanceof FallingBlockEntity).findFirst().orElseThrow();
		double y = block.m_20186_();
		assertTrue(y > 5, "rises");
		tick(40);
		assertTrue(block.m_213877_());
		assertTrue(hurts.stream().anyMatch(h -> h.getEntity() == player && h.getSource().m_7640_() instanceof FallingBlockEntity));
		assertTrue(player.m_21023_(MobEffects.f_19614_), "poisoned by the hit");
		assertTrue(hurts.stream().anyMatch(h -> h.getEntity() == player && h.getSource().m_7640_() instanceof SmallFireball), "fireballs through the webs");
		// The bystander's hurt event must have the damage type checked here and an amount of at
		// most 12.
		assertTrue(hurts.stream().anyMatch(h -> h.getEntity() == bystander && h.getSource().m_276093_(DamageTypes.f_268565_) && h.getAmount() <= 12), "splash");
	}

	/** The blocks are launched at the target 60 blocks off, which then steps aside: each block explodes where it lands. */
	@Test
	void thrownBlocksThatMissExplodeWhereTheyLand() {
		awaitTarget(spawnByEgg("spider"));
		player.m_6034_(60, 0, 0);
		// After 37 ticks the player steps 40 blocks along z, so the blocks aimed at x 60 land
		// where it no longer stands. Each of the 25 blocks must then be gone and give one
		// explosion sound.
		tick(37);
		player.m_6034_(60, 0, 40);
		tick(60);
		assertTrue(joined.stream().filter(e -> e instanceof FallingBlockEntity).allMatch(e -> e.m_213877_()));
		assertEquals(25, level.sounds.stream().filter(s -> s.sound() == SoundEvents.f_12089_).count());
	}

	@Test
	void killAuraClearsOtherMobsAndSparesSpidersPlayersAndTitans() {
		assertKillAuraSpares("spider", EntityType.f_20479_, EntityType.f_20554_);
	}

	@Test
	void dropsSpidehausWhenKilled() {
		// Killed with no player involved, so this drop does not depend on a player kill.
		spawnByEgg("spider").m_6074_();
		assertEquals(1, dropped(TitansmodModItems.SPIDEHAUS.get()));
	}
}
