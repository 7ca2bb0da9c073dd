// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

/** The client's level: it shows a server level, sharing its entities and blocks, and answers the server level's game time. */
public class ClientLevel extends Level {
	private final Level shown;

	/** A client level showing nothing. */
	public ClientLevel() {
		super(true);
		this.shown = null;
	}

	/** A client level showing the server level. */
	public ClientLevel(ServerLevel shown) {
		super(true, shown);
		this.shown = shown;
	}

	/** getGameTime: the shown level's */
	@Override
	public long m_46467_() {
		return shown != null ? shown.m_46467_() : super.m_46467_();
	}
}
