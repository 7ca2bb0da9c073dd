// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

/** A screen the client shows (chat, inventory, menus); while one is open, key presses go to it, not to the key mappings. */
public abstract class Screen {
	/**
	 * The title is dropped. The host's Screen keeps it.
	 */
	protected Screen(Component title) {
	}
}
