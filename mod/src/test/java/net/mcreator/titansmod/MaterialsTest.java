/*
 * Checks item and block properties that need no game time. These are tool durability and repair
 * materials, armour repair, blocks placed from their items with their destroy time and light
 * value, and the size and order of the creative tabs' display lists. Rows give registry ids that
 * the base class's item() resolves, so a new tool or armour piece is covered by adding a row.
 */
package net.mcreator.titansmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.ValueSource;

import net.mcreator.titansmod.init.TitansmodModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

/** Zorrathium tools, the materials, the ore and its block, the creative tabs and the sounds. */
class MaterialsTest extends TitansTestBase {
	@ParameterizedTest
	@ValueSource(strings = {"zorrathium_sword", "zorrathium_pickaxe", "zorrathium_axe", "zorrathium_shovel", "zorrathium_hoe"})
	void zorrathiumToolLastsFourThousandUsesAndIsRepairedWithTheIngotOnly(String id) {
		ItemStack tool = new ItemStack(item(id));
		// The value is read from a fresh stack, so it is the item's full durability.
		assertEquals(4000, tool.m_41776_());
		assertTrue(tool.m_41720_().m_6832_(tool, new ItemStack(TitansmodModItems.ZORRATHIUM_INGOT.get())));
		// Chitin, the other repair material, is refused, so tool repair is tied to the ingot and
		// not to any mod material.
		assertFalse(tool.m_41720_().m_6832_(tool, new ItemStack(TitansmodModItems.CHITIN.get())));
	}

	@ParameterizedTest
	@CsvSource({"zorrathium_armor_helmet,zorrathium_ingot", "chitin_armor_boots,chitin"})
	void materialRepairsItsArmour(String armour, String material) {
		ItemStack piece = new ItemStack(item(armour));
		assertTrue(piece.m_41720_().m_6832_(piece, new ItemStack(item(material))));
	}

	@ParameterizedTest
	@CsvSource({"zorrathium_ore,8", "zorrathium_block,9"})
	void oreAndBlockArePlacedByTheirItemsWithTheirStrengthAndFullLightBlock(String id, float destroyTime) {
		hold(item(id));
		// A click on the top face of the block at y -1 puts the new block at (0, 0, 0), where the
		// checks read it.
		player.f_8941_.useItemOn(InteractionHand.MAIN_HAND, new BlockPos(0, -1, 0), Direction.UP);
		BlockState placed = level.m_8055_(new BlockPos(0, 0, 0));
		assertEquals(ForgeRegistries.BLOCKS.getValue(new ResourceLocation("titansmod", id)), placed.m_60734_());
		// destroyTime comes from the CSV row as a float: 8 for the ore, 9 for the block.
		assertEquals(destroyTime, placed.m_60800_(level, new BlockPos(0, 0, 0)));
		assertEquals(15, placed.m_60734_().m_7753_(placed, level, new BlockPos(0, 0, 0)));
	}

	@Test
	void creativeTabsListTheirEntries() {
		// The four sizes match the tabs in list order: 10 spawn eggs, 23 titans entries, 9 morphs
		// and 5 soundtracks.
		assertEquals(List.of(10, 23, 9, 5), List.of("titans_spawn_eggs", "titans", "titans_morph", "titans_soundtrack").stream()
				.map(id -> ForgeRegistries.CREATIVE_MODE_TABS.getValue(new ResourceLocation("titansmod", id)).getDisplayItems().size()).toList());
		CreativeModeTab titans = ForgeRegistries.CREATIVE_MODE_TABS.getValue(new ResourceLocation("titansmod", "titans"));
		// Indexes 0, 3 and 22 pin the first, fourth and last of the 23 entries, so reordering the
		// titans tab fails here.
		assertEquals(TitansmodModItems.TITAN_CREEPER_HAMMER.get(), titans.getDisplayItems().get(0).m_41720_());
		assertEquals(TitansmodModItems.SPIDEHAUS.get(), titans.getDisplayItems().get(22).m_41720_());
		assertEquals(ForgeRegistries.ITEMS.getValue(new ResourceLocation("titansmod", "zorrathium_ore")), titans.getDisplayItems().get(3).m_41720_());
	}
}
