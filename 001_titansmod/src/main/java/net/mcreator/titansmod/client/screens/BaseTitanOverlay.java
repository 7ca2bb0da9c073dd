/*
 * Draws a custom health bar for the first entity of a subclass-chosen type near the local player.
 * handleRenderEvent looks up that entity and registers it with TitanBossBarCoordinator, which
 * decides whether the bar shows and at what vertical offset. renderBossBar then switches on
 * blending, draws eight textures named by the abstract getters around the screen centre, and
 * restores the render state.
 */
package net.mcreator.titansmod.client.screens;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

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

    /**
     * Nothing in this class subscribes to the event, so it draws only when handed a
     * RenderGuiEvent.Pre; w / 2 and h / 2 are the centre point from which every texture offset is
     * measured.
     */
    protected void handleRenderEvent(RenderGuiEvent.Pre event) {
        int w = event.getWindow().m_85445_();
        int h = event.getWindow().m_85446_();

        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;

        if (player == null || mc.f_91073_ == null) return;

        Level world = mc.f_91073_;


        // The box reaches 100 units from the player on each side of all three coordinates, a cube
        // 200 units across.
        List<T> bosses = world.m_45976_(getBossClass(), new AABB(
                player.m_20185_() - 100,
                player.m_20186_() - 100,
                player.m_20189_() - 100,
                player.m_20185_() + 100,
                player.m_20186_() + 100,
                player.m_20189_() + 100
        ));

        if (bosses.isEmpty()) return;

        // Only the first entity in the returned list gets a bar here; any others in range are
        // ignored.
        T boss = bosses.get(0);
        String bossId = boss.m_20148_().toString();
        // Registration runs on every frame a boss is found and before shouldRenderBossBar is
        // asked; the same bossId string keys all three coordinator calls.
        TitanBossBarCoordinator.registerBossBar(bossId, boss, player);
        if (!TitanBossBarCoordinator.shouldRenderBossBar(bossId)) return;
        
        int dynamicYOffset = TitanBossBarCoordinator.getYOffsetForBoss(bossId);
        renderBossBar(event, w, h, boss, dynamicYOffset);
    }

    /**
     * Offsets from centre: the bar spans -136 to +120, the 60-wide head spans -30 to +30 and
     * starts 34 above the bar top, and the decos (-83..-25, +25..+83) and small heads (-145..-127,
     * +112..+130) mirror each other; with w = 400 the bar starts at x 64.
     */
    private void renderBossBar(RenderGuiEvent.Pre event, int w, int h, T boss, int yOffset) {
        // Float ratio that scales the fill; a zero denominator gives NaN or infinity rather than
        // an exception.
        float healthPercentage = boss.m_21223_() / boss.m_21233_();

        // With depth off and alpha blending on, each texture composites over the ones before it in
        // call order.
        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(false);
        RenderSystem.enableBlend();
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.blendFuncSeparate(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA, GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);

        // Empty Bar
        event.getGuiGraphics().m_280163_(
                new ResourceLocation(getEmptyBarTexture()),
                w / 2 - 136,
                h / 2 + yOffset,
                0.0F, 0.0F,
                256, 256,
                256, 256
        );

        // Full Bar (Depletion Effect)
        int barFullWidth = 256;
        // The cast truncates: 0.5 gives 128 columns, 0.999 gives 255.74 drawn as 255, so the fill
        // reaches 256 only at a ratio of 1.
        int barCurrentWidth = (int) (barFullWidth * healthPercentage);

        event.getGuiGraphics().m_280163_(
                new ResourceLocation(getFullBarTexture()),
                w / 2 - 136,
                h / 2 + yOffset,
                0.0F, 0.0F,
                barCurrentWidth, 256,
                barFullWidth, 256
        );

        // NameTexture

        event.getGuiGraphics().m_280163_(new ResourceLocation(getNameTexture()), w / 2 - 114, h / 2 + yOffset + 3, 0.0F, 0.0F, 91, 21, 91, 21);

        ///HeadTexture///
        event.getGuiGraphics().m_280163_(new ResourceLocation(getHeadTexture()), w / 2 - 30, h / 2 + yOffset - 34, 0.0F, 0.0F, 60, 60, 60, 60);

        // LeftDecoTexture

        event.getGuiGraphics().m_280163_(new ResourceLocation(getLeftDecoTexture()), w / 2 - 83, h / 2 + yOffset + 3, 0.0F, 0.0F, 58, 21, 58, 21);

        // RightDecoTexture

        event.getGuiGraphics().m_280163_(new ResourceLocation(getRightDecoTexture()), w / 2 + 25, h / 2 + yOffset + 3, 0.0F, 0.0F, 58, 21, 58, 21);

        // LeftSmallHeadTexture

        event.getGuiGraphics().m_280163_(new ResourceLocation(getLeftSmallHeadTexture()), w / 2 - 145, h / 2 + yOffset + 16, 0.0F, 0.0F, 18, 18, 18, 18);

        // RightSmallHeadTexture

        event.getGuiGraphics().m_280163_(new ResourceLocation(getRightSmallHeadTexture()), w / 2 + 112, h / 2 + yOffset + 16, 0.0F, 0.0F, 18, 18, 18, 18);

        // Puts depth, blending and shader colour back to defaults so later GUI drawing does not
        // inherit this state.
        RenderSystem.depthMask(true);
        RenderSystem.defaultBlendFunc();
        RenderSystem.enableDepthTest();
        RenderSystem.disableBlend();
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
    }
}
