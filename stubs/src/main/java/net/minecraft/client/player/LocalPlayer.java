// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;

/** The player this client plays: it shares the UUID of its player on the server. */
public class LocalPlayer extends AbstractClientPlayer {
	public LocalPlayer(ClientLevel level, String name) {
		super(level, name);
	}
}
