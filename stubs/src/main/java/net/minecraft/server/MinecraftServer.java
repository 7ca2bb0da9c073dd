// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/** The integrated server: one level, its players, the tick loop and the tasks sent to the server thread. */
public class MinecraftServer {
	private final ServerLevel overworld = new ServerLevel(this);
	private final PlayerList playerList = new PlayerList(this);
	private final List<TickTask> tasks = new ArrayList<>();
	private int tickCount;
	private boolean runningTasks;

	/** overworld */
	public ServerLevel m_129783_() {
		return overworld;
	}

	/** getAllLevels */
	public Iterable<ServerLevel> m_129785_() {
		// Only the overworld; Minecraft's server also lists the nether and the end.
		return List.of(overworld);
	}

	/** getTickCount */
	public int m_129921_() {
		return tickCount;
	}

	/** tell: the task runs on the server thread after the current tick, whatever tick it was made for (the host runs them while it has time to spare). */
	public void m_6937_(TickTask task) {
		tasks.add(task);
	}

	/** getPlayerList */
	public PlayerList m_6846_() {
		return playerList;
	}

	/** execute: called on the server thread it runs at once, unless a queued task is running; then it is queued, like m_6937_. */
	public void execute(Runnable task) {
		if (runningTasks)
			m_6937_(new TickTask(tickCount, task));
		else
			task.run();
	}

	/** tickServer: one server tick, with the events the host posts around it. */
	public void m_5705_(BooleanSupplier hasTimeLeft) {
		// hasTimeLeft is never read here, unlike Minecraft, which passes it to each level's tick.
		tickCount++;
		MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
		for (ServerLevel level : m_129785_()) {
			MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, level));
			level.tickEntities();
			MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, level));
			for (Player player : level.m_6907_()) {
				MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
				player.m_8119_();
				MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
			}
		}
		MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
		List<TickTask> due = new ArrayList<>(tasks);
		tasks.clear();
		runningTasks = true;
		due.forEach(TickTask::run);
		runningTasks = false;
	}

	/** Runs that many server ticks. */
	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++)
			m_5705_(() -> true);
	}

	/** A player logs in to the overworld: joins it, then PlayerLoggedInEvent is posted (see PlayerList.login). */
	public ServerPlayer login(String name) {
		return playerList.login(name);
	}
}
