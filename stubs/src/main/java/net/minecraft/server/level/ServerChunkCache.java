// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.ChunkGenerator;

/** A server level's chunk source: only its generator is reached. */
public class ServerChunkCache {
	private final ChunkGenerator generator = new ChunkGenerator();

	/** getGenerator */
	public ChunkGenerator m_8481_() {
		return generator;
	}
}
