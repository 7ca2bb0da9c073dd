/*
 * Spawns titans near the local player and renders HUD frames to check the boss bar overlay: a
 * frame texture, a fill whose width follows health, an icon and a name image, all placed in slots
 * ordered by distance. Every test moves to a fresh area so that titans from earlier tests, which
 * the positioner still remembers, never reach its slots. The '.' test also reads the chat lines
 * that the toggle posts.
 */
package net.mcreator.titansmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics.Blit;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.ForgeRegistries;

/** H1, H2: titans near the local player draw their boss bars in the HUD, slotted by the positioner; '.' hides them. */
class BossBarTest extends TitansTestBase {
	/**
	 * Frame texture, drawn once at full width for each titan that is shown.
	 */
	private static final String EMPTY = "titansmod:textures/screens/emptybossbar.png";
	/** Each test plays far from the others' titans, which the positioner remembers for 3 seconds. */
	private static int area;
	/**
	 * This test's x coordinate; titans are spawned along z from it.
	 */
	private double x;

	@BeforeEach
	void playFarAway() {
		// Pre-increment gives 1000, 2000 and so on, so each test starts a thousand blocks beyond
		// the previous one.
		x = 1000 * ++area;
		player.m_6034_(x, 0, 0);
		tick(1);
	}

	private LivingEntity titan(String kind, double z) {
		EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("titansmod", kind + "_titan"));
		// The id is the kind plus "_titan", e.g. "creeper" gives titansmod:creeper_titan; the cast
		// expects every titan type to create a LivingEntity.
		LivingEntity titan = (LivingEntity) type.m_20615_(level);
		titan.m_6034_(x, 0, z);
		level.m_7967_(titan);
		return titan;
	}

	/** Two frames: the positioner gives slots at the start of the frame after the overlays registered. */
	private List<Blit> hud() {
		Minecraft.m_91087_().f_91063_.m_109093_(0, 0, true);
		Minecraft.m_91087_().f_91063_.m_109093_(0, 0, true);
		// Only the draws of the second frame, the one with slots assigned, are returned.
		return Minecraft.m_91087_().f_91063_.lastFrame().gui().draws();
	}

	private static List<Blit> drawn(List<Blit> draws, String texture) {
		// Matches the full "namespace:path" string, so callers must name the complete texture id.
		return draws.stream().filter(d -> d.texture().toString().equals(texture)).toList();
	}

	private static int centreY() {
		// Slot heights are measured from half the window height; the top slot sits 109 pixels
		// above it.
		return Minecraft.m_91087_().m_91268_().m_85446_() / 2;
	}

	@Test
	void nearTitanDrawsEmptyBarFillByHealthNameAndIconInTheTopSlot() {
		LivingEntity titan = titan("creeper", 20);
		// At a quarter of max health the fill is expected to be 256 / 4 = 64 pixels wide.
		titan.m_21153_(titan.m_21233_() / 4);
		List<Blit> draws = hud();
		Blit empty = drawn(draws, EMPTY).get(0);
		Blit fill = drawn(draws, "titansmod:textures/screens/fullbossbar.png").get(0);
		assertEquals(256, empty.width());
		assertEquals(64, fill.width());
		assertEquals(centreY() - 109, fill.y());
		assertEquals(1, drawn(draws, "titansmod:textures/screens/creeper_head_s_je1_1_optimized.png").size(), "icon");
		// The name image is recognised by its path prefix together with a width of 91.
		assertTrue(draws.stream().anyMatch(d -> d.texture().toString().startsWith("titansmod:textures/screens/577bfca9") && d.width() == 91), "name");
	}

	@Test
	void twoNearTitansTakeTwoSlotsNearestFirstAndOneOutOfRangeDrawsNone() {
		// Spawned out of order on purpose: the creeper at 10 takes the top slot at centre - 109,
		// the witch at 40 the next slot 80 pixels lower at centre - 29, and the zombie at 150 is
		// out of range.
		titan("witch", 40);
		titan("creeper", 10);
		titan("zombie", 150);
		List<Blit> draws = hud();
		assertEquals(centreY() - 109, drawn(draws, "titansmod:textures/screens/fullbossbar.png").get(0).y());
		assertEquals(centreY() - 29, drawn(draws, "titansmod:textures/screens/fullbossbar5.png").get(0).y());
		// Exactly two frame heights appear, one per titan in range.
		assertEquals(Set.of(centreY() - 109, centreY() - 29), drawn(draws, EMPTY).stream().map(Blit::y).collect(Collectors.toSet()));
		assertTrue(drawn(draws, "titansmod:textures/screens/fullbossbar6.png").isEmpty());
	}

	@Test
	void periodKeyHidesTheBossBarsAndShowsThemAgain() {
		titan("creeper", 20);
		pressPeriod();
		// The check covers every GUI draw in the frame, not just boss bar textures.
		assertTrue(hud().isEmpty());
		pressPeriod();
		assertFalse(drawn(hud(), EMPTY).isEmpty());
		List<String> lines = Minecraft.m_91087_().f_91074_.getMessages().stream().map(Component::getString).toList();
		// Each press posts one line, in press order.
		assertEquals(List.of("Boss Bar: Hidden", "Boss Bar: Visible"), lines);
	}

	private void pressPeriod() {
		// Press and release each get a tick of their own, so the key counts as one press.
		Minecraft.m_91087_().pressKey(GLFW.GLFW_KEY_PERIOD);
		tick(1);
		Minecraft.m_91087_().releaseKey(GLFW.GLFW_KEY_PERIOD);
		tick(1);
	}
}
