/*
 * Cancels the vanilla health and absorption overlays while the local client player is in Creeper
 * Titan form, asking CreeperTitanMorphRenderer each time an overlay is about to draw. Every
 * handler receives each overlay pre-render event, filters it by overlay id, reads the client's
 * player field and cancels only when that player is non-null and morphed. The armor and food
 * handlers run the same check but cancel nothing, so those bars still draw.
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

/**
 * Hides the player's health and absorption bars when Creeper Titan form is active
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "titansmod", value = Dist.CLIENT)
public class CreeperTitanHealthBarHider {

	/**
	 * Check if Creeper Titan form is active for the player
	 */
	private static boolean isCreeperTitanActive(Player player) {
		// A null player, or a Player that is not an AbstractClientPlayer, counts as not morphed.
		if (player == null) {
			return false;
		}
		
		if (player instanceof AbstractClientPlayer clientPlayer) {
			boolean isActive = CreeperTitanMorphRenderer.isCreeperTitanActive(clientPlayer);
			if (Minecraft.m_91087_().f_91073_ != null && 
				Minecraft.m_91087_().f_91073_.m_46467_() % 100 == 0 && isActive) {
			}
			return isActive;
		}
		
		return false;
	}

	@SubscribeEvent
	public static void onRenderHealthBar(RenderGuiOverlayEvent.Pre event) {
		// Compares full overlay ids, so only the vanilla health overlay matches here.
		if (event.getOverlay().id().equals(VanillaGuiOverlay.PLAYER_HEALTH.id())) {
			Minecraft mc = Minecraft.m_91087_();
			Player player = mc.f_91074_;
			
			if (player != null && isCreeperTitanActive(player)) {
				event.setCanceled(true);
			}
		}
	}

	@SubscribeEvent
	public static void onRenderAbsorption(RenderGuiOverlayEvent.Pre event) {
		// Match overlays by path string
		if (event.getOverlay().id().m_135815_().contains("absorption") || 
		    event.getOverlay().id().m_135815_().equals("player_health")) {
			Minecraft mc = Minecraft.m_91087_();
			Player player = mc.f_91074_;
			
			if (player != null && isCreeperTitanActive(player)) {
				event.setCanceled(true);
			}
		}
	}

	@SubscribeEvent
	public static void onRenderArmor(RenderGuiOverlayEvent.Pre event) {
		// The overlay and the morph are both checked, but no branch cancels, so the armor bar is
		// left as it is.
		if (event.getOverlay().id().equals(VanillaGuiOverlay.ARMOR_LEVEL.id())) {
			Minecraft mc = Minecraft.m_91087_();
			Player player = mc.f_91074_;
			
			if (player != null && isCreeperTitanActive(player)) {
			}
		}
	}

	@SubscribeEvent
	public static void onRenderFood(RenderGuiOverlayEvent.Pre event) {
		// The same applies to the food bar: the check runs and the overlay still draws.
		if (event.getOverlay().id().equals(VanillaGuiOverlay.FOOD_LEVEL.id())) {
			Minecraft mc = Minecraft.m_91087_();
			Player player = mc.f_91074_;
			
			if (player != null && isCreeperTitanActive(player)) {
			}
		}
	}
}
