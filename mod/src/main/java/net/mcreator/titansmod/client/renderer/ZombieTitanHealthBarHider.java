/*
 * Hides the health, absorption, food and air HUD overlays while the local player is in the zombie
 * titan morph. Each handler receives every RenderGuiOverlayEvent.Pre, matches one overlay by its
 * id and cancels that overlay's drawing for the frame. The morph check is delegated to
 * ZombieTitanMorphRenderer.isZombieTitanActive.
 */
package net.mcreator.titansmod.client.renderer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "titansmod", value = Dist.CLIENT)
public class ZombieTitanHealthBarHider {
    
    /**
     * Only client-side player objects can be checked; any other Player counts as not morphed.
     */
    private static boolean isZombieTitanActive(Player player) {
        if (player == null) return false;
        
        // Проверяем только если это клиентский игрок (для рендеринга)
        if (player instanceof AbstractClientPlayer clientPlayer) {
            return ZombieTitanMorphRenderer.isZombieTitanActive(clientPlayer);
        }
        
        return false;
    }
    
    @SubscribeEvent
    public static void onRenderHealthBar(RenderGuiOverlayEvent.Pre event) {
        if (event.getOverlay().id().equals(VanillaGuiOverlay.PLAYER_HEALTH.id())) {
            // The local player is read fresh on each event and is null before a world is joined.
            Player player = Minecraft.m_91087_().f_91074_;
            if (player != null && isZombieTitanActive(player)) {
                event.setCanceled(true); // Отменяем рендеринг хелсбара
            }
        }
    }
    
    @SubscribeEvent
    public static void onRenderAbsorption(RenderGuiOverlayEvent.Pre event) {
        // Проверяем по ID оверлея
        if (event.getOverlay().id().m_135815_().contains("absorption") || 
            event.getOverlay().id().m_135815_().equals("player_health")) {
            Player player = Minecraft.m_91087_().f_91074_;
            if (player != null && isZombieTitanActive(player)) {
                event.setCanceled(true);
            }
        }
    }

    @SubscribeEvent
    public static void onRenderFood(RenderGuiOverlayEvent.Pre event) {
        // Food is hidden on the same morph condition as health.
        if (event.getOverlay().id().equals(VanillaGuiOverlay.FOOD_LEVEL.id())) {
            Player player = Minecraft.m_91087_().f_91074_;
            if (player != null && isZombieTitanActive(player)) {
                event.setCanceled(true);
            }
        }
    }

    @SubscribeEvent
    public static void onRenderAir(RenderGuiOverlayEvent.Pre event) {
        // The air bubbles follow the same rule.
        if (event.getOverlay().id().equals(VanillaGuiOverlay.AIR_LEVEL.id())) {
            Player player = Minecraft.m_91087_().f_91074_;
            if (player != null && isZombieTitanActive(player)) {
                event.setCanceled(true);
            }
        }
    }
}
