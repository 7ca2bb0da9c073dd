/*
 * Lets a client key, minus by default, turn off block destruction by explosions. On each new press
 * the client tick handler flips isTerrainDestructionDisabled, shows the new state, and sends a
 * TogglePacket over the terrain_destruction channel. The server's packet handler writes the
 * received value into that same static field. While it is true, the Detonate handler empties the
 * explosion's affected-block list. The server keeps a single flag, so the last toggle from any
 * player applies to every explosion, and the value is not saved.
 */
package net.mcreator.titansmod;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.function.Supplier;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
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
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class TerrainDestruction {
	/**
	 * Toggled on the client tick and sent to the server, whose explosion handler reads it; volatile
	 * because the client and the integrated server threads share it.
	 */
	public static volatile boolean isTerrainDestructionDisabled = false;
	private static KeyMapping toggleKey;
	/**
	 * Previous-tick key state, used for edge detection in the same way as the health-bar toggle.
	 */
	private static boolean wasKeyPressed = false;

	private static final String PROTOCOL_VERSION = "1";
	/**
	 * Both acceptance checks compare against this one constant, so the client and the server must
	 * carry the same value for the channel to match.
	 */
	public static final SimpleChannel PACKET_HANDLER = NetworkRegistry.newSimpleChannel(new ResourceLocation("titansmod", "terrain_destruction"),
			() -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);

	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		new TerrainDestruction();
		// Discriminator 0 must be unique only within this channel, so the other channel's 0 does
		// not clash with it.
		PACKET_HANDLER.registerMessage(0, TogglePacket.class, TogglePacket::encode, TogglePacket::decode, TogglePacket::handle);
	}

	/** The new toggle state, for the server. */
	public static class TogglePacket {
		/**
		 * This boolean is the whole payload and is written as one byte.
		 */
		private final boolean disabled;

		public TogglePacket(boolean disabled) {
			this.disabled = disabled;
		}

		public static void encode(TogglePacket msg, FriendlyByteBuf buf) {
			buf.writeBoolean(msg.disabled);
		}

		public static TogglePacket decode(FriendlyByteBuf buf) {
			return new TogglePacket(buf.readBoolean());
		}

		public static void handle(TogglePacket msg, Supplier<NetworkEvent.Context> ctx) {
			// enqueueWork defers the assignment to the main thread instead of running it on the
			// network thread. The packet is then marked handled so it is not treated as
			// unprocessed.
			ctx.get().enqueueWork(() -> isTerrainDestructionDisabled = msg.disabled);
			ctx.get().setPacketHandled(true);
		}
	}

	@OnlyIn(Dist.CLIENT)
	@SubscribeEvent
	public static void registerKeys(RegisterKeyMappingsEvent event) {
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
			if (event.phase == TickEvent.Phase.END) {
				Minecraft mc = Minecraft.m_91087_();
				if (mc.f_91074_ != null && toggleKey != null) {
					// Check if key is pressed
					boolean isKeyPressed = toggleKey.m_90857_();

					// Toggle on key press (not while held)
					if (isKeyPressed && !wasKeyPressed) {
						// The local flip only drives the client's message. The server's value
						// changes only when this packet arrives there.
						isTerrainDestructionDisabled = !isTerrainDestructionDisabled;
						PACKET_HANDLER.sendToServer(new TogglePacket(isTerrainDestructionDisabled));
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
			// Only the block list is emptied, so entities caught in the blast are still handled as
			// usual. HIGHEST priority means lower-priority listeners already see the empty list.
			if (isTerrainDestructionDisabled) {
				// Clear the list of affected blocks to prevent destruction
				event.getAffectedBlocks().clear();
			}
		}
	}
}
