/*
 * Lets each player turn off wear on their held items and worn armor. The client key, backslash by
 * default, flips isDurabilityDamageDisabled on each new press, shows the new state, and sends a
 * TogglePacket. The server handler stores the value in durabilityDamageDisabled under the sender's
 * UUID. The player-tick and hurt handlers look up that map and, when the entry is true, call
 * m_41721_(0) on qualifying stacks. Entries are never removed in this code and are not saved
 * across restarts.
 */
package net.mcreator.titansmod;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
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
public class ToolsAndArmorsDamage {
	/**
	 * Toggled from the client key handler and sent to the server, which keeps each player's choice
	 * in the map below for the tick and hurt handlers.
	 */
	public static boolean isDurabilityDamageDisabled = false;
	/**
	 * It is written from enqueued packet work and read by the tick and hurt handlers. A missing
	 * key reads as false through getOrDefault, so players who never toggled keep normal wear.
	 */
	private static final Map<UUID, Boolean> durabilityDamageDisabled = new ConcurrentHashMap<>();
	private static KeyMapping toggleKey;
	/**
	 * Previous-tick key state for press-edge detection, as in the other toggles.
	 */
	private static boolean wasKeyPressed = false;

	private static final String PROTOCOL_VERSION = "1";
	public static final SimpleChannel PACKET_HANDLER = NetworkRegistry.newSimpleChannel(new ResourceLocation("titansmod", "tools_and_armors_damage"),
			() -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);

	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		new ToolsAndArmorsDamage();
		// This channel is separate from the terrain channel, so reusing discriminator 0 is fine.
		PACKET_HANDLER.registerMessage(0, TogglePacket.class, TogglePacket::encode, TogglePacket::decode, TogglePacket::handle);
	}

	/** The sending player's new toggle state, for the server. */
	public static class TogglePacket {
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
			ctx.get().enqueueWork(() -> {
				// The key comes from the connection's sender, so each player can only set their
				// own entry. A null sender, such as a packet without a player connection, is
				// ignored.
				Player player = ctx.get().getSender();
				if (player != null)
					durabilityDamageDisabled.put(player.m_20148_(), msg.disabled);
			});
			ctx.get().setPacketHandled(true);
		}
	}

	@OnlyIn(Dist.CLIENT)
	@SubscribeEvent
	public static void registerKeys(RegisterKeyMappingsEvent event) {
		toggleKey = new KeyMapping("Toggle Durability Damage", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_BACKSLASH,
				"Titans Mod");
		event.register(toggleKey);
	}

	@Mod.EventBusSubscriber
	private static class ToolsAndArmorsDamageForgeBusEvents {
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
						isDurabilityDamageDisabled = !isDurabilityDamageDisabled;
						// The client static tracks only this client's choice; the server reads the
						// per-player map instead.
						PACKET_HANDLER.sendToServer(new TogglePacket(isDurabilityDamageDisabled));
						wasKeyPressed = true;

						// Show toggle message
						mc.f_91074_.m_5661_(Component
								.m_237113_("Durability Damage: " + (isDurabilityDamageDisabled ? "Disabled" : "Enabled")),
								true);
					} else if (!isKeyPressed) {
						wasKeyPressed = false;
					}
				}
			}
		}

		// Prevent durability damage when toggle is on
		@SubscribeEvent(priority = EventPriority.LOWEST)
		public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
			// The map lookup runs in both tick phases, but work only happens in the END phase. A
			// player with no entry, or with false, skips everything.
			if (durabilityDamageDisabled.getOrDefault(event.player.m_20148_(), false) && event.phase == TickEvent.Phase.END) {
				Player player = event.player;

				// Check main hand
				ItemStack mainHand = player.m_21205_();
				// A stack must be non-empty by m_41619_, pass m_41763_, and have m_41773_ above
				// zero. The zero check avoids calling m_41721_ when the value is already 0.
				if (!mainHand.m_41619_() && mainHand.m_41763_() && mainHand.m_41773_() > 0) {
					mainHand.m_41721_(0);
				}

				// Check off hand
				ItemStack offHand = player.m_21206_();
				if (!offHand.m_41619_() && offHand.m_41763_() && offHand.m_41773_() > 0) {
					offHand.m_41721_(0);
				}

				// Check armor
				for (ItemStack armorPiece : player.m_6168_()) {
					// Every stack returned by m_6168_ gets the same three checks as the two hand
					// slots.
					if (!armorPiece.m_41619_() && armorPiece.m_41763_() && armorPiece.m_41773_() > 0) {
						armorPiece.m_41721_(0);
					}
				}
			}
		}

		// Additional check for armor when taking damage
		@SubscribeEvent(priority = EventPriority.LOWEST)
		public static void onLivingHurt(LivingHurtEvent event) {
			// Keys in the map only ever come from packet senders, so non-player entities miss the
			// lookup before the Player check runs.
			if (durabilityDamageDisabled.getOrDefault(event.getEntity().m_20148_(), false) && event.getEntity() instanceof Player) {
				Player player = (Player) event.getEntity();

				// Reset armor durability when hurt
				for (ItemStack armorPiece : player.m_6168_()) {
					// Unlike the tick handler, this has no m_41773_ > 0 check, so m_41721_(0) is
					// called on every stack that passes the first two tests.
					if (!armorPiece.m_41619_() && armorPiece.m_41763_()) {
						armorPiece.m_41721_(0);
					}
				}
			}
		}
	}
}
