// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraftforge.fml.loading;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.registries.ForgeRegistry;

/** The start: loads the mods, opens a level with one player (its client joined), runs some ticks and prints what was registered. */
public class HostLauncher {
	public static void main(String[] args) {
		ModLoader.load();
		MinecraftServer server = startServer();
		join(server, "Player");
		tick(server, args.length > 0 ? Integer.parseInt(args[0]) : 100);
		for (ForgeRegistry<?> registry : ForgeRegistry.all()) {
			for (Map.Entry<ResourceLocation, ?> entry : registry.getEntries().entrySet()) {
				if (!entry.getKey().m_135827_().equals("minecraft"))
					System.out.println(registry.getRegistryName().m_135815_() + " " + entry.getKey());
			}
		}
		System.out.println("Ran " + server.m_129921_() + " server ticks.");
	}

	/** A new server with its level; ServerStartingEvent is posted. */
	public static MinecraftServer startServer() {
		MinecraftServer server = new MinecraftServer();
		MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(server));
		return server;
	}

	/** A player logs in to the integrated server and this game's client joins as that player. */
	public static ServerPlayer join(MinecraftServer server, String name) {
		ServerPlayer player = server.login(name);
		Minecraft.m_91087_().joinWorld(player);
		return player;
	}

	/** Game ticks: each one server tick, then one client tick. */
	public static void tick(MinecraftServer server, int ticks) {
		for (int i = 0; i < ticks; i++) {
			server.tick(1);
			Minecraft.m_91087_().m_91398_();
		}
	}
}
