// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.server.packs.resources;

import java.net.URL;

/** A resource file found on the class path. */
public class Resource {
	private final URL url;

	public Resource(URL url) {
		this.url = url;
	}
}
