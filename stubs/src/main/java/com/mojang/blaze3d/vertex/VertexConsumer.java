// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package com.mojang.blaze3d.vertex;

/** A buffer that models draw into; here it takes one record per model part drawn. */
public interface VertexConsumer {
	/** The host: a model part was drawn into this buffer (its name, cube count, the pose, light, overlay and colour). */
	void drawPart(String part, int cubes, PoseStack.Pose pose, int light, int overlay, float red, float green, float blue, float alpha);
}
