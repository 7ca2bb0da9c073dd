// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.client.gui;

/** The game's font (nothing of it is called here). */
public class Font {
}
