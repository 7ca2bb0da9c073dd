/*
 * Draws a custom health bar for a nearby GhastTitanEntity on each client GUI render pass. The
 * handler takes the player, searches a cube around it for ghast titans and uses the first one. It
 * hands that boss to TitanBossBarPositioner under an id carrying this overlay's name. The
 * positioner decides whether the bar is drawn and how far it is shifted vertically. Textures are
 * then layered in call order, with the fill width scaled by the boss's health ratio, and render
 * state is reset at the end.
 */
package net.mcreator.titansmod.client.screens;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.mcreator.titansmod.entity.GhastTitanEntity;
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
public class BossbarTitanGhastOverlay {

	@SubscribeEvent(priority = EventPriority.NORMAL)
	public static void eventHandler(RenderGuiEvent.Pre event) {
		// Every x below is an offset from w / 2, and every y is an offset from h / 2 plus the
		// positioner's offset, so the whole layout moves together.
		int w = event.getWindow().m_85445_();
		int h = event.getWindow().m_85446_();

		Level world = null;
		// With no player there is nothing to centre the search on, so the frame is skipped before
		// any lookup or state change.
		Player entity = Minecraft.m_91087_().f_91074_;
		if (entity == null)
			return;
		world = entity.m_9236_();

		// The box reaches 128 units from the player on each axis, making a 256-wide cube; a ghast
		// titan outside it gets no bar.
		AABB searchBox = new AABB(entity.m_20185_() - 128, entity.m_20186_() - 128, entity.m_20189_() - 128, entity.m_20185_() + 128, entity.m_20186_() + 128, entity.m_20189_() + 128);
		List<GhastTitanEntity> bosses = world.m_45976_(GhastTitanEntity.class, searchBox);

		if (bosses.isEmpty())
			return;

		// Only the first match gets a bar; any other ghast titans in range are ignored by this
		// overlay.
		GhastTitanEntity boss = bosses.get(0);

		// --- Usar el sistema centralizado de posicionamiento ---
		String bossId = TitanBossBarPositioner.createBossId(boss, "BossbarTitanGhastOverlay");
		// Registration runs every frame, before the shouldRender and getYOffset queries that use
		// the same id.
		TitanBossBarPositioner.registerBoss(bossId, boss, entity, "BossbarTitanGhastOverlay");

		// Returning here needs no cleanup, because no RenderSystem state has been changed yet.
		if (!TitanBossBarPositioner.shouldRender(bossId)) {
			return; // Este boss no debe renderizarse
		}

		int dynamicYOffset = TitanBossBarPositioner.getYOffset(bossId);

		float currentHealth = boss.m_21223_();
		float maxHealth = boss.m_21233_();
		// Example: 150 of 300 gives 0.5, so barWidth is (int)(256 * 0.5) = 128; the cast
		// truncates, so 0.999 gives 255, not 256.
		float healthPercentage = currentHealth / maxHealth;

		// Current bossbar width from the health fraction
		int barWidth = (int) (256 * healthPercentage);

		// Disable depth test and depth mask
		RenderSystem.disableDepthTest();
		// With depth testing off, each later draw simply covers earlier ones, and the layering
		// below relies on that.
		RenderSystem.depthMask(false);

		// Set up blending
		RenderSystem.enableBlend();
		RenderSystem.setShader(GameRenderer::m_172817_);
		RenderSystem.blendFuncSeparate(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA, GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);
		RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);

		// Render bossbar textures with the dynamic Y offset
		event.getGuiGraphics().m_280163_(new ResourceLocation("titansmod:textures/screens/a49558f9c49da9de98e599383f7bac03776b576bda39a3ee5e6b4b0d3255bfef95601890afd80709da39a3ee5e6b4b0d3255bfef95601890afd807094e248b1b10d8f2cca0ba5ec9a0c82f70.png"), w / 2 + 25, h / 2 + dynamicYOffset - 5, 0, 0, 58, 21, 58, 21);
		event.getGuiGraphics().m_280163_(new ResourceLocation("titansmod:textures/screens/emptybossbar.png"), w / 2 - 136, h / 2 + dynamicYOffset, 0, 0, 256, 256, 256, 256);
		event.getGuiGraphics().m_280163_(new ResourceLocation("titansmod:textures/screens/ea88367157c2a161740cfe0192ebb739b13bb6ecda39a3ee5e6b4b0d3255bfef95601890afd80709da39a3ee5e6b4b0d3255bfef95601890afd807094e248b1b10d8f2cca0ba5ec9a0c82f70.png"), w / 2 - 86, h / 2 + dynamicYOffset - 4, 0, 0, 65, 21, 65, 21);
		event.getGuiGraphics().m_280163_(new ResourceLocation("titansmod:textures/screens/47cea671e0b4baac64a08bd148c0f5da_1_optimized.png"), w / 2 - 12, h / 2 + dynamicYOffset - 7, 0, 0, 24, 24, 24, 24);
		event.getGuiGraphics().m_280163_(new ResourceLocation("titansmod:textures/screens/47cea671e0b4baac64a08bd148c0f5da_2_optimized.png"), w / 2 - 150, h / 2 + dynamicYOffset + 20, 0, 0, 15, 15, 15, 15);
		event.getGuiGraphics().m_280163_(new ResourceLocation("titansmod:textures/screens/47cea671e0b4baac64a08bd148c0f5da_2_optimized.png"), w / 2 + 120, h / 2 + dynamicYOffset + 20, 0, 0, 15, 15, 15, 15);
		// The fill is drawn last, at the empty frame's origin, passing barWidth where the frame
		// passes 256, so it covers the frame from the left by the health ratio and sits above
		// every other element.
		event.getGuiGraphics().m_280163_(new ResourceLocation("titansmod:textures/screens/fullbossbar3.png"), w / 2 - 136, h / 2 + dynamicYOffset, 0, 0, barWidth, 256, 256, 256);

		// Restore render state
		RenderSystem.depthMask(true);
		// State goes back to defaults so later GUI drawing in this frame does not inherit disabled
		// depth testing or this blend setup.
		RenderSystem.defaultBlendFunc();
		RenderSystem.enableDepthTest();
		RenderSystem.disableBlend();
		RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
	}
}
