/*
 * Shows a boss bar for the first ZombieTitanEntity inside a 200-block cube around the local
 * player, once per RenderGuiEvent.Pre. The entity is registered with TitanBossBarPositioner using
 * an id that combines the entity and this class's name. The positioner then decides, for that id,
 * whether the bar appears and how far it is shifted vertically. The bar is an empty texture with a
 * fill cropped to the health ratio and decorations layered over both. Render state is changed only
 * around the drawing calls and restored afterwards.
 */
package net.mcreator.titansmod.client.screens;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.mcreator.titansmod.entity.ZombieTitanEntity;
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
 * Registered on the client-side Forge bus only.
 */
@Mod.EventBusSubscriber({Dist.CLIENT})
public class BossbarTitanZombieOverlay {
  @SubscribeEvent(priority = EventPriority.NORMAL)
  public static void eventHandler(RenderGuiEvent.Pre event) {
    int w = event.getWindow().m_85445_();
    int h = event.getWindow().m_85446_();
    Minecraft mc = Minecraft.m_91087_();
    Player player = mc.f_91074_;
    // With no player or no level loaded the handler does nothing.
    if (player != null && mc.f_91073_ != null) {
      Level world = mc.f_91073_;
      // The box extends 100 blocks in each direction on all three axes from the player's position.
      List<ZombieTitanEntity> bosses = world.m_45976_(ZombieTitanEntity.class, new AABB(player.m_20185_() - 100.0D, player.m_20186_() - 100.0D, player.m_20189_() - 100.0D, player.m_20185_() + 100.0D, player.m_20186_() + 100.0D, player.m_20189_() + 100.0D));
      if (!bosses.isEmpty()) {
        // Only one zombie titan is shown by this overlay: the first in the returned list.
        ZombieTitanEntity boss = bosses.get(0);
        
        String bossId = TitanBossBarPositioner.createBossId(boss, "BossbarTitanZombieOverlay");
        TitanBossBarPositioner.registerBoss(bossId, boss, player, "BossbarTitanZombieOverlay");
        
        // Nothing has been changed yet at this point, so returning early leaves render state
        // untouched.
        if (!TitanBossBarPositioner.shouldRender(bossId)) {
          return;
        }
        
        int dynamicYOffset = TitanBossBarPositioner.getYOffset(bossId);
        // The fraction of m_21223_ over m_21233_ becomes the fill width; for example 40 over 160
        // gives 0.25.
        float healthPercentage = boss.m_21223_() / boss.m_21233_();
        // Without depth testing or depth writes, later blits overdraw earlier ones in call order.
        // The blend takes colour weighted by source alpha and keeps the source alpha as written
        // alpha.
        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(false);
        RenderSystem.enableBlend();
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.blendFuncSeparate(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA, GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);

        // Anchored 133 left of the middle. The fill is drawn at the same point so it lines up
        // exactly.
        event.getGuiGraphics().m_280163_(new ResourceLocation("titansmod:textures/screens/emptybossbar.png"), w / 2 - 133, h / 2 + dynamicYOffset, 0.0F, 0.0F, 256, 256, 256, 256);

        int barFullWidth = 256;
        // 0.25 × 256 gives 64 pixels of fill. Fractions truncate, so 0.3 gives 76 rather than
        // 76.8.
        int barCurrentWidth = (int)(barFullWidth * healthPercentage);
        // The fill keeps its 256 by 256 texture size but is drawn only barCurrentWidth wide,
        // trimming it from the right.
        event.getGuiGraphics().m_280163_(new ResourceLocation("titansmod:textures/screens/fullbossbar6.png"), w / 2 - 133, h / 2 + dynamicYOffset, 0.0F, 0.0F, barCurrentWidth, 256, barFullWidth, 256);

        // Unlike the other titan bars, these two label layers sit 2 pixels below the bar's y
        // instead of 5 above.
        event.getGuiGraphics().m_280163_(new ResourceLocation("titansmod:textures/screens/a49558f9c49da9de98e599383f7bac03776b576bda39a3ee5e6b4b0d3255bfef95601890afd80709da39a3ee5e6b4b0d3255bfef95601890afd807094e248b1b10d8f2cca0ba5ec9a0c82f70.png"), w / 2 + 25, h / 2 + dynamicYOffset + 2, 0.0F, 0.0F, 58, 21, 58, 21);
        event.getGuiGraphics().m_280163_(new ResourceLocation("titansmod:textures/screens/bd0f09b65c688a60cc72eff677e692bcd9ae591fda39a3ee5e6b4b0d3255bfef95601890afd80709da39a3ee5e6b4b0d3255bfef95601890afd807094e248b1b10d8f2cca0ba5ec9a0c82f70.png"), w / 2 - 102, h / 2 + dynamicYOffset + 2, 0.0F, 0.0F, 78, 21, 78, 21);
        event.getGuiGraphics().m_280163_(new ResourceLocation("titansmod:textures/screens/bec0d12ab9cb88c_1_5.png"), w / 2 - 14, h / 2 + dynamicYOffset - 11, 0.0F, 0.0F, 30, 30, 30, 30);
        // The two small side icons are not placed symmetrically: one is 150 left of the middle at
        // +16, the other 123 right at +18.
        event.getGuiGraphics().m_280163_(new ResourceLocation("titansmod:textures/screens/bec0d12ab9cb88c_2_3.png"), w / 2 - 150, h / 2 + dynamicYOffset + 16, 0.0F, 0.0F, 18, 18, 18, 18);
        event.getGuiGraphics().m_280163_(new ResourceLocation("titansmod:textures/screens/bec0d12ab9cb88c_2_3.png"), w / 2 + 123, h / 2 + dynamicYOffset + 18, 0.0F, 0.0F, 18, 18, 18, 18);
        // Restores depth writes, the default blend, depth testing, disabled blending and a white
        // colour so later GUI elements draw normally.
        RenderSystem.depthMask(true);
        RenderSystem.defaultBlendFunc();
        RenderSystem.enableDepthTest();
        RenderSystem.disableBlend();
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
      } 
    } 
  }
}
