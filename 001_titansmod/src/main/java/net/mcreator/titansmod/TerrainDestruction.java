package net.mcreator.titansmod;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class TerrainDestruction {
	/**
	 * Toggled on the client tick but read in the explosion handler. Each side sees only its own
	 * copy of the flag.
	 */
	public static boolean isTerrainDestructionDisabled = false;
	private static KeyMapping toggleKey;
	private static boolean wasKeyPressed = false;

	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		new TerrainDestruction();
	}

	@OnlyIn(Dist.CLIENT)
	@SubscribeEvent
	public static void registerKeys(RegisterKeyMappingsEvent event) {
		// The default key is '-'.
		toggleKey = new KeyMapping("Toggle Terrain Destruction", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_MINUS,
				"Titans Mod");
		event.register(toggleKey);
	}

	@Mod.EventBusSubscriber
	private static class TerrainDestructionForgeBusEvents {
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
			// The END phase check keeps each key press from being handled twice per tick.
			if (event.phase == TickEvent.Phase.END) {
				Minecraft mc = Minecraft.m_91087_();
				if (mc.f_91074_ != null && toggleKey != null) {
					// Check if key is pressed
					boolean isKeyPressed = toggleKey.m_90857_();

					// Toggle on key press (not while held)
					if (isKeyPressed && !wasKeyPressed) {
						isTerrainDestructionDisabled = !isTerrainDestructionDisabled;
						// Latches until the key is released, so holding the key toggles only once.
						wasKeyPressed = true;

						// Show message
						if (mc.f_91074_ != null) {
							mc.f_91074_.m_5661_(
									Component.m_237113_(
											"Terrain Destruction: " + (isTerrainDestructionDisabled ? "Disabled" : "Enabled")),
									true);
						}
					} else if (!isKeyPressed) {
						wasKeyPressed = false;
					}
				}
			}
		}

		// Block explosion destruction
		@SubscribeEvent(priority = EventPriority.HIGHEST)
		public static void onExplosionDetonate(ExplosionEvent.Detonate event) {
			// Clearing the affected blocks stops block removal, but entities in range are still
			// affected by the explosion.
			if (isTerrainDestructionDisabled) {
				// Clear the list of affected blocks to prevent destruction
				event.getAffectedBlocks().clear();
			}
		}
	}
}
