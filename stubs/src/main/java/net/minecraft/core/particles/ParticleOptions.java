// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.core.particles;

/** What a particle is drawn as. */
public interface ParticleOptions {
	/** getType */
	ParticleType<?> m_6012_();
}
