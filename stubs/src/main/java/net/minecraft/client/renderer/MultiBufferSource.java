// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

import com.mojang.blaze3d.vertex.VertexConsumer;

/** Buffers by render type. */
public interface MultiBufferSource {
	/** getBuffer */
	VertexConsumer m_6299_(RenderType type);

	/** The host's buffers: every part drawn into any of them is kept as a {@link Draw}, in drawing order. */
	class BufferSource implements MultiBufferSource {
		private final List<Draw> draws = new ArrayList<>();

		@Override
		public VertexConsumer m_6299_(RenderType type) {
			// Each call gives a fresh recorder; Minecraft reuses one buffer per render type.
			return (part, cubes, pose, light, overlay, red, green, blue, alpha) -> draws
					.add(new Draw(type, part, cubes, new Matrix4f(pose.m_252922_()), light, overlay, red, green, blue, alpha));
		}

		/** Everything drawn into these buffers, in order. */
		public List<Draw> draws() {
			return draws;
		}
	}

	/** One model part drawn: its render type (texture), name, cube count, pose matrix, light, overlay and colour. */
	record Draw(RenderType type, String part, int cubes, Matrix4f pose, int light, int overlay, float red, float green, float blue, float alpha) {
	}
}
