/*
 * A client-side key toggle that hides the vanilla health bar. The key, '=' by default, is
 * registered on the mod bus. At the END of each client tick, a newly pressed key flips
 * isHealthBarHidden and shows the new state as a message. While the flag is set, the overlay
 * handler cancels rendering of the PLAYER_HEALTH overlay only. The flag is a plain static and is
 * not saved, so it starts as visible on every launch.
 */
package net.mcreator.titansmod;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class HideHP {
	public static boolean isHealthBarHidden = false;
	private static KeyMapping toggleKey;
	/**
	 * Holds the key state from the previous tick. Comparing it with the current state catches only
	 * the press edge: a held key toggles once, and releasing it re-arms the toggle.
	 */
	private static boolean wasKeyPressed = false;

	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		new HideHP();
	}

	@OnlyIn(Dist.CLIENT)
	@SubscribeEvent
	public static void registerKeys(RegisterKeyMappingsEvent event) {
		toggleKey = new KeyMapping("Toggle Health Bar", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_EQUAL, "Titans Mod");
		event.register(toggleKey);
	}

	@Mod.EventBusSubscriber
	private static class HideHPForgeBusEvents {
		@SubscribeEvent
		public static void serverLoad(ServerStartingEvent event) {
		}

		@OnlyIn(Dist.CLIENT)
		@SubscribeEvent
		public static void clientLoad(FMLClientSetupEvent event) {
		}
		
		// Handle key input in client tick
		@OnlyIn(Dist.CLIENT)
		@SubscribeEvent
		public static void onClientTick(TickEvent.ClientTickEvent event) {
			if (event.phase == TickEvent.Phase.END) {
				Minecraft mc = Minecraft.m_91087_();
				// toggleKey is null until registerKeys has run, and nothing happens while
				// mc.f_91074_ is null.
				if (mc.f_91074_ != null && toggleKey != null) {
					// Check if key is pressed
					boolean isKeyPressed = toggleKey.m_90857_();
					
					// Toggle on key press (not while held)
					if (isKeyPressed && !wasKeyPressed) {
						isHealthBarHidden = !isHealthBarHidden;
						wasKeyPressed = true;
						
						// Show message
						if (mc.f_91074_ != null) {
							mc.f_91074_.m_5661_(
								Component.m_237113_("Health Bar: " + (isHealthBarHidden ? "Hidden" : "Visible")), 
								true
							);
						}
					} else if (!isKeyPressed) {
						wasKeyPressed = false;
					}
				}
			}
		}
		
		@OnlyIn(Dist.CLIENT)
		@SubscribeEvent(priority = EventPriority.LOWEST)
		public static void onRenderGuiOverlay(RenderGuiOverlayEvent.Pre event) {
			// Overlays are matched by id, so hunger, armor and the other overlays still draw.
			// LOWEST priority lets every other listener run first.
			if (isHealthBarHidden && event.getOverlay().id().equals(VanillaGuiOverlay.PLAYER_HEALTH.id())) {
				event.setCanceled(true);
			}
		}
	}
}
