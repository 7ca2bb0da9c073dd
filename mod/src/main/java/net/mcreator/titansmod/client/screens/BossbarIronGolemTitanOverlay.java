/*
 * Draws a health bar for the first IronGolemTitanEntity within 100 units of the local player on
 * each GUI render. TitanBossBarPositioner builds the id, registers the boss, decides whether the
 * bar shows and gives its vertical offset, in that order. Seven textures are drawn with blending
 * on and depth off, then the default state is restored.
 */
package net.mcreator.titansmod.client.screens;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.mcreator.titansmod.entity.IronGolemTitanEntity;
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

/**
 * Forge attaches the static handler below to its event bus, on the client only.
 */
@Mod.EventBusSubscriber(Dist.CLIENT)
public class BossbarIronGolemTitanOverlay {
    @SubscribeEvent(priority = EventPriority.NORMAL)
    public static void eventHandler(RenderGuiEvent.Pre event) {
        int w = event.getWindow().m_85445_();
        int h = event.getWindow().m_85446_();
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player != null && mc.f_91073_ != null) {
            Level world = mc.f_91073_;
            // Query box reaches 100 units from the player along each of the three coordinates.
            List<IronGolemTitanEntity> bosses = world.m_45976_(IronGolemTitanEntity.class, new AABB(player.m_20185_() - 100.0, player.m_20186_() - 100.0, player.m_20189_() - 100.0, player.m_20185_() + 100.0, player.m_20186_() + 100.0, player.m_20189_() + 100.0));
            if (!bosses.isEmpty()) {
                IronGolemTitanEntity boss = bosses.get(0);
                // The same class-name literal goes to createBossId and registerBoss, and bossId
                // keys every positioner call after them.
                String bossId = TitanBossBarPositioner.createBossId(boss, "BossbarIronGolemTitanOverlay");
                TitanBossBarPositioner.registerBoss(bossId, boss, player, "BossbarIronGolemTitanOverlay");
                // Registration comes first, so it happens on every frame the golem is found even
                // when the bar is hidden.
                if (!TitanBossBarPositioner.shouldRender(bossId)) return;
                
                int dynamicYOffset = TitanBossBarPositioner.getYOffset(bossId);
                // Fill ratio; at 0.25 the fill is (int)(256 * 0.25) = 64 columns, and the cast
                // drops any fraction.
                float healthPercentage = boss.m_21223_() / boss.m_21233_();
                // Depth off and alpha blending on, so textures layer over each other in call
                // order.
                RenderSystem.disableDepthTest();
                RenderSystem.depthMask(false);
                RenderSystem.enableBlend();
                RenderSystem.setShader(GameRenderer::m_172817_);
                RenderSystem.blendFuncSeparate(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA, GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);
                RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
                event.getGuiGraphics().m_280163_(new ResourceLocation("titansmod:textures/screens/emptybossbar.png"), w / 2 - 136, h / 2 + dynamicYOffset, 0.0F, 0.0F, 256, 256, 256, 256);
                int barFullWidth = 256;
                int barCurrentWidth = (int)(barFullWidth * healthPercentage);
                // barCurrentWidth replaces the first 256 at the empty bar's left edge, so the fill
                // narrows as the ratio falls.
                event.getGuiGraphics().m_280163_(new ResourceLocation("titansmod:textures/screens/fullbossbar2.png"), w / 2 - 136, h / 2 + dynamicYOffset, 0.0F, 0.0F, barCurrentWidth, 256, barFullWidth, 256);
                // This 58-wide frame covers +25..+83 of centre and the 124-wide texture after it
                // covers -133..-9, both starting 3 above the bar top.
                event.getGuiGraphics().m_280163_(new ResourceLocation("titansmod:textures/screens/a49558f9c49da9de98e599383f7bac03776b576bda39a3ee5e6b4b0d3255bfef95601890afd80709da39a3ee5e6b4b0d3255bfef95601890afd807094e248b1b10d8f2cca0ba5ec9a0c82f70.png"), w / 2 + 25, h / 2 + dynamicYOffset - 3, 0.0F, 0.0F, 58, 21, 58, 21);
                event.getGuiGraphics().m_280163_(new ResourceLocation("titansmod:textures/screens/8689a8d21bcd3e6132407fc7e1e036411f71dd7ada39a3ee5e6b4b0d3255bfef95601890afd80709da39a3ee5e6b4b0d3255bfef95601890afd807094e248b1b10d8f2cca0ba5ec9a0c82f70.png"), w / 2 - 133, h / 2 + dynamicYOffset - 3, 0.0F, 0.0F, 124, 21, 124, 21);
                // The 23x30 texture covers -5..+18 from 10 above the bar top; the two 9x12
                // textures after it sit at mirrored spots, -142 and +118, 21 below the bar top.
                event.getGuiGraphics().m_280163_(new ResourceLocation("titansmod:textures/screens/0c8a0fd49fd925d2a256190e69290a50_3_optimized.png"), w / 2 - 5, h / 2 + dynamicYOffset - 10, 0.0F, 0.0F, 23, 30, 23, 30);
                event.getGuiGraphics().m_280163_(new ResourceLocation("titansmod:textures/screens/0c8a0fd49fd925d2a256190e69290a50_4_optimized.png"), w / 2 - 142, h / 2 + dynamicYOffset + 21, 0.0F, 0.0F, 9, 12, 9, 12);
                event.getGuiGraphics().m_280163_(new ResourceLocation("titansmod:textures/screens/0c8a0fd49fd925d2a256190e69290a50_4_optimized.png"), w / 2 + 118, h / 2 + dynamicYOffset + 21, 0.0F, 0.0F, 9, 12, 9, 12);
                // Restores depth, blending and a white shader colour so later GUI drawing starts
                // from defaults.
                RenderSystem.depthMask(true);
                RenderSystem.defaultBlendFunc();
                RenderSystem.enableDepthTest();
                RenderSystem.disableBlend();
                RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
            }

        }
    }
}
