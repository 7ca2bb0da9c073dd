// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

/**
 * A level: its entities (players among them), its blocks, time, sounds, particles and explosions.
 * <p>
 * Blocks: a block map (BlockPos to BlockState). Where nothing is set the level is a flat plain: below y = 0 lies
 * terrain (grass block at y = -1, dirt at -2 and -3, stone down to -63, bedrock at -64, nothing below), from y = 0 up
 * it is air. Setting a block (air included) overrides the plain at that position. Heightmaps (every type alike) answer
 * the y just above the highest non-air block of the column: 0 for an untouched column. The loaded area (m_46749_) is
 * the build height within 10 chunks of the spawn chunk or of a player.
 * <p>
 * Sounds and particles are not played or drawn: the last plays are recorded in {@link #sounds} and {@link #particles}.
 */
public abstract class Level implements LevelAccessor {
	/** OVERWORLD */
	public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
	/** The lowest y of the terrain (bedrock); below it is void. */
	public static final int MIN_Y = -64;
	/** The height limit: blocks from MIN_Y up to below MAX_Y. */
	public static final int MAX_Y = 320;
	/** How far (in chunks) around the spawn chunk and each player's chunk the level is loaded. */
	public static final int LOADED_CHUNKS = 10;
	/** How many sound plays, particle sends and explosions are remembered. */
	public static final int RECORDED = 1000;

	/** isClientSide */
	public final boolean f_46443_;
	/** random */
	public final RandomSource f_46441_ = RandomSource.m_216327_();
	protected final List<Entity> entities;
	protected final Map<BlockPos, BlockState> blocks;
	/** Per column (x, z), the highest y set in the block map. */
	protected final Map<Long, Integer> columnTops;
	private final DamageSources damageSources = new DamageSources();
	private final RegistryAccess registryAccess = new RegistryAccess(this);
	protected long gameTime;
	private Difficulty difficulty = Difficulty.NORMAL;

	/** The last sounds played in this level, oldest first. */
	public final List<PlayedSound> sounds = new ArrayList<>();
	/** The last particles sent or added in this level, oldest first. */
	public final List<SentParticles> particles = new ArrayList<>();
	/** The last explosions in this level, oldest first. */
	public final List<Explosion> explosions = new ArrayList<>();

