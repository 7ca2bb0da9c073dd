/*
 * Turns a player into a creeper titan with explosive abilities. A server-side activation writes
 * the IsCreeperTitanMorph NBT flag and fills per-player maps, and a network channel carries
 * ability requests from client key and click events to server handlers. Those handlers check
 * per-ability tick cooldowns before spawning TNT, damaging nearby entities or creating explosions.
 * The isMorphed map is the state both sides read: the server fills it on activation and login, and
 * clients learn of it through SyncCreeperMorphStatePacket. A per-player tick runs a four-second
 * pull phase and a once-per-second status line, while server tick, death, respawn and login
 * handlers reconcile the maps with the NBT flag.
 */
package net.mcreator.titansmod.procedures;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import net.mcreator.titansmod.TitansmodMod;
import net.mcreator.titansmod.config.ConfigHandlerTitans;
import net.mcreator.titansmod.init.TitansmodModItems;
import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;
import org.lwjgl.glfw.GLFW;

@net.minecraftforge.fml.common.Mod.EventBusSubscriber
public class CreeperTitanMorphRightclickedProcedure {
	/**
	 * Keyed by player UUID, and a missing entry reads as false through getOrDefault. It is the
	 * only map the client-side input handlers read, and the sync packet writes it on the receiving
	 * client.
	 */
	private static final Map<UUID, Boolean> isMorphed = new ConcurrentHashMap<>();
	/**
	 * Snapshot taken at activation, before the titan value overwrites the attribute; removed by
	 * end, cleanup and logout.
	 */
	private static final Map<UUID, Double> originalMaxHealth = new HashMap<>();
	private static final Map<UUID, Float> originalHealth = new HashMap<>();
	/**
	 * Each cooldown map holds the absolute game tick at which its ability is ready again, and 0
	 * means ready now. For example, TNT rain used at tick 1000 stores 1500.
	 */
	private static final Map<UUID, Long> tntRainCooldown = new HashMap<>();
	private static final Map<UUID, Long> pullExplosionCooldown = new HashMap<>();
	private static final Map<UUID, Long> smallExplosionCooldown = new HashMap<>();
	private static final Map<UUID, Long> largeExplosionCooldown = new HashMap<>();
	/**
	 * pullTime counts ticks since the current pull began; isPulling decides whether onPlayerTick
	 * runs the pull at all.
	 */
	private static final Map<UUID, Integer> pullTime = new HashMap<>();
	private static final Map<UUID, Boolean> isPulling = new HashMap<>();

	/**
	 * Passed as the item cooldown length when execute starts a transformation.
	 */
	private static final int MORPH_COOLDOWN = 3600;
	/**
	 * Tick counts: the handlers divide by 20 to get seconds, so 500 is the 25s shown in the
	 * controls text, and 800, 100 and 300 give 40s, 5s and 15s.
	 */
	private static final int TNT_RAIN_COOLDOWN_TICKS = 500;
	private static final int PULL_EXPLOSION_COOLDOWN_TICKS = 800;
	private static final int SMALL_EXPLOSION_COOLDOWN_TICKS = 100;
	private static final int LARGE_EXPLOSION_COOLDOWN_TICKS = 300;

	// Network setup
	private static final String PROTOCOL_VERSION = "1";
	/**
	 * Both the client-accepted and server-accepted checks require the peer's version string to
	 * equal "1".
	 */
	public static final SimpleChannel PACKET_HANDLER = NetworkRegistry.newSimpleChannel(
			new ResourceLocation("titansmod", "creeper_titan_network"), () -> PROTOCOL_VERSION, version -> PROTOCOL_VERSION.equals(version),
			version -> PROTOCOL_VERSION.equals(version)
	);

	/**
	 * Incremented once per registration, so message ids follow the order of the registerMessage
	 * calls; reordering them changes which id each packet type gets.
	 */
	private static int packetId = 0;

	/**
	 * Read from config on every call, so status lines and damage messages always use the current
	 * configured value for "creeper_titan".
	 */
	private static float getTitanMaxHP() {
		return ConfigHandlerTitans.getMorphHealth("creeper_titan");
	}

	private static int id() {
		return packetId++;
	}

	static {
		MinecraftForge.EVENT_BUS.register(CreeperTitanMorphRightclickedProcedure.class);

		// Register packets
		PACKET_HANDLER.registerMessage(id(), TntRainPacket.class, TntRainPacket::encode, TntRainPacket::decode, TntRainPacket::handle);

		PACKET_HANDLER.registerMessage(id(), PullExplosionPacket.class, PullExplosionPacket::encode, PullExplosionPacket::decode, PullExplosionPacket::handle);

		PACKET_HANDLER.registerMessage(id(), SmallExplosionPacket.class, SmallExplosionPacket::encode, SmallExplosionPacket::decode, SmallExplosionPacket::handle);

		PACKET_HANDLER.registerMessage(id(), LargeExplosionPacket.class, LargeExplosionPacket::encode, LargeExplosionPacket::decode, LargeExplosionPacket::handle);

		PACKET_HANDLER.registerMessage(id(), SyncCreeperMorphStatePacket.class, SyncCreeperMorphStatePacket::encode, SyncCreeperMorphStatePacket::decode, SyncCreeperMorphStatePacket::handle);
	}

