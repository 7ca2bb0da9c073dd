// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.StructureManager;

/** The server's level. Each server tick (tickEntities) first advances the game time, then ticks the entities. */
public class ServerLevel extends Level implements ServerLevelAccessor {
	private final MinecraftServer server;
	private final StructureManager structureManager = new StructureManager();
	private final ServerChunkCache chunkSource = new ServerChunkCache();

	public ServerLevel(MinecraftServer server) {
		super(false);
		this.server = server;
	}

	/** getServer */
	@Override
	public MinecraftServer m_7654_() {
		return server;
	}

	/** The server tick of this level: game time, then entities. */
	@Override
	public void tickEntities() {
		gameTime++;
		super.tickEntities();
	}

	/** getEntities: the entities of the type that pass the test */
	@SuppressWarnings("unchecked")
	public <T extends Entity> List<? extends T> m_143280_(EntityType<T> type, Predicate<? super T> test) {
		List<T> found = new ArrayList<>();
		for (Entity e : new ArrayList<>(entities))
			if (e.m_6095_() == type && !e.m_213877_() && test.test((T) e))
				found.add((T) e);
		return found;
	}

	/** sendParticles: recorded, not drawn; answers the count */
	public <T extends ParticleOptions> int m_8767_(T options, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
		record(particles, new SentParticles(options, x, y, z, count));
		// Returns count; Minecraft's returns how many players it reached.
		return count;
	}

	/** getCurrentDifficultyAt */
	public DifficultyInstance m_6436_(BlockPos pos) {
		// Difficulty only; Minecraft's also weighs time and the moon.
		return new DifficultyInstance(m_46791_());
	}

	/** structureManager */
	public StructureManager m_215010_() {
		return structureManager;
	}

	/** getChunkSource */
	public ServerChunkCache m_7726_() {
		return chunkSource;
	}
}
