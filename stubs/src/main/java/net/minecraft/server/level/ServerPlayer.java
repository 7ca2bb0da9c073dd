// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundPlayerAbilitiesPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

/** A player on the server: its connection (packets sent to its client) and its game mode (the host's actions). */
public class ServerPlayer extends Player {
	/** server */
	public final MinecraftServer f_8924_;
	/** connection */
	public ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl(this);
	/** gameMode */
	public final ServerPlayerGameMode f_8941_ = new ServerPlayerGameMode(this);

	public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
		super(level, name);
		this.f_8924_ = server;
	}

	/** serverLevel */
	public ServerLevel m_284548_() {
		return (ServerLevel) m_9236_();
	}

	/** onUpdateAbilities: the abilities are sent to the client. */
	@Override
	public void m_6885_() {
		f_8906_.m_9829_(new ClientboundPlayerAbilitiesPacket(m_150110_()));
	}

	/** sendSystemMessage */
	public void m_240418_(Component message, boolean overlay) {
		m_5661_(message, overlay);
	}

	/** resetSentInfo: the health and food are sent again on the next tick (nothing to do in the stand-in). */
	public void m_9233_() {
	}

	/** Forge refreshTabListName (nothing to do in the stand-in). */
	public void refreshTabListName() {
	}

	/**
	 * restoreFrom: the new player of a respawn takes over from the old one. Kept: the game mode, and when
	 * keepEverything (not a death) inventory, health and food. Then PlayerEvent.Clone(new, old, wasDeath).
	 */
	public void m_9015_(ServerPlayer old, boolean keepEverything) {
		// Only creative carries over; Minecraft's copies every game mode.
		if (old.m_7500_())
			setCreative(true);
		// keepInventory is ignored; Minecraft keeps items after death under it.
		if (keepEverything) {
			m_150109_().m_36006_(old.m_150109_());
			m_21153_(old.m_21223_());
			setFoodData(old.m_36324_());
		}
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(this, old, !keepEverything));
	}
}