	/**
	 * Carries no payload: encode writes nothing and decode builds a fresh instance, so the
	 * packet's arrival is itself the request.
	 */
	public static class TntRainPacket {
		public static void encode(TntRainPacket msg, FriendlyByteBuf buf) {
		}

		public static TntRainPacket decode(FriendlyByteBuf buf) {
			return new TntRainPacket();
		}

		/**
		 * The work is enqueued to run on the main thread, and setPacketHandled is called straight
		 * away. getSender yields the sending player when a client sent the packet; a null sender
		 * is ignored.
		 */
		public static void handle(TntRainPacket msg, Supplier<NetworkEvent.Context> ctx) {
			ctx.get().enqueueWork(() -> {
				Player player = ctx.get().getSender();
				// Only acts when the sender's level has f_46443_ false, then hands off to the
				// cooldown-checking handler.
				if (player != null && !player.m_9236_().f_46443_) {
					handleTntRain(player);
				}
			});
			ctx.get().setPacketHandled(true);
		}
	}

	/**
	 * Same empty-payload pattern as TntRainPacket, routed to handlePullExplosion.
	 */
	public static class PullExplosionPacket {
		public static void encode(PullExplosionPacket msg, FriendlyByteBuf buf) {
		}

		public static PullExplosionPacket decode(FriendlyByteBuf buf) {
			return new PullExplosionPacket();
		}

		public static void handle(PullExplosionPacket msg, Supplier<NetworkEvent.Context> ctx) {
			ctx.get().enqueueWork(() -> {
				Player player = ctx.get().getSender();
				if (player != null && !player.m_9236_().f_46443_) {
					handlePullExplosion(player);
				}
			});
			ctx.get().setPacketHandled(true);
		}
	}

	/**
	 * Same empty-payload pattern, routed to handleSmallExplosion.
	 */
	public static class SmallExplosionPacket {
		public static void encode(SmallExplosionPacket msg, FriendlyByteBuf buf) {
		}

		public static SmallExplosionPacket decode(FriendlyByteBuf buf) {
			return new SmallExplosionPacket();
		}

		public static void handle(SmallExplosionPacket msg, Supplier<NetworkEvent.Context> ctx) {
			ctx.get().enqueueWork(() -> {
				Player player = ctx.get().getSender();
				if (player != null && !player.m_9236_().f_46443_) {
					handleSmallExplosion(player);
				}
			});
			ctx.get().setPacketHandled(true);
		}
	}

	/**
	 * Same empty-payload pattern, routed to handleLargeExplosion.
	 */
	public static class LargeExplosionPacket {
		public static void encode(LargeExplosionPacket msg, FriendlyByteBuf buf) {
		}

		public static LargeExplosionPacket decode(FriendlyByteBuf buf) {
			return new LargeExplosionPacket();
		}

		public static void handle(LargeExplosionPacket msg, Supplier<NetworkEvent.Context> ctx) {
			ctx.get().enqueueWork(() -> {
				Player player = ctx.get().getSender();
				if (player != null && !player.m_9236_().f_46443_) {
					handleLargeExplosion(player);
				}
			});
			ctx.get().setPacketHandled(true);
		}
	}

	// Sync packet for morph state
	public static class SyncCreeperMorphStatePacket {
		/**
		 * Which player the flag applies to; a client can receive this for other players it tracks,
		 * not only itself.
		 */
		private final UUID playerId;
		private final boolean isMorphed;

		public SyncCreeperMorphStatePacket(UUID playerId, boolean isMorphed) {
			this.playerId = playerId;
			this.isMorphed = isMorphed;
		}

		/**
		 * Writes the UUID then the boolean; decode reads them back in the same order, so the two
		 * methods must change together.
		 */
		public static void encode(SyncCreeperMorphStatePacket msg, FriendlyByteBuf buf) {
			buf.m_130077_(msg.playerId);
			buf.writeBoolean(msg.isMorphed);
		}

		public static SyncCreeperMorphStatePacket decode(FriendlyByteBuf buf) {
			return new SyncCreeperMorphStatePacket(buf.m_130259_(), buf.readBoolean());
		}

		/**
		 * Only the receiving client updates its isMorphed map. A copy arriving on the server is
		 * ignored but still marked handled.
		 */
		public static void handle(SyncCreeperMorphStatePacket msg, Supplier<NetworkEvent.Context> ctx) {
			if (ctx.get().getDirection().getReceptionSide().isClient()) {
				ctx.get().enqueueWork(() -> {
					CreeperTitanMorphRightclickedProcedure.isMorphed.put(msg.playerId, msg.isMorphed);
				});
			}
			ctx.get().setPacketHandled(true);
		}
	}

