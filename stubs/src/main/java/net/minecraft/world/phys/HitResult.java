// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.phys;

/** Where a projectile hit: a block, an entity, or nothing. */
public abstract class HitResult {
	/** location */
	protected final Vec3 f_82445_;

	protected HitResult(Vec3 location) {
		this.f_82445_ = location;
	}

	/** getType */
	public abstract Type m_6662_();

	/** getLocation */
	public Vec3 m_82450_() {
		return f_82445_;
	}

	public enum Type { MISS, BLOCK, ENTITY }
}
