/*
 * Hides parts of the local player's HUD while that player is morphed into the iron golem titan.
 * Each handler runs before a GUI overlay is drawn, tests the overlay's id, and cancels the draw
 * when the morph check passes. The check defers to
 * IronGolemTitanMorphRenderer.isIronGolemTitanActive, so HUD hiding and the model swap read one
 * shared morph state. Only the health and absorption overlays are cancelled here.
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
public class IronGolemTitanHealthBarHider {
	
	/**
	 * Returns false for a null player or for one that is not an AbstractClientPlayer, so only the
	 * client-side player object can turn hiding on.
	 */
	private static boolean isIronGolemTitanActive(Player player) {
		if (player == null) {
			return false;
		}
		
		if (player instanceof AbstractClientPlayer clientPlayer) {
			boolean isActive = IronGolemTitanMorphRenderer.isIronGolemTitanActive(clientPlayer);
			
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
		// Hide the actual health bar
		if (event.getOverlay().id().equals(VanillaGuiOverlay.PLAYER_HEALTH.id())) {
			Minecraft mc = Minecraft.m_91087_();
			Player player = mc.f_91074_;
			
			if (player != null && isIronGolemTitanActive(player)) {
				event.setCanceled(true);
			}
		}
	}
	
	/**
	 * Matches on the id's path alone, so any overlay whose path contains absorption, or is exactly
	 * player_health, is cancelled in any namespace. The vanilla health overlay is therefore
	 * cancelled here as well as in onRenderHealthBar, and cancelling it twice still leaves it
	 * cancelled.
	 */
	@SubscribeEvent
	public static void onRenderAbsorption(RenderGuiOverlayEvent.Pre event) {
		// Hide absorption hearts
		if (event.getOverlay().id().m_135815_().contains("absorption") ||
			event.getOverlay().id().m_135815_().equals("player_health")) {
			Minecraft mc = Minecraft.m_91087_();
			Player player = mc.f_91074_;
			
			if (player != null && isIronGolemTitanActive(player)) {
				event.setCanceled(true);
			}
		}
	}
	
	@SubscribeEvent
	public static void onRenderArmor(RenderGuiOverlayEvent.Pre event) {
		if (event.getOverlay().id().equals(VanillaGuiOverlay.ARMOR_LEVEL.id())) {
			Minecraft mc = Minecraft.m_91087_();
			Player player = mc.f_91074_;
			
			if (player != null && isIronGolemTitanActive(player)) {
			}
		}
	}
	
	@SubscribeEvent
	public static void onRenderFood(RenderGuiOverlayEvent.Pre event) {
		if (event.getOverlay().id().equals(VanillaGuiOverlay.FOOD_LEVEL.id())) {
			Minecraft mc = Minecraft.m_91087_();
			Player player = mc.f_91074_;
			
			if (player != null && isIronGolemTitanActive(player)) {
			}
		}
	}
}
