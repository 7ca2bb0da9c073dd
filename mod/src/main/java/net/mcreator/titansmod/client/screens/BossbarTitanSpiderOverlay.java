/*
 * Draws a boss bar for the first SpiderTitanEntity found near the local player, on every
 * RenderGuiEvent.Pre. The boss is registered with TitanBossBarPositioner under an id built from
 * the entity and this class's name. That same id then decides whether anything is drawn and at
 * what vertical offset, which lets bars from several titan overlays stack. Drawing sets up blend
 * and depth state, lays an empty bar, a fill cut to the health ratio and decorative textures on
 * top, then restores the state.
 */
package net.mcreator.titansmod.client.screens;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.mcreator.titansmod.entity.SpiderTitanEntity;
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
 * The static handler is subscribed to the Forge event bus only on the client dist, so no manual
 * registration is needed.
 */
@Mod.EventBusSubscriber({Dist.CLIENT})
public class BossbarTitanSpiderOverlay {
  @SubscribeEvent(priority = EventPriority.NORMAL)
  public static void eventHandler(RenderGuiEvent.Pre event) {
    int w = event.getWindow().m_85445_();
    int h = event.getWindow().m_85446_();
    Minecraft mc = Minecraft.m_91087_();
    Player player = mc.f_91074_;
    // Without both a player and a level there is nothing to search around, so nothing is drawn.
    if (player != null && mc.f_91073_ != null) {
      Level world = mc.f_91073_;
      // The box reaches 100 blocks either side of the player on each axis, a 200-block cube, so a
      // titan well above or below still counts if it is within 100 on every axis.
      List<SpiderTitanEntity> bosses = world.m_45976_(SpiderTitanEntity.class, new AABB(player.m_20185_() - 100.0D, player.m_20186_() - 100.0D, player.m_20189_() - 100.0D, player.m_20185_() + 100.0D, player.m_20186_() + 100.0D, player.m_20189_() + 100.0D));
      if (!bosses.isEmpty()) {
        // Only the first match gets a bar; a second spider titan in range is ignored here, and
        // which one is first depends on the order the query returns.
        SpiderTitanEntity boss = bosses.get(0);
        
        String bossId = TitanBossBarPositioner.createBossId(boss, "BossbarTitanSpiderOverlay");
        TitanBossBarPositioner.registerBoss(bossId, boss, player, "BossbarTitanSpiderOverlay");
        
        // This return comes before any render state is changed, so nothing needs restoring.
        if (!TitanBossBarPositioner.shouldRender(bossId)) {
          return;
        }
        
        int dynamicYOffset = TitanBossBarPositioner.getYOffset(bossId);
        // The ratio of m_21223_ to m_21233_ sizes the fill below; for example 150 over 300 gives
        // 0.5.
        float healthPercentage = boss.m_21223_() / boss.m_21233_();
        // With depth testing and depth writes off, the layers stack purely in call order. The
        // separate blend function mixes colour by source alpha while writing the source alpha
        // unchanged.
        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(false);
        RenderSystem.enableBlend();
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.blendFuncSeparate(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA, GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);

        // The empty bar and the fill share this x and y, so the fill lies exactly over it. x is
        // the middle minus 134, and y is the middle plus the positioner's offset.
        event.getGuiGraphics().m_280163_(new ResourceLocation("titansmod:textures/screens/emptybossbar.png"), w / 2 - 134, h / 2 + dynamicYOffset, 0.0F, 0.0F, 256, 256, 256, 256);

        int barFullWidth = 256;
        // The cast truncates, so 0.5 gives 128 and 0.999 gives 255; 256 is reached only at a ratio
        // of exactly 1.
        int barCurrentWidth = (int)(barFullWidth * healthPercentage);
        // barCurrentWidth takes the place of the drawn width while the texture size stays 256 by
        // 256. The fill is therefore cut off from the right as the ratio falls.
        event.getGuiGraphics().m_280163_(new ResourceLocation("titansmod:textures/screens/fullbossbar4.png"), w / 2 - 134, h / 2 + dynamicYOffset, 0.0F, 0.0F, barCurrentWidth, 256, barFullWidth, 256);
        // The remaining layers are decorations placed from the same centre and offset, drawn after
        // the bars so they sit on top.
        event.getGuiGraphics().m_280163_(new ResourceLocation("titansmod:textures/screens/a49558f9c49da9de98e599383f7bac03776b576bda39a3ee5e6b4b0d3255bfef95601890afd80709da39a3ee5e6b4b0d3255bfef95601890afd807094e248b1b10d8f2cca0ba5ec9a0c82f70.png"), w / 2 + 25, h / 2 + dynamicYOffset - 5, 0.0F, 0.0F, 58, 21, 58, 21);
        event.getGuiGraphics().m_280163_(new ResourceLocation("titansmod:textures/screens/4d571cb68f61037929dc6dfcd3def386d71c44b8da39a3ee5e6b4b0d3255bfef95601890afd80709da39a3ee5e6b4b0d3255bfef95601890afd807094e248b1b10d8f2cca0ba5ec9a0c82f70.png"), w / 2 - 95, h / 2 + dynamicYOffset - 5, 0.0F, 0.0F, 72, 21, 72, 21);
        event.getGuiGraphics().m_280163_(new ResourceLocation("titansmod:textures/screens/minecraft-spider-head_2_optimized.png"), w / 2 - 14, h / 2 + dynamicYOffset - 10, 0.0F, 0.0F, 30, 30, 30, 30);
        event.getGuiGraphics().m_280163_(new ResourceLocation("titansmod:textures/screens/minecraft-spider-head_3_optimized.png"), w / 2 - 148, h / 2 + dynamicYOffset + 21, 0.0F, 0.0F, 15, 15, 15, 15);
        event.getGuiGraphics().m_280163_(new ResourceLocation("titansmod:textures/screens/minecraft-spider-head_3_optimized.png"), w / 2 + 123, h / 2 + dynamicYOffset + 21, 0.0F, 0.0F, 15, 15, 15, 15);
        // These calls undo the setup above, so later GUI drawing gets depth testing, depth writes,
        // the default blend and a white shader colour back.
        RenderSystem.depthMask(true);
        RenderSystem.defaultBlendFunc();
        RenderSystem.enableDepthTest();
        RenderSystem.disableBlend();
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
      } 
    } 
  }
}
