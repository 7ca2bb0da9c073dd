// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraftforge.event.level;

import net.minecraftforge.eventbus.api.Event;

public class ExplosionEvent extends Event {
	public static class Detonate extends ExplosionEvent {}
}
