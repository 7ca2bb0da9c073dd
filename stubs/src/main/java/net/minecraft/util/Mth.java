// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.util;

/** Maths helpers. */
public class Mth {
	/** floor */
	public static int m_14107_(double d) {
		int i = (int) d;
		return d < i ? i - 1 : i;
	}

	/** sin */
	public static float m_14031_(float f) {
		// Exact sine here; the host's Mth.sin reads a lookup table.
		return (float) Math.sin(f);
	}

	/** cos */
	public static float m_14089_(float f) {
		return (float) Math.cos(f);
	}

	/** clamp */
	public static double m_14008_(double v, double min, double max) {
		return v < min ? min : Math.min(v, max);
	}

	/** nextInt: from min to max inclusive */
	public static int m_216287_(RandomSource random, int min, int max) {
		return min >= max ? min : random.m_188503_(max - min + 1) + min;
	}
}
