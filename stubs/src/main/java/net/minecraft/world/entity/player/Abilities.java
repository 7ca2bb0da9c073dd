// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.entity.player;

/** A player's abilities (from its game mode; the mod also sets them directly). */
public class Abilities {
	/** invulnerable */
	public boolean f_35934_;
	/** flying */
	public boolean f_35935_;
	/** mayfly */
	public boolean f_35936_;
	/** instabuild */
	public boolean f_35937_;
	private float flyingSpeed = 0.05F;
	private float walkingSpeed = 0.1F;
}
