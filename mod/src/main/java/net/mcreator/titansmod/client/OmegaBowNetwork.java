/*
 * Creates the titansmod:omega_bow channel and attaches the ability message to it. register must
 * run before INSTANCE is used, because INSTANCE stays null until then.
 */
package net.mcreator.titansmod.client;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class OmegaBowNetwork {
        /**
         * Both version checks accept only this exact string, so a peer that reports any other
         * value is refused.
         */
        private static final String PROTOCOL_VERSION = "1";
        public static SimpleChannel INSTANCE;

        /**
         * Each message type registered takes the next id. The single message registered here gets
         * 0.
         */
        private static int packetId = 0;
        private static int id() {
                return packetId++;
        }

        /**
         * Set only after the channel and its message are both set up, so repeat calls return at
         * once. If setup throws, the flag stays false and the error is printed instead of being
         * passed on.
         */
        private static boolean registered = false;

        public static void register() {
                if (registered) {
                        return;
                }
                try {
                        INSTANCE = NetworkRegistry.newSimpleChannel(
                                        new ResourceLocation("titansmod", "omega_bow"),
                                        () -> PROTOCOL_VERSION,
                                        PROTOCOL_VERSION::equals,
                                        PROTOCOL_VERSION::equals);
                        INSTANCE.messageBuilder(OmegaBowAbilityMessage.class, id())
                                        .decoder(OmegaBowAbilityMessage::new)
                                        .encoder(OmegaBowAbilityMessage::encode)
                                        .consumerMainThread(OmegaBowAbilityMessage::handle)
                                        .add();
                        registered = true;
                } catch (Exception e) {
                        System.err.println("Failed to register OmegaBow network: " + e.getMessage());
                        e.printStackTrace();
                }
        }
}
