/*
 * Draws a custom health bar for a nearby SilverfishTitanEntity on each client GUI render pass. It
 * needs both the player and the client level, searches a 100-unit cube around the player, and uses
 * the first silverfish titan found. TitanBossBarPositioner receives that boss under an id tagged
 * with this overlay's name, then decides whether the bar appears and at what vertical offset.
 * Textures are layered in call order, and the health fill is drawn twice, the last time after the
 * face icons.
 */
package net.mcreator.titansmod.client.screens;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.mcreator.titansmod.entity.SilverfishTitanEntity;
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
public class BossbarTitanSilverfishOverlay {
	@SubscribeEvent(priority = EventPriority.NORMAL)
	public static void eventHandler(RenderGuiEvent.Pre event) {
		// x positions are offsets from w / 2, and y positions are offsets from h / 2 plus the
		// positioner's offset.
		int w = event.getWindow().m_85445_();
		int h = event.getWindow().m_85446_();

		Minecraft mc = Minecraft.m_91087_();
		Player player = mc.f_91074_;
		// Without a player or a level the lookup has nothing to search, so the frame is skipped
		// before any render state changes.
		if (player == null || mc.f_91073_ == null)
			return;

		Level world = mc.f_91073_;
		// The search reaches 100 units in each direction, a smaller cube than the ghast overlay's
		// 128.
		List<SilverfishTitanEntity> bosses = world.m_45976_(SilverfishTitanEntity.class, new AABB(player.m_20185_() - 100, player.m_20186_() - 100, player.m_20189_() - 100, player.m_20185_() + 100, player.m_20186_() + 100, player.m_20189_() + 100));

		if (!bosses.isEmpty()) {
			// Only the first match is used; other silverfish titans nearby get no bar from this
			// overlay.
			SilverfishTitanEntity boss = bosses.get(0);

			// --- Usar el sistema centralizado de posicionamiento ---
			String bossId = TitanBossBarPositioner.createBossId(boss, "BossbarTitanSilverfishOverlay");
			// Registration comes before the shouldRender and getYOffset queries keyed by the same
			// id.
			TitanBossBarPositioner.registerBoss(bossId, boss, player, "BossbarTitanSilverfishOverlay");

			// Returning here leaves render state untouched, since it is only changed further down.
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
			// Example: a ratio of 0.25 gives (int)(256 * 0.25) = 64; the cast truncates, so any
			// ratio under 1 stays below 256.
			int barCurrentWidth = (int) (barFullWidth * healthPercentage);

			// The fill drawn before the second empty frame below ends up covered by that
			// frame.
			event.getGuiGraphics().m_280163_(new ResourceLocation("titansmod:textures/screens/fullbosbar6.png"), w / 2 - 135, h / 2 + dynamicYOffset, 0, 0, barCurrentWidth, 256, barFullWidth, 256);

			event.getGuiGraphics().m_280163_(new ResourceLocation("titansmod:textures/screens/a49558f9c49da9de98e599383f7bac03776b576bda39a3ee5e6b4b0d3255bfef95601890afd80709da39a3ee5e6b4b0d3255bfef95601890afd807094e248b1b10d8f2cca0ba5ec9a0c82f70.png"), w / 2 + 26, h / 2 + dynamicYOffset + 1, 0, 0, 58, 21, 58, 21);
			// This is a second copy of the empty frame, at the same position and size as the
			// first.
			event.getGuiGraphics().m_280163_(new ResourceLocation("titansmod:textures/screens/emptybossbar.png"), w / 2 - 135, h / 2 + dynamicYOffset, 0, 0, 256, 256, 256, 256);
			event.getGuiGraphics().m_280163_(new ResourceLocation("titansmod:textures/screens/1d62846785f7386317610231b3eb7d8ee64074a5da39a3ee5e6b4b0d3255bfef95601890afd80709da39a3ee5e6b4b0d3255bfef95601890afd807094e248b1b10d8f2cca0ba5ec9a0c82f70.png"), w / 2 - 133, h / 2 + dynamicYOffset + 1, 0, 0, 116, 21, 116, 21);

			// Render other bossbar elements
			event.getGuiGraphics().m_280163_(new ResourceLocation("titansmod:textures/screens/silverfishface_optimized.png"), w / 2 + 119, h / 2 + dynamicYOffset + 15, 0, 0, 28, 21, 28, 21);
			event.getGuiGraphics().m_280163_(new ResourceLocation("titansmod:textures/screens/silverfishface_optimized.png"), w / 2 - 156, h / 2 + dynamicYOffset + 16, 0, 0, 28, 21, 28, 21);

			event.getGuiGraphics().m_280163_(new ResourceLocation("titansmod:textures/screens/silverfishface_3_optimized.png"), w / 2 - 15, h / 2 + dynamicYOffset - 12, 0, 0, 40, 30, 40, 30);
			// This call repeats the earlier fill with the same arguments, so the health portion
			// lands above the frames, labels and faces drawn before it.
			event.getGuiGraphics().m_280163_(new ResourceLocation("titansmod:textures/screens/fullbosbar6.png"), w / 2 - 135, h / 2 + dynamicYOffset, 0, 0, barCurrentWidth, 256, barFullWidth, 256);


			// Depth test, depth mask, blend function and shader colour return to defaults so later
			// GUI drawing is unaffected.
			RenderSystem.depthMask(true);
			RenderSystem.defaultBlendFunc();
			RenderSystem.enableDepthTest();
			RenderSystem.disableBlend();
			RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
		}
	}
}
