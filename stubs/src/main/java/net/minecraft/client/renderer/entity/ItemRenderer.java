// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.client.renderer.entity;

/** Draws items (nothing of it is called here). */
public class ItemRenderer {
}
