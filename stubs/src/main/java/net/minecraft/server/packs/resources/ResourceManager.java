// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.server.packs.resources;

import java.net.URL;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

/** The game's resources: the files under assets/<namespace>/<path> on the class path. */
public class ResourceManager {
	/** getResource */
	public Optional<Resource> m_213713_(ResourceLocation location) {
		URL url = ResourceManager.class.getClassLoader().getResource("assets/" + location.m_135827_() + "/" + location.m_135815_());
		return url == null ? Optional.empty() : Optional.of(new Resource(url));
	}
}
