// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package com.mojang.blaze3d.platform;

public class GlStateManager {
	public enum SourceFactor { SRC_ALPHA, ONE, ONE_MINUS_SRC_ALPHA, ZERO }
	public enum DestFactor { ZERO, ONE, ONE_MINUS_SRC_ALPHA, SRC_ALPHA }
}