	/**
	 * Entry point for the morph item. It rejects non-players and levels with f_46443_ set, refuses
	 * when already morphed or while the item cooldown runs, and starts that cooldown before
	 * activating.
	 */
	public static void execute(Entity entity) {
		if (entity == null || !(entity instanceof Player _player))
			return;
		if (_player.m_9236_().f_46443_)
			return;

		UUID playerId = _player.m_20148_();

		if (isMorphed.getOrDefault(playerId, false)) {
			_player.m_5661_(Component.m_237113_("§cAlready transformed!"), true);
			return;
		}

		// The item cooldown is shared by every stack of CREEPER_TITAN_MORPH, so a second use
		// during the window lands here.
		if (_player.m_36335_().m_41519_(TitansmodModItems.CREEPER_TITAN_MORPH.get())) {
			_player.m_5661_(Component.m_237113_("§cTransformation on cooldown!"), true);
			return;
		}

		// Set before activation is queued, so a rapid second use is turned away by the cooldown
		// check even before the first activation has run.
		_player.m_36335_().m_41524_(TitansmodModItems.CREEPER_TITAN_MORPH.get(), MORPH_COOLDOWN);

		// Activation is deferred to the server's task queue and re-checks isMorphed there, so two
		// queued requests cannot both activate. A Player that is not a ServerPlayer gets the
		// cooldown but no morph.
		if (_player instanceof ServerPlayer serverPlayer) {
			serverPlayer.m_20194_().execute(() -> {
				if (!isMorphed.getOrDefault(playerId, false)) {
					activateCreeperTitanMorph(_player);
				}
			});
		}
	}

