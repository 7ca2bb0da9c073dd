// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.network.protocol.game;

import java.util.List;

import net.minecraft.network.protocol.Packet;

/** Tells the client an entity's synched data; nothing is carried. */
public class ClientboundSetEntityDataPacket implements Packet<ClientGamePacketListener> {
	public ClientboundSetEntityDataPacket(int id, List<?> packedItems) {
	}
}
