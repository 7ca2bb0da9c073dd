// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
	/** A Class registers its static @SubscribeEvent methods, an object its instance ones; a second registration of the same target is ignored. */
	void register(Object target);

	/** Returns true when the event was canceled. */
	boolean post(Event event);
}
