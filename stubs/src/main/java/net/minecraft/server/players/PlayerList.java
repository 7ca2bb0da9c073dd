// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

/** The server's players: login, logout and respawn, with the Forge events the host posts for them. */
public class PlayerList {
	private final MinecraftServer server;
	private final List<ServerPlayer> players = new ArrayList<>();
	/** The saved data of players who logged out, by name: their UUID and persistent data come back at their next login. */
	private final Map<String, ServerPlayer> saved = new HashMap<>();
	private double spawnX, spawnY, spawnZ;

	public PlayerList(MinecraftServer server) {
		this.server = server;
	}

	/** getPlayers */
	public List<ServerPlayer> m_11314_() {
		return players;
	}

	/** A player logs in to the overworld at the spawn (with the data saved at their last logout): joins it, then PlayerLoggedInEvent is posted. */
	public ServerPlayer login(String name) {
		ServerLevel level = server.m_129783_();
		ServerPlayer player = new ServerPlayer(server, level, name);
		ServerPlayer before = saved.remove(name);
		// Only UUID and persistent data return; Minecraft's restores the whole saved player,
		// position and inventory included.
		if (before != null) {
			player.m_20084_(before.m_20148_());
			player.readPersistentData(before.getPersistentData());
		}
		player.m_7678_(spawnX, spawnY, spawnZ, 0.0F, 0.0F);
		players.add(player);
		level.m_7967_(player);
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
		return player;
	}

	/** remove (logout): PlayerLoggedOutEvent is posted, then the player leaves the level and the list; their data is saved. */
	public void m_11286_(ServerPlayer player) {
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
		player.m_142687_(Entity.RemovalReason.UNLOADED_WITH_PLAYER);
		player.m_9236_().getAllEntities().remove(player);
		players.remove(player);
		saved.put(player.getProfileName(), player);
	}

	/**
	 * respawn: the old player leaves the level at once; a new ServerPlayer with the same UUID and name is made at the spawn,
	 * takes over from the old one (PlayerEvent.Clone, wasDeath unless keepEverything), joins the level and the
	 * list, then PlayerRespawnEvent is posted. Returns the new player.
	 */
	public ServerPlayer m_11236_(ServerPlayer old, boolean keepEverything) {
		ServerLevel level = server.m_129783_();
		players.remove(old);
		old.m_142687_(Entity.RemovalReason.DISCARDED);
		old.m_9236_().getAllEntities().remove(old);
		ServerPlayer player = new ServerPlayer(server, level, old.getProfileName());
		player.m_20084_(old.m_20148_());
		player.m_20234_(old.m_19879_());
		// Always the world spawn; Minecraft's respawn uses the player's bed or anchor when set.
		player.m_7678_(spawnX, spawnY, spawnZ, 0.0F, 0.0F);
		player.m_9015_(old, keepEverything);
		level.m_7967_(player);
		players.add(player);
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, keepEverything));
		return player;
	}

	/** broadcastSystemMessage: every player gets the message. */
	public void m_240416_(Component message, boolean overlay) {
		for (ServerPlayer player : players)
			player.m_240418_(message, overlay);
	}
}
