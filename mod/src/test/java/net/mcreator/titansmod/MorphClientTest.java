/*
 * Checks that using each of the four morph items changes what the client draws. A frame is
 * rendered before and after the morph, and the textures and HUD overlay names of the two frames
 * are compared. Each CSV row gives the morph id, the titan texture expected, a space-separated
 * list of overlays that must vanish, and one overlay that must stay.
 */
package net.mcreator.titansmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/** H5 and R2 for the Slime, Spider, Witch and Zombie morphs: the local player's HUD parts are hidden and the titan is drawn in the player's place. */
class MorphClientTest extends TitansTestBase {
	/**
	 * Renders one frame through the game renderer with partial tick 0 and returns what it
	 * recorded, so the frames before and after the morph can be compared.
	 */
	private GameRenderer.Frame frame() {
		Minecraft.m_91087_().f_91063_.m_109093_(0, 0, true);
		return Minecraft.m_91087_().f_91063_.lastFrame();
	}

	/**
	 * Reduces a frame to the set of texture names its draws used, so a texture that is drawn
	 * several times counts once.
	 */
	private static Set<String> textures(GameRenderer.Frame frame) {
		return frame.buffers().draws().stream().map(d -> String.valueOf(d.type().texture())).collect(Collectors.toSet());
	}

	private static List<String> overlays(GameRenderer.Frame frame) {
		return frame.overlays().stream().map(ResourceLocation::m_135815_).toList();
	}

	@ParameterizedTest
	@CsvSource({"slime,titansmod:textures/entities/slime.png,player_health,food_level", "spider,titansmod:textures/entities/spidertxt.png,player_health,food_level",
			"witch,titansmod:textures/entities/witchtxt.png,player_health,food_level",
			// the mod ships no zombie_titan.png: its renderer falls back to the vanilla zombie texture
			"zombie,minecraft:textures/entity/zombie/zombie.png,player_health food_level air_level,armor_level"})
	void morphedPlayerIsDrawnAsTheTitanWithItsHudPartsHidden(String id, String titanTexture, String hidden, String shown) {
		// The frame before the morph supplies the player's own textures and a full overlay list;
		// the titan texture must not be in it yet.
		GameRenderer.Frame before = frame();
		Set<String> playerTextures = textures(before);
		assertFalse(playerTextures.contains(titanTexture));
		assertTrue(overlays(before).containsAll(List.of(hidden.split(" "))));

		player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("titansmod", id + "_titan_morph"))));
		player.f_8941_.useItem(InteractionHand.MAIN_HAND);
		tick(1);
		GameRenderer.Frame after = frame();
		Set<String> drawn = textures(after);
		assertTrue(drawn.contains(titanTexture), drawn.toString());
		// None of the textures drawn before the morph may still be drawn, so the player's own look
		// is replaced rather than drawn under the titan.
		assertTrue(playerTextures.stream().noneMatch(drawn::contains), drawn.toString());
		for (String overlay : hidden.split(" "))
			assertFalse(overlays(after).contains(overlay), overlay);
		assertTrue(overlays(after).contains(shown));
		// Exactly the hidden overlays are gone and no others. For the zombie row, three names are
		// split off, so the overlay count drops by three.
		assertEquals(overlays(before).size() - hidden.split(" ").length, overlays(after).size());
	}
}
