/*
 * Places Battle Turrets with the Spidehaus item and checks when they fire magic cobwebs, run out
 * of ammo, warn, expire, survive a blast and vanish, reading the blocks they leave and the
 * messages the player is told. The last case fires a tagged snowball by hand.
 */
package net.mcreator.titansmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import net.mcreator.titansmod.init.TitansmodModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

/** The Battle Turret the Spidehaus places: its shots, ammo, lifetime, explosion proofing and removal; the magic cobweb's hit. */
class TurretTest extends TitansTestBase {
	private static final BlockPos FENCE = new BlockPos(0, 0, 3);
	private static final BlockPos TURRET = new BlockPos(0, 1, 3);

	/** The player leaves, as at the end of a game: the turrets it placed go with it (the turret list is server-wide). */
	@AfterEach
	void leave() {
		server.m_6846_().m_11286_(player);
	}

	/**
	 * Clicks the top of block (x, -1, 0); the turret then stands at (x, 1, 3), as FENCE and TURRET
	 * show for x 0.
	 */
	private void placeTurretAt(int x) {
		player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(TitansmodModItems.SPIDEHAUS.get()));
		player.f_8941_.useItemOn(InteractionHand.MAIN_HAND, new BlockPos(x, -1, 0), Direction.UP);
	}

	private boolean standing(BlockPos turret) {
		return level.m_8055_(turret).m_60734_() == Blocks.f_50061_ && level.m_8055_(turret.m_7495_()).m_60734_() == Blocks.f_50132_;
	}

	/**
	 * Mobs sit on the turret's column at x 0: with the turret at z 3, z 12 is 9 blocks away and z
	 * 40 is 37, which the first test uses as in range and out of range.
	 */
	private Mob still(EntityType<? extends Mob> type, double z) {
		Mob mob = type.m_20615_(level);
		mob.m_6034_(0, 0, z);
		mob.m_21557_(true);
		mob.m_20242_(true);
		level.m_7967_(mob);
		return mob;
	}

	private long cobwebs() {
		return level.getAllEntities().stream().filter(e -> e instanceof Snowball && e.m_19880_().contains("magic_cobweb")).count();
	}

	@Test
	void turretShootsMagicCobwebsAtMonstersInRangeButNotAtOtherMobs() {
		tick(1);
		placeTurretAt(0);
		// A mob of a kind the turret ignores sits in range, so no cobweb appears after 20 ticks.
		still(EntityType.f_20492_, 12);
		tick(20);
		assertEquals(0, cobwebs());
		still(EntityType.f_20501_, 40);
		tick(20);
		assertEquals(0, cobwebs());
		still(EntityType.f_20501_, 12);
		tick(20);
		assertEquals(1, cobwebs());
		assertTrue(told("Ammo: §f49§7/§f50"));
	}

	@Test
	void turretRunsOutOfAmmoAfterFiftyShots() {
		tick(1);
		placeTurretAt(0);
		player.m_6034_(0, 0, -200);
		still(EntityType.f_20501_, 12).m_20331_(true);
		// It goes 1020 ticks after placing, before the 1200-tick lifetime seen in the next test,
		// and without "Expired!", so running out of ammo removed it, not age.
		tick(1019);
		assertTrue(standing(TURRET));
		tick(1);
		assertFalse(standing(TURRET));
		assertFalse(told("Expired!"));
	}

	@Test
	void turretWarnsTenSecondsBeforeItExpiresAfterOneMinute() {
		tick(1);
		placeTurretAt(0);
		// The warning comes 1000 ticks after placing and removal at 1200, which is 200 ticks or
		// ten seconds later at twenty ticks a second.
		tick(999);
		assertFalse(told("10 seconds remaining!"));
		tick(1);
		assertTrue(told("10 seconds remaining!"));
		tick(199);
		assertTrue(standing(TURRET));
		tick(1);
		assertFalse(standing(TURRET));
		assertTrue(told("Expired!"));
	}

	@Test
	void turretSurvivesAnExplosionThatBreaksTheBlocksAroundIt() {
		tick(1);
		placeTurretAt(0);
		level.m_7731_(new BlockPos(1, 0, 3), Blocks.f_50069_.m_49966_(), 3);
		// A power-4 blast centred on the fence block clears the block beside it but leaves both
		// the turret and its fence.
		level.m_254849_(null, 0.5, 1, 3.5, 4, Level.ExplosionInteraction.MOB);
		assertTrue(standing(TURRET));
		assertTrue(level.m_8055_(new BlockPos(1, 0, 3)).m_60795_());
	}

	@Test
	void turretGoesWhenItsFenceIsBrokenOrItsOwnerLogsOut() {
		tick(1);
		placeTurretAt(0);
		placeTurretAt(5);
		// Breaking the first fence takes its turret with it, while the turret at x 5 stays until
		// its owner logs out.
		player.f_8941_.m_9280_(FENCE);
		assertTrue(level.m_8055_(FENCE).m_60795_() && level.m_8055_(TURRET).m_60795_());
		assertTrue(standing(new BlockPos(5, 1, 3)));
		server.m_6846_().m_11286_(player);
		assertFalse(standing(new BlockPos(5, 1, 3)));
	}

	@ParameterizedTest
	@ValueSource(booleans = {true, false})
	void magicCobwebHitDealsDamageAndExplodesWhereAPlainSnowballDoesNot(boolean magic) {
		Mob zombie = still(EntityType.f_20501_, 10);
		// The snowball starts at z 5 and is sent toward the mob at z 10; after 5 ticks it is gone
		// in both cases, but only the tagged one kills the mob and explodes between z 7 and z 10.
		Snowball snowball = new Snowball(level, 0, 1, 5);
		snowball.m_6686_(0, 0, 1, 1.5F, 0);
		if (magic)
			snowball.m_20049_("magic_cobweb");
		level.m_7967_(snowball);
		tick(5);
		assertTrue(snowball.m_213877_());
		assertEquals(magic, !zombie.m_6084_());
		assertEquals(magic, level.explosions.stream().anyMatch(e -> e.getPosition().f_82481_ > 7 && e.getPosition().f_82481_ < 10));
	}
}
