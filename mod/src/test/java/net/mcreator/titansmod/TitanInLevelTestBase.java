package net.mcreator.titansmod;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;

import net.mcreator.titansmod.init.TitansmodModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

/** A titan spawned by its spawn egg next to a player who can take its blows, and what joins or is seen in the level after. */
abstract class TitanInLevelTestBase extends TitansTestBase {
	/**
	 * Static because the handler is static; it is cleared before each test, since every test
	 * appends to the same list.
	 */
	static final List<Entity> joined = new ArrayList<>();

	public static class JoinRecorder {
		@SubscribeEvent
		public static void onJoin(EntityJoinLevelEvent event) {
			joined.add(event.getEntity());
		}
	}

	@BeforeEach
	void recordJoins() {
		// Registered before the clear, so no join from this test's setup is lost.
		MinecraftForge.EVENT_BUS.register(JoinRecorder.class);
		joined.clear();
		// The 1e6 values let the player take the titan's blows, and the player starts at z = 10,
		// off the origin where the egg puts the titan.
		player.m_21051_(Attributes.f_22276_).m_22100_(1e6);
		player.m_21153_(1e6f);
		player.m_6034_(0, 0, 10);
	}

	/** The player uses the titan's dedicated spawn egg on the ground at the origin. */
	protected Mob spawnByEgg(String titan) {
		player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("titansmod", "titan_" + titan + "_spawn_egg"))));
		// The egg is used on the top face of the block below the origin, so the titan appears at
		// the origin.
		player.f_8941_.useItemOn(InteractionHand.MAIN_HAND, new BlockPos(0, -1, 0), Direction.UP);
		EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("titansmod", titan + "_titan"));
		// The first entity of the titan's type is returned; this throws if the egg spawned none.
		return (Mob) level.getAllEntities().stream().filter(e -> e.m_6095_() == type).findFirst().orElseThrow();
	}

	/** Ticks until the titan's goals have picked a target (their search runs at random, one tick in ten). */
	protected void awaitTarget(Mob titan) {
		// Stops after 300 ticks without failing; a titan with no target then shows up in the
		// caller's asserts.
		for (int i = 0; i < 300 && titan.m_5448_() == null; i++)
			tick(1);
	}

	protected static long joinedOf(Class<?> kind) {
		return joined.stream().filter(kind::isInstance).count();
	}

	/** Another titan ("Witch Titan") standing idle, its own AI off, close by. */
	protected Mob idleTitan() {
		Mob titan = TitansmodModEntities.WITCH_TITAN.get().m_20615_(level);
		titan.m_21557_(true);
		titan.m_6034_(-12, 0, 0);
		level.m_7967_(titan);
		return titan;
	}

	/** The titan's kill aura, a tick after it is spawned, kills a zombie beside it and spares the player, an idle titan and the mobs of the kinds named. */
	protected void assertKillAuraSpares(String titan, EntityType<?>... spared) {
		spawnByEgg(titan);
		LivingEntity zombie = add(EntityType.f_20501_, 15, 0);
		List<LivingEntity> kept = new ArrayList<>(List.of(player, idleTitan()));
		for (int i = 0; i < spared.length; i++) {
			// Tough enough to outlast a titan's blast in the same tick: only the aura is asked about
			LivingEntity mob = (LivingEntity) add(spared[i], 15, i % 2 == 0 ? 3 : -3);
			mob.m_21051_(Attributes.f_22276_).m_22100_(1e6);
			mob.m_21153_(1e6f);
			kept.add(mob);
		}
		// A single tick: the aura has to act on the first tick after the spawn.
		tick(1);
		assertFalse(alive(zombie));
		assertTrue(kept.stream().allMatch(TitanInLevelTestBase::alive));
	}

	/** The stacks of the item lying in the level as item entities. */
	protected long dropped(Item item) {
		// Stack sizes are summed, so one stack of 3 counts as 3.
		return level.getAllEntities().stream().filter(e -> e instanceof ItemEntity i && i.m_32055_().m_41720_() == item).mapToLong(e -> ((ItemEntity) e).m_32055_().m_41613_()).sum();
	}

	protected static boolean alive(LivingEntity entity) {
		// An entity still present but dead, and one removed while alive, both count as not alive.
		return entity.m_6084_() && !entity.m_213877_();
	}

	/** Each entity that appeared in the level while ticking with {@link #run}, and the tick it first showed. */
	protected final Map<Entity, Integer> seen = new LinkedHashMap<>();
	private int ticks;

	/** A player who lives through a long titan fight. */
	protected void toughenPlayer() {
		player.m_21051_(Attributes.f_22276_).m_22100_(1.0E9);
		player.m_21153_(1.0E9F);
	}

	/** A player with the strongest blow hits the titan until it dies. */
	protected void killByPlayer(Mob titan) {
		// 2048 gives the strongest blow; the cap of 100 hits ends the loop if the titan never
		// dies.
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
			// The count starts at 1, so an entity present after the first tick is recorded at tick
			// 1.
			ticks++;
			for (Entity e : level.getAllEntities())
				seen.putIfAbsent(e, ticks);
		}
	}

	protected long seenOf(Class<?> kind) {
		return seen.keySet().stream().filter(kind::isInstance).count();
	}

	protected long explosionsBy(Entity source, float radius) {
		// The radius is compared exactly, so callers must pass the float the titan uses, such as
		// 20.0F.
		return level.explosions.stream().filter(x -> x.getSource() == source && x.getRadius() == radius).count();
	}
}
