package net.mcreator.titansmod;

import org.junit.jupiter.api.BeforeEach;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.loading.HostLauncher;
import net.minecraftforge.fml.loading.ModLoader;

/** Loads the mod through the host, as a player's game does, and opens a fresh level with one player for each test. */
abstract class TitansTestBase {
	protected MinecraftServer server;
	protected ServerLevel level;
	protected ServerPlayer player;

	@BeforeEach
	void startGame() {
		ModLoader.load();
		server = HostLauncher.startServer();
		level = server.m_129783_();
		player = HostLauncher.join(server, "Steve");
	}

	/** Game ticks: server then client, as the host runs them. */
	protected void tick(int ticks) {
		HostLauncher.tick(server, ticks);
	}
}
