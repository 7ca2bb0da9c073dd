// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.client.renderer.block;

/** Draws blocks (nothing of it is called here). */
public class BlockRenderDispatcher {
}
