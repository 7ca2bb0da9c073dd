package net.mcreator.titansmod.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.mcreator.titansmod.item.OmegaBowItem;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "titansmod", value = Dist.CLIENT)
public class OmegaBowClientHandler {
    
    /**
     * Last-tick key states, used so a held key sends one packet on the press edge rather than
     * every tick.
     */
    private static boolean destinyKeyWasPressed = false;
    private static boolean astralKeyWasPressed = false;

    /** The Arrow of Destiny (N) and Astral Salvo (K) keys, read by OmegaBowKeyInputHandler. */
    public static final KeyMapping DESTINY_ARROW_KEY = new KeyMapping("Arrow of Destiny", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_N, "Titans Mod");
    public static final KeyMapping ASTRAL_SALVO_KEY = new KeyMapping("Astral Salvo", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_K, "Titans Mod");

    @Mod.EventBusSubscriber(modid = "titansmod", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    private static class KeyRegistration {
        @SubscribeEvent
        public static void registerKeys(RegisterKeyMappingsEvent event) {
            event.register(DESTINY_ARROW_KEY);
            event.register(ASTRAL_SALVO_KEY);
        }
    }
    
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Runs once per tick, at the END phase only, so each key is polled once per tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) {
            return;
        }
        
        Player player = mc.f_91074_;
        ItemStack mainHand = player.m_21205_();
        ItemStack offHand = player.m_21206_();
        
        // Check if holding Omega Bow
        boolean holdingOmegaBow = mainHand.m_41720_() instanceof OmegaBowItem 
            || offHand.m_41720_() instanceof OmegaBowItem;
        
        // Clearing both flags here means a key already held when the bow is picked up counts as a
        // fresh press.
        if (!holdingOmegaBow) {
            destinyKeyWasPressed = false;
            astralKeyWasPressed = false;
            return;
        }
        
        // Ensure network is registered
        if (OmegaBowNetwork.INSTANCE == null) {
            // Lazy registration on the first tick holding the bow; register() guards against
            // repeats, but a failed attempt leaves INSTANCE null and is retried next tick.
            OmegaBowNetwork.register();
        }
        
        // Check Destiny key (N, GLFW code 78) using InputConstants
        boolean destinyPressed = InputConstants.m_84830_(
            mc.m_91268_().m_85439_(),
            78
        );
        // Sends only on the transition from released to pressed; holding N sends a single Destiny
        // packet.
        if (destinyPressed) {
            if (!destinyKeyWasPressed) {
                destinyKeyWasPressed = true;
                if (OmegaBowNetwork.INSTANCE != null) {
                    OmegaBowNetwork.INSTANCE.sendToServer(new OmegaBowAbilityMessage(0)); // 0 = Destiny
                }
            }
        } else {
            destinyKeyWasPressed = false;
        }
        
        // Check Astral Salvo key (K, GLFW code 75) using InputConstants
        boolean astralPressed = InputConstants.m_84830_(
            mc.m_91268_().m_85439_(),
            75
        );
        // Same edge detection for K, tracked separately so both keys can be pressed in one tick
        // and each sends its own packet.
        if (astralPressed) {
            if (!astralKeyWasPressed) {
                astralKeyWasPressed = true;
                if (OmegaBowNetwork.INSTANCE != null) {
                    OmegaBowNetwork.INSTANCE.sendToServer(new OmegaBowAbilityMessage(1)); // 1 = Astral Salvo
                }
            }
        } else {
            astralKeyWasPressed = false;
        }
    }
}
