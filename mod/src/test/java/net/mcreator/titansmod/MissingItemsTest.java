package net.mcreator.titansmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.ValueSource;

import net.mcreator.titansmod.init.TitansmodModItems;
import net.mcreator.titansmod.init.TitansmodModSounds;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.RecordItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

/** The item classes the first commit registered but did not hold: each does its job from a player's use. */
class MissingItemsTest extends TitansTestBase {
	private static Item item(String id) {
		return ForgeRegistries.ITEMS.getValue(new ResourceLocation("titansmod", id));
	}

	private void hold(Item item) {
		player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item));
	}

	private List<Entity> spawnedOf(EntityType<?> type) {
		return level.getAllEntities().stream().filter(e -> e.m_6095_() == type).toList();
	}

	@ParameterizedTest
	@CsvSource({"creeper,Creeper", "ghast,Ghast", "iron_golem,IronGolem", "silverfish,Silverfish", "skeleton,Skeleton", "slime,Slime", "spider,Spider",
			"witch,Witch", "zombie,Zombie"})
	void morphItemTransformsThePlayerWhoUsesIt(String id, String name) {
		Item morph = item(id + "_titan_morph");
		hold(morph);
		player.f_8941_.useItem(InteractionHand.MAIN_HAND);
		server.tick(1);
		CompoundTag data = player.getPersistentData();
		assertTrue(data.m_128471_("Is" + name + "TitanMorph"));
		assertEquals(id + "_titan", data.m_128461_("MorphType"));
		assertTrue(player.m_36335_().m_41519_(morph));
	}

	@ParameterizedTest
	@ValueSource(strings = {"titan_creeper_spawn_egg:creeper_titan", "titan_iron_golem_spawn_egg:iron_golem_titan", "titan_ghast_spawn_egg:ghast_titan",
			"titan_silverfish_spawn_egg:silverfish_titan", "titan_witch_spawn_egg:witch_titan", "titan_spider_spawn_egg:spider_titan",
			"titan_slime_spawn_egg:slime_titan", "titan_skeleton_spawn_egg:skeleton_titan", "titan_zombie_spawn_egg:zombie_titan",
			"titan_enderman_spawn_egg:enderman_titan", "creeper_titan_spawn_egg:creeper_titan", "witch_titan_spawn_egg:witch_titan"})
	void spawnEggUsedOnABlockSpawnsItsTitanNamedTitan(String eggAndTitan) {
		String[] ids = eggAndTitan.split(":");
		EntityType<?> titan = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("titansmod", ids[1]));
		hold(item(ids[0]));
		player.f_8941_.useItemOn(InteractionHand.MAIN_HAND, new BlockPos(0, -1, 0), Direction.UP);
		List<Entity> spawned = spawnedOf(titan);
		assertEquals(1, spawned.size());
		assertTrue(spawned.get(0).m_7755_().getString().contains("Titan"), spawned.get(0).m_7755_().getString());
	}

	@Test
	void soundtrackDiscsCarryTheirSounds() {
		assertEquals(TitansmodModSounds.TITANSBREATH.get(), ((RecordItem) TitansmodModItems.TITANS_BREATH.get()).m_43051_());
		assertEquals(TitansmodModSounds.TITANSSHADOW.get(), ((RecordItem) TitansmodModItems.TITANS_SHADOWS.get()).m_43051_());
		assertEquals(TitansmodModSounds.TITANSHOLD.get(), ((RecordItem) TitansmodModItems.TITANS_HOLD.get()).m_43051_());
		assertEquals(TitansmodModSounds.TITANSTEPS.get(), ((RecordItem) TitansmodModItems.TITAN_STEPS.get()).m_43051_());
		assertEquals(TitansmodModSounds.TITANSCLAW.get(), ((RecordItem) TitansmodModItems.TITANS_CLAW.get()).m_43051_());
	}

	@Test
	void caliburnTwoIsASwordThatHurtsWhatItHits() {
		assertInstanceOf(SwordItem.class, TitansmodModItems.CALIBURN_2.get());
		Entity zombie = EntityType.f_20501_.m_20615_(level);
		zombie.m_6034_(1, 0, 0);
		level.m_7967_(zombie);
		hold(TitansmodModItems.CALIBURN_2.get());
		player.f_8941_.attack(zombie);
		assertTrue(((net.minecraft.world.entity.LivingEntity) zombie).m_21223_() < ((net.minecraft.world.entity.LivingEntity) zombie).m_21233_());
	}

	@Test
	void spidehausUsedOnABlockPlacesABattleTurret() {
		hold(TitansmodModItems.SPIDEHAUS.get());
		player.f_8941_.useItemOn(InteractionHand.MAIN_HAND, new BlockPos(0, -1, 0), Direction.UP);
		assertEquals(Blocks.f_50132_, level.m_8055_(new BlockPos(0, 0, 3)).m_60734_());
		assertEquals(Blocks.f_50061_, level.m_8055_(new BlockPos(0, 1, 3)).m_60734_());
	}
}
