/*
 * Draws a health bar for the first EndermanTitanEntity within 100 units of the local player during
 * each GUI render. TitanBossBarPositioner supplies the id, the registration, the show decision and
 * the vertical offset, in that call order. Seven textures are drawn with blending on and depth
 * off, and the default state is restored afterwards.
 */
package net.mcreator.titansmod.client.screens;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.mcreator.titansmod.entity.EndermanTitanEntity;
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
 * Forge registers the static handler on its event bus, for the client only.
 */
@Mod.EventBusSubscriber(Dist.CLIENT)
public class BossbarTitanEndermanOverlay {
    @SubscribeEvent(priority = EventPriority.NORMAL)
    public static void eventHandler(RenderGuiEvent.Pre event) {
        int w = event.getWindow().m_85445_();
        int h = event.getWindow().m_85446_();
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player != null && mc.f_91073_ != null) {
            Level world = mc.f_91073_;
            // Search box reaches 100 units from the player along each of the three coordinates.
            List<EndermanTitanEntity> bosses = world.m_45976_(EndermanTitanEntity.class, new AABB(player.m_20185_() - 100.0, player.m_20186_() - 100.0, player.m_20189_() - 100.0, player.m_20185_() + 100.0, player.m_20186_() + 100.0, player.m_20189_() + 100.0));
            if (!bosses.isEmpty()) {
                // Only the first listed entity is drawn; other enderman titans in range are
                // skipped.
                EndermanTitanEntity boss = bosses.get(0);
                // The same class-name literal goes to createBossId and registerBoss; bossId then
                // keys shouldRender and getYOffset.
                String bossId = TitanBossBarPositioner.createBossId(boss, "BossbarTitanEndermanOverlay");
                TitanBossBarPositioner.registerBoss(bossId, boss, player, "BossbarTitanEndermanOverlay");
                if (!TitanBossBarPositioner.shouldRender(bossId)) return;
                
                // Added to h / 2 for every texture, so all parts move vertically together.
                int dynamicYOffset = TitanBossBarPositioner.getYOffset(bossId);
                // Fill ratio; 0.75 gives (int)(256 * 0.75) = 192 columns, and the cast drops any
                // fraction.
                float healthPercentage = boss.m_21223_() / boss.m_21233_();
                // Blending on and depth test and writes off, so textures layer in call order.
                RenderSystem.disableDepthTest();
                RenderSystem.depthMask(false);
                RenderSystem.enableBlend();
                RenderSystem.setShader(GameRenderer::m_172817_);
                RenderSystem.blendFuncSeparate(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA, GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);
                RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
                // Starts 133 left of centre, 3 to the right of the -136 used in the iron golem and
                // creeper overlays; the fill below shares this x.
                event.getGuiGraphics().m_280163_(new ResourceLocation("titansmod:textures/screens/emptybossbar.png"), w / 2 - 133, h / 2 + dynamicYOffset, 0.0F, 0.0F, 256, 256, 256, 256);
                int barFullWidth = 256;
                int barCurrentWidth = (int)(barFullWidth * healthPercentage);
                // barCurrentWidth replaces the first 256 at the same left edge, so the fill
                // shortens as the ratio falls.
                event.getGuiGraphics().m_280163_(new ResourceLocation("titansmod:textures/screens/fullbossbar9.png"), w / 2 - 133, h / 2 + dynamicYOffset, 0.0F, 0.0F, barCurrentWidth, 256, barFullWidth, 256);
                // The 58-wide texture covers +25..+83 and the 109-wide one after it covers
                // -131..-22, both from 6 above the bar top; the 30x30 head below covers -14..+16
                // and the 15x15 side heads -145..-130 and +124..+139.
                event.getGuiGraphics().m_280163_(new ResourceLocation("titansmod:textures/screens/a49558f9c49da9de98e599383f7bac03776b576bda39a3ee5e6b4b0d3255bfef95601890afd80709da39a3ee5e6b4b0d3255bfef95601890afd807094e248b1b10d8f2cca0ba5ec9a0c82f70.png"), w / 2 + 25, h / 2 + dynamicYOffset - 6, 0.0F, 0.0F, 58, 21, 58, 21);
                event.getGuiGraphics().m_280163_(new ResourceLocation("titansmod:textures/screens/4046a779d8fb544cdc9b6487cd6378296e480431da39a3ee5e6b4b0d3255bfef95601890afd80709da39a3ee5e6b4b0d3255bfef95601890afd807094e248b1b10d8f2cca0ba5ec9a0c82f70.png"), w / 2 - 131, h / 2 + dynamicYOffset - 6, 0.0F, 0.0F, 109, 21, 109, 21);
                //Head
                event.getGuiGraphics().m_280163_(new ResourceLocation("titansmod:textures/screens/minecraft-enderman-head_1_4.png"), w / 2 - 14, h / 2 + dynamicYOffset - 11, 0.0F, 0.0F, 30, 30, 30, 30);
                //Left Head Little
                event.getGuiGraphics().m_280163_(new ResourceLocation("titansmod:textures/screens/minecraft-enderman-head_2_2.png"), w / 2 - 145, h / 2 + dynamicYOffset + 19, 0.0F, 0.0F, 15, 15, 15, 15);
                //Right Head Little
                event.getGuiGraphics().m_280163_(new ResourceLocation("titansmod:textures/screens/minecraft-enderman-head_2_2.png"), w / 2 + 124, h / 2 + dynamicYOffset + 19, 0.0F, 0.0F, 15, 15, 15, 15);
                // Restores depth test and writes, default blending and a white shader colour so
                // later GUI drawing starts from defaults.
                RenderSystem.depthMask(true);
                RenderSystem.defaultBlendFunc();
                RenderSystem.enableDepthTest();
                RenderSystem.disableBlend();
                RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
            }

        }
    }


}
