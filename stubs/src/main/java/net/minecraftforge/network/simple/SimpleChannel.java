// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * A channel of indexed messages. Each message sent is encoded into a buffer (its index byte, then its encoder's
 * bytes), and the receiving side reads the index, decodes the message and runs its handler with a context.
 */
public class SimpleChannel {
	private final ResourceLocation name;
	private final Map<Integer, MessageType<?>> byIndex = new HashMap<>();
	private final Map<Class<?>, MessageType<?>> byClass = new HashMap<>();

	public SimpleChannel(ResourceLocation name) {
		this.name = name;
	}

	public <MSG> void registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder,
			Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer) {
		MessageType<MSG> type = new MessageType<>(index, encoder, decoder, messageConsumer);
		byIndex.put(index, type);
		byClass.put(messageType, type);
	}

	public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id) {
		return new MessageBuilder<>(this, type, id);
	}

	/** From the client to the server, as the player the client plays; nothing is sent without a connected client. */
	public <MSG> void sendToServer(MSG message) {
		ServerPlayer sender = Minecraft.m_91087_().getServerPlayer();
		if (sender != null)
			receive(encode(message), NetworkDirection.PLAY_TO_SERVER, sender);
	}

	/** From the server to the target's players; the client receives it when it plays one of them. */
	public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
		ServerPlayer local = Minecraft.m_91087_().getServerPlayer();
		for (ServerPlayer player : target.getPlayers()) {
			FriendlyByteBuf buf = encode(message);
			if (local != null && player.m_20148_().equals(local.m_20148_()))
				receive(buf, NetworkDirection.PLAY_TO_CLIENT, null);
		}
	}

	@SuppressWarnings("unchecked")
	private <MSG> FriendlyByteBuf encode(MSG message) {
		MessageType<MSG> type = (MessageType<MSG>) byClass.get(message.getClass());
		if (type == null)
			throw new IllegalArgumentException("Invalid message " + message.getClass().getName() + " on channel " + name);
		FriendlyByteBuf buf = new FriendlyByteBuf();
		buf.writeByte(type.index);
		if (type.encoder != null)
			type.encoder.accept(message, buf);
		return buf;
	}

	private void receive(FriendlyByteBuf buf, NetworkDirection direction, ServerPlayer sender) {
		MessageType<?> type = byIndex.get(buf.readByte() & 0xFF);
		if (type != null)
			type.handle(buf, new NetworkEvent.Context(direction, sender));
	}

	private record MessageType<MSG>(int index, BiConsumer<MSG, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, MSG> decoder,
			BiConsumer<MSG, Supplier<NetworkEvent.Context>> consumer) {
		void handle(FriendlyByteBuf buf, NetworkEvent.Context context) {
			if (decoder != null && consumer != null)
				consumer.accept(decoder.apply(buf), () -> context);
		}
	}

	public static class MessageBuilder<MSG> {
		private final SimpleChannel channel;
		private final Class<MSG> type;
		private final int id;
		private BiConsumer<MSG, FriendlyByteBuf> encoder;
		private Function<FriendlyByteBuf, MSG> decoder;
		private BiConsumer<MSG, Supplier<NetworkEvent.Context>> consumer;

		MessageBuilder(SimpleChannel channel, Class<MSG> type, int id) {
			this.channel = channel;
			this.type = type;
			this.id = id;
		}

		public MessageBuilder<MSG> encoder(BiConsumer<MSG, FriendlyByteBuf> encoder) {
			this.encoder = encoder;
			return this;
		}

		public MessageBuilder<MSG> decoder(Function<FriendlyByteBuf, MSG> decoder) {
			this.decoder = decoder;
			return this;
		}

		/** The handler runs on the main thread through enqueueWork; the message is then marked handled. */
		public MessageBuilder<MSG> consumerMainThread(BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler) {
			this.consumer = (msg, context) -> {
				context.get().enqueueWork(() -> handler.accept(msg, context));
				context.get().setPacketHandled(true);
			};
			return this;
		}

		public void add() {
			channel.registerMessage(id, type, encoder, decoder, consumer);
		}
	}
}
