/*
 * Draws a custom health bar for a nearby SkeletonTitanEntity on each client GUI render pass. After
 * checking the player and client level, it looks for skeleton titans within 100 units of the
 * player on each axis and takes the first one. TitanBossBarPositioner gets that boss under an id
 * carrying this overlay's name and decides whether it is shown and at what vertical offset. The
 * empty frame goes down first, then the health fill, then labels and icons on top, and render
 * state is reset afterwards.
 */
package net.mcreator.titansmod.client.screens;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.mcreator.titansmod.entity.SkeletonTitanEntity;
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
public class BossbarTitanSkeletonOverlay {
	@SubscribeEvent(priority = EventPriority.NORMAL)
	public static void eventHandler(RenderGuiEvent.Pre event) {
		// w / 2 and h / 2 anchor every element below; each y also adds the positioner's offset.
		int w = event.getWindow().m_85445_();
		int h = event.getWindow().m_85446_();

		Minecraft mc = Minecraft.m_91087_();
		Player player = mc.f_91074_;
		// The frame is skipped when there is no player or level, before anything has been changed.
		if (player == null || mc.f_91073_ == null)
			return;

		Level world = mc.f_91073_;
		List<SkeletonTitanEntity> bosses = world.m_45976_(SkeletonTitanEntity.class, new AABB(player.m_20185_() - 100, player.m_20186_() - 100, player.m_20189_() - 100, player.m_20185_() + 100, player.m_20186_() + 100, player.m_20189_() + 100));

		if (!bosses.isEmpty()) {
			// Only the first skeleton titan found gets a bar; the rest in range are ignored.
			SkeletonTitanEntity boss = bosses.get(0);

			// --- Usar el sistema centralizado de posicionamiento ---
			String bossId = TitanBossBarPositioner.createBossId(boss, "BossbarTitanSkeletonOverlay");
			// This runs before shouldRender and getYOffset, which look up the same id.
			TitanBossBarPositioner.registerBoss(bossId, boss, player, "BossbarTitanSkeletonOverlay");

			// The early return happens before any RenderSystem change, so there is nothing to
			// restore.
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
			// Example: a ratio of 0.75 gives (int)(256 * 0.75) = 192, and a ratio of 0 gives 0.
			int barCurrentWidth = (int) (barFullWidth * healthPercentage);

			// The fill uses the empty frame's position and passes barCurrentWidth where the frame
			// passes 256, so it covers the frame from the left by the health ratio; because it is
			// drawn before the labels, they stay above it.
			event.getGuiGraphics().m_280163_(new ResourceLocation("titansmod:textures/screens/fullbossbar8.png"), w / 2 - 135, h / 2 + dynamicYOffset, 0, 0, barCurrentWidth, 256, barFullWidth, 256);

			// Render other bossbar elements with dynamic Y offset
			event.getGuiGraphics().m_280163_(new ResourceLocation("titansmod:textures/screens/a49558f9c49da9de98e599383f7bac03776b576bda39a3ee5e6b4b0d3255bfef95601890afd80709da39a3ee5e6b4b0d3255bfef95601890afd807094e248b1b10d8f2cca0ba5ec9a0c82f70.png"), w / 2 + 22, h / 2 + dynamicYOffset - 5, 0, 0, 58, 21, 58, 21);
			event.getGuiGraphics().m_280163_(new ResourceLocation("titansmod:textures/screens/b6462a600bebf04032aaa00c7bed0778fcd50e02da39a3ee5e6b4b0d3255bfef95601890afd80709da39a3ee5e6b4b0d3255bfef95601890afd807094e248b1b10d8f2cca0ba5ec9a0c82f70.png"), w / 2 - 126, h / 2 + dynamicYOffset - 5, 0, 0, 107, 21, 107, 21);


			event.getGuiGraphics().m_280163_(new ResourceLocation("titansmod:textures/screens/a29126563a70c51690581f73a62a9d00_1_8.png"), w / 2 - 12, h / 2 + dynamicYOffset - 6, 0, 0, 24, 24, 24, 24);

			// The right icon's x works out to w / 2 + 124; it pairs with the left icon at w / 2 -
			// 155 at the same height.
			event.getGuiGraphics().m_280163_(new ResourceLocation("titansmod:textures/screens/a29126563a70c51690581f73a62a9d00_3_6.png"), w / 2 + 108 + 16, h / 2 + dynamicYOffset + 19, 0, 0, 18, 18, 18, 18);
			event.getGuiGraphics().m_280163_(new ResourceLocation("titansmod:textures/screens/a29126563a70c51690581f73a62a9d00_3_6.png"), w / 2 - 155, h / 2 + dynamicYOffset + 19, 0, 0, 18, 18, 18, 18);

			// Defaults are restored so that later GUI rendering does not keep depth testing off or
			// this blend mode.
			RenderSystem.depthMask(true);
			RenderSystem.defaultBlendFunc();
			RenderSystem.enableDepthTest();
			RenderSystem.disableBlend();
			RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
		}
	}
}
