/*
 * Queues server work with delays 3 and 0, where the first task queues more work with delay 2, and
 * checks the value of m_129921_ at which each task runs.
 */
package net.mcreator.titansmod;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.loading.HostLauncher;
import net.minecraftforge.fml.loading.ModLoader;

class TitansmodModTest {
	@Test
	void queuedServerWorkRunsAfterItsTicksAndMayQueueMore() {
		ModLoader.load();
		MinecraftServer server = HostLauncher.startServer();
		List<String> ran = new ArrayList<>();
		TitansmodMod.queueServerWork(3, () -> {
			ran.add("first@" + server.m_129921_());
			TitansmodMod.queueServerWork(2, () -> ran.add("second@" + server.m_129921_()));
		});
		TitansmodMod.queueServerWork(0, () -> ran.add("zero@" + server.m_129921_()));
		server.tick(2);
		assertEquals(List.of("zero@1"), ran);
		server.tick(1);
		assertEquals(List.of("zero@1", "first@3"), ran);
		server.tick(2);
		// Work queued at tick 3 from inside running work, with delay 2, runs at tick 5, so the
		// queue takes additions while it runs.
		assertEquals(List.of("zero@1", "first@3", "second@5"), ran);
	}
}
