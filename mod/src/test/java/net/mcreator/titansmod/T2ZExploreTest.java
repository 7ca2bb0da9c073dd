package net.mcreator.titansmod;

import org.junit.jupiter.api.RepeatedTest;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.monster.Zombie;

class T2ZExploreTest extends TitanInLevelBase {
	@RepeatedTest(8)
	void z() {
		Mob titan = spawnTitan("zombie");
		toughenPlayer();
		int[] fire = {-1}, hurt = {-1};
		int[] t = {0};
		long start = System.currentTimeMillis();
		run(1500, () -> { t[0]++; if (fire[0] < 0 && player.m_20094_() > 0) fire[0] = t[0]; if (hurt[0] < 0 && player.m_21223_() < player.m_21233_()) hurt[0] = t[0]; player.m_6034_(titan.m_20185_() + 30, titan.m_20186_(), titan.m_20189_()); });
		int fb = seen.entrySet().stream().filter(e -> e.getKey() instanceof FallingBlockEntity).mapToInt(e -> e.getValue()).min().orElse(-1);
		int lb = seen.entrySet().stream().filter(e -> e.getKey() instanceof LightningBolt).mapToInt(e -> e.getValue()).min().orElse(-1);
		int zb = seen.entrySet().stream().filter(e -> e.getKey() instanceof Zombie).mapToInt(e -> e.getValue()).min().orElse(-1);
		System.out.println("T2Z fb=" + fb + " lb=" + lb + " zb=" + zb + " fire=" + fire[0] + " hurt=" + hurt[0] + " expl6=" + explosionsBy(titan, 6f) + " ms=" + (System.currentTimeMillis() - start));
	}
}
