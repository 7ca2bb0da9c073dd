package net.mcreator.titansmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import net.mcreator.titansmod.config.ConfigHandlerTitans;
import net.mcreator.titansmod.procedures.SlimeTitanMorphRightclickedProcedure;
import net.mcreator.titansmod.procedures.SpiderTitanMorphRightclickedProcedure;
import net.mcreator.titansmod.procedures.WitchTitanMorphRightclickedProcedure;
import net.mcreator.titansmod.procedures.ZombieTitanMorphRightclickedProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;

/** M6–M9: each morph item transforms the player who uses it; a bound key or click runs an ability on the server through its packet; the morph ends on death. */
class Morph2Test extends TitansTestBase {
	/**
	 * The item is returned so its cooldown can be checked.
	 */
	private Item morph(String id) {
		Item item = item(id + "_titan_morph");
		use(item);
		return item;
	}

	/** Transformed: persistent flag and type, effects, configured max health, 3600-tick item cooldown, chat (the client side: MorphClientTest). */
	private void assertTransformed(String id, String name, Item item, MobEffect... effects) {
		CompoundTag data = player.getPersistentData();
		assertTrue(data.m_128471_("Is" + name + "TitanMorph"));
		assertEquals(id + "_titan", data.m_128461_("MorphType"));
		for (MobEffect effect : effects)
			assertTrue(player.m_21023_(effect), effect.toString());
		float health = ConfigHandlerTitans.getMorphHealth(id + "_titan");
		assertEquals(health, player.m_21051_(Attributes.f_22276_).m_22115_(), 0.001);
		assertEquals(health, player.m_21223_(), 0.001);
		// The cooldown may be off by one tick either way from 3599.
		assertEquals(3600 - 1, player.m_36335_().getRemainingTicks(item), 1);
		// The name is upper-cased, e.g. "Slime" gives "SLIME TITAN MORPH".
		assertTrue(told(name.toUpperCase() + " TITAN MORPH"));
	}

	/** Lethal damage kills the player, who then respawns; the morph is over on both (max health and effects reset before the death, the Witch's on respawn). */
	private ServerPlayer dieAndRespawn(String name) {
		// The largest float as the amount, so the hit kills at any configured health.
		player.m_6469_(player.m_269291_().m_287172_(), Float.MAX_VALUE);
		assertTrue(player.m_21224_());
		assertFalse(player.getPersistentData().m_128471_("Is" + name + "TitanMorph"));
		assertEquals("", player.getPersistentData().m_128461_("MorphType"));
		ServerPlayer respawned = server.m_6846_().m_11236_(player, false);
		// The Witch morph is reset on the respawned player, the others on the dying one.
		ServerPlayer reset = name.equals("Witch") ? respawned : player;
		assertEquals(20.0, reset.m_21051_(Attributes.f_22276_).m_22115_(), 0.001);
		assertFalse(reset.m_21023_(MobEffects.f_19606_));
		return respawned;
	}

	@Test
	void slimeMorphGroundPoundsByKeyCAndEndsOnDeath() {
		Item item = morph("slime");
		assertTransformed("slime", "Slime", item, MobEffects.f_19606_, MobEffects.f_19603_, MobEffects.f_19596_, MobEffects.f_19600_);
		// The zombie stands three blocks away, within the pound's reach, and must die from one
		// press.
		LivingEntity zombie = add(EntityType.f_20501_, 3, 0);
		press(GLFW.GLFW_KEY_C);
		assertTrue(zombie.m_21224_());
		assertTrue(told("GROUND POUND"));
		press(GLFW.GLFW_KEY_C);
		assertTrue(told("Ground Pound cooldown: 5s"));
		assertFalse(SlimeTitanMorphRightclickedProcedure.isPlayerMorphed(dieAndRespawn("Slime")));
	}

	/** A left click held on a block is one click: one dash, one charge spent. */
	@Test
	void slimeMorphDashesOnceForALeftClickHeldOnABlock() {
		morph("slime");
		// The same block is clicked on four ticks in a row. Only one dash may come of it: "(3/4
		// charges)" must be told, and "(2/4 charges)" never.
		for (int i = 0; i < 4; i++) {
			player.f_8941_.leftClickBlock(new BlockPos(0, -1, 0), Direction.UP);
			tick(1);
		}
		assertTrue(told("(3/4 charges)"));
		assertFalse(told("(2/4 charges)"));
	}

	@Test
	void slimeMorphDashesAfterALogin() {
		morph("slime");
		server.m_6846_().m_11286_(player);
		ServerPlayer back = server.m_6846_().login("Steve");
		back.f_8941_.leftClickEmpty();
		// "§7" is a chat formatting code sitting between "DASH!" and the charge count.
		assertTrue(back.getMessages().stream().anyMatch(m -> m.getString().contains("DASH! §7(3/4 charges)")));
	}

	@Test
	void spiderMorphThrowsAWebBallByKeyNAndEndsOnDeath() {
		Item item = morph("spider");
		assertTransformed("spider", "Spider", item, MobEffects.f_19606_, MobEffects.f_19596_, MobEffects.f_19600_, MobEffects.f_19611_, MobEffects.f_19603_);
		LivingEntity zombie = add(EntityType.f_20501_, 0, 5);
		((Mob) zombie).m_21557_(true); // still: a random stroll in the ball's flight could take it out of its line
		press(GLFW.GLFW_KEY_N);
		// Five ticks give the web ball time to reach the zombie five blocks off.
		tick(5);
		assertTrue(zombie.m_21224_());
		press(GLFW.GLFW_KEY_N);
		assertTrue(told("Web Ball cooldown: 3s"));
		assertFalse(SpiderTitanMorphRightclickedProcedure.isPlayerMorphed(dieAndRespawn("Spider")));
	}

