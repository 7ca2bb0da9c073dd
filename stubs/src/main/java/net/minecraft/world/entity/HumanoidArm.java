// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.entity;

public enum HumanoidArm {
	LEFT, RIGHT;

}
