/*
 * Cancels HUD overlays for the local player while that player is morphed into the silverfish
 * titan. Each handler fires before an overlay draws, compares the overlay id, and cancels the draw
 * when SilverfishTitanMorphRenderer.isSilverfishTitanActive reports the morph. The HUD therefore
 * follows the same state that swaps the player model. Health and absorption overlays are the only
 * ones cancelled in this class.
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
public class SilverfishTitanHealthBarHider {
	
	/**
	 * Only an AbstractClientPlayer can count as morphed; null and any other Player type give
	 * false.
	 */
	private static boolean isSilverfishTitanActive(Player player) {
		if (player == null) {
			return false;
		}
		
		if (player instanceof AbstractClientPlayer clientPlayer) {
			boolean isActive = SilverfishTitanMorphRenderer.isSilverfishTitanActive(clientPlayer);
			
			if (Minecraft.m_91087_().f_91073_ != null && Minecraft.m_91087_().f_91073_.m_46467_() % 100 == 0) {
				if (isActive) {
				}
			}
			
			return isActive;
		}
		
		return false;
	}
	
	@SubscribeEvent
	public static void onRenderHealthBar(RenderGuiOverlayEvent.Pre event) {
		if (event.getOverlay().id().equals(VanillaGuiOverlay.PLAYER_HEALTH.id())) {
			Minecraft mc = Minecraft.m_91087_();
			Player player = mc.f_91074_;
			
			if (player != null && isSilverfishTitanActive(player)) {
				event.setCanceled(true);
			}
		}
	}
	
	/**
	 * The test works on the path only, so overlays from any namespace whose path contains
	 * absorption, or equals player_health, are cancelled. The vanilla health bar is caught here
	 * and by onRenderHealthBar alike.
	 */
	@SubscribeEvent
	public static void onRenderAbsorption(RenderGuiOverlayEvent.Pre event) {
		if (event.getOverlay().id().m_135815_().contains("absorption") ||
			event.getOverlay().id().m_135815_().equals("player_health")) {
			Minecraft mc = Minecraft.m_91087_();
			Player player = mc.f_91074_;
			
			if (player != null && isSilverfishTitanActive(player)) {
				event.setCanceled(true);
			}
		}
	}
	
	@SubscribeEvent
	public static void onRenderArmor(RenderGuiOverlayEvent.Pre event) {
		if (event.getOverlay().id().equals(VanillaGuiOverlay.ARMOR_LEVEL.id())) {
			Minecraft mc = Minecraft.m_91087_();
			Player player = mc.f_91074_;
			
			if (player != null && isSilverfishTitanActive(player)) {
			}
		}
	}
	
	@SubscribeEvent
	public static void onRenderFood(RenderGuiOverlayEvent.Pre event) {
		if (event.getOverlay().id().equals(VanillaGuiOverlay.FOOD_LEVEL.id())) {
			Minecraft mc = Minecraft.m_91087_();
			Player player = mc.f_91074_;
			
			if (player != null && isSilverfishTitanActive(player)) {
			}
		}
	}
}
