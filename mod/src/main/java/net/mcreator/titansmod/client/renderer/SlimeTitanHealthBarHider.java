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
 * Esconde a barra de vida do jogador quando morphado como Slime Titan
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "titansmod", value = Dist.CLIENT)
public class SlimeTitanHealthBarHider {
	
	/**
	 * Treats null players and any player that is not an AbstractClientPlayer as not morphed.
	 */
	private static boolean isSlimeTitanActive(Player player) {
		if (player == null) {
			return false;
		}
		
		// Verificar se o jogador está morphado como Slime Titan
		if (player instanceof AbstractClientPlayer clientPlayer) {
			boolean isActive = SlimeTitanMorphRenderer.isSlimeTitanActive(clientPlayer);
			
			// This check on every 100th game tick has no effect, because its body is empty.
			if (net.minecraft.client.Minecraft.m_91087_().f_91073_ != null && 
				net.minecraft.client.Minecraft.m_91087_().f_91073_.m_46467_() % 100 == 0) {
				if (isActive) {
				}
			}
			
			// The morph state is returned whether or not the throttled check above matched.
			return isActive;
		}
		
		return false;
	}
	
	@SubscribeEvent
	public static void onRenderHealthBar(RenderGuiOverlayEvent.Pre event) {
		// Cancelar a barra de vida do player quando morphado
		if (event.getOverlay().id().equals(VanillaGuiOverlay.PLAYER_HEALTH.id())) {
			Minecraft mc = Minecraft.m_91087_();
			// Only the local player is checked, so the HUD is hidden just for the player who is
			// morphed.
			Player player = mc.f_91074_;
			
			if (player != null && isSlimeTitanActive(player)) {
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
			
			if (player != null && isSlimeTitanActive(player)) {
				event.setCanceled(true);
			}
		}
	}
	
	/**
	 * Armor and food listeners never cancel; they exist only to leave those bars visible.
	 */
	@SubscribeEvent
	public static void onRenderArmor(RenderGuiOverlayEvent.Pre event) {
		// Barra de armor continua visível
		if (event.getOverlay().id().equals(VanillaGuiOverlay.ARMOR_LEVEL.id())) {
			Minecraft mc = Minecraft.m_91087_();
			Player player = mc.f_91074_;
			
			if (player != null && isSlimeTitanActive(player)) {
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
			
			if (player != null && isSlimeTitanActive(player)) {
				// Não cancelar - permitir que o jogador veja a barra de fome
			}
		}
	}
}
