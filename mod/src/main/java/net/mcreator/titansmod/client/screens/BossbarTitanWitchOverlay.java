/*
 * Renders a boss bar for the first WitchTitanEntity within 100 blocks on each axis of the local
 * player, once per RenderGuiEvent.Pre. It registers that entity with TitanBossBarPositioner under
 * an id made from the entity and this class's name. It then uses the same id to ask whether to
 * draw and to get the vertical offset, so this bar can share the screen with other titan bars.
 * Between a state setup and a matching restore, it draws an empty bar, a health-cropped fill and
 * several decorative textures.
 */
package net.mcreator.titansmod.client.screens;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.mcreator.titansmod.entity.WitchTitanEntity;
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
 * Subscribed only on the client dist, where the GUI exists.
 */
@Mod.EventBusSubscriber({Dist.CLIENT})
public class BossbarTitanWitchOverlay {
  @SubscribeEvent(priority = EventPriority.NORMAL)
  public static void eventHandler(RenderGuiEvent.Pre event) {
    int w = event.getWindow().m_85445_();
    int h = event.getWindow().m_85446_();
    Minecraft mc = Minecraft.m_91087_();
    Player player = mc.f_91074_;
    // Both a player and a level are required; if either is missing the frame is skipped.
    if (player != null && mc.f_91073_ != null) {
      Level world = mc.f_91073_;
      // The search box is a cube centred on the player, 100 blocks out along each axis.
      List<WitchTitanEntity> bosses = world.m_45976_(WitchTitanEntity.class, new AABB(player.m_20185_() - 100.0D, player.m_20186_() - 100.0D, player.m_20189_() - 100.0D, player.m_20185_() + 100.0D, player.m_20186_() + 100.0D, player.m_20189_() + 100.0D));
      if (!bosses.isEmpty()) {
        // If several witch titans are in range, only the first returned gets a bar from this
        // overlay.
        WitchTitanEntity boss = bosses.get(0);
        
        String bossId = TitanBossBarPositioner.createBossId(boss, "BossbarTitanWitchOverlay");
        TitanBossBarPositioner.registerBoss(bossId, boss, player, "BossbarTitanWitchOverlay");
        
        // Leaving here skips all state changes, so the restore calls at the end are not needed on
        // this path.
        if (!TitanBossBarPositioner.shouldRender(bossId)) {
          return;
        }
        
        int dynamicYOffset = TitanBossBarPositioner.getYOffset(bossId);
        // This ratio scales barCurrentWidth below; for example 75 of 100 gives 0.75.
        float healthPercentage = boss.m_21223_() / boss.m_21233_();
        // Depth is disabled so each blit simply paints over the previous one in order. Colour
        // blends by source alpha, and the written alpha is the source alpha.
        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(false);
        RenderSystem.enableBlend();
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.blendFuncSeparate(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA, GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        // This bar sits 136 left of the middle, two pixels further left than the spider bar. The
        // fill below uses the same position so it covers this texture exactly.
        event.getGuiGraphics().m_280163_(new ResourceLocation("titansmod:textures/screens/emptybossbar.png"), w / 2 - 136, h / 2 + dynamicYOffset, 0.0F, 0.0F, 256, 256, 256, 256);
        int barFullWidth = 256;
        // Truncation rounds down: 0.75 gives 192 pixels, and 0.1 gives 25.
        int barCurrentWidth = (int)(barFullWidth * healthPercentage);
        // Only barCurrentWidth columns of the 256-wide fill texture are drawn, starting from its
        // left edge, so the unfilled part shows the empty bar underneath.
        event.getGuiGraphics().m_280163_(new ResourceLocation("titansmod:textures/screens/fullbossbar5.png"), w / 2 - 136, h / 2 + dynamicYOffset, 0.0F, 0.0F, barCurrentWidth, 256, barFullWidth, 256);

        // The decorative layers come after both bars so they are drawn over them.
        event.getGuiGraphics().m_280163_(new ResourceLocation("titansmod:textures/screens/a49558f9c49da9de98e599383f7bac03776b576bda39a3ee5e6b4b0d3255bfef95601890afd80709da39a3ee5e6b4b0d3255bfef95601890afd807094e248b1b10d8f2cca0ba5ec9a0c82f70.png"), w / 2 + 25, h / 2 + dynamicYOffset - 5, 0.0F, 0.0F, 58, 21, 58, 21);
        event.getGuiGraphics().m_280163_(new ResourceLocation("titansmod:textures/screens/8c65667bf18a6527971cc22b6c5557e206803873da39a3ee5e6b4b0d3255bfef95601890afd80709da39a3ee5e6b4b0d3255bfef95601890afd807094e248b1b10d8f2cca0ba5ec9a0c82f70.png"), w / 2 - 90, h / 2 + dynamicYOffset - 5, 0.0F, 0.0F, 65, 21, 65, 21);
        event.getGuiGraphics().m_280163_(new ResourceLocation("titansmod:textures/screens/01bc1d7e35db313cb1a8818be754e6df_optimized.png"), w / 2 - 20, h / 2 + dynamicYOffset - 12, 0.0F, 0.0F, 33, 33, 33, 33);
        event.getGuiGraphics().m_280163_(new ResourceLocation("titansmod:textures/screens/01bc1d7e35db313cb1a8818be754e6df_1_optimized.png"), w / 2 - 148, h / 2 + dynamicYOffset + 21, 0.0F, 0.0F, 15, 15, 15, 15);
        event.getGuiGraphics().m_280163_(new ResourceLocation("titansmod:textures/screens/01bc1d7e35db313cb1a8818be754e6df_1_optimized.png"), w / 2 + 118, h / 2 + dynamicYOffset + 21, 0.0F, 0.0F, 15, 15, 15, 15);
        // These calls put back depth writes, the default blend function, depth testing, disabled
        // blending and a white shader colour for the rest of the GUI.
        RenderSystem.depthMask(true);
        RenderSystem.defaultBlendFunc();
        RenderSystem.enableDepthTest();
        RenderSystem.disableBlend();
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
      } 
    } 
  }
}
