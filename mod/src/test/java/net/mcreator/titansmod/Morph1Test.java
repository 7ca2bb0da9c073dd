/*
 * Tests five morph items from use to end. Using a morph item sets flags in the player's persistent
 * data, sets health to the configured morph health, starts a 3600-tick cooldown and applies
 * effects. Ability keys pressed on the client singleton act when the game ticks, and death or a
 * lethal hit ends the morph. The helpers morph, pressTwice and dieAndRespawn hold the checks
 * shared by several morphs. One test rewrites the config file on disk and reloads it, restoring it
 * in a finally block so other tests see the defaults.
 */
package net.mcreator.titansmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;
import java.util.List;
import java.util.function.Predicate;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.lwjgl.glfw.GLFW;

import net.mcreator.titansmod.config.ConfigHandlerTitans;
import net.mcreator.titansmod.procedures.CreeperTitanMorphRightclickedProcedure;
import net.mcreator.titansmod.procedures.GhastTitanMorphRightclickedProcedure;
import net.mcreator.titansmod.procedures.IronGolemTitanMorphRightclickedProcedure;
import net.mcreator.titansmod.procedures.SilverfishTitanMorphRightclickedProcedure;
import net.mcreator.titansmod.procedures.SkeletonTitanMorphRightclickedProcedure;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.monster.Silverfish;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.loading.HostLauncher;
import net.minecraftforge.fml.loading.ModLoader;

/** M1–M5 and C4: the Creeper, Ghast, Iron Golem, Silverfish and Skeleton morphs, from the morph item to the morph's end. */
class Morph1Test extends TitansTestBase {
	/**
	 * Lists every GLFW constant the tests press, so the after-each step can release them all and
	 * no key stays down into the next test. X is pressed only as a char in the lightning test and
	 * is released there.
	 */
	private static final int[] KEYS = {GLFW.GLFW_KEY_C, GLFW.GLFW_KEY_N, GLFW.GLFW_KEY_Y, GLFW.GLFW_KEY_K, GLFW.GLFW_KEY_V};

	@AfterEach
	void releaseKeys() {
		for (int key : KEYS)
			Minecraft.m_91087_().releaseKey(key);
	}

	/** The player right-clicks the morph item and is transformed. */
	private void morph(String id, String name, MobEffect... effects) {
		Item item = item(id + "_titan_morph");
		String type = id + "_titan";
		use(item);
		// The flag key is built from the name: for IronGolem it is IsIronGolemTitanMorph, while
		// MorphType must hold the id form, iron_golem_titan.
		assertTrue(player.getPersistentData().m_128471_("Is" + name + "TitanMorph"));
		assertEquals(type, player.getPersistentData().m_128461_("MorphType"));
		float health = ConfigHandlerTitans.getMorphHealth(type);
		assertEquals(health, player.m_21233_());
		assertEquals(health, player.m_21223_());
		// 3599 remain, one below 3600: the three-minute cooldown at 20 ticks per second has
		// already advanced one tick here.
		assertEquals(3600 - 1, player.m_36335_().getRemainingTicks(item));
		for (MobEffect effect : effects)
			assertTrue(player.m_21023_(effect), effect.toString());
		// The regex puts a space before each capital that is not the first character, so IronGolem
		// becomes Iron Golem. The health is cast to int, so 777.0 prints as 777.
		assertTrue(told(name.replaceAll("(?<=.)([A-Z])", " $1") + " Titan activated! Total HP: " + (int) health));
	}

	/** The key is pressed for one game tick; the ability runs once, a second press meets its cooldown. */
	private void pressTwice(int key, Predicate<Entity> made, int count, String cooldown) {
		// Two presses, each held for one tick. The first fires the ability and the second must
		// meet its cooldown, so the entity count equals one ability's output and the cooldown
		// message must appear.
		for (int i = 0; i < 2; i++) {
			Minecraft.m_91087_().pressKey(key);
			tick(1);
			// The key is released inside the loop so the second pass is a fresh press and not a
			// held key.
			Minecraft.m_91087_().releaseKey(key);
		}
		assertEquals(count, level.getAllEntities().stream().filter(made).count());
		assertTrue(told(cooldown), cooldown);
	}

	/** Death ends the morph; the respawned player is a plain player. */
	private ServerPlayer dieAndRespawn(String name) {
		player.m_6074_();
		assertTrue(player.m_21224_());
		// These checks run on the dead player before respawn, then the respawned player is
		// returned for morph-specific checks.
		assertFalse(player.getPersistentData().m_128471_("Is" + name + "TitanMorph"));
		assertEquals("", player.getPersistentData().m_128461_("MorphType"));
		ServerPlayer respawned = server.m_6846_().m_11236_(player, false);
		// 20 is the plain player's maximum, not the morph's.
		assertEquals(20.0F, respawned.m_21233_());
		return respawned;
	}

