// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.core.particles;

/** A kind of particle, named by its id. */
public class ParticleType<T extends ParticleOptions> {
	private final String id;

	public ParticleType(String id) {
		this.id = id;
	}

	@Override
	public String toString() {
		return id;
	}
}
