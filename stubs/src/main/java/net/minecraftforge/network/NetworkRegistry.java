// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
	private static boolean locked;

	/** The host locks the registry once mod loading is over. */
	public static void lock() {
		locked = true;
	}

	/**
	 * A new channel, refused once mod loading is over; client and server in the stand-in always share the protocol
	 * version, so the checks pass.
	 */
	public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> networkProtocolVersion,
			Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
		if (locked)
			throw new IllegalArgumentException("Registration of network channels is locked: " + name);
		// A reused channel name passes here; Forge throws instead.
		return new SimpleChannel(name);
	}
}
