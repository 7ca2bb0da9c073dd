// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class NetworkEvent extends Event {
	/** What a message handler is given: the direction it travelled and, on the server, the player who sent it. */
	public static class Context {
		private final NetworkDirection direction;
		private final ServerPlayer sender;
		private boolean packetHandled;

		public Context(NetworkDirection direction, ServerPlayer sender) {
			this.direction = direction;
			this.sender = sender;
		}

		public NetworkDirection getDirection() {
			return direction;
		}

		/** The sending player on the server side; null on the client. */
		public ServerPlayer getSender() {
			return sender;
		}

		/** Runs the work right away (the stand-in has one thread); as on the host, a failing task is logged, not thrown. */
		public CompletableFuture<Void> enqueueWork(Runnable work) {
			try {
				work.run();
				return CompletableFuture.completedFuture(null);
			} catch (RuntimeException e) {
				e.printStackTrace();
				return CompletableFuture.failedFuture(e);
			}
		}

		public void setPacketHandled(boolean packetHandled) {
			this.packetHandled = packetHandled;
		}
	}
}
