/*
 * Hides the health overlay while the local player is in witch titan morph, on the client only.
 * Each handler filters overlay pre-render events by id, reads the client's own player, and cancels
 * the event when isWitchTitanActive reports true. The morph check itself is delegated to the witch
 * morph renderer, so both classes agree on when the morph is on. The armor and food handlers run
 * the same check but leave those bars showing.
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
public class WitchTitanHealthBarHider {

    /**
     * دالة لفحص ما إذا كان اللاعب في وضع Witch Titan
     */
    private static boolean isWitchTitanActive(Player player) {
        // A null player, or one that is not a client player, counts as not morphed.
        if (player == null) return false;

        // تأكد من أن اللاعب من نوع AbstractClientPlayer
        if (player instanceof AbstractClientPlayer clientPlayer) {
            boolean isActive = WitchTitanMorphRenderer.isWitchTitanActive(clientPlayer);

            if (Minecraft.m_91087_().f_91073_ != null &&
                    Minecraft.m_91087_().f_91073_.m_46467_() % 100 == 0 && isActive) {
            }

            return isActive;
        }
        return false;
    }

    /**
     * إخفاء شريط الصحة الأساسي (Health Bar) عند تحول Witch Titan
     */
    @SubscribeEvent
    public static void onRenderHealthBar(RenderGuiOverlayEvent.Pre event) {
        // Matches on the full overlay id against the vanilla health overlay.
        if (event.getOverlay().id().equals(VanillaGuiOverlay.PLAYER_HEALTH.id())) {
            Minecraft minecraft = Minecraft.m_91087_();
            // Only the client's own player is checked, so the HUD follows the local morph and not
            // any other player's.
            Player player = minecraft.f_91074_;

            if (player != null && isWitchTitanActive(player)) {
                event.setCanceled(true);
            }
        }
    }

    /**
     * إخفاء شريط المنع (Absorption) عند تحول Witch Titan
     */
    @SubscribeEvent
    public static void onRenderAbsorption(RenderGuiOverlayEvent.Pre event) {
        // Matches on the id's path alone: any overlay whose path contains "absorption" or equals
        // "player_health" qualifies, whatever its namespace, so the health overlay is also caught
        // by this handler.
        if (event.getOverlay().id().m_135815_().contains("absorption") ||
                event.getOverlay().id().m_135815_().equals("player_health")) {

            Minecraft minecraft = Minecraft.m_91087_();
            Player player = minecraft.f_91074_;

            if (player != null && isWitchTitanActive(player)) {
                event.setCanceled(true);
            }
        }
    }

    /**
     * فحص شريط الدروع (Armor) أثناء تحول Witch Titan، الشريط يبقى ظاهراً
     */
    @SubscribeEvent
    public static void onRenderArmor(RenderGuiOverlayEvent.Pre event) {
        if (event.getOverlay().id().equals(VanillaGuiOverlay.ARMOR_LEVEL.id())) {
            Minecraft minecraft = Minecraft.m_91087_();
            Player player = minecraft.f_91074_;

            if (player != null && isWitchTitanActive(player)) {
            }
        }
    }

    /**
     * فحص شريط الجوع (Hunger Bar) أثناء تحول Witch Titan، الشريط يبقى ظاهراً
     */
    @SubscribeEvent
    public static void onRenderFood(RenderGuiOverlayEvent.Pre event) {
        if (event.getOverlay().id().equals(VanillaGuiOverlay.FOOD_LEVEL.id())) {
            Minecraft minecraft = Minecraft.m_91087_();
            Player player = minecraft.f_91074_;

            if (player != null && isWitchTitanActive(player)) {
            }
        }
    }
}
