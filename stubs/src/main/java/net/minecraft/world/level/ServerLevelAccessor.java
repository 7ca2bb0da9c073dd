// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.level;

/** A server level as reached by world code (spawn rules). */
public interface ServerLevelAccessor extends LevelAccessor {
}
