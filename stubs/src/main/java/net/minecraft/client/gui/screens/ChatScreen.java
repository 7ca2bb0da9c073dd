// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

/** The chat screen, opened with its first text. */
public class ChatScreen extends Screen {
	public ChatScreen(String initial) {
		super(Component.m_237113_(initial));
	}
}
