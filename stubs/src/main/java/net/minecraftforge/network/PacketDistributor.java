// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/** Picks the players a server-to-client message goes to. */
public class PacketDistributor<T> {
	/** The player given. */
	public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(List::of);
	/** The entity itself if it is a player, and every player tracking it: in the stand-in every player in its level. */
	public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>(entity -> {
		List<ServerPlayer> players = new ArrayList<>();
		if (entity instanceof ServerPlayer self)
			players.add(self);
		for (Player p : entity.m_9236_().m_6907_())
			if (p instanceof ServerPlayer sp && !players.contains(sp))
				players.add(sp);
		return players;
	});

	private final Function<T, List<ServerPlayer>> players;

	private PacketDistributor(Function<T, List<ServerPlayer>> players) {
		this.players = players;
	}

	public PacketTarget with(Supplier<T> input) {
		return new PacketTarget(() -> players.apply(input.get()));
	}

	public static class PacketTarget {
		private final Supplier<List<ServerPlayer>> players;

		PacketTarget(Supplier<List<ServerPlayer>> players) {
			this.players = players;
		}

		/** The players the message goes to, worked out when it is sent. */
		public List<ServerPlayer> getPlayers() {
			return players.get();
		}
	}
}