	/**
	 * Applies the morph. The NBT flag and map entry come first so the ability and tick handlers
	 * see the player as morphed. The health snapshot has to be taken before the max-health
	 * attribute is overwritten further down, or it would record the titan value.
	 */
	private static void activateCreeperTitanMorph(Player _player) {
		UUID playerId = _player.m_20148_();
		Level world = _player.m_9236_();

		// Set ALL data FIRST
		setMorphState(_player, true);
		isMorphed.put(playerId, true);
		originalMaxHealth.put(playerId, _player.m_21051_(Attributes.f_22276_).m_22115_());
		originalHealth.put(playerId, _player.m_21223_());

		// Zero cooldown ends mean every ability is usable at once after transforming.
		tntRainCooldown.put(playerId, 0L);
		pullExplosionCooldown.put(playerId, 0L);
		smallExplosionCooldown.put(playerId, 0L);
		largeExplosionCooldown.put(playerId, 0L);
		pullTime.put(playerId, 0);
		isPulling.put(playerId, false);

		// Send sync packet to client
		if (_player instanceof ServerPlayer serverPlayer) {
			// TRACKING_ENTITY_AND_SELF reaches this player and every client tracking them, so
			// other clients' isMorphed maps also learn of the morph.
			PACKET_HANDLER.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> serverPlayer), new SyncCreeperMorphStatePacket(playerId, true));
		}

		// Transformation sounds and particles
		world.m_6263_(null, _player.m_20185_(), _player.m_20186_(), _player.m_20189_(), SoundEvents.f_11837_, SoundSource.PLAYERS, 2.0F, 0.7F);

		if (world instanceof ServerLevel serverLevel) {
			serverLevel.m_8767_(ParticleTypes.f_123813_, _player.m_20185_(), _player.m_20186_() + 1, _player.m_20189_(), 50, 1.5, 1.5, 1.5, 0.1);
			serverLevel.m_8767_(ParticleTypes.f_123762_, _player.m_20185_(), _player.m_20186_(), _player.m_20189_(), 100, 2.0, 2.0, 2.0, 0.05);
		}

		// Effects
		_player.m_7292_(new MobEffectInstance(MobEffects.f_19607_, Integer.MAX_VALUE, 0, false, false));
		_player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, Integer.MAX_VALUE, 1, false, false));
		_player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, Integer.MAX_VALUE, 0, false, false));

		// Set health
		_player.m_21051_(Attributes.f_22276_).m_22100_(getTitanMaxHP());
		_player.m_21153_(getTitanMaxHP());
		_player.m_7911_(0);

		// Instructions
		_player.m_5661_(Component.m_237113_("§f=== CREEPER TITAN MORPH ==="), false);
		// %.0f rounds the configured health for display, e.g. 249.6 shows as 250.
		_player.m_5661_(Component.m_237113_(String.format("§aCreeper Titan activated! Total HP: %.0f", getTitanMaxHP())), false);
		_player.m_5661_(Component.m_237113_("§eDuration: Permanent (use /kill to end)"), false);
		_player.m_5661_(Component.m_237113_("§bControls:"), false);
		_player.m_5661_(Component.m_237113_("§7- C: TNT Rain (25s cooldown)"), false);
		_player.m_5661_(Component.m_237113_("§7- N: Pull & Explode (40s cooldown)"), false);
		_player.m_5661_(Component.m_237113_("§7- Right Click: Small Explosion (5s cooldown)"), false);
		_player.m_5661_(Component.m_237113_("§7- Left Click: Large Explosion (15s cooldown)"), false);
		_player.m_5661_(Component.m_237113_("§6Protected from explosions!"), true);
	}

	/**
	 * Undoes activation: it clears every map entry, writes the NBT flag back to false, syncs false
	 * to tracking clients, sets the max-health base to 20 and removes the three effects added on
	 * activation.
	 */
	private static void endCreeperTitanMorph(Player _player) {
		UUID playerId = _player.m_20148_();

		isMorphed.remove(playerId);
		originalMaxHealth.remove(playerId);
		originalHealth.remove(playerId);
		tntRainCooldown.remove(playerId);
		pullExplosionCooldown.remove(playerId);
		smallExplosionCooldown.remove(playerId);
		largeExplosionCooldown.remove(playerId);
		pullTime.remove(playerId);
		isPulling.remove(playerId);

		setMorphState(_player, false);

		// Send sync packet to client
		if (_player instanceof ServerPlayer serverPlayer) {
			PACKET_HANDLER.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> serverPlayer), new SyncCreeperMorphStatePacket(playerId, false));
		}

		// Reset health
		_player.m_21051_(Attributes.f_22276_).m_22100_(20.0);

		// Only health above the new cap is lowered: 150 becomes 20, while 12 stays 12.
		float currentHP = _player.m_21223_();
		if (currentHP > 20.0F) {
			_player.m_21153_(20.0F);
		}

		// Remove effects
		_player.m_21195_(MobEffects.f_19607_);
		_player.m_21195_(MobEffects.f_19606_);
		_player.m_21195_(MobEffects.f_19596_);

		_player.m_9236_().m_6263_(null, _player.m_20185_(), _player.m_20186_(), _player.m_20189_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 1.0F, 0.8F);

		if (_player.m_9236_() instanceof ServerLevel serverLevel) {
			serverLevel.m_8767_(ParticleTypes.f_123755_, _player.m_20185_(), _player.m_20186_() + 1, _player.m_20189_(), 100, 0.5, 0.8, 0.5, 0.3);
		}

		_player.m_5661_(Component.m_237113_("§5Creeper Titan transformation ended"), true);
	}

	/**
	 * Fires only for the initial GLFW_PRESS, so holding a key sends one request. The client checks
	 * that a local player exists, that mc.f_91080_ is null and that the player is morphed. The
	 * server handler repeats the morph and cooldown checks, so this only decides whether a packet
	 * is sent.
	 */
	@OnlyIn(Dist.CLIENT)
	@SubscribeEvent
	public static void onKeyInput(InputEvent.Key event) {
		// C key = TNT Rain
		if (event.getKey() == GLFW.GLFW_KEY_C && event.getAction() == GLFW.GLFW_PRESS) {
			Minecraft mc = Minecraft.m_91087_();
			if (mc.f_91074_ != null && mc.f_91080_ == null && isMorphed.getOrDefault(mc.f_91074_.m_20148_(), false)) {
				CreeperTitanMorphRightclickedProcedure.PACKET_HANDLER.sendToServer(new TntRainPacket());
			}
		}

		// N key = Pull & Explode
		if (event.getKey() == GLFW.GLFW_KEY_N && event.getAction() == GLFW.GLFW_PRESS) {
			Minecraft mc = Minecraft.m_91087_();
			if (mc.f_91074_ != null && mc.f_91080_ == null && isMorphed.getOrDefault(mc.f_91074_.m_20148_(), false)) {
				CreeperTitanMorphRightclickedProcedure.PACKET_HANDLER.sendToServer(new PullExplosionPacket());
			}
		}
	}

	// Left click detection through Forge events
	@OnlyIn(Dist.CLIENT)
	@SubscribeEvent
	public static void onLeftClickEmpty(PlayerInteractEvent.LeftClickEmpty event) {
		Player player = event.getEntity();
		if (player.m_9236_().f_46443_) {
			if (isMorphed.getOrDefault(player.m_20148_(), false)) {
				CreeperTitanMorphRightclickedProcedure.PACKET_HANDLER.sendToServer(new LargeExplosionPacket());
			}
		}
	}

	/**
	 * Not limited to one dist: wherever isMorphed says true the block hit is cancelled, but the
	 * request is only sent where the level has f_46443_ set.
	 */
	@SubscribeEvent
	public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
		Player player = event.getEntity();
		if (isMorphed.getOrDefault(player.m_20148_(), false)) {
			event.setCanceled(true);
			if (player.m_9236_().f_46443_) {
				CreeperTitanMorphRightclickedProcedure.PACKET_HANDLER.sendToServer(new LargeExplosionPacket());
			}
		}
	}

	/**
	 * Cancels the normal melee hit for morphed players and turns it into a large-explosion request
	 * instead.
	 */
	@SubscribeEvent
	public static void onAttackEntity(AttackEntityEvent event) {
		Player player = event.getEntity();
		if (isMorphed.getOrDefault(player.m_20148_(), false)) {
			event.setCanceled(true);
			if (player.m_9236_().f_46443_) {
				CreeperTitanMorphRightclickedProcedure.PACKET_HANDLER.sendToServer(new LargeExplosionPacket());
			}
		}
	}

	// Right click detection through Forge events
	@OnlyIn(Dist.CLIENT)
	@SubscribeEvent
	public static void onRightClickEmpty(PlayerInteractEvent.RightClickEmpty event) {
		Player player = event.getEntity();
		if (player.m_9236_().f_46443_) {
			if (isMorphed.getOrDefault(player.m_20148_(), false)) {
				CreeperTitanMorphRightclickedProcedure.PACKET_HANDLER.sendToServer(new SmallExplosionPacket());
			}
		}
	}

	/**
	 * Cancels block use for morphed players on both sides; only the side with f_46443_ set sends
	 * the request.
	 */
	@SubscribeEvent
	public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
		Player player = event.getEntity();
		if (isMorphed.getOrDefault(player.m_20148_(), false)) {
			event.setCanceled(true);
			if (player.m_9236_().f_46443_) {
				CreeperTitanMorphRightclickedProcedure.PACKET_HANDLER.sendToServer(new SmallExplosionPacket());
			}
		}
	}

	/**
	 * Cancels entity interaction the same way and sends a small-explosion request.
	 */
	@SubscribeEvent
	public static void onRightClickEntity(PlayerInteractEvent.EntityInteract event) {
		Player player = event.getEntity();
		if (isMorphed.getOrDefault(player.m_20148_(), false)) {
			event.setCanceled(true);
			if (player.m_9236_().f_46443_) {
				CreeperTitanMorphRightclickedProcedure.PACKET_HANDLER.sendToServer(new SmallExplosionPacket());
			}
		}
	}

	/**
	 * The guard order is the map entry, then the NBT flag, then the cooldown. A map entry without
	 * the NBT flag is treated as stale, so all of that player's map data is dropped and the
	 * request ignored.
	 */
	private static void handleTntRain(Player player) {
		// Player data
		if (!isMorphed.getOrDefault(player.m_20148_(), false))
			return;

		// NBT persistence
		if (!player.getPersistentData().m_128471_("IsCreeperTitanMorph")) {
			cleanupPlayerData(player.m_20148_());
			return;
		}

		UUID playerId = player.m_20148_();
		long currentTick = player.m_9236_().m_46467_();
		Long cooldownEnd = tntRainCooldown.getOrDefault(playerId, 0L);

		// The remaining time rounds up by adding 1 after integer division. With an end of 1500 at
		// tick 1010, 490/20 = 24, shown as 25s. With exactly 20 ticks left it shows 2s.
		if (currentTick < cooldownEnd) {
			int secondsLeft = (int) ((cooldownEnd - currentTick) / 20) + 1;
			player.m_5661_(Component.m_237113_("§cTNT Rain cooldown: " + secondsLeft + "s"), true);
			return;
		}

		performTntRain(player);

		// The cooldown is stored after performTntRain returns, including when that method returned
		// early for a non-ServerLevel.
		tntRainCooldown.put(playerId, currentTick + TNT_RAIN_COOLDOWN_TICKS);
	}

	/**
	 * Sets no cooldown itself: onPlayerTick stores it when the 80-tick pull finishes, so the
	 * isPulling check is what blocks a second start while a pull is running.
	 */
	private static void handlePullExplosion(Player player) {
		// Player data
		if (!isMorphed.getOrDefault(player.m_20148_(), false))
			return;

		// NBT persistence
		if (!player.getPersistentData().m_128471_("IsCreeperTitanMorph")) {
			cleanupPlayerData(player.m_20148_());
			return;
		}

		UUID playerId = player.m_20148_();
		long currentTick = player.m_9236_().m_46467_();
		Long cooldownEnd = pullExplosionCooldown.getOrDefault(playerId, 0L);

		if (currentTick < cooldownEnd) {
			int secondsLeft = (int) ((cooldownEnd - currentTick) / 20) + 1;
			player.m_5661_(Component.m_237113_("§cPull & Explode cooldown: " + secondsLeft + "s"), true);
			return;
		}

		if (isPulling.getOrDefault(playerId, false)) {
			player.m_5661_(Component.m_237113_("§cAlready pulling!"), true);
			return;
		}

		startPullExplosion(player);
	}

	/**
	 * Same guard chain as handleTntRain; a 100-tick cooldown starts once the burst is done.
	 */
	private static void handleSmallExplosion(Player player) {
		// Player data
		if (!isMorphed.getOrDefault(player.m_20148_(), false))
			return;

		// NBT persistence
		if (!player.getPersistentData().m_128471_("IsCreeperTitanMorph")) {
			cleanupPlayerData(player.m_20148_());
			return;
		}

		UUID playerId = player.m_20148_();
		long currentTick = player.m_9236_().m_46467_();
		Long cooldownEnd = smallExplosionCooldown.getOrDefault(playerId, 0L);

		if (currentTick < cooldownEnd) {
			int secondsLeft = (int) ((cooldownEnd - currentTick) / 20) + 1;
			player.m_5661_(Component.m_237113_("§cSmall Explosion cooldown: " + secondsLeft + "s"), true);
			return;
		}

		performSmallExplosion(player);

		smallExplosionCooldown.put(playerId, currentTick + SMALL_EXPLOSION_COOLDOWN_TICKS);
	}

	/**
	 * Same guard chain; a 300-tick cooldown starts once the explosion is done.
	 */
	private static void handleLargeExplosion(Player player) {
		// Player data
		if (!isMorphed.getOrDefault(player.m_20148_(), false))
			return;

		// NBT persistence
		if (!player.getPersistentData().m_128471_("IsCreeperTitanMorph")) {
			cleanupPlayerData(player.m_20148_());
			return;
		}

		UUID playerId = player.m_20148_();
		long currentTick = player.m_9236_().m_46467_();
		Long cooldownEnd = largeExplosionCooldown.getOrDefault(playerId, 0L);

		if (currentTick < cooldownEnd) {
			int secondsLeft = (int) ((cooldownEnd - currentTick) / 20) + 1;
			player.m_5661_(Component.m_237113_("§cLarge Explosion cooldown: " + secondsLeft + "s"), true);
			return;
		}

		performLargeExplosion(player);

		largeExplosionCooldown.put(playerId, currentTick + LARGE_EXPLOSION_COOLDOWN_TICKS);
	}

	/**
	 * Spawns 80 primed TNT 30 blocks above the player, each at an X and Z offset drawn uniformly
	 * from -40 up to but not including 40. The player is passed as the TNT owner.
	 */
	private static void performTntRain(Player player) {
		if (!(player.m_9236_() instanceof ServerLevel serverLevel))
			return;

		for (int i = 0; i < 80; i++) {
			double spawnX = player.m_20185_() + (Math.random() * 80 - 40);
			double spawnY = player.m_20186_() + 30;
			double spawnZ = player.m_20189_() + (Math.random() * 80 - 40);

			PrimedTnt tnt = new PrimedTnt(serverLevel, spawnX, spawnY, spawnZ, player);
			serverLevel.m_7967_(tnt);
		}

		serverLevel.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12512_, SoundSource.PLAYERS, 3.0F, 0.8F);

		player.m_5661_(Component.m_237113_("§c💣 TNT RAIN UNLEASHED! 💣"), true);
	}

	/**
	 * Only sets the flags; the actual pulling and the final explosion happen tick by tick in
	 * onPlayerTick.
	 */
	private static void startPullExplosion(Player player) {
		UUID playerId = player.m_20148_();
		isPulling.put(playerId, true);
		pullTime.put(playerId, 0);

		player.m_5661_(Component.m_237113_("§e⚡ PULLING ENTITIES... ⚡"), true);
	}

	/**
	 * The player's bounding box is grown by 8 on every side, and each living entity in it except
	 * the player takes 50 damage from a source built with the player as both arguments. No
	 * explosion is created, so blocks are untouched and the particles are only visual.
	 */
	private static void performSmallExplosion(Player player) {
		if (!(player.m_9236_() instanceof ServerLevel serverLevel))
			return;

		AABB damageBox = player.m_20191_().m_82400_(8.0);
		List<LivingEntity> nearbyEntities = serverLevel.m_45976_(LivingEntity.class, damageBox);

		for (LivingEntity entity : nearbyEntities) {
			if (entity != player) {
				entity.m_6469_(serverLevel.m_269111_().m_269036_(player, player), 50.0f);
			}
		}

		serverLevel.m_8767_(ParticleTypes.f_123812_, player.m_20185_(), player.m_20186_(), player.m_20189_(), 5, 2.0, 2.0, 2.0, 0.0);

		serverLevel.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 2.0F, 1.2F);

		player.m_5661_(Component.m_237113_("§6💥 Small Explosion! 💥"), true);
	}

	private static void performLargeExplosion(Player player) {
		if (!(player.m_9236_() instanceof ServerLevel serverLevel))
			return;

		// An explosion of power 20 at the player's feet, with the player as source entity and
		// TNT-style interaction.
		serverLevel.m_254849_(player, player.m_20185_(), player.m_20186_(), player.m_20189_(), 20.0f, Level.ExplosionInteraction.TNT);

		player.m_5661_(Component.m_237113_("§c💥 MASSIVE EXPLOSION! 💥"), true);
	}

	/**
	 * Runs at END phase for morphed players on levels where f_46443_ is false. It drives the pull
	 * phase, posts a status line on game ticks divisible by 20, and now and then emits a particle.
	 */
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase != TickEvent.Phase.END)
			return;

		Player player = event.player;
		UUID playerId = player.m_20148_();

		if (!isMorphed.getOrDefault(playerId, false))
			return;

		if (player.m_9236_().f_46443_)
			return;

		long currentTick = player.m_9236_().m_46467_();

		// Pull explosion logic
		if (isPulling.getOrDefault(playerId, false)) {
			int currentPullTime = pullTime.getOrDefault(playerId, 0);
			currentPullTime++;
			pullTime.put(playerId, currentPullTime);

			// Living entities within 70 blocks of the player's box are pulled. Only those farther
			// than 5 blocks get velocity, so pulled mobs stop gaining speed once close.
			AABB pullBox = player.m_20191_().m_82400_(70.0);
			List<LivingEntity> nearbyEntities = player.m_9236_().m_45976_(LivingEntity.class, pullBox);

			for (LivingEntity entity : nearbyEntities) {
				if (entity != player && entity.m_6084_()) {
					double distance = entity.m_20270_(player);
					if (distance > 5.0) {
						double dx = player.m_20185_() - entity.m_20185_();
						double dy = (player.m_20186_() + 1) - entity.m_20186_();
						double dz = player.m_20189_() - entity.m_20189_();

						// Adds the offset divided by distance to the entity's velocity. An entity
						// 10 blocks east at the player's height gets dx = -10, dy = 1 and speed
						// 0.1, so each tick adds (-1, 0.1, 0).
						double speed = 1.0 / distance;
						entity.m_20256_(entity.m_20184_().m_82520_(dx * speed, dy * speed, dz * speed));
					}
				}
			}

			// Posts progress every 20 pull ticks: 20 gives 1/4s, and so on up to 80, which gives
			// 4/4s in the same tick the explosion message is sent.
			if (currentPullTime % 20 == 0) {
				player.m_5661_(Component.m_237113_("§e⚡ Pulling... " + (currentPullTime / 20) + "/4s ⚡"), true);
			}

			// After 80 pull ticks the state resets, a power-50 explosion goes off at the player,
			// and the 800-tick cooldown counts from this tick rather than from the key press.
			if (currentPullTime >= 80) {
				isPulling.put(playerId, false);
				pullTime.put(playerId, 0);

				if (player.m_9236_() instanceof ServerLevel serverLevel) {
					serverLevel.m_254849_(player, player.m_20185_(), player.m_20186_(), player.m_20189_(), 50.0f, Level.ExplosionInteraction.TNT);
				}

				player.m_5661_(Component.m_237113_("§c💥💥💥 MEGA EXPLOSION! 💥💥💥"), true);

				pullExplosionCooldown.put(playerId, currentTick + PULL_EXPLOSION_COOLDOWN_TICKS);
			}
		}

		// Status update every second
		if (currentTick % 20 == 0) {
			float currentHP = player.m_21223_();

			StringBuilder cooldownInfo = new StringBuilder();
			Long tntCD = tntRainCooldown.getOrDefault(playerId, 0L);
			Long pullCD = pullExplosionCooldown.getOrDefault(playerId, 0L);
			Long smallCD = smallExplosionCooldown.getOrDefault(playerId, 0L);
			Long largeCD = largeExplosionCooldown.getOrDefault(playerId, 0L);

			if (currentTick < tntCD)
				cooldownInfo.append(" §7C:").append((tntCD - currentTick) / 20).append("s");
			if (currentTick < pullCD)
				cooldownInfo.append(" §7N:").append((pullCD - currentTick) / 20).append("s");
			if (currentTick < smallCD)
				cooldownInfo.append(" §7R:").append((smallCD - currentTick) / 20).append("s");
			if (currentTick < largeCD)
				cooldownInfo.append(" §7L:").append((largeCD - currentTick) / 20).append("s");

			// Percent of the configured max. With max 200 and 120 HP this is 60%, which falls in
			// the (50, 75] band and gets the second colour code.
			float hpPercent = (currentHP / getTitanMaxHP()) * 100;
			String hpColor;
			if (hpPercent > 75) {
				hpColor = "§a";
			} else if (hpPercent > 50) {
				hpColor = "§e";
			} else if (hpPercent > 25) {
				hpColor = "§6";
			} else {
				hpColor = "§c";
			}

			player.m_5661_(Component.m_237113_(String.format("§f💥 Creeper Titan: §aACTIVE§f | HP: %s%.0f§f/%.0f §7(%.1f%%)%s", hpColor, currentHP, getTitanMaxHP(), hpPercent, cooldownInfo.toString())), true);
		}

		// Spawns one particle at a random offset of up to 1 block sideways and up to 3 blocks up
		// whenever m_188503_(15) returns 0.
		if (player.m_9236_().f_46441_.m_188503_(15) == 0) {
			if (player.m_9236_() instanceof ServerLevel serverLevel) {
				serverLevel.m_8767_(ParticleTypes.f_123813_, player.m_20185_() + (Math.random() - 0.5) * 2, player.m_20186_() + Math.random() * 3, player.m_20189_() + (Math.random() - 0.5) * 2, 1, 0.0, 0.02, 0.0, 0.0);
			}
		}
	}

	/**
	 * On every 200th value of m_129921_(), this drops map data for players whose map says morphed
	 * but whose NBT flag does not. The opposite mismatch is left to the login handler.
	 */
	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent event) {
		if (event.phase != TickEvent.Phase.END)
			return;

		if (event.getServer().m_129921_() % 200 == 0) {
			for (ServerPlayer player : event.getServer().m_6846_().m_11314_()) {
				UUID playerId = player.m_20148_();

				boolean nbtSaysMorph = player.getPersistentData().m_128471_("IsCreeperTitanMorph");
				boolean mapSaysMorph = isMorphed.getOrDefault(playerId, false);

				if (!nbtSaysMorph && mapSaysMorph) {
					cleanupPlayerData(playerId);
				}
			}
		}
	}

	/**
	 * For morphed players, damage whose source has the DamageTypeTags.f_268415_ tag is cut to a
	 * tenth, e.g. 40 becomes 4.
	 */
	@SubscribeEvent
	public static void onLivingHurt(LivingHurtEvent event) {
		if (!(event.getEntity() instanceof Player player))
			return;

		if (!isMorphed.getOrDefault(player.m_20148_(), false))
			return;

		if (event.getSource().m_269533_(DamageTypeTags.f_268415_)) {
			event.setAmount(event.getAmount() * 0.1f);
		}
	}

	/**
	 * The amount is captured at event time, but health is read inside a task queued through
	 * TitansmodMod.queueServerWork with delay 2. The shown HP therefore comes from after the
	 * damage rather than from this event, where it has not yet been subtracted.
	 */
	@SubscribeEvent
	public static void onLivingDamage(LivingDamageEvent event) {
		if (!(event.getEntity() instanceof Player player))
			return;

		if (!isMorphed.getOrDefault(player.m_20148_(), false))
			return;

		if (player.m_9236_().f_46443_)
			return;

		float damageAmount = event.getAmount();

		if (player instanceof ServerPlayer serverPlayer) {
			TitansmodMod.queueServerWork(2, () -> {
				if (player.m_6084_()) {
					float newHP = player.m_21223_();
					player.m_5661_(Component.m_237113_(String.format("§c💔 Took %.1f damage! HP: §e%.0f§f/%.0f", damageAmount, newHP, getTitanMaxHP())), true);
				}
			});
		}
	}

	/**
	 * Rebuilds only the isMorphed entry from the NBT flag and syncs it to this player alone.
	 * Cooldown maps start empty, so every ability reads as ready, and effects and max health are
	 * not touched here.
	 */
	@SubscribeEvent
	public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
		Player player = event.getEntity();
		UUID playerId = player.m_20148_();

		if (player.m_9236_().f_46443_)
			return;

		CompoundTag data = player.getPersistentData();
		boolean wasNBTMorph = data.m_128471_("IsCreeperTitanMorph");

		if (wasNBTMorph) {
			isMorphed.put(playerId, true);

			// Send sync packet to client
			if (player instanceof ServerPlayer serverPlayer) {
				PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> serverPlayer), new SyncCreeperMorphStatePacket(playerId, true));
			}

			player.m_5661_(Component.m_237113_("§aCreeper Titan morph restored!"), false);
		} else {
			cleanupPlayerData(playerId);
		}
	}

	/**
	 * Keeps isMorphed and the cooldown ends across a logout. The pull state is removed, so a pull
	 * in progress ends with no explosion and no cooldown.
	 */
	@SubscribeEvent
	public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
		Player player = event.getEntity();
		UUID playerId = player.m_20148_();

		if (isMorphed.getOrDefault(playerId, false)) {
			originalMaxHealth.remove(playerId);
			originalHealth.remove(playerId);
			pullTime.remove(playerId);
			isPulling.remove(playerId);
		}
	}

	/**
	 * Clears the NBT flag, calls m_128473_ on MorphType, empties the maps and syncs false to this
	 * player.
	 */
	@SubscribeEvent
	public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
		Player player = event.getEntity();
		UUID playerId = player.m_20148_();

		if (player.m_9236_().f_46443_)
			return;

		player.getPersistentData().m_128379_("IsCreeperTitanMorph", false);
		player.getPersistentData().m_128473_("MorphType");

		cleanupPlayerData(playerId);

		// Only a max-health base above 100 is reset: a configured 500 becomes 20 with full health,
		// while 60 would be left as is.
		if (player.m_21051_(Attributes.f_22276_).m_22115_() > 100.0) {
			player.m_21051_(Attributes.f_22276_).m_22100_(20.0);
			player.m_21153_(20.0f);
		}

		// Send sync packet to client
		if (player instanceof ServerPlayer serverPlayer) {
			PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> serverPlayer), new SyncCreeperMorphStatePacket(playerId, false));
		}
	}

	/**
	 * Only morphed players are reset here; the respawn handler then clears state again for every
	 * player.
	 */
	@SubscribeEvent
	public static void onPlayerDeath(LivingDeathEvent event) {
		if (!(event.getEntity() instanceof Player player))
			return;

		UUID playerId = player.m_20148_();

		if (isMorphed.getOrDefault(playerId, false)) {
			player.getPersistentData().m_128379_("IsCreeperTitanMorph", false);
			player.getPersistentData().m_128473_("MorphType");

			cleanupPlayerData(playerId);
		}
	}

	/**
	 * Writes the NBT flag and MorphType. For a ServerPlayer it then queues 20 tasks with delays 0
	 * to 19, and each one resends the entity data, refreshes the tab-list name, calls m_9233_ and
	 * writes the isMorph value captured at this call back into the flag. For about 20 ticks after
	 * a call, the flag therefore returns to that value even if other code changes it.
	 */
	private static void setMorphState(Player player, boolean isMorph) {
		CompoundTag data = player.getPersistentData();
		if (isMorph) {
			data.m_128379_("IsCreeperTitanMorph", true);
			data.m_128359_("MorphType", "creeper_titan");
			System.out.println("[CREEPER] Morph ACTIVATED for " + player.m_7755_().getString());
		} else {
			data.m_128379_("IsCreeperTitanMorph", false);
			data.m_128359_("MorphType", "");
			System.out.println("[CREEPER] Morph DEACTIVATED for " + player.m_7755_().getString());
		}

		if (player instanceof ServerPlayer serverPlayer) {
			serverPlayer.refreshTabListName();

			// Re-send entity data and the morph flag over the next 20 ticks
			for (int i = 0; i < 20; i++) {
				final int delay = i;
				TitansmodMod.queueServerWork(delay, () -> {
					if (player.m_6084_() && player instanceof ServerPlayer sp) {
						net.minecraft.network.protocol.game.ClientboundSetEntityDataPacket packet = new net.minecraft.network.protocol.game.ClientboundSetEntityDataPacket(sp.m_19879_(), sp.m_20088_().m_252804_());

						sp.f_8906_.m_9829_(packet);
						sp.refreshTabListName();
						sp.m_9233_();

						sp.getPersistentData().m_128379_("IsCreeperTitanMorph", isMorph);
					}
				});
			}
		}
	}

	/**
	 * Removes the UUID from all nine maps and leaves NBT, health and effects alone. Calling it for
	 * a UUID with no entries changes nothing.
	 */
	private static void cleanupPlayerData(UUID playerId) {
		isMorphed.remove(playerId);
		originalMaxHealth.remove(playerId);
		originalHealth.remove(playerId);
		tntRainCooldown.remove(playerId);
		pullExplosionCooldown.remove(playerId);
		smallExplosionCooldown.remove(playerId);
		largeExplosionCooldown.remove(playerId);
		pullTime.remove(playerId);
		isPulling.remove(playerId);
	}

	/**
	 * On a server this reflects activation and login; on a client it reflects the last
	 * SyncCreeperMorphStatePacket received for that player.
	 */
	public static boolean isPlayerMorphed(Player player) {
		return isMorphed.getOrDefault(player.m_20148_(), false);
	}
}
