// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

/** The HUD's drawing surface: each drawing call is kept as a {@link Blit}, in order; nothing is drawn. */
public class GuiGraphics {
	private final List<Blit> draws = new ArrayList<>();

	/** blit: draws a width x height region of the texture (of size textureWidth x textureHeight) from (u, v) at (x, y). */
	public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
		draws.add(new Blit(texture, x, y, u, v, width, height, textureWidth, textureHeight));
	}

	/** The host: every draw made, in order. */
	public List<Blit> draws() {
		return draws;
	}

	/** One texture region drawn. */
	public record Blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
	}
}
