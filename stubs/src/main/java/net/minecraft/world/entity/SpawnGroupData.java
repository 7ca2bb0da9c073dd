// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.entity;

/** Data shared by mobs spawned as one group (passed along by finalizeSpawn). */
public interface SpawnGroupData {
}
