// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world;

/** The difficulty at a place: the stand-in's is the level's difficulty, with no regional scaling. */
public class DifficultyInstance {
	private final Difficulty difficulty;

	public DifficultyInstance(Difficulty difficulty) {
		this.difficulty = difficulty;
	}

	@Override
	public String toString() {
		return "DifficultyInstance[" + difficulty + "]";
	}
}
