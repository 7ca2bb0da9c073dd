/*
 * Covers the spawner blocks and the creeper hammer's on-hit procedure. Each spawner is placed by a
 * use on the block below the origin; it must leave exactly one titan of its type and turn its own
 * spot to air. The hammer test lines up three zombies and uses the level's recorded explosions,
 * matched by x and z, to tell which of them the hit reached.
 */
package net.mcreator.titansmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import net.mcreator.titansmod.init.TitansmodModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

/** The spawner blocks and the hammer's hit procedure the first commit named but did not hold. */
class MissingBlocksAndHammerHitTest extends TitansTestBase {
	@ParameterizedTest
	@ValueSource(strings = {"creeper", "silverfish", "skeleton", "slime", "spider", "witch", "zombie"})
	void placedSpawnerBlockSummonsItsTitanAndLeavesAir(String titan) {
		// Both the entity id and the item id are built from the parameter, so a new titan needs
		// only a row if it follows the name_titan and name_titan_spawner pattern.
		EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("titansmod", titan + "_titan"));
		player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("titansmod", titan + "_titan_spawner"))));
		player.f_8941_.useItemOn(InteractionHand.MAIN_HAND, new BlockPos(0, -1, 0), Direction.UP);
		// The count must be exactly one: a spawner that summoned twice fails as surely as one that
		// summoned nothing.
		assertEquals(1, level.getAllEntities().stream().filter(e -> e.m_6095_() == type).count());
		assertEquals(Blocks.f_50016_, level.m_8055_(new BlockPos(0, 0, 0)).m_60734_());
	}

	private boolean explodedAt(LivingEntity entity) {
		// Exact double comparison on x and z only, so an explosion counts if it is centred on the
		// entity's own column at any height.
		return level.explosions.stream().map(Explosion::getPosition).anyMatch(p -> p.f_82479_ == entity.m_20185_() && p.f_82481_ == entity.m_20189_());
	}

	@Test
	void hammerHitRunsItsProcedureOnTheTargetAndEachSplashTarget() {
		// The zombies stand at x 2, 5 and 9, so from the target the splashed one is 3 blocks off
		// and the far one 7. The splash must reach 3 but not 7.
		LivingEntity target = add(EntityType.f_20501_, 2, 0);
		LivingEntity splashed = add(EntityType.f_20501_, 5, 0);
		LivingEntity farAway = add(EntityType.f_20501_, 9, 0);
		player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(TitansmodModItems.TITAN_CREEPER_HAMMER.get()));
		player.f_8941_.attack(target);
		assertTrue(explodedAt(target));
		assertTrue(explodedAt(splashed));
		// The splashed zombie must also lose health, so the splash must do damage as well as cause
		// an explosion.
		assertTrue(splashed.m_21223_() < splashed.m_21233_());
		assertTrue(!explodedAt(farAway));
	}
}
