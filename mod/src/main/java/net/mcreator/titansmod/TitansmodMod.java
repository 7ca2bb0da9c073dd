/*
 * Sets up the mod and a delayed-work service. The constructor joins the Forge event bus and
 * registers the sounds, blocks, items, entities, tabs and the Omega Bow network. Any code can
 * queue an action to run after a number of server ticks, and the tick handler counts these down
 * and runs them at the end of each server tick.
 */
package net.mcreator.titansmod;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.titansmod.client.OmegaBowNetwork;
import net.mcreator.titansmod.init.TitansmodModBlocks;
import net.mcreator.titansmod.init.TitansmodModEntities;
import net.mcreator.titansmod.init.TitansmodModItems;
import net.mcreator.titansmod.init.TitansmodModSounds;
import net.mcreator.titansmod.init.TitansmodModTabs;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("titansmod")
public class TitansmodMod {
	public static final String MODID = "titansmod";

	/**
	 * The register(this) call in this constructor is what delivers server ticks to tick; without
	 * it, queued work is never run.
	 */
	public TitansmodMod() {
		// The config is registered by ConfigInitializer's static block, not here.
		MinecraftForge.EVENT_BUS.register(this);
		IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
		TitansmodModSounds.REGISTRY.register(bus);
		TitansmodModBlocks.REGISTRY.register(bus);
		TitansmodModItems.REGISTRY.register(bus);
		TitansmodModEntities.REGISTRY.register(bus);
		TitansmodModTabs.REGISTRY.register(bus);
		OmegaBowNetwork.register();
	}

	private static final List<ServerWork> workQueue = new ArrayList<>();

	private static class ServerWork {
		private final Runnable action;
		/**
		 * Ticks left before the action runs. A start of 2 becomes 1 after the next tick end and 0
		 * after the one following, when the action runs.
		 */
		private int ticks;

		private ServerWork(Runnable action, int ticks) {
			this.action = action;
			this.ticks = ticks;
		}
	}

	/** Runs the action after that many server ticks (0: at the end of the current tick); an action may queue another. */
	public static void queueServerWork(int tick, Runnable action) {
		synchronized (workQueue) {
			workQueue.add(new ServerWork(action, tick));
		}
	}

	@SubscribeEvent
	public void tick(TickEvent.ServerTickEvent event) {
		if (event.phase == TickEvent.Phase.END) {
			// Due work is gathered under the lock but run after it, so an action that queues more
			// work does not touch the list being iterated. That new work is first counted down on
			// the next tick.
			List<ServerWork> actions = new ArrayList<>();
			synchronized (workQueue) {
				for (ServerWork work : workQueue) {
					work.ticks--;
					if (work.ticks <= 0)
						actions.add(work);
				}
				workQueue.removeAll(actions);
			}
			actions.forEach(work -> work.action.run());
		}
	}
}
