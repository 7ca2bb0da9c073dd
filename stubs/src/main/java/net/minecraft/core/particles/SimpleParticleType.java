// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.core.particles;

/** A particle type without options: it is its own options. */
public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
	public SimpleParticleType(String id) {
		super(id);
	}

	@Override
	public ParticleType<?> m_6012_() {
		return this;
	}
}
