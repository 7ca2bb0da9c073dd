// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.network.protocol;

import net.minecraft.network.PacketListener;

/**
 * Declares no write or handle, unlike Minecraft's Packet.
 */
public interface Packet<T extends PacketListener> {
}
