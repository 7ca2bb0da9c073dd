// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package com.mojang.blaze3d.platform;

public class InputConstants {
	public enum Type { KEYSYM, SCANCODE, MOUSE }
	public static class Key {}
}