	@Test
	void creeperMorphRainsTntOnCAndEndsOnDeath() {
		morph("creeper", "Creeper", MobEffects.f_19607_, MobEffects.f_19606_, MobEffects.f_19596_);
		pressTwice(GLFW.GLFW_KEY_C, e -> e instanceof PrimedTnt, 80, "TNT Rain cooldown: 25s");
		assertFalse(CreeperTitanMorphRightclickedProcedure.isPlayerMorphed(dieAndRespawn("Creeper")));
	}

	@Test
	void ghastMorphFliesAndRainsFireballsOnCAndEndsOnDeath() {
		morph("ghast", "Ghast", MobEffects.f_19607_, MobEffects.f_19591_, MobEffects.f_19606_);
		assertTrue(player.m_150110_().f_35936_);
		pressTwice(GLFW.GLFW_KEY_C, e -> e instanceof LargeFireball, 150, "Fireball Rain cooldown: 30s");
		ServerPlayer respawned = dieAndRespawn("Ghast");
		assertFalse(GhastTitanMorphRightclickedProcedure.isPlayerMorphed(respawned));
		// The same flag is checked true while morphed and false after respawn, so the respawn must
		// reset it.
		assertFalse(respawned.m_150110_().f_35936_);
	}

	@Test
	void ironGolemMorphSpawnsGolemsOnNAndEndsOnDeath() {
		morph("iron_golem", "IronGolem", MobEffects.f_19607_, MobEffects.f_19606_, MobEffects.f_19600_);
		pressTwice(GLFW.GLFW_KEY_N, e -> e instanceof IronGolem, 4, "Spawn Golems cooldown: 10s");
		assertFalse(IronGolemTitanMorphRightclickedProcedure.isPlayerMorphed(dieAndRespawn("IronGolem")));
	}

	/** A charge that reaches no creature ends with its Speed; a creature met later is not hit. */
	@Test
	void ironGolemChargeEndsWithItsSpeed() {
		use(item("iron_golem_titan_morph"));
		press(GLFW.GLFW_KEY_C);
		assertTrue(told("CHARGING!"));
		// 300 ticks with no creature in reach must be enough for the charge to end and drop its
		// effect.
		tick(300);
		assertFalse(player.m_21023_(MobEffects.f_19596_));
		// The villager is placed one block away only after the charge should have ended, so any
		// hit on it means the charge was still running.
		Villager villager = add(EntityType.f_20492_, player.m_20185_() + 1, player.m_20189_());
		tick(2);
		assertFalse(told("CHARGE HIT!"));
		assertEquals(villager.m_21233_(), villager.m_21223_());
	}

	/** The emerald blocks of the Ground Shatter storm burst after landing and leave no block behind. */
	@Test
	void ironGolemShatterEmeraldsBurstAfterLanding() {
		use(item("iron_golem_titan_morph"));
		press(GLFW.GLFW_KEY_V);
		List<FallingBlockEntity> emeralds = List.of();
		// Waits up to 200 ticks, one at a time, stopping at the first tick on which any tagged
		// falling blocks exist; all 5 must be present on that same tick.
		for (int i = 0; i < 200 && emeralds.isEmpty(); i++) {
			tick(1);
			emeralds = level.getAllEntities().stream().filter(e -> e instanceof FallingBlockEntity && e.m_19880_().contains("titan_morph_emerald"))
					.map(e -> (FallingBlockEntity) e).toList();
		}
		assertEquals(5, emeralds.size());
		// 250 more ticks to land and burst; each must then be removed and leave no block at its
		// last position.
		tick(250);
		for (FallingBlockEntity emerald : emeralds) {
			assertTrue(emerald.m_213877_());
			assertFalse(level.m_8055_(emerald.m_20183_()).m_60734_() == Blocks.f_50268_, emerald.m_20183_().toString());
		}
	}

