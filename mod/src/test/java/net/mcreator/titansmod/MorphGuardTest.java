/*
 * Exercises the guards around the titan morphs. A second morph item is refused while one is
 * active, each morph keeps its damage and effect rules, ability keys do nothing while a chat
 * screen is open, and a morph ends on respawn but is brought back on login. Each test first uses a
 * morph item through the local use helper, then drives the player with the base class's server,
 * level and key helpers. It reads the result from persistent data, health, chat messages or the
 * entity count.
 */
package net.mcreator.titansmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.Predicate;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import net.mcreator.titansmod.procedures.SlimeTitanMorphRightclickedProcedure;
import net.mcreator.titansmod.procedures.SpiderTitanMorphRightclickedProcedure;
import net.mcreator.titansmod.procedures.WitchTitanMorphRightclickedProcedure;
import net.mcreator.titansmod.procedures.ZombieTitanMorphRightclickedProcedure;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrownPotion;

/** M10 and the rules the morphs rest on: one morph at a time, passive damage rules, no ability keys in chat, and how a morph ends. */
class MorphGuardTest extends TitansTestBase {
	private void use(String id) {
		use(item(id + "_titan_morph"));
	}

	/**
	 * Maps a morph id to that morph's isPlayerMorphed check, so a parameterized test can ask the
	 * same question for any morph. Any id other than slime, spider or witch falls to the Zombie
	 * check.
	 */
	private static Predicate<Player> morphed(String id) {
		return switch (id) {
			case "slime" -> SlimeTitanMorphRightclickedProcedure::isPlayerMorphed;
			case "spider" -> SpiderTitanMorphRightclickedProcedure::isPlayerMorphed;
			case "witch" -> WitchTitanMorphRightclickedProcedure::isPlayerMorphed;
			default -> ZombieTitanMorphRightclickedProcedure::isPlayerMorphed;
		};
	}

	@Test
	void anotherMorphItemIsRefusedWhileMorphedWithTheChatMessage() {
		use("slime");
		use("spider");
		assertEquals("slime_titan", player.getPersistentData().m_128461_("MorphType"));
		assertFalse(player.getPersistentData().m_128471_("IsSpiderTitanMorph"));
		// The refused item gets no cooldown, so the refusal costs the player nothing.
		assertFalse(player.m_36335_().m_41519_(item("spider_titan_morph")));
		assertTrue(player.getMessages().stream().anyMatch(m -> m.getString().equals("§cYou already have an active morph: §eSlime Titan§c! Use §f/kill §cto deactivate it first.")));
	}

	@ParameterizedTest
	@CsvSource({"slime", "spider", "zombie"})
	void fallDamageIsCancelledWhileMorphed(String id) {
		use(id);
		float health = player.m_21223_();
		// The fall call returning false marks the fall as cancelled; health is compared as well,
		// so the cancellation is checked by its effect and not only by the return value.
		assertFalse(player.m_142535_(40.0F, 1.0F, player.m_269291_().m_268989_()));
		assertEquals(health, player.m_21223_());
	}

	@Test
	void zombieMorphTakesNoDamageOfAFallType() {
		use("zombie");
		float health = player.m_21223_();
		// A hit of 500, far past the default 20 health, must leave health unchanged, so the
		// immunity holds for the damage type itself and not just for real falls.
		player.m_6469_(player.m_269291_().m_268989_(), 500.0F);
		assertEquals(health, player.m_21223_());
	}

	@Test
	void witchMorphIsSparedPotionsAndTheirEffectsAndTakesATenthOfExplosions() {
		use("witch");
		float health = player.m_21223_();
		player.m_6469_(player.m_269291_().m_269390_(new ThrownPotion(level, player), player), 500.0F);
		assertEquals(health, player.m_21223_());
		// A false return from adding the effect means the poison was refused outright, not applied
		// and then removed.
		assertFalse(player.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 200)));
		// An explosion with no source or attacker. A tenth of 500 is 50, so the loss must be above
		// 0 and at most 50.
		player.m_6469_(player.m_269291_().m_269036_(null, null), 500.0F);
		assertTrue(health - player.m_21223_() > 0 && health - player.m_21223_() <= 50.0F);
	}

	@Test
	void spiderMorphShakesOffPoisonWithinTenTicks() {
		use("spider");
		player.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 200));
		// Ten ticks is the longest the 200-tick poison may last under the spider morph.
		tick(10);
		assertFalse(player.m_21023_(MobEffects.f_19614_));
	}

	@ParameterizedTest
	@CsvSource({"slime", "spider", "witch", "zombie"})
	void aRespawnWithoutDeathEndsTheMorph(String id) {
		use(id);
		assertTrue(morphed(id).test(player));
		// With the flag true the player comes back without a death. The morph must still not carry
		// over to the new player object, and MorphType must be cleared.
		ServerPlayer respawned = server.m_6846_().m_11236_(player, true);
		assertFalse(morphed(id).test(respawned));
		assertEquals("", respawned.getPersistentData().m_128461_("MorphType"));
	}

	@ParameterizedTest
	@CsvSource({"slime,Slime Titan morph restored!", "spider,Spider Titan morph restored!", "witch,Witch Titan restored!", "zombie,Zombie Titan morph restored!"})
	void aLoginRestoresTheMorphFromPersistentData(String id, String message) {
		use(id);
		// Logging out and back in under the same name yields a new ServerPlayer. The morph is
		// rebuilt on it from persistent data, and the message suffix shows which restore ran.
		server.m_6846_().m_11286_(player);
		ServerPlayer back = server.m_6846_().login("Steve");
		assertTrue(morphed(id).test(back));
		assertTrue(back.getMessages().stream().anyMatch(m -> m.getString().endsWith(message)));
	}

	/** Typing in chat: the key presses still come, but no ability runs while a screen is open: nothing is made and the ability is not told. */
	@ParameterizedTest
	@CsvSource({"creeper,C,TNT RAIN", "creeper,N,PULLING", "ghast,C,FIREBALL RAIN", "iron_golem,C,CHARGING", "iron_golem,V,GROUND SHATTER",
			"iron_golem,N,Golems Spawned", "silverfish,V,JUMP ATTACK", "silverfish,Y,SURGE ATTACK", "skeleton,N,BONE RAIN", "skeleton,K,FIRE RAIN",
			"skeleton,X,JUMP ATTACK", "slime,C,GROUND POUND", "spider,N,WEB BALL", "witch,C,POTION RAIN", "zombie,O,LASER ATTACK"})
	void anAbilityKeyTypedInChatRunsNoAbility(String id, char key, String ability) {
		use(id);
		// Counted before the key press: any projectile, minion or block the ability made would
		// raise this number.
		long entities = level.getAllEntities().size();
		// An open chat screen stands for the player typing. The finally clears it, so a failed
		// press cannot leave the screen open for later tests.
		Minecraft.m_91087_().f_91080_ = new ChatScreen("");
		try {
			press(key);
		} finally {
			Minecraft.m_91087_().f_91080_ = null;
		}
		assertEquals(entities, level.getAllEntities().size());
		assertFalse(told(ability));
	}
}
