package net.mcreator.titansmod;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/** A titan spawned by its spawn egg as a player does, and a record of what appears in the level while it fights. */
abstract class TitanInLevelBase extends TitansTestBase {
	/** Each entity that appeared in the level while ticking with {@link #run}, and the tick it first showed. */
	protected final Map<Entity, Integer> seen = new LinkedHashMap<>();
	private int ticks;

	/** The player uses the titan's dedicated spawn egg on the ground at the origin. */
	protected Mob spawnTitan(String titan) {
		player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("titansmod", "titan_" + titan + "_spawn_egg"))));
		player.f_8941_.useItemOn(InteractionHand.MAIN_HAND, new BlockPos(0, -1, 0), Direction.UP);
		Entity last = level.getAllEntities().get(level.getAllEntities().size() - 1);
		return (Mob) last;
	}

	/** A player who lives through a long titan fight. */
	protected void toughenPlayer() {
		player.m_21051_(Attributes.f_22276_).m_22100_(1.0E9);
		player.m_21153_(1.0E9F);
	}

	/** A player with the strongest blow hits the titan until it dies. */
	protected void killByPlayer(Mob titan) {
		player.m_21051_(Attributes.f_22281_).m_22100_(2048);
		for (int i = 0; i < 100 && titan.m_6084_(); i++)
			player.f_8941_.attack(titan);
	}

	/** Runs game ticks one by one, recording each entity that appears. */
	protected void run(int n) {
		run(n, () -> {
		});
	}

	/** Runs game ticks one by one, with a player action before each, recording each entity that appears. */
	protected void run(int n, Runnable beforeEachTick) {
		for (int i = 0; i < n; i++) {
			beforeEachTick.run();
			tick(1);
			ticks++;
			for (Entity e : level.getAllEntities())
				seen.putIfAbsent(e, ticks);
		}
	}

	protected long seenOf(Class<?> kind) {
		return seen.keySet().stream().filter(kind::isInstance).count();
	}

	protected long explosionsBy(Entity source, float radius) {
		return level.explosions.stream().filter(x -> x.getSource() == source && x.getRadius() == radius).count();
	}
}
