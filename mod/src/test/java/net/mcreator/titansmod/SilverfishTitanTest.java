/*
 * Spawns a Silverfish titan by egg and checks each of its attacks by what it leaves behind: surge
 * entities counted, effects on the player, explosions of power 10, silverfish seen, and chitin
 * dropped on a player kill.
 */
package net.mcreator.titansmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.titansmod.entity.SilverfishTitanEntity;
import net.mcreator.titansmod.init.TitansmodModItems;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Silverfish;

/** E6: the Silverfish titan's surge wave, dive, army and chitin. */
class SilverfishTitanTest extends TitanInLevelTestBase {
	@Test
	void surgeWaveAndDiveLeaveTheirTraces() {
		Mob titan = spawnByEgg("silverfish");
		toughenPlayer();
		// Each of the 300 ticks, the player is put 25 blocks along x from the titan, so it stays
		// at that range however the titan moves.
		run(300, () -> player.m_6034_(titan.m_20185_() + 25, 0, titan.m_20189_()));
		assertEquals(40, seenOf(SilverfishTitanEntity.SilverfishSurgeEntity.class));
		// Amplifier 2 means the poison is at level III.
		assertEquals(2, player.m_21124_(MobEffects.f_19614_).m_19564_());
		assertTrue(player.m_21023_(MobEffects.f_19597_));
		assertTrue(explosionsBy(titan, 10.0F) > 0);
		assertTrue(player.m_6084_());
	}

	@Test
	void aDiveThatLandsNearItsTargetStillEndsInItsBlast() {
		Mob titan = spawnByEgg("silverfish");
		toughenPlayer();
		player.m_6034_(0, 0, 25);
		run(200);
		assertTrue(explosionsBy(titan, 10.0F) > 0);
	}

	@Test
	void halfHealthCallsTheSilverfishArmyOnce() {
		Mob titan = spawnByEgg("silverfish");
		// Health is dropped to half and then to a third, with two ticks after each. Exactly 400
		// silverfish seen shows that the army was called on the first drop only.
		titan.m_21153_(titan.m_21233_() / 2);
		run(2);
		titan.m_21153_(titan.m_21233_() / 3);
		run(2);
		assertEquals(400, seenOf(Silverfish.class));
	}

	@Test
	void dropsTwentyEightChitinWhenAPlayerKillsIt() {
		Mob titan = spawnByEgg("silverfish");
		killByPlayer(titan);
		assertEquals(28, level.getAllEntities().stream().filter(e -> e instanceof ItemEntity i && i.m_32055_().m_41720_() == TitansmodModItems.CHITIN.get()).count());
	}
}
