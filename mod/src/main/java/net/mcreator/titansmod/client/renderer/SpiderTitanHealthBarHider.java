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
 * Esconde a barra de vida do jogador quando morphado como Spider Titan
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "titansmod", value = Dist.CLIENT)
public class SpiderTitanHealthBarHider {
	
	/**
	 * Unlike the slime hider, this returns the morph state directly, with no periodic check.
	 */
	private static boolean isSpiderTitanActive(Player player) {
		if (player == null) {
			return false;
		}
		
		// Verificar se o jogador está morphado como Spider Titan
		if (player instanceof AbstractClientPlayer clientPlayer) {
			return SpiderTitanMorphRenderer.isSpiderTitanActive(clientPlayer);
		}
		
		return false;
	}
	
	@SubscribeEvent
	public static void onRenderHealthBar(RenderGuiOverlayEvent.Pre event) {
		// Cancelar a barra de vida do player quando morphado
		if (event.getOverlay().id().equals(VanillaGuiOverlay.PLAYER_HEALTH.id())) {
			Minecraft mc = Minecraft.m_91087_();
			Player player = mc.f_91074_;
			
			// Only the local player's HUD is affected.
			if (player != null && isSpiderTitanActive(player)) {
				event.setCanceled(true);
			}
		}
	}
	
	@SubscribeEvent
	public static void onRenderAbsorption(RenderGuiOverlayEvent.Pre event) {
		// Verificar se é a barra de absorção
		if (event.getOverlay().id().m_135815_().contains("absorption") ||
			event.getOverlay().id().m_135815_().equals("player_health")) {
			Minecraft mc = Minecraft.m_91087_();
			Player player = mc.f_91074_;
			
			if (player != null && isSpiderTitanActive(player)) {
				event.setCanceled(true);
			}
		}
	}
	
	/**
	 * Armor and food listeners never cancel; those bars stay visible while morphed.
	 */
	@SubscribeEvent
	public static void onRenderArmor(RenderGuiOverlayEvent.Pre event) {
		// Barra de armor continua visível
		if (event.getOverlay().id().equals(VanillaGuiOverlay.ARMOR_LEVEL.id())) {
			Minecraft mc = Minecraft.m_91087_();
			Player player = mc.f_91074_;
			
			if (player != null && isSpiderTitanActive(player)) {
				// Não cancelar - permitir que o jogador veja a barra de armor
			}
		}
	}
	
	@SubscribeEvent
	public static void onRenderFood(RenderGuiOverlayEvent.Pre event) {
		// Barra de fome continua visível
		if (event.getOverlay().id().equals(VanillaGuiOverlay.FOOD_LEVEL.id())) {
			Minecraft mc = Minecraft.m_91087_();
			Player player = mc.f_91074_;
			
			if (player != null && isSpiderTitanActive(player)) {
				// Não cancelar - permitir que o jogador veja a barra de fome
			}
		}
	}
}
