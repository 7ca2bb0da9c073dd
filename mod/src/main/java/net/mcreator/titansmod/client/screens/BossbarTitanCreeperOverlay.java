/*
 * Draws a health bar for the first CreeperTitanEntity within 100 units of the local player on each
 * GUI render. TitanBossBarPositioner builds an id, registers the boss, decides whether the bar
 * shows and supplies the vertical offset; drawing stops early when it declines. Seven textures are
 * layered between a blend-on, depth-off setup and a restore of the default state.
 */
package net.mcreator.titansmod.client.screens;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.mcreator.titansmod.entity.CreeperTitanEntity;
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
 * Forge attaches the static handler to its event bus, on the client side only.
 */
@Mod.EventBusSubscriber(Dist.CLIENT)
public class BossbarTitanCreeperOverlay {
    @SubscribeEvent(priority = EventPriority.NORMAL)
    public static void eventHandler(RenderGuiEvent.Pre event) {
        int w = event.getWindow().m_85445_();
        int h = event.getWindow().m_85446_();
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player != null && mc.f_91073_ != null) {
            Level world = mc.f_91073_;
            // A cube 200 units per axis centred on the player.
            List<CreeperTitanEntity> bosses = world.m_45976_(CreeperTitanEntity.class, new AABB(player.m_20185_() - 100.0, player.m_20186_() - 100.0, player.m_20189_() - 100.0, player.m_20185_() + 100.0, player.m_20186_() + 100.0, player.m_20189_() + 100.0));
            if (!bosses.isEmpty()) {
                // Only the list's first entry is shown; other creeper titans in range get no bar
                // here.
                CreeperTitanEntity boss = bosses.get(0);
                // The same class-name literal goes to createBossId and registerBoss, and bossId
                // keys the later shouldRender and getYOffset calls.
                String bossId = TitanBossBarPositioner.createBossId(boss, "BossbarTitanCreeperOverlay");
                TitanBossBarPositioner.registerBoss(bossId, boss, player, "BossbarTitanCreeperOverlay");
                if (!TitanBossBarPositioner.shouldRender(bossId)) return;
                
                int dynamicYOffset = TitanBossBarPositioner.getYOffset(bossId);
                // Fill ratio; 0.6 gives (int)(256 * 0.6) = (int)153.6 = 153 columns.
                float healthPercentage = boss.m_21223_() / boss.m_21233_();
                // Alpha blending on and depth off so each texture composites over the earlier ones
                // in call order.
                RenderSystem.disableDepthTest();
                RenderSystem.depthMask(false);
                RenderSystem.enableBlend();
                RenderSystem.setShader(GameRenderer::m_172817_);
                RenderSystem.blendFuncSeparate(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA, GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);
                RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
                event.getGuiGraphics().m_280163_(new ResourceLocation("titansmod:textures/screens/emptybossbar.png"), w / 2 - 136, h / 2 + dynamicYOffset, 0.0F, 0.0F, 256, 256, 256, 256);
                int barFullWidth = 256;
                int barCurrentWidth = (int)(barFullWidth * healthPercentage);
                // Uses barCurrentWidth where the empty bar uses its first 256, keeping the same
                // left edge, so the fill narrows as the ratio drops.
                event.getGuiGraphics().m_280163_(new ResourceLocation("titansmod:textures/screens/fullbossbar.png"), w / 2 - 136, h / 2 + dynamicYOffset, 0.0F, 0.0F, barCurrentWidth, 256, barFullWidth, 256);
                // From centre, this 91x21 texture covers -114..-23 and the 58-wide one two calls
                // later covers +25..+83, both 1 below the bar top; the 60x60 head between them
                // spans -30..+30 starting 32 above.
                event.getGuiGraphics().m_280163_(new ResourceLocation("titansmod:textures/screens/577bfca913f8bfb7f8af3bc029a53ccf8e8811d5da39a3ee5e6b4b0d3255bfef95601890afd80709da39a3ee5e6b4b0d3255bfef95601890afd807094e248b1b10d8f2cca0ba5ec9a0c82f70.png"), w / 2 - 114, h / 2 + dynamicYOffset + 1, 0.0F, 0.0F, 91, 21, 91, 21);
                event.getGuiGraphics().m_280163_(new ResourceLocation("titansmod:textures/screens/creeper_head_s_je1_1_optimized.png"), w / 2 - 30, h / 2 + dynamicYOffset - 32, 0.0F, 0.0F, 60, 60, 60, 60);
                event.getGuiGraphics().m_280163_(new ResourceLocation("titansmod:textures/screens/a49558f9c49da9de98e599383f7bac03776b576bda39a3ee5e6b4b0d3255bfef95601890afd80709da39a3ee5e6b4b0d3255bfef95601890afd807094e248b1b10d8f2cca0ba5ec9a0c82f70.png"), w / 2 + 25, h / 2 + dynamicYOffset + 1, 0.0F, 0.0F, 58, 21, 58, 21);
                // The two 18x18 side textures mirror each other, -145..-127 and +112..+130, 16
                // below the bar top.
                event.getGuiGraphics().m_280163_(new ResourceLocation("titansmod:textures/screens/creeper_head_s_je1_2_optimized.png"), w / 2 - 145, h / 2 + dynamicYOffset + 16, 0.0F, 0.0F, 18, 18, 18, 18);
                event.getGuiGraphics().m_280163_(new ResourceLocation("titansmod:textures/screens/creeper_head_s_je1_2_optimized.png"), w / 2 + 112, h / 2 + dynamicYOffset + 16, 0.0F, 0.0F, 18, 18, 18, 18);
                // Returns depth, blend function and shader colour to defaults for the GUI drawing
                // that follows.
                RenderSystem.depthMask(true);
                RenderSystem.defaultBlendFunc();
                RenderSystem.enableDepthTest();
                RenderSystem.disableBlend();
                RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
            }

        }
    }
}
