// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import com.mojang.blaze3d.platform.GlStateManager;

import net.minecraft.client.renderer.ShaderInstance;

/** The render state the mod sets: kept in fields, nothing is drawn. */
public class RenderSystem {
	private static boolean blend;
	private static boolean depthTest = true;
	private static boolean depthMask = true;
	private static final float[] shaderColor = { 1, 1, 1, 1 };
	private static ShaderInstance shader;

	public static void enableBlend() {
		blend = true;
	}

	public static void disableBlend() {
		blend = false;
	}

	public static void enableDepthTest() {
		depthTest = true;
	}

	public static void disableDepthTest() {
		depthTest = false;
	}

	public static void depthMask(boolean flag) {
		depthMask = flag;
	}

	public static void blendFuncSeparate(GlStateManager.SourceFactor srcColor, GlStateManager.DestFactor dstColor, GlStateManager.SourceFactor srcAlpha,
			GlStateManager.DestFactor dstAlpha) {
		// no blending happens here: nothing is drawn
	}

	public static void defaultBlendFunc() {
		// no blending happens here: nothing is drawn
	}

	public static void setShaderColor(float red, float green, float blue, float alpha) {
		shaderColor[0] = red;
		shaderColor[1] = green;
		shaderColor[2] = blue;
		shaderColor[3] = alpha;
	}

	public static void setShader(Supplier<ShaderInstance> supplier) {
		shader = supplier.get();
	}

	/** The host: whether blending, depth test and depth writes are on (in that order). */
	public static boolean[] state() {
		return new boolean[] { blend, depthTest, depthMask };
	}

	/** The host: the shader last set. */
	public static ShaderInstance shader() {
		return shader;
	}

	/** The host: the current shader colour (red, green, blue, alpha). */
	public static float[] shaderColor() {
		return shaderColor.clone();
	}
}