	@Test
	void silverfishMorphSendsASurgeOnYAndEndsOnDeath() {
		morph("silverfish", "Silverfish", MobEffects.f_19606_, MobEffects.f_19596_, MobEffects.f_19600_,
				MobEffects.f_19598_, MobEffects.f_19603_);
		// Only silverfish tagged IsSurgeMinion count, so other silverfish in the level cannot
		// change the 40.
		pressTwice(GLFW.GLFW_KEY_Y, e -> e instanceof Silverfish s && s.getPersistentData().m_128471_("IsSurgeMinion"), 40, "Surge Attack cooldown: 10s");
		assertFalse(SilverfishTitanMorphRightclickedProcedure.isPlayerMorphed(dieAndRespawn("Silverfish")));
	}

	@Test
	void skeletonMorphRainsFireArrowsOnKAndEndsOnDeath() {
		morph("skeleton", "Skeleton", MobEffects.f_19606_, MobEffects.f_19596_, MobEffects.f_19600_,
				MobEffects.f_19607_, MobEffects.f_19611_);
		// Arrows count only while burning, so the 20 are the fire arrows.
		pressTwice(GLFW.GLFW_KEY_K, e -> e instanceof Arrow a && a.m_6060_(), 20, "Fire Rain cooldown: 8s");
		assertFalse(SkeletonTitanMorphRightclickedProcedure.isPlayerMorphed(dieAndRespawn("Skeleton")));
	}

	@Test
	void silverfishMorphDashesAfterLoggingInAgain() {
		use(item("silverfish_titan_morph"));
		// Logging out and back in gives a new player object, and the field is reassigned so later
		// calls and the after-each step reach the logged-in player.
		server.m_6846_().m_11286_(player);
		player = HostLauncher.join(server, "Steve");
		// A left click on empty air by the restored morph must still trigger the dash.
		player.f_8941_.leftClickEmpty();
		assertTrue(told("DASH!"));
	}

	@Test
	void silverfishJumpAttackBlastsFifteenTicksAfterTheLeap() {
		use(item("silverfish_titan_morph"));
		Minecraft.m_91087_().pressKey(GLFW.GLFW_KEY_V);
		Minecraft.m_91087_().releaseKey(GLFW.GLFW_KEY_V);
		// There is no explosion from the player after 14 ticks and one of radius 6 after the 15th.
		tick(14);
		assertFalse(level.explosions.stream().anyMatch(e -> e.getSource() == player));
		tick(1);
		assertTrue(level.explosions.stream().anyMatch(e -> e.getSource() == player && e.getRadius() == 6.0F));
	}

	/** Bone Rain (N) strikes 50 bolts 35 to 40 ticks after the key, the Jump Attack (X) 20 bolts 40 ticks after it. */
	@ParameterizedTest
	@CsvSource({"N,35,50", "X,40,20"})
	void skeletonLightningStrikesAfterItsDelay(char key, int delay, int bolts) {
		use(item("skeleton_titan_morph"));
		// A char widens to its code, and GLFW letter key codes equal the uppercase ASCII codes, so
		// 'N' (78) is GLFW_KEY_N.
		Minecraft.m_91087_().pressKey(key);
		Minecraft.m_91087_().releaseKey(key);
		Set<Entity> struck = new HashSet<>();
		for (int t = 1; t <= 40; t++) {
			// The check runs before each tick, so bolts may first appear on tick delay. For N
			// nothing may strike through tick 34, and for X nothing through tick 39.
			assertTrue(t > delay || struck.isEmpty(), "struck before tick " + t);
			tick(1);
			// A set is used so a bolt that lasts several ticks is counted once.
			level.getAllEntities().stream().filter(e -> e instanceof LightningBolt).forEach(struck::add);
		}
		assertEquals(bolts, struck.size());
	}

	@Test
	void skeletonBoneRainLeavesTheBlocksSeventyAboveThePlayer() {
		use(item("skeleton_titan_morph"));
		// A 41 by 41 layer, from -20 to +20 on x and z, is placed 70 blocks above the player.
		BlockPos roof = player.m_20183_().m_7918_(0, 70, 0);
		for (int x = -20; x <= 20; x++)
			for (int z = -20; z <= 20; z++)
				level.m_7731_(roof.m_7918_(x, 0, z), Blocks.f_50069_.m_49966_(), 3);
		Minecraft.m_91087_().pressKey(GLFW.GLFW_KEY_N);
		Minecraft.m_91087_().releaseKey(GLFW.GLFW_KEY_N);
		assertTrue(told("BONE RAIN!"));
		// No tick passes between the key and this check, so the layer must be whole right after
		// Bone Rain starts.
		for (int x = -20; x <= 20; x++)
			for (int z = -20; z <= 20; z++)
				assertEquals(Blocks.f_50069_, level.m_8055_(roof.m_7918_(x, 0, z)).m_60734_());
	}

