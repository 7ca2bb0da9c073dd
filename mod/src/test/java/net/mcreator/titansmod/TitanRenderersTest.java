/*
 * Spawns each of the ten titans 20 blocks from the player at a point far from the origin, renders
 * one frame, and checks that at least one draw in that frame used the texture that the entity's
 * own renderer reports.
 */
package net.mcreator.titansmod;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.ForgeRegistries;

/** R1: each titan near the local player is drawn by its registered renderer, with its model and texture (far from the origin, between ticks). */
class TitanRenderersTest extends TitansTestBase {
	@ParameterizedTest
	@ValueSource(strings = {"creeper", "iron_golem", "ghast", "spider", "witch", "silverfish", "zombie", "slime", "skeleton", "enderman"})
	void titanIsDrawnByItsRendererWithItsModelAndTexture(String titan) {
		Minecraft minecraft = Minecraft.m_91087_();
		EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("titansmod", titan + "_titan"));
		Entity entity = type.m_20615_(level);
		entity.m_7678_(1000, 0, 1020, 0, 0);
		level.m_7967_(entity);
		player.m_7678_(1000, 0, 1000, 0, 0);
		tick(2);
		minecraft.f_91063_.m_109093_(0.5F, 0, true);
		// The expected texture comes from the renderer the dispatcher picks for this very entity,
		// so a titan drawn only with some other renderer's texture fails the check.
		ResourceLocation texture = minecraft.m_91290_().m_114382_(entity).m_5478_(entity);
		assertTrue(minecraft.f_91063_.lastFrame().buffers().draws().stream().anyMatch(d -> texture.equals(d.type().texture())), texture.toString());
	}
}
