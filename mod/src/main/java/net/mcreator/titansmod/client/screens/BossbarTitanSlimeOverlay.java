/*
 * Draws a custom health bar for a nearby SlimeTitanEntity on each client GUI render pass. It
 * requires the player and client level, searches 100 units around the player on each axis, and
 * uses the first slime titan returned. TitanBossBarPositioner takes that boss under an id naming
 * this overlay and decides whether the bar is drawn and its vertical offset. Drawing is layered by
 * call order: empty frame, health fill, labels, then icons, followed by a reset of render state.
 */
package net.mcreator.titansmod.client.screens;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.mcreator.titansmod.entity.SlimeTitanEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class BossbarTitanSlimeOverlay {
	@SubscribeEvent(priority = EventPriority.NORMAL)
	public static void eventHandler(RenderGuiEvent.Pre event) {
		// Every element is placed relative to w / 2 and h / 2, with y also shifted by the
		// positioner's offset.
		int w = event.getWindow().m_85445_();
		int h = event.getWindow().m_85446_();

		Minecraft mc = Minecraft.m_91087_();
		Player player = mc.f_91074_;
		// Without a player or level there is nothing to search, so the frame ends before any state
		// change.
		if (player == null || mc.f_91073_ == null)
			return;

		Level world = mc.f_91073_;
		// This is a cube reaching 100 units each way from the player; slime titans beyond it get
		// no bar.
		List<SlimeTitanEntity> bosses = world.m_45976_(SlimeTitanEntity.class, new AABB(player.m_20185_() - 100, player.m_20186_() - 100, player.m_20189_() - 100, player.m_20185_() + 100, player.m_20186_() + 100, player.m_20189_() + 100));

		if (!bosses.isEmpty()) {
			// Only the first match is used.
			SlimeTitanEntity boss = bosses.get(0);

			// --- Usar el sistema centralizado de posicionamiento ---
			String bossId = TitanBossBarPositioner.createBossId(boss, "BossbarTitanSlimeOverlay");
			// Registration precedes the shouldRender and getYOffset calls that use this id.
			TitanBossBarPositioner.registerBoss(bossId, boss, player, "BossbarTitanSlimeOverlay");

			// Leaving here is fine because RenderSystem state is only altered further down.
			if (!TitanBossBarPositioner.shouldRender(bossId)) {
				return; // Este boss no debe renderizarse
			}

			int dynamicYOffset = TitanBossBarPositioner.getYOffset(bossId);

			float healthPercentage = boss.m_21223_() / boss.m_21233_();

			RenderSystem.disableDepthTest();
			RenderSystem.depthMask(false);
			RenderSystem.enableBlend();
			RenderSystem.setShader(GameRenderer::m_172817_);
			RenderSystem.blendFuncSeparate(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA, GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);
			RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);

			// Render empty bossbar with dynamic Y offset
			event.getGuiGraphics().m_280163_(new ResourceLocation("titansmod:textures/screens/emptybossbar.png"), w / 2 - 135, h / 2 + dynamicYOffset, 0, 0, 256, 256, 256, 256);

			int barFullWidth = 256;
			// Example: a ratio of 0.4 gives (int)(256 * 0.4) = 102, since 102.4 is truncated by
			// the cast.
			int barCurrentWidth = (int) (barFullWidth * healthPercentage);

			// The fill passes barCurrentWidth where the empty frame passes 256, at the same
			// origin, so it covers the frame from the left; the later labels and icons draw over
			// it.
			event.getGuiGraphics().m_280163_(new ResourceLocation("titansmod:textures/screens/fullbossbar7.png"), w / 2 - 135, h / 2 + dynamicYOffset, 0, 0, barCurrentWidth, 256, barFullWidth, 256);

			// Render other bossbar elements with dynamic Y offset
			event.getGuiGraphics().m_280163_(new ResourceLocation("titansmod:textures/screens/a49558f9c49da9de98e599383f7bac03776b576bda39a3ee5e6b4b0d3255bfef95601890afd80709da39a3ee5e6b4b0d3255bfef95601890afd807094e248b1b10d8f2cca0ba5ec9a0c82f70.png"), w / 2 + 26, h / 2 + dynamicYOffset - 7, 0, 0, 58, 21, 58, 21);
			event.getGuiGraphics().m_280163_(new ResourceLocation("titansmod:textures/screens/a68e7ed83aaf346d49a367a9210faff26da12c1ada39a3ee5e6b4b0d3255bfef95601890afd80709da39a3ee5e6b4b0d3255bfef95601890afd807094e248b1b10d8f2cca0ba5ec9a0c82f70.png"), w / 2 - 85, h / 2 + dynamicYOffset - 7, 0, 0, 63, 21, 63, 21);

			// The centre icon sits just left of w / 2 and slightly above the bar's top edge.
			event.getGuiGraphics().m_280163_(new ResourceLocation("titansmod:textures/screens/minecraft-slime_3_3.png"), w / 2 - 12, h / 2 + dynamicYOffset - 8, 0, 0, 22, 22, 22, 22);

			// The side icons sit on either side of the bar, one pixel apart in height.
			event.getGuiGraphics().m_280163_(new ResourceLocation("titansmod:textures/screens/minecraft-slime_2_2.png"), w / 2 - 152, h / 2 + dynamicYOffset + 21, 0, 0, 15, 15, 15, 15);
			event.getGuiGraphics().m_280163_(new ResourceLocation("titansmod:textures/screens/minecraft-slime_2_2.png"), w / 2 + 122, h / 2 + dynamicYOffset + 20, 0, 0, 15, 15, 15, 15);

			// Render state returns to defaults so later GUI drawing in this frame is not affected.
			RenderSystem.depthMask(true);
			RenderSystem.defaultBlendFunc();
			RenderSystem.enableDepthTest();
			RenderSystem.disableBlend();
			RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
		}
	}
}
