/*
 * Keeps a client-side flag for hiding the boss bar and flips it with a key binding. registerKeys
 * runs on the mod event bus and creates the binding, which defaults to the period key. The nested
 * class listens on the Forge bus and polls that binding once per client tick. Each new press
 * toggles isBossBarHidden and shows "Boss Bar: Hidden" or "Boss Bar: Visible" to the player.
 */
package net.mcreator.titansmod;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class BossBarHider {
    /**
     * Starts false, so the bar counts as visible. Only onClientTick writes it here, and it is
     * public for other code to read.
     */
    public static boolean isBossBarHidden = false;
    private static KeyMapping toggleKey;
    /**
     * Key state from the previous polled tick, so that only the press edge toggles.
     */
    private static boolean wasKeyPressed = false;

    @SubscribeEvent
    public static void init(FMLCommonSetupEvent event) {
        new BossBarHider();
    }

    @net.minecraftforge.api.distmarker.OnlyIn(net.minecraftforge.api.distmarker.Dist.CLIENT)
    @SubscribeEvent
    public static void registerKeys(RegisterKeyMappingsEvent event) {
        // Stored so the tick handler can poll it. Until this event fires, toggleKey is null and
        // the tick handler does nothing.
        toggleKey = new KeyMapping(
            "Toggle Boss Bar",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_PERIOD,
            "Titans Mod"
        );
        event.register(toggleKey);
    }

    @Mod.EventBusSubscriber
    private static class BossBarHiderForgeBusEvents {
        @SubscribeEvent
        public static void serverLoad(ServerStartingEvent event) {
        }

        @OnlyIn(Dist.CLIENT)
        @SubscribeEvent
        public static void clientLoad(FMLClientSetupEvent event) {
        }

        @OnlyIn(Dist.CLIENT)
        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            // Client ticks fire in a START and an END phase, so acting only on END gives one poll
            // per tick.
            if (event.phase == TickEvent.Phase.END) {
                Minecraft mc = Minecraft.m_91087_();
                if (mc.f_91074_ != null && toggleKey != null) {
                    boolean isKeyPressed = toggleKey.m_90857_();
                    
                    // Проверяем, нажата ли клавиша и не была ли она нажата ранее
                    if (isKeyPressed && !wasKeyPressed) {
                        isBossBarHidden = !isBossBarHidden;
                        wasKeyPressed = true;
                        mc.f_91074_.m_5661_(
                            Component.m_237113_("Boss Bar: " + (isBossBarHidden ? "Hidden" : "Visible")), 
                            true
                        );
                    } else if (!isKeyPressed) {
                        // Only a release re-arms the toggle. If the key is held through ticks 1 to
                        // 3, the flag flips on tick 1 only.
                        wasKeyPressed = false;
                    }
                }
            }
        }
    }
}