	/** A sound play: the player it was not sent to (may be null), where, what, how loud. */
	public record PlayedSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
	}

	/** Particles sent or added: what, where, how many. */
	public record SentParticles(ParticleOptions options, double x, double y, double z, int count) {
	}

	protected Level(boolean isClientSide) {
		this(isClientSide, new ArrayList<>(), new HashMap<>(), new HashMap<>());
	}

	/** A level showing another: it shares that level's entity list and block map (a client level shows the server level). */
	protected Level(boolean isClientSide, Level shown) {
		this(isClientSide, shown.entities, shown.blocks, shown.columnTops);
	}

	private Level(boolean isClientSide, List<Entity> entities, Map<BlockPos, BlockState> blocks, Map<Long, Integer> columnTops) {
		this.f_46443_ = isClientSide;
		this.entities = entities;
		this.blocks = blocks;
		this.columnTops = columnTops;
	}

	/** isClientSide */
	public boolean m_5776_() {
		return f_46443_;
	}

	/** getServer: null but on a server level */
	public MinecraftServer m_7654_() {
		return null;
	}

	/** dimension */
	public ResourceKey<Level> m_46472_() {
		return f_46428_;
	}

	/** getGameTime */
	public long m_46467_() {
		return gameTime;
	}

	/** getDifficulty */
	@Override
	public Difficulty m_46791_() {
		return difficulty;
	}

	/** getRandom */
	@Override
	public RandomSource m_213780_() {
		return f_46441_;
	}

	/** damageSources */
	public DamageSources m_269111_() {
		return damageSources;
	}

	/** registryAccess */
	public RegistryAccess m_9598_() {
		return registryAccess;
	}

	// ---- entities

	/**
	 * addFreshEntity: refused for an entity already in the level (the same UUID); else posts EntityJoinLevelEvent, and an
	 * entity whose event is not canceled joins the list and gets its onAddedToWorld hook.
	 */
	public boolean m_7967_(Entity entity) {
		for (Entity e : entities)
			if (e == entity || !e.m_213877_() && e.m_20148_().equals(entity.m_20148_()))
				return false;
		if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)))
			return false;
		entities.add(entity);
		entity.onAddedToWorld();
		return true;
	}

	/** Every entity in the level, players included, in the order they joined. */
	public List<Entity> getAllEntities() {
		return entities;
	}

	/** players */
	public List<? extends Player> m_6907_() {
		List<Player> players = new ArrayList<>();
		for (Entity e : entities)
			if (e instanceof Player p && !p.m_213877_())
				players.add(p);
		return players;
	}

	/** getPlayerByUUID */
	public Player m_46003_(UUID uuid) {
		for (Player p : m_6907_())
			if (p.m_20148_().equals(uuid))
				return p;
		return null;
	}

	/** getEntitiesOfClass: the entities of the class whose box meets the area, in joining order */
	public <T extends Entity> List<T> m_45976_(Class<T> type, AABB area) {
		return m_6443_(type, area, e -> true);
	}

	/** getEntitiesOfClass: the entities of the class whose box meets the area and that pass the test */
	public <T extends Entity> List<T> m_6443_(Class<T> type, AABB area, Predicate<? super T> test) {
		List<T> found = new ArrayList<>();
		for (Entity e : new ArrayList<>(entities))
			if (type.isInstance(e) && !e.m_213877_() && e.m_20191_().m_82381_(area) && test.test(type.cast(e)))
				found.add(type.cast(e));
		return found;
	}

	/** One tick of every entity in the level; removed ones leave it (their onRemovedFromWorld hook runs). */
	public void tickEntities() {
		for (Entity e : new ArrayList<>(entities)) {
			if (!e.m_213877_() && !(e instanceof Player))
				e.m_8119_();
		}
		for (Entity e : new ArrayList<>(entities))
			if (e.m_213877_()) {
				entities.remove(e);
				e.onRemovedFromWorld();
			}
	}

	// ---- blocks

	/** getBlockState: the block set at pos, else the flat plain's (see the class comment) */
	@Override
	public BlockState m_8055_(BlockPos pos) {
		BlockState state = blocks.get(pos);
		return state != null ? state : terrain(pos.m_123342_());
	}

	/** The flat plain's block at height y. */
	private static BlockState terrain(int y) {
		if (y >= 0 || y < MIN_Y)
			return Blocks.f_50016_.m_49966_();
		if (y == -1)
			return Blocks.f_50440_.m_49966_();
		if (y >= -3)
			return Blocks.f_50493_.m_49966_();
		return y == MIN_Y ? Blocks.f_50752_.m_49966_() : Blocks.f_50069_.m_49966_();
	}

	/** setBlock: sets the state; when the block kind changes, the new block's onPlace (m_6807_) runs. False when nothing changed. */
	public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
		// Any y is accepted, while Minecraft's setBlock returns false outside the build height.
		BlockPos key = new BlockPos(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
		BlockState old = m_8055_(key);
		if (old == state)
			return false;
		// The flags are ignored: no neighbour updates or client sync, and the old block's onRemove
		// never runs, unlike Minecraft.
		blocks.put(key, state);
		columnTops.merge(column(key.m_123341_(), key.m_123343_()), key.m_123342_(), Math::max);
		if (old.m_60734_() != state.m_60734_())
			state.m_60734_().m_6807_(state, this, key, old, false);
		return true;
	}

	/** setBlockAndUpdate */
	public boolean m_46597_(BlockPos pos, BlockState state) {
		return m_7731_(pos, state, 3);
	}

	/** removeBlock: sets air */
	public boolean m_7471_(BlockPos pos, boolean isMoving) {
		return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
	}

	/** destroyBlock: sets air; with dropBlock, on the server the block's item (if it has one) drops as an item entity. False if it already was air. */
	public boolean m_46961_(BlockPos pos, boolean dropBlock) {
		BlockState state = m_8055_(pos);
		if (state.m_60795_())
			return false;
		// The drop is the block's own item rather than its loot table's, and no break particles or
		// sound are recorded.
		Item item = state.m_60734_().m_5456_();
		if (dropBlock && !f_46443_ && item != Items.f_41852_)
			m_7967_(new ItemEntity(this, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, new ItemStack(item)));
		return m_7471_(pos, false);
	}

	/**
	 * isLoaded: inside the build height (-64 to 319) and within {@link #LOADED_CHUNKS} chunks (in x and in z) of the
	 * spawn chunk (0, 0) or of a player's chunk, as a server keeps the spawn area and the players' view loaded.
	 */
	public boolean m_46749_(BlockPos pos) {
		if (pos.m_123342_() < MIN_Y || pos.m_123342_() >= MAX_Y)
			return false;
		int cx = pos.m_123341_() >> 4, cz = pos.m_123343_() >> 4;
		if (Math.abs(cx) <= LOADED_CHUNKS && Math.abs(cz) <= LOADED_CHUNKS)
			return true;
		for (Player p : m_6907_())
			if (Math.abs(cx - (Mth.m_14107_(p.m_20185_()) >> 4)) <= LOADED_CHUNKS && Math.abs(cz - (Mth.m_14107_(p.m_20189_()) >> 4)) <= LOADED_CHUNKS)
				return true;
		return false;
	}

	/** getHeight: the y above the column's highest non-air block (see the class comment) */
	public int m_6924_(Heightmap.Types type, int x, int z) {
		// The type is ignored, so every heightmap answers alike; in Minecraft the types differ
		// over leaves, fluids and non-blocking blocks.
		int top = Math.max(-1, columnTops.getOrDefault(column(x, z), -1));
		for (int y = top; y >= MIN_Y; y--)
			if (!m_8055_(new BlockPos(x, y, z)).m_60795_())
				return y + 1;
		return MIN_Y;
	}

	private static long column(int x, int z) {
		return ((long) x << 32) | (z & 0xFFFFFFFFL);
	}

	/** getHeightmapPos */
	public BlockPos m_5452_(Heightmap.Types type, BlockPos pos) {
		return new BlockPos(pos.m_123341_(), m_6924_(type, pos.m_123341_(), pos.m_123343_()), pos.m_123343_());
	}

	// ---- explosions

	/** explode: see {@link Explosion#explode()} */
	public Explosion m_254849_(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
		Explosion explosion = new Explosion(this, source, x, y, z, radius, interaction);
		record(explosions, explosion);
		explosion.explode();
		return explosion;
	}

	// ---- sounds and particles

	/** playSound at the block's centre */
	public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
		m_6263_(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
	}

	/** playSound */
	public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
		// Recorded on either side for any except; a Minecraft client level plays the sound only
		// when except is its own player.
		record(sounds, new PlayedSound(except, x, y, z, sound, source, volume, pitch));
	}

	/** playLocalSound */
	public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
		// Recorded on a server level too, where Minecraft's playLocalSound does nothing.
		record(sounds, new PlayedSound(null, x, y, z, sound, source, volume, pitch));
	}

	/** addParticle: one particle */
	public void m_7106_(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {
		// Recorded on either side; a Minecraft server level's addParticle does nothing.
		record(particles, new SentParticles(options, x, y, z, 1));
	}

	protected static <E> void record(List<E> list, E entry) {
		list.add(entry);
		if (list.size() > RECORDED)
			list.remove(0);
	}

	public enum ExplosionInteraction {
		NONE, BLOCK, MOB, TNT
	}
}