	@Test
	void morphHealthIsTheConfiguredHealthOfTheTitan() throws IOException {
		Path file = Paths.get("config", "titansmod-config.toml");
		String before = Files.readString(file);
		try {
			// The lazy match stops at the first health = after the ghast_titan header, and the
			// class excluding [ keeps it inside that section; $1 keeps the header and key and
			// 777.0 replaces the number.
			Files.writeString(file, before.replaceFirst("(\\[titan_stats\\.ghast_titan\\][^\\[]*?health = )[0-9.]+", "$1777.0"));
			// The reload lets the changed value reach getMorphHealth before the morph item is
			// used.
			ModLoader.reloadConfigs();
			use(item("ghast_titan_morph"));
			assertEquals(777.0F, player.m_21233_());
			assertTrue(told("Ghast Titan activated! Total HP: 777"));
		} finally {
			// The saved text is written back and reloaded even when an assertion fails, so the 777
			// health never reaches later tests.
			Files.writeString(file, before);
			ModLoader.reloadConfigs();
		}
	}

	/** Passive damage rules: 100 damage of a kind (magic during Ground Shatter), or a 20-block fall, costs a morphed player this much. */
	@ParameterizedTest
	@CsvSource({"creeper,explosion,6", "ghast,explosion,2", "iron_golem,lightning,0", "skeleton,arrow,0", "creeper,fall,10.2", "iron_golem,fall,0",
			"silverfish,fall,0", "skeleton,fall,0", "iron_golem,shatter,0"})
	void morphedPlayerTakesDamageByItsMorphsRules(String morph, String kind, float lost) {
		use(item(morph + "_titan_morph"));
		DamageSources sources = level.m_269111_();
		switch (kind) {
			case "fall" -> player.m_142535_(20.0F, 1.0F, sources.m_268989_());
			case "explosion" -> player.m_6469_(sources.m_269036_(null, null), 100.0F);
			case "lightning" -> player.m_6469_(sources.m_269548_(), 100.0F);
			case "shatter" -> {
				// Ground Shatter is started with V first, and the 100-point hit that follows must
				// then cost nothing.
				Minecraft.m_91087_().pressKey(GLFW.GLFW_KEY_V);
				Minecraft.m_91087_().releaseKey(GLFW.GLFW_KEY_V);
				player.m_6469_(sources.m_269425_(), 100.0F);
			}
			// The default branch covers the arrow row, using an arrow owned by the player.
			default -> player.m_6469_(sources.m_269418_(new Arrow(level, player), null), 100.0F);
		}
		// The 0.01 tolerance absorbs float rounding in values such as 10.2.
		assertEquals(lost, player.m_21233_() - player.m_21223_(), 0.01F);
	}

	/** A hit that would kill a Silverfish or Skeleton morph ends the morph first. */
	@ParameterizedTest
	@CsvSource({"silverfish,Silverfish", "skeleton,Skeleton"})
	void aLethalHitEndsTheMorphBeforeDeath(String morph, String name) {
		use(item(morph + "_titan_morph"));
		// 1.0E6 is far above any configured morph health, so this hit would kill unless the morph
		// ends first.
		player.m_6469_(level.m_269111_().m_269425_(), 1.0E6F);
		assertTrue(told(name + " Titan transformation ended"));
		// The maximum is back at the plain 20 after the morph ends.
		assertEquals(20.0F, player.m_21233_());
	}

	/**
	 * A morphed player who logs out and in again is still morphed: the morph comes back from the persistent data, and the
	 * morph item (off cooldown after the login) refuses to transform again.
	 */
	@ParameterizedTest
	@CsvSource({"creeper,Creeper", "ghast,Ghast", "iron_golem,IronGolem", "silverfish,Silverfish", "skeleton,Skeleton"})
	void loginRestoresTheMorphAndTheItemRefusesASecondOne(String morph, String name) {
		use(item(morph + "_titan_morph"));
		server.m_6846_().m_11286_(player);
		player = HostLauncher.join(server, "Steve");
		// The flag survives the logout because it is stored in the persistent data.
		assertTrue(player.getPersistentData().m_128471_("Is" + name + "TitanMorph"));
		assertTrue(told(name.replaceAll("(?<=.)([A-Z])", " $1") + " Titan morph restored!"));
		use(item(morph + "_titan_morph"));
		assertTrue(told("Already transformed!"));
		// After the refused use the item is not on cooldown, so a refusal does not start one.
		assertFalse(player.m_36335_().m_41519_(item(morph + "_titan_morph")));
	}
}
