// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.entity;

/** The spawn category of an entity type. */
public enum MobCategory {
	MONSTER("monster"), CREATURE("creature"), AMBIENT("ambient"), AXOLOTLS("axolotls"),
	UNDERGROUND_WATER_CREATURE("underground_water_creature"), WATER_CREATURE("water_creature"),
	WATER_AMBIENT("water_ambient"), MISC("misc");

	/**
	 * Vanilla also stores a spawn cap and despawn distances per category; only the name is kept
	 * here.
	 */
	private final String name;

	MobCategory(String name) {
		this.name = name;
	}

	/** getName */
	public String m_21607_() {
		return name;
	}
}