	/** A thrown block that hits nothing explodes where it lands, taking the block it put there with it. */
	@Test
	void spiderMorphsThrownBlocksExplodeWhereTheyLand() {
		morph("spider");
		press(GLFW.GLFW_KEY_X);
		assertTrue(told("BLOCK THROW! 35 blocks launched!"));
		tick(100);
		// After 100 ticks, every position from -12 to 12 on x and z and 0 to 4 on y must be empty.
		// Each of the 35 blocks must have gone with its blast.
		int landed = 0;
		for (int x = -12; x <= 12; x++)
			for (int z = -12; z <= 12; z++)
				for (int y = 0; y <= 4; y++)
					if (!level.m_8055_(new BlockPos(x, y, z)).m_60795_())
						landed++;
		assertEquals(0, landed);
	}

	private boolean hasWitchStaff() {
		// The staff is told apart from a plain stick only by "Witch's Staff" in its name.
		return player.m_150109_().f_35974_.stream().anyMatch(s -> s.m_41720_() == Items.f_42398_ && s.m_41786_().getString().contains("Witch's Staff"));
	}

	/** A plain stick carried is no staff: the staff is given all the same, and kept apart from the stick. */
	@Test
	void witchMorphThrowsPoisonByLeftClickAndEndsOnDeathWithItsStaff() {
		// A plain stick in slot 1 before the morph. Slot 1 must still hold exactly one afterwards,
		// so the staff was not stacked onto it.
		player.m_150109_().m_6836_(1, new ItemStack(Items.f_42398_));
		Item item = morph("witch");
		assertTransformed("witch", "Witch", item, MobEffects.f_19607_, MobEffects.f_19606_, MobEffects.f_19591_, MobEffects.f_19600_, MobEffects.f_19596_);
		assertTrue(hasWitchStaff());
		assertEquals(1, player.m_150109_().m_8020_(1).m_41613_());
		player.f_8941_.leftClickEmpty();
		var potions = level.getAllEntities().stream().filter(e -> e instanceof ThrownPotion).map(e -> (ThrownPotion) e).toList();
		// One left click throws 25 potions. The first must carry the poison effect.
		assertEquals(25, potions.size());
		assertTrue(PotionUtils.m_43547_(potions.get(0).m_7846_()).stream().anyMatch(e -> e.m_19544_() == MobEffects.f_19614_));
		player.f_8941_.leftClickEmpty();
		assertTrue(told("Rapid Poison cooldown: 6s"));
		ServerPlayer respawned = dieAndRespawn("Witch");
		assertFalse(WitchTitanMorphRightclickedProcedure.isPlayerMorphed(respawned));
		assertFalse(hasWitchStaff());
	}

	/** The staff is held: a right-click into the air casts Rapid Harming. */
	@Test
	void witchMorphCastsRapidHarmingByRightClickWithItsStaff() {
		morph("witch");
		// The staff is put in the main hand, and a tick passes before the use so the held item is
		// in place.
		player.m_21008_(InteractionHand.MAIN_HAND, player.m_150109_().f_35974_.stream().filter(s -> s.m_41786_().getString().contains("Witch's Staff")).findFirst().get());
		tick(1);
		player.f_8941_.useItem(InteractionHand.MAIN_HAND);
		assertTrue(told("RAPID HARMING!"));
	}

	@Test
	void zombieMorphFiresItsLaserByKeyOSparingItselfAndEndsOnDeath() {
		Item item = morph("zombie");
		assertTransformed("zombie", "Zombie", item, MobEffects.f_19606_, MobEffects.f_19596_, MobEffects.f_19600_, MobEffects.f_19607_, MobEffects.f_19611_,
				MobEffects.f_19603_, MobEffects.f_19618_);
		// The zombie is ten blocks off on x. The laser must kill it and leave the player's health
		// full.
		LivingEntity zombie = add(EntityType.f_20501_, 10, 0);
		press(GLFW.GLFW_KEY_O);
		assertTrue(zombie.m_21224_());
		assertEquals(player.m_21233_(), player.m_21223_(), 0.001);
		press(GLFW.GLFW_KEY_O);
		assertTrue(told("Laser cooldown: 20s"));
		assertFalse(ZombieTitanMorphRightclickedProcedure.isPlayerMorphed(dieAndRespawn("Zombie")));
	}

	/** The laser burns one pass a tick for 160 ticks: a mob that walks in a second later is burnt too. */
	@Test
	void zombieMorphsLaserKeepsBurning() {
		morph("zombie");
		press(GLFW.GLFW_KEY_O);
		// The mob is added 20 ticks after the key and must die on the next tick, so the laser is
		// still burning then.
		tick(20);
		LivingEntity zombie = add(EntityType.f_20501_, 10, 0);
		tick(1);
		assertTrue(zombie.m_21224_());
	}

	/** Rotten rain: one flesh every 4 ticks, each falling 35 ticks before its blast. */
	@Test
	void zombieMorphsRottenRainFallsOverTime() {
		morph("zombie");
		press(GLFW.GLFW_KEY_K);
		// Only rotten flesh not yet removed counts. Right after the key some are falling but fewer
		// than 50, since they come one every 4 ticks.
		long falling = level.getAllEntities().stream().filter(e -> e instanceof ItemEntity i && !i.m_213877_() && i.m_32055_().m_41720_() == Items.f_42583_).count();
		assertTrue(falling > 0 && falling < 50, "falling: " + falling);
	}
}
