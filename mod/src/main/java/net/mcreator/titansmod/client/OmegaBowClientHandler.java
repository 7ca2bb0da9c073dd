/*
 * Declares the two ability key mappings and registers them with the game on the client when key
 * mappings are registered.
 */
package net.mcreator.titansmod.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

public class OmegaBowClientHandler {

    /**
     * The Arrow of Destiny (N) and Astral Salvo (K) keys, read by OmegaBowKeyInputHandler, the one
     * handler that sends the ability packets.
     */
    public static final KeyMapping DESTINY_ARROW_KEY = new KeyMapping("Arrow of Destiny", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_N, "Titans Mod");
    public static final KeyMapping ASTRAL_SALVO_KEY = new KeyMapping("Astral Salvo", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_K, "Titans Mod");

    /**
     * Listens on the mod event bus on the client only. Both mappings are static fields, so they
     * already exist when RegisterKeyMappingsEvent fires, and each is registered once there. A key
     * mapping that is not registered in this event is not bound by the game.
     */
    @Mod.EventBusSubscriber(modid = "titansmod", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    private static class KeyRegistration {
        @SubscribeEvent
        public static void registerKeys(RegisterKeyMappingsEvent event) {
            event.register(DESTINY_ARROW_KEY);
            event.register(ASTRAL_SALVO_KEY);
        }
    }
}
