// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.entity;

/** A creature group (undead, arthropod, ...), compared by identity. */
public class MobType {
	/** UNDEFINED */
	public static final MobType f_21640_ = new MobType("undefined");
	/** UNDEAD */
	public static final MobType f_21641_ = new MobType("undead");

	/**
	 * Vanilla also defines arthropod, illager and water groups; this stub has only these two.
	 */
	private final String name;

	private MobType(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
