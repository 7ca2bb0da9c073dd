// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;

/** Renders frames: the level's entities near the camera (the local player), then the HUD. What a frame drew is kept as its {@link Frame}. */
public class GameRenderer {
	/** Entities within this many blocks of the camera are drawn. */
	private static final double ENTITY_RANGE = 128.0D;
	/** Full light (block and sky 15): nothing is lit here. */
	private static final int FULL_BRIGHT = 0xF000F0;
	private static final ShaderInstance POSITION_TEX = new ShaderInstance("position_tex");
	private final Minecraft minecraft;
	private Frame lastFrame;

	public GameRenderer(Minecraft minecraft) {
		this.minecraft = minecraft;
	}

	/** getPositionTexShader */
	public static ShaderInstance m_172817_() {
		return POSITION_TEX;
	}

	/**
	 * render: one frame. With renderLevel and a joined client: every entity of the client level within range is drawn by
	 * its renderer, then the local player (RenderPlayerEvent.Pre). Then the HUD: RenderGuiEvent.Pre, and unless it is
	 * canceled RenderGuiOverlayEvent.Pre for each vanilla overlay, in order; an overlay whose event is not canceled is drawn.
	 */
	public void m_109093_(float partialTick, long nanoTime, boolean renderLevel) {
		MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
		GuiGraphics gui = new GuiGraphics();
		List<ResourceLocation> overlays = new ArrayList<>();
		if (renderLevel && minecraft.f_91073_ != null && minecraft.f_91074_ != null)
			renderEntities(minecraft.f_91074_, partialTick, buffers);
		Window window = minecraft.m_91268_();
		// Unlike Forge, no RenderGuiEvent.Post or RenderGuiOverlayEvent.Post is posted here.
		if (!MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Pre(window, gui, partialTick)))
			for (VanillaGuiOverlay overlay : VanillaGuiOverlay.values())
				if (!MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(window, gui, partialTick, overlay.type())))
					overlays.add(overlay.id());
		lastFrame = new Frame(buffers, gui, overlays);
	}

	private void renderEntities(AbstractClientPlayer camera, float partialTick, MultiBufferSource.BufferSource buffers) {
		EntityRenderDispatcher dispatcher = minecraft.m_91290_();
		PoseStack poseStack = new PoseStack();
		double cx = lerp(partialTick, camera.f_19854_, camera.m_20185_());
		double cy = lerp(partialTick, camera.f_19855_, camera.m_20186_());
		double cz = lerp(partialTick, camera.f_19856_, camera.m_20189_());
		for (Entity entity : new ArrayList<>(minecraft.f_91073_.getAllEntities())) {
			// the client's players are drawn as client players: the level's own copy of the local player is not drawn
			if (entity.m_213877_() || entity == camera || entity instanceof Player && !(entity instanceof AbstractClientPlayer))
				continue;
			double x = lerp(partialTick, entity.f_19854_, entity.m_20185_()) - cx;
			double y = lerp(partialTick, entity.f_19855_, entity.m_20186_()) - cy;
			double z = lerp(partialTick, entity.f_19856_, entity.m_20189_()) - cz;
			// A fixed 128-block sphere; Minecraft culls by frustum and each entity's own view
			// distance.
			if (x * x + y * y + z * z <= ENTITY_RANGE * ENTITY_RANGE)
				dispatcher.m_114384_(entity, x, y, z, entity.m_146908_(), partialTick, poseStack, buffers, FULL_BRIGHT);
		}
		// Always drawn here; Minecraft draws the camera player only in third person.
		dispatcher.m_114384_(camera, 0.0D, 0.0D, 0.0D, camera.m_146908_(), partialTick, poseStack, buffers, FULL_BRIGHT);
	}

	private static double lerp(float delta, double start, double end) {
		return start + delta * (end - start);
	}

	/** The host: what the last frame drew, or null before the first frame. */
	public Frame lastFrame() {
		return lastFrame;
	}

	/** What one frame drew: the level's model draws, the HUD's draws, and the vanilla overlays drawn (by id, in order). */
	public record Frame(MultiBufferSource.BufferSource buffers, GuiGraphics gui, List<ResourceLocation> overlays) {
	}
}
