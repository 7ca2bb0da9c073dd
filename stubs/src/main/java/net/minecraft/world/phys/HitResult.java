// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.phys;

public abstract class HitResult {
	public enum Type { MISS, BLOCK, ENTITY }
}
