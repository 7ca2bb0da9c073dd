/*
 * Cancels HUD overlays for the local player while that player is morphed into the skeleton titan.
 * Every handler runs before an overlay draws, checks the overlay id, and asks
 * SkeletonTitanMorphRenderer.isSkeletonTitanActive through a private wrapper. The health,
 * absorption, food and air overlays are cancelled; the armor overlay is left drawn.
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
public class SkeletonTitanHealthBarHider {
	
	/**
	 * Gives false for null or for any Player that is not an AbstractClientPlayer, so only the
	 * client-side player can trigger hiding. Otherwise it passes on the morph check's result.
	 */
	private static boolean isSkeletonTitanActive(Player player) {
		if (player == null) {
			return false;
		}
		
		if (player instanceof AbstractClientPlayer clientPlayer) {
			boolean isActive = SkeletonTitanMorphRenderer.isSkeletonTitanActive(clientPlayer);
			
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
			
			if (player != null && isSkeletonTitanActive(player)) {
				event.setCanceled(true);
			}
		}
	}
	
	/**
	 * Paths are matched with the namespace ignored: any path containing absorption, or exactly
	 * player_health, is cancelled. The vanilla health bar therefore receives a cancel from this
	 * handler and from onRenderHealthBar.
	 */
	@SubscribeEvent
	public static void onRenderAbsorption(RenderGuiOverlayEvent.Pre event) {
		// Hide absorption hearts
		if (event.getOverlay().id().m_135815_().contains("absorption") ||
			event.getOverlay().id().m_135815_().equals("player_health")) {
			Minecraft mc = Minecraft.m_91087_();
			Player player = mc.f_91074_;
			
			if (player != null && isSkeletonTitanActive(player)) {
				event.setCanceled(true);
			}
		}
	}
	
	@SubscribeEvent
	public static void onRenderArmor(RenderGuiOverlayEvent.Pre event) {
		if (event.getOverlay().id().equals(VanillaGuiOverlay.ARMOR_LEVEL.id())) {
			Minecraft mc = Minecraft.m_91087_();
			Player player = mc.f_91074_;
			
			if (player != null && isSkeletonTitanActive(player)) {
			}
		}
	}
	
	@SubscribeEvent
	public static void onRenderFood(RenderGuiOverlayEvent.Pre event) {
		// Hide food bar
		if (event.getOverlay().id().equals(VanillaGuiOverlay.FOOD_LEVEL.id())) {
			// The local player is read fresh on each overlay event; while it is null nothing is
			// cancelled and the bar draws as usual.
			Minecraft mc = Minecraft.m_91087_();
			Player player = mc.f_91074_;
			
			if (player != null && isSkeletonTitanActive(player)) {
				event.setCanceled(true);
			}
		}
	}
	
	/**
	 * Same pattern as the food handler, but keyed to the air overlay id, so the breath bubbles
	 * also vanish while morphed.
	 */
	@SubscribeEvent
	public static void onRenderAir(RenderGuiOverlayEvent.Pre event) {
		// Hide air bar
		if (event.getOverlay().id().equals(VanillaGuiOverlay.AIR_LEVEL.id())) {
			Minecraft mc = Minecraft.m_91087_();
			Player player = mc.f_91074_;
			
			if (player != null && isSkeletonTitanActive(player)) {
				event.setCanceled(true);
			}
		}
	}
}
