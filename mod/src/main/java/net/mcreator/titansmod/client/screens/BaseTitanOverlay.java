/*
 * Draws a boss bar for the first entity of the subclass's boss type found in a box around the
 * player. Subclasses supply only the boss class and eight texture paths. handleRenderEvent finds
 * the boss, registers it with TitanBossBarCoordinator under its ID string, and draws only when
 * that coordinator allows, at the vertical offset it returns. renderBossBar changes depth and
 * blend state, draws the textured pieces relative to the screen centre, then restores that state.
 */
package net.mcreator.titansmod.client.screens;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.mcreator.titansmod.BossBarHider;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.client.event.RenderGuiEvent;

public abstract class BaseTitanOverlay<T extends LivingEntity> {

    protected abstract Class<T> getBossClass();
    protected abstract String getEmptyBarTexture();
    protected abstract String getFullBarTexture();
    protected abstract String getNameTexture();
    protected abstract String getHeadTexture();
    protected abstract String getLeftDecoTexture();
    protected abstract String getRightDecoTexture();
    protected abstract String getLeftSmallHeadTexture();
    protected abstract String getRightSmallHeadTexture();

    protected void handleRenderEvent(RenderGuiEvent.Pre event) {
        if (BossBarHider.isBossBarHidden) return;

        int w = event.getWindow().m_85445_();
        int h = event.getWindow().m_85446_();
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;

        // Without a player or level there is nothing to search around, so the frame is skipped.
        if (player == null || mc.f_91073_ == null) return;

        Level world = mc.f_91073_;
        // The box reaches 100 out from the player's position on each axis, making it 200 across;
        // bosses outside it are not found.
        List<T> bosses = world.m_45976_(
                getBossClass(),
                new AABB(player.m_20185_() - 100, player.m_20186_() - 100, player.m_20189_() - 100,
                        player.m_20185_() + 100, player.m_20186_() + 100, player.m_20189_() + 100)
        );

        if (bosses.isEmpty()) return;

        // Only the first boss in the list is drawn by this overlay; any others in range are
        // ignored.
        T boss = bosses.get(0);
        String bossId = boss.m_20148_().toString();

        // Registration happens on every frame the boss is found, even when the coordinator then
        // declines to draw it.
        TitanBossBarCoordinator.registerBossBar(bossId, boss, player);

        if (TitanBossBarCoordinator.shouldRenderBossBar(bossId)) {
            int dynamicYOffset = TitanBossBarCoordinator.getYOffsetForBoss(bossId);
            renderBossBar(event, w, h, boss, dynamicYOffset);
        }
    }

    private void renderBossBar(RenderGuiEvent.Pre event, int w, int h, T boss, int yOffset) {
        // For example, 150 of 300 gives 0.5, and barCurrentWidth below truncates 256 * 0.5 to 128.
        float healthPercentage = boss.m_21223_() / boss.m_21233_();

        // Depth test and depth writes are off so the pieces layer in draw order, and alpha
        // blending lets transparent texels show through; the resets at the end keep later GUI
        // drawing from inheriting this state.
        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(false);
        RenderSystem.enableBlend();
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.blendFuncSeparate(
                GlStateManager.SourceFactor.SRC_ALPHA,
                GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA,
                GlStateManager.SourceFactor.ONE,
                GlStateManager.DestFactor.ZERO
        );
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);

        event.getGuiGraphics().m_280163_(new ResourceLocation(getEmptyBarTexture()),
                (w / 2 - 136), (h / 2 + yOffset), 0,0,256, 256, 256, 256);

        int barFullWidth = 256;
        int barCurrentWidth = (int) (barFullWidth * healthPercentage);

        // This uses the same origin as the empty bar, with barCurrentWidth as the drawn width but
        // 256 kept as the texture size, so only a left share of the full image covers the empty
        // one.
        event.getGuiGraphics().m_280163_(new ResourceLocation(getFullBarTexture()),
                (w / 2 - 136), (h / 2 + yOffset), 0,0,barCurrentWidth, 256, barFullWidth, 256);

        event.getGuiGraphics().m_280163_(new ResourceLocation(getNameTexture()),
                (w / 2 - 114), (h / 2 + yOffset + 3), 0,0,91, 21, 91, 21);

        event.getGuiGraphics().m_280163_(new ResourceLocation(getHeadTexture()),
                (w / 2 - 30), (h / 2 + yOffset - 34), 0,0,60, 60, 60, 60);

        // The deco pieces mirror each other: left spans w/2-83 to w/2-25, right w/2+25 to w/2+83,
        // leaving the 60-wide head centred between them.
        event.getGuiGraphics().m_280163_(new ResourceLocation(getLeftDecoTexture()),
                (w / 2 - 83), (h / 2 + yOffset + 3), 0,0,58, 21, 58, 21);

        event.getGuiGraphics().m_280163_(new ResourceLocation(getRightDecoTexture()),
                (w / 2 + 25), (h / 2 + yOffset + 3), 0,0,58, 21, 58, 21);

        event.getGuiGraphics().m_280163_(new ResourceLocation(getLeftSmallHeadTexture()),
                (w / 2 - 145), (h / 2 + yOffset + 16),0,0,18, 18, 18, 18);

        event.getGuiGraphics().m_280163_(new ResourceLocation(getRightSmallHeadTexture()),
                (w / 2 + 112), (h / 2 + yOffset + 16),0,0,18, 18, 18, 18);

        RenderSystem.depthMask(true);
        RenderSystem.defaultBlendFunc();
        RenderSystem.enableDepthTest();
        RenderSystem.disableBlend();
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
    }
}
