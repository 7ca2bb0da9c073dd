/*
 * Turns a player into a zombie titan on the server and runs the three abilities of that form.
 * execute queues activateZombieTitanMorph, which marks the player in isMorphed, writes the
 * IsZombieTitanMorph flag into persistent data, applies effects lasting Integer.MAX_VALUE ticks,
 * raises max health to the configured value and sends SyncZombieMorphStatePacket to clients. On
 * the client, onKeyInput turns X, K and O presses into empty packets, and their server handlers
 * check the map, the flag and a per-ability cooldown before running trample, rotten rain or laser.
 * The map and the persistent flag are two records of one state: tick, login, respawn and death
 * handlers bring the map back in line with the flag, and lethal damage ends the morph. Timed
 * effects are spread over later ticks by re-queuing work through TitansmodMod.queueServerWork.
 */
package net.mcreator.titansmod.procedures;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import org.lwjgl.glfw.GLFW;

import net.mcreator.titansmod.TitansmodMod;
import net.mcreator.titansmod.config.ConfigHandlerTitans;
import net.mcreator.titansmod.init.TitansmodModItems;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * All state is static and keyed by UUID, so one set of maps serves every player in the process,
 * and each handler below reads or clears the same entries.
 */
@Mod.EventBusSubscriber
public class ZombieTitanMorphRightclickedProcedure {

	/**
	 * These maps are keyed by player UUID and touched only from game threads. When client and
	 * server run in one process, the client sync handler writes into the same isMorphed map, so
	 * that one is concurrent.
	 */
	private static final Map<UUID, Boolean> isMorphed = new ConcurrentHashMap<>();
	/**
	 * Filled on activation and removed by cleanupPlayerData and onPlayerLogout; none of the
	 * methods here read these two values back.
	 */
	private static final Map<UUID, Double> originalMaxHealth = new HashMap<>();
	private static final Map<UUID, Float> originalHealth = new HashMap<>();
	/**
	 * The three cooldown maps hold the absolute world tick at which an ability is ready again. A
	 * value of 0, or no entry, means ready, because world time is never below zero.
	 */
	private static final Map<UUID, Long> trampleCooldown = new HashMap<>();
	private static final Map<UUID, Long> rottenRainCooldown = new HashMap<>();
	private static final Map<UUID, Long> laserCooldown = new HashMap<>();

	/**
	 * Passed as the item cooldown in execute; nothing else reads it.
	 */
	private static final int MORPH_COOLDOWN = 3600;
	/**
	 * At 20 ticks per second these are 11 s, 7 s and 20 s, the figures shown in the controls text.
	 */
	private static final int TRAMPLE_COOLDOWN_TICKS = 220;
	private static final int ROTTEN_RAIN_COOLDOWN_TICKS = 140;
	private static final int LASER_COOLDOWN_TICKS = 400;

	/**
	 * Reads the config on every call, so the HUD, the damage message and activation each use
	 * whatever value the config holds at that moment.
	 */
	private static float getTitanMaxHP() {
		return ConfigHandlerTitans.getMorphHealth("zombie_titan");
	}

	private static final String PROTOCOL_VERSION = "1";
	/**
	 * Both directions accept only version "1", so a peer whose channel reports another version is
	 * rejected.
	 */
	public static final SimpleChannel PACKET_HANDLER = NetworkRegistry.newSimpleChannel(
			new ResourceLocation("titansmod:zombie_titan_network"),
			() -> PROTOCOL_VERSION,
			version -> PROTOCOL_VERSION.equals(version),
			version -> PROTOCOL_VERSION.equals(version)
	);

	/**
	 * Reads only the map, not the persistent flag; on the client the answer reflects the last sync
	 * packet received.
	 */
	public static boolean isPlayerMorphed(Player player) {
		if (player == null) return false;
		return isMorphed.getOrDefault(player.m_20148_(), false);
	}

	static {
		// Registers the class's static handlers with the Forge bus when the class is first loaded.
		MinecraftForge.EVENT_BUS.register(ZombieTitanMorphRightclickedProcedure.class);
	}

	/**
	 * Declared ahead of the static block below so id() starts counting from 0. The four messages
	 * get ids 0 to 3 in registration order, and the id names the message on the wire, so both
	 * sides must register them in this same order.
	 */
	private static int packetId = 0;
	static {
		// Register packets in static block
		PACKET_HANDLER.registerMessage(id(), SyncZombieMorphStatePacket.class,
				SyncZombieMorphStatePacket::encode, SyncZombieMorphStatePacket::decode, SyncZombieMorphStatePacket::handle);

		// Register other packets
		PACKET_HANDLER.registerMessage(id(), TramplePacket.class,
				TramplePacket::encode, TramplePacket::decode, TramplePacket::handle);
		PACKET_HANDLER.registerMessage(id(), RottenRainPacket.class,
				RottenRainPacket::encode, RottenRainPacket::decode, RottenRainPacket::handle);
		PACKET_HANDLER.registerMessage(id(), LaserPacket.class,
				LaserPacket::encode, LaserPacket::decode, LaserPacket::handle);
	}

	/**
	 * Returns the current value and then increments it.
	 */
	private static int id() {
		return packetId++;
	}

	/**
	 * Carries a UUID and a boolean from server to clients so the client-side map matches the
	 * server.
	 */
	public static class SyncZombieMorphStatePacket {
		private final UUID playerId;
		private final boolean isMorphed;

		public SyncZombieMorphStatePacket(UUID playerId, boolean isMorphed) {
			this.playerId = playerId;
			this.isMorphed = isMorphed;
		}

		/**
		 * Field order here must match decode: UUID first, then the boolean.
		 */
		public static void encode(SyncZombieMorphStatePacket msg, FriendlyByteBuf buf) {
			buf.m_130077_(msg.playerId);
			buf.writeBoolean(msg.isMorphed);
		}

		public static SyncZombieMorphStatePacket decode(FriendlyByteBuf buf) {
			return new SyncZombieMorphStatePacket(buf.m_130259_(), buf.readBoolean());
		}

		public static void handle(SyncZombieMorphStatePacket msg, Supplier<NetworkEvent.Context> ctx) {
			// A null sender means the packet arrived on the client; a copy received on the server
			// is ignored. The map write runs on the game thread through enqueueWork.
			if (ctx.get().getSender() == null) {
				ctx.get().enqueueWork(() -> {
					ZombieTitanMorphRightclickedProcedure.isMorphed.put(msg.playerId, msg.isMorphed);
				});
			}
			// Marked handled in every case, including the ignored server-side copy.
			ctx.get().setPacketHandled(true);
		}
	}

	/**
	 * Carries no fields; the server uses the packet's sender as the player to act on.
	 */
	public static class TramplePacket {
		public static void encode(TramplePacket msg, FriendlyByteBuf buf) {}
		public static TramplePacket decode(FriendlyByteBuf buf) { return new TramplePacket(); }
		public static void handle(TramplePacket msg, Supplier<NetworkEvent.Context> ctx) {
			ctx.get().enqueueWork(() -> {
				Player player = ctx.get().getSender();
				// The sender is only non-null for packets received on the server, and the side
				// check skips the client-side level.
				if (player != null && !player.m_9236_().f_46443_) {
					handleTrample(player);
				}
			});
			ctx.get().setPacketHandled(true);
		}
	}

	public static class RottenRainPacket {
		public static void encode(RottenRainPacket msg, FriendlyByteBuf buf) {}
		public static RottenRainPacket decode(FriendlyByteBuf buf) { return new RottenRainPacket(); }
		public static void handle(RottenRainPacket msg, Supplier<NetworkEvent.Context> ctx) {
			ctx.get().enqueueWork(() -> {
				Player player = ctx.get().getSender();
				if (player != null && !player.m_9236_().f_46443_) {
					handleRottenRain(player);
				}
			});
			ctx.get().setPacketHandled(true);
		}
	}

	public static class LaserPacket {
		public static void encode(LaserPacket msg, FriendlyByteBuf buf) {}
		public static LaserPacket decode(FriendlyByteBuf buf) { return new LaserPacket(); }
		public static void handle(LaserPacket msg, Supplier<NetworkEvent.Context> ctx) {
			ctx.get().enqueueWork(() -> {
				Player player = ctx.get().getSender();
				if (player != null && !player.m_9236_().f_46443_) {
					handleLaser(player);
				}
			});
			ctx.get().setPacketHandled(true);
		}
	}

	/**
	 * Entry point for starting the morph. Exits for non-players, on the client, when already
	 * morphed or while the item is on cooldown.
	 */
	public static void execute(Entity entity) {
		if (entity == null || !(entity instanceof Player player)) return;
		if (player.m_9236_().f_46443_) return;

		UUID playerId = player.m_20148_();
		if (isMorphed.getOrDefault(playerId, false)) {
			player.m_5661_(Component.m_237113_("§cAlready transformed!"), true);
			return;
		}

		if (player.m_36335_().m_41519_(TitansmodModItems.ZOMBIE_TITAN_MORPH.get())) {
			player.m_5661_(Component.m_237113_("§cTransformation on cooldown!"), true);
			return;
		}

		// The cooldown is set before activation runs, so a second use in the same tick is already
		// blocked by the check above.
		player.m_36335_().m_41524_(TitansmodModItems.ZOMBIE_TITAN_MORPH.get(), MORPH_COOLDOWN);

		if (player instanceof ServerPlayer) {
			// Activation is queued on the server executor rather than run inline. The morph check
			// is repeated inside so two queued requests still activate only once.
			player.m_20194_().execute(() -> {
				if (!isMorphed.getOrDefault(playerId, false)) {
					activateZombieTitanMorph(player);
				}
			});
		}
	}

	/**
	 * Records the player in every map, then sets the persistent flag, then syncs, then applies the
	 * body changes. The ability cooldowns start at 0, so all three abilities are ready at once.
	 */
	private static void activateZombieTitanMorph(Player player) {
		UUID playerId = player.m_20148_();
		Level world = player.m_9236_();

		isMorphed.put(playerId, true);
		originalMaxHealth.put(playerId, player.m_21051_(Attributes.f_22276_).m_22115_());
		originalHealth.put(playerId, player.m_21223_());
		trampleCooldown.put(playerId, 0L);
		rottenRainCooldown.put(playerId, 0L);
		laserCooldown.put(playerId, 0L);

		CompoundTag data = player.getPersistentData();
		// The flag is what the tick, login and ability handlers treat as the real state; if it is
		// later found false, the map entries are dropped.
		data.m_128379_("IsZombieTitanMorph", true);
		data.m_128359_("MorphType", "zombie_titan");

		// Send packet to client
		if (player instanceof ServerPlayer serverPlayer) {
			// Sent to the player and to every client tracking them, so nearby clients learn the
			// state too.
			PACKET_HANDLER.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> serverPlayer),
					new SyncZombieMorphStatePacket(playerId, true));
		}

		world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
				SoundEvents.f_12598_, SoundSource.PLAYERS, 2.0F, 0.5F);
		world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
				SoundEvents.f_11894_, SoundSource.PLAYERS, 1.5F, 0.7F);

		if (world instanceof ServerLevel _level) {
			_level.m_8767_(ParticleTypes.f_123755_,
					player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(),
					100, 2.0, 2.0, 2.0, 0.1);
			_level.m_8767_(ParticleTypes.f_123813_,
					player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(),
					15, 1.5, 1.5, 1.5, 0.0);
		}

		// Seven effects, each for Integer.MAX_VALUE ticks with both boolean flags false.
		// Amplifiers are zero-based, so 2 means level 3. endZombieTitanMorph removes exactly these
		// seven.
		player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, Integer.MAX_VALUE, 2, false, false));
		player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, Integer.MAX_VALUE, 1, false, false));
		player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, Integer.MAX_VALUE, 4, false, false));
		player.m_7292_(new MobEffectInstance(MobEffects.f_19607_, Integer.MAX_VALUE, 0, false, false));
		player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, Integer.MAX_VALUE, 0, false, false));
		player.m_7292_(new MobEffectInstance(MobEffects.f_19603_, Integer.MAX_VALUE, 1, false, false));
		player.m_7292_(new MobEffectInstance(MobEffects.f_19618_, Integer.MAX_VALUE, 9, false, false));

		// Max health must be raised before health is set; the other way round, the new health
		// would be held to the old maximum.
		player.m_21051_(Attributes.f_22276_).m_22100_(getTitanMaxHP());
		player.m_21153_(getTitanMaxHP());
		player.m_7911_(0);

		ItemStack sword = new ItemStack(Items.f_42383_);
		player.m_150109_().m_36054_(sword);

		player.m_5661_(Component.m_237113_("§2=== ZOMBIE TITAN MORPH ==="), false);
		player.m_5661_(Component.m_237113_(String.format("§6Zombie Titan activated! Total HP: %.0f", getTitanMaxHP())), false);
		player.m_5661_(Component.m_237113_("§eDuration: Permanent (use /kill to end)"), false);
		player.m_5661_(Component.m_237113_("§bControls:"), false);
		player.m_5661_(Component.m_237113_("§7- X: Trample Attack (11s cooldown)"), false);
		player.m_5661_(Component.m_237113_("§7- K: Rotten Flesh Rain (7s cooldown)"), false);
		player.m_5661_(Component.m_237113_("§7- O: Laser Attack (20s cooldown)"), false);
		player.m_5661_(Component.m_237113_("§cUndead titan of destruction!"), true);
	}

	/**
	 * Runs on lethal damage before the damage is applied. It clears the maps first, so later
	 * handlers in the same tick already see the player as not morphed.
	 */
	private static void endZombieTitanMorph(Player player) {
		UUID playerId = player.m_20148_();

		cleanupPlayerData(playerId);

		CompoundTag data = player.getPersistentData();
		data.m_128379_("IsZombieTitanMorph", false);
		data.m_128473_("MorphType");

		// Send packet to client
		if (player instanceof ServerPlayer serverPlayer) {
			PACKET_HANDLER.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> serverPlayer),
					new SyncZombieMorphStatePacket(playerId, false));
		}

		// Max health goes back to a fixed 20, and current health is clamped only when it exceeds
		// that.
		player.m_21051_(Attributes.f_22276_).m_22100_(20.0);
		if (player.m_21223_() > 20.0F) {
			player.m_21153_(20.0F);
		}

		player.m_21195_(MobEffects.f_19606_);
		player.m_21195_(MobEffects.f_19596_);
		player.m_21195_(MobEffects.f_19600_);
		player.m_21195_(MobEffects.f_19607_);
		player.m_21195_(MobEffects.f_19611_);
		player.m_21195_(MobEffects.f_19603_);
		player.m_21195_(MobEffects.f_19618_);

		player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
				SoundEvents.f_12603_, SoundSource.PLAYERS, 1.0F, 0.8F);

		player.m_5661_(Component.m_237113_("§7Zombie Titan transformation ended"), true);
	}

	/**
	 * Removes the player from all six maps, which every other handler then reads as not morphed
	 * with abilities ready.
	 */
	private static void cleanupPlayerData(UUID playerId) {
		isMorphed.remove(playerId);
		originalMaxHealth.remove(playerId);
		originalHealth.remove(playerId);
		trampleCooldown.remove(playerId);
		rottenRainCooldown.remove(playerId);
		laserCooldown.remove(playerId);
	}

	/**
	 * Server-side only, once per tick at the END phase. The map is first reconciled with the
	 * persistent flag, so a flag cleared elsewhere ends the HUD and particles on the next tick.
	 */
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase != TickEvent.Phase.END) return;

		Player player = event.player;
		if (player.m_9236_().f_46443_) return;

		UUID playerId = player.m_20148_();

		CompoundTag data = player.getPersistentData();
		if (isMorphed.getOrDefault(playerId, false) && !data.m_128471_("IsZombieTitanMorph")) {
			cleanupPlayerData(playerId);
		}

		if (!isMorphed.getOrDefault(playerId, false)) return;

		long currentTick = player.m_9236_().m_46467_();

		// World time modulo 20 shows the action-bar HUD once per second for every morphed player
		// at the same tick.
		if (currentTick % 20 == 0) {
			float currentHP = player.m_21223_();

			StringBuilder cooldownInfo = new StringBuilder();
			Long tramCD = trampleCooldown.getOrDefault(playerId, 0L);
			Long rainCD = rottenRainCooldown.getOrDefault(playerId, 0L);
			Long lasCD = laserCooldown.getOrDefault(playerId, 0L);

			// Remaining seconds are truncated here. For example, 25 ticks left shows X:1s, and 15
			// ticks left shows X:0s.
			if (currentTick < tramCD) {
				cooldownInfo.append(" §7X:").append((tramCD - currentTick) / 20).append("s");
			}
			if (currentTick < rainCD) {
				cooldownInfo.append(" §7K:").append((rainCD - currentTick) / 20).append("s");
			}
			if (currentTick < lasCD) {
				cooldownInfo.append(" §7O:").append((lasCD - currentTick) / 20).append("s");
			}

			// For example, with a configured maximum of 400 and 150 HP, the percentage is 37.5,
			// which falls in the third band, and the value is printed as 37.5%.
			float hpPercent = (currentHP / getTitanMaxHP()) * 100;
			String hpColor = hpPercent > 75 ? "§a" :
					hpPercent > 50 ? "§e" :
							hpPercent > 25 ? "§6" : "§c";

			player.m_5661_(Component.m_237113_(
					String.format("§2🧟 Zombie Titan: §6ACTIVE§f | HP: %s%.0f§f/%.0f §7(%.1f%%)%s",
							hpColor, currentHP, getTitanMaxHP(), hpPercent, cooldownInfo.toString())), true);
		}

		// A 1 in 15 chance each tick, so a particle appears roughly every 15 ticks at a random
		// point within one block sideways and up to 3 blocks above the player.
		if (player.m_9236_().f_46441_.m_188503_(15) == 0 && player.m_9236_() instanceof ServerLevel _level) {
			_level.m_8767_(ParticleTypes.f_123757_,
					player.m_20185_() + (Math.random() - 0.5) * 2,
					player.m_20186_() + Math.random() * 3,
					player.m_20189_() + (Math.random() - 0.5) * 2,
					1, 0.0, 0.05, 0.0, 0.0);
		}
	}

	/**
	 * Every 200 server ticks, sweeps all online players and drops map entries whose persistent
	 * flag is false. This repeats the check onPlayerTick makes.
	 */
	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent event) {
		if (event.phase != TickEvent.Phase.END) return;

		if (event.getServer().m_129921_() % 200 == 0) {
			for (ServerPlayer player : event.getServer().m_6846_().m_11314_()) {
				UUID playerId = player.m_20148_();
				CompoundTag data = player.getPersistentData();

				if (!data.m_128471_("IsZombieTitanMorph") && isMorphed.getOrDefault(playerId, false)) {
					cleanupPlayerData(playerId);
				}
			}
		}
	}

	@SubscribeEvent
	public static void onPlayerDamage(LivingDamageEvent event) {
		if (!(event.getEntity() instanceof Player player)) return;
		if (player.m_9236_().f_46443_) return;

		UUID playerId = player.m_20148_();
		if (!isMorphed.getOrDefault(playerId, false)) return;

		float damageAmount = event.getAmount();
		// Matching is by substring of the damage source id, so any id containing fall, fire or
		// lava is cancelled entirely for a morphed player.
		String damageType = event.getSource().m_19385_();

		if (damageType.contains("fall") || damageType.contains("fire") || damageType.contains("lava")) {
			event.setCanceled(true);
			return;
		}

		// Compares against the pre-damage amount. If the hit would take health to 0 or below, the
		// morph ends first, so the damage lands on a body with max health 20.
		float remainingHealth = player.m_21223_() - event.getAmount();

		if (remainingHealth <= 0) {
			endZombieTitanMorph(player);
		} else {
			if (player instanceof ServerPlayer) {
				// The message is delayed two ticks so it reports health after the damage has been
				// applied. It is skipped if the player is no longer alive by then.
				TitansmodMod.queueServerWork(2, () -> {
					if (player.m_6084_()) {
						player.m_5661_(Component.m_237113_(
								String.format("§c💀 Took %.1f damage! HP: §e%.0f§f/%.0f",
										damageAmount, player.m_21223_(), getTitanMaxHP())), true);
					}
				});
			}
		}
	}

	/**
	 * Not limited to one side; on the client the map holds what the sync packets last said.
	 */
	@SubscribeEvent
	public static void onPlayerFall(LivingFallEvent event) {
		if (!(event.getEntity() instanceof Player player)) return;

		UUID playerId = player.m_20148_();
		if (isMorphed.getOrDefault(playerId, false)) {
			event.setCanceled(true);
		}
	}

	/**
	 * Rebuilds only the isMorphed entry from the persistent flag. The cooldown maps stay empty, so
	 * every ability is ready after a login.
	 */
	@SubscribeEvent
	public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
		Player player = event.getEntity();
		if (player.m_9236_().f_46443_) return;

		UUID playerId = player.m_20148_();
		CompoundTag data = player.getPersistentData();

		boolean wasNBTMorph = data.m_128471_("IsZombieTitanMorph");

		if (wasNBTMorph) {
			isMorphed.put(playerId, true);

			// Send packet to player when they log in
			if (player instanceof ServerPlayer serverPlayer) {
				// Sent to the joining player only, not to trackers.
				PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> serverPlayer),
						new SyncZombieMorphStatePacket(playerId, true));
			}

			player.m_5661_(Component.m_237113_("§6Zombie Titan morph restored!"), false);
		} else {
			cleanupPlayerData(playerId);
		}
	}

	/**
	 * Keeps the isMorphed entry and drops the rest, so onPlayerLogin finds the flag and resets
	 * that entry anyway.
	 */
	@SubscribeEvent
	public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
		Player player = event.getEntity();
		UUID playerId = player.m_20148_();

		if (isMorphed.getOrDefault(playerId, false)) {
			originalMaxHealth.remove(playerId);
			originalHealth.remove(playerId);
			trampleCooldown.remove(playerId);
			rottenRainCooldown.remove(playerId);
			laserCooldown.remove(playerId);
		}
	}

	/**
	 * A respawn always ends the morph: it clears the flag and maps, and resets health only when
	 * max health is still above 100.
	 */
	@SubscribeEvent
	public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
		Player player = event.getEntity();
		if (player.m_9236_().f_46443_) return;

		UUID playerId = player.m_20148_();

		player.getPersistentData().m_128379_("IsZombieTitanMorph", false);
		player.getPersistentData().m_128473_("MorphType");
		cleanupPlayerData(playerId);

		if (player.m_21051_(Attributes.f_22276_).m_22115_() > 100) {
			player.m_21051_(Attributes.f_22276_).m_22100_(20.0);
			player.m_21153_(20.0F);
		}

		// Send packet to player when they respawn
		if (player instanceof ServerPlayer serverPlayer) {
			PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> serverPlayer),
					new SyncZombieMorphStatePacket(playerId, false));
		}
	}

	/**
	 * Clears the flag and maps only if the map still says morphed. A lethal hit has usually
	 * cleared them already through onPlayerDamage.
	 */
	@SubscribeEvent
	public static void onPlayerDeath(LivingDeathEvent event) {
		if (!(event.getEntity() instanceof Player player)) return;

		UUID playerId = player.m_20148_();
		if (isMorphed.getOrDefault(playerId, false)) {
			player.getPersistentData().m_128379_("IsZombieTitanMorph", false);
			player.getPersistentData().m_128473_("MorphType");
			cleanupPlayerData(playerId);
		}
	}

	@OnlyIn(Dist.CLIENT)
	@SubscribeEvent
	public static void onKeyInput(InputEvent.Key event) {
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91074_ == null || mc.f_91080_ != null) return;

		UUID playerId = mc.f_91074_.m_20148_();
		// Keys are sent only while no screen is open and the local map says morphed. The server
		// checks both the map and the persistent flag again before acting.
		if (!isMorphed.getOrDefault(playerId, false)) return;

		// Only the initial press is acted on; holding a key sends one packet, and the cooldown is
		// enforced on the server.
		if (event.getAction() == GLFW.GLFW_PRESS) {
			if (event.getKey() == GLFW.GLFW_KEY_X) {
				PACKET_HANDLER.sendToServer(new TramplePacket());
			} else if (event.getKey() == GLFW.GLFW_KEY_K) {
				PACKET_HANDLER.sendToServer(new RottenRainPacket());
			} else if (event.getKey() == GLFW.GLFW_KEY_O) {
				PACKET_HANDLER.sendToServer(new LaserPacket());
			}
		}
	}

	/**
	 * Checks the map, then the flag, then the cooldown. A stale map entry without the flag is
	 * dropped here instead of firing.
	 */
	private static void handleTrample(Player player) {
		if (!isMorphed.getOrDefault(player.m_20148_(), false)) return;

		CompoundTag data = player.getPersistentData();
		if (!data.m_128471_("IsZombieTitanMorph")) {
			cleanupPlayerData(player.m_20148_());
			return;
		}

		UUID playerId = player.m_20148_();
		long currentTick = player.m_9236_().m_46467_();
		Long cooldownEnd = trampleCooldown.getOrDefault(playerId, 0L);

		if (currentTick < cooldownEnd) {
			// Adds one to the truncated seconds so the message never says 0. For example, 5 ticks
			// left gives 0 + 1 = 1 s, and 220 ticks left gives 12 s.
			int secondsLeft = (int)((cooldownEnd - currentTick) / 20) + 1;
			player.m_5661_(Component.m_237113_("§cTrample cooldown: " + secondsLeft + "s"), true);
			return;
		}

		performTrample(player);
		// The cooldown is stored only after the trample has been scheduled, counted from the tick
		// the request arrived.
		trampleCooldown.put(playerId, currentTick + TRAMPLE_COOLDOWN_TICKS);
	}

	private static void performTrample(Player player) {
		if (!(player.m_9236_() instanceof ServerLevel serverLevel)) return;

		// Adds 2.5 upward to the current velocity; the flag set next marks the motion for sending
		// to the client.
		player.m_20256_(player.m_20184_().m_82520_(0, 2.5, 0));
		player.f_19864_ = true;

		player.m_9236_().m_5594_(null, player.m_20183_(),
				SoundEvents.f_12057_, SoundSource.PLAYERS, 3.0F, 0.5F);

		// Rings run at radii 5, 8, 11 … 50, which is 16 rings. Each ring's delay is radius / 3, so
		// radius 5 waits 1 tick and radius 50 waits 16 ticks, and the wave spreads outward.
		for (int radius = 5; radius <= 50; radius += 3) {
			final int delay = radius / 3;

			BlockPos center = player.m_20183_();
			scheduleRingDelayed(serverLevel, center, radius, delay);
		}

		player.m_5661_(Component.m_237113_("§6🦶 TRAMPLE! 🦶"), true);
	}

	private static void scheduleRingDelayed(ServerLevel serverLevel, BlockPos center, int radius, int delayTicks) {
		// The delay is counted in re-queues, one per server tick. The center is captured now, so
		// later rings stay centred where the trample began even if the player moves.
		new Object() {
			int ticks = 0;

			void tick() {
				// Zero extra ticks fires the ring on the same call, and each earlier pass queues
				// one more tick.
				if (ticks >= delayTicks) {
					createBlockJumpRing(serverLevel, center, radius);
				} else {
					ticks++;
					TitansmodMod.queueServerWork(1, this::tick);
				}
			}
		}.tick();
	}

	/**
	 * Places 18 points per ring at 20° steps. Offsets are cut toward zero by the int cast; for
	 * example, radius 5 at 20° gives x = (int)4.70 = 4 and z = (int)1.71 = 1.
	 */
	private static void createBlockJumpRing(ServerLevel level, BlockPos center, int radius) {
		for (int angle = 0; angle < 360; angle += 20) {
			double radians = Math.toRadians(angle);
			int x = (int)(radius * Math.cos(radians));
			int z = (int)(radius * Math.sin(radians));

			BlockPos pos = center.m_7918_(x, 0, z);

			BlockPos groundPos = null;
			// Scans from 10 above to 10 below the ring height and takes the first non-air block
			// with air on top. If none is found, the point is skipped entirely.
			for (int y = 10; y >= -10; y--) {
				BlockPos check = pos.m_7918_(0, y, 0);
				if (!level.m_8055_(check).m_60795_() && level.m_8055_(check.m_7494_()).m_60795_()) {
					groundPos = check;
					break;
				}
			}

			if (groundPos != null) {
				BlockState blockState = level.m_8055_(groundPos);

				// Launches the block only if it is not the excluded block and m_60800_ is not
				// negative for it.
				if (!blockState.m_60795_() && blockState.m_60734_() != Blocks.f_50752_ &&
						blockState.m_60800_(level, groundPos) >= 0) {

					FallingBlockEntity fb = FallingBlockEntity.m_201971_(level, groundPos, blockState);
					fb.f_31942_ = 1;
					fb.f_31943_ = true;
					fb.m_149656_(2.0F, 40);

					// Small random sideways drift of up to ±0.05 and an upward speed between 0.6
					// and 0.9.
					fb.m_20334_(
							(level.f_46441_.m_188500_() - 0.5) * 0.1,
							0.6 + level.f_46441_.m_188500_() * 0.3,
							(level.f_46441_.m_188500_() - 0.5) * 0.1
					);
				}

				// The box spans 5×7×5 blocks around the ground block. Only entities for which
				// m_20096_ is true take 25 damage and get a 0.8 upward push.
				AABB dmgBox = new AABB(groundPos).m_82377_(2.0, 3.0, 2.0);
				for (LivingEntity e : level.m_45976_(LivingEntity.class, dmgBox)) {
					if (e != null && e.m_20096_()) {
						e.m_6469_(level.m_269111_().m_287172_(), 25f);
						e.m_20256_(e.m_20184_().m_82520_(0, 0.8, 0));
					}
				}

				// Every other point, at 0°, 40° and so on up to 320°, gets a bolt, which makes 9
				// per ring.
				if (angle % 40 == 0) {
					BlockPos lpos = groundPos.m_7494_();
					new Object() {
						int t = 0;
						void run() {
							// Because t is incremented during the test, the bolt spawns on the
							// ninth pass, 8 ticks later (t goes 0 through 8), after the falling
							// block has started moving.
							if (t++ >= 8) spawnLightning(level, lpos);
							else TitansmodMod.queueServerWork(1, this::run);
						}
					}.run();
				}
			}
		}

		// The sound and particles play once per ring at its center, not once per point.
		level.m_5594_(null, center, SoundEvents.f_11913_, SoundSource.HOSTILE, 3.0F, 0.6F);
		level.m_8767_(ParticleTypes.f_123812_, center.m_123341_(), center.m_123342_(), center.m_123343_(),
				5, 2.0, 0.5, 2.0, 0.0);
	}

	/**
	 * Same gate as handleTrample: map, then flag, then cooldown, with the cooldown stored only
	 * after the rain is scheduled.
	 */
	private static void handleRottenRain(Player player) {
		if (!isMorphed.getOrDefault(player.m_20148_(), false)) return;

		CompoundTag data = player.getPersistentData();
		if (!data.m_128471_("IsZombieTitanMorph")) {
			cleanupPlayerData(player.m_20148_());
			return;
		}

		UUID playerId = player.m_20148_();
		long currentTick = player.m_9236_().m_46467_();
		Long cooldownEnd = rottenRainCooldown.getOrDefault(playerId, 0L);

		if (currentTick < cooldownEnd) {
			int secondsLeft = (int)((cooldownEnd - currentTick) / 20) + 1;
			player.m_5661_(Component.m_237113_("§cRotten Rain cooldown: " + secondsLeft + "s"), true);
			return;
		}

		performRottenRain(player);
		rottenRainCooldown.put(playerId, currentTick + ROTTEN_RAIN_COOLDOWN_TICKS);
	}

	private static void performRottenRain(Player player) {
		if (!(player.m_9236_() instanceof ServerLevel serverLevel)) return;

		player.m_9236_().m_5594_(null, player.m_20183_(),
				SoundEvents.f_11894_, SoundSource.PLAYERS, 3.0F, 0.7F);

		// Fixed at 50 drops for each use.
		spawnRottenRainWave(serverLevel, player.m_20182_(), 50);

		player.m_5661_(Component.m_237113_("§2☣ ROTTEN RAIN! ☣"), true);
	}

	/**
	 * Staggers the drops 4 ticks apart, so the last of 50 drops spawns 196 ticks after the first.
	 * Each drop picks its own random spot.
	 */
	private static void spawnRottenRainWave(ServerLevel level, Vec3 origin, int totalItems) {
		for (int i = 0; i < totalItems; i++) {
			int delayTicks = i * 4;

			TitansmodMod.queueServerWork(delayTicks, () -> {
				spawnRottenFleshItem(level, origin);
			});
		}
	}

	private static void spawnRottenFleshItem(ServerLevel level, Vec3 origin) {
		// Each offset falls in ±30 blocks, giving a 60×60 area around the origin.
		double offsetX = (level.f_46441_.m_188500_() - 0.5) * 60;
		double offsetZ = (level.f_46441_.m_188500_() - 0.5) * 60;

		double spawnX = origin.f_82479_ + offsetX;
		double spawnZ = origin.f_82481_ + offsetZ;

		BlockPos targetPos = BlockPos.m_274561_(spawnX, origin.f_82480_, spawnZ);

		BlockPos groundPos = targetPos;
		// Scans from 30 above to 60 below the origin height for the first non-air block that
		// passes the fluid-state check. If none is found, groundPos stays at the origin height.
		for (int y = 30; y >= -60; y--) {
			BlockPos check = targetPos.m_7918_(0, y, 0);
			if (!level.m_8055_(check).m_60795_() && level.m_8055_(check).m_60819_().m_76178_()) {
				groundPos = check;
				break;
			}
		}

		// The item starts 60 blocks above the ground it aims at, moving down at 2.5 per tick.
		double spawnY = groundPos.m_123342_() + 60;
		int fallTicks = 35;

		ItemEntity item = new ItemEntity(level, spawnX, spawnY, spawnZ, new ItemStack(Items.f_42583_, 1));

		item.m_20334_(
				(level.f_46441_.m_188500_() - 0.5) * 0.3,
				-2.5,
				(level.f_46441_.m_188500_() - 0.5) * 0.3
		);

		item.m_32010_(32767);
		item.m_146915_(true);
		level.m_7967_(item);

		BlockPos explosionPos = groundPos.m_7494_();

		// After 35 ticks the item is removed if still present, and the blast goes off at the block
		// above the ground found at spawn time, wherever the item actually is.
		TitansmodMod.queueServerWork(fallTicks, () -> {
			if (!item.m_213877_()) {
				item.m_146870_();
			}
			triggerFleshExplosion(level, explosionPos);
		});

		level.m_5594_(null, BlockPos.m_274561_(spawnX, spawnY, spawnZ),
				SoundEvents.f_11874_, SoundSource.HOSTILE, 0.8F, 0.6F);
	}

	/**
	 * A power-5 explosion with the MOB interaction. Then, in a 17-block cube around the ground
	 * block, every player without the morph flag gets a 400-tick effect at amplifier 2.
	 */
	private static void triggerFleshExplosion(ServerLevel level, BlockPos explosionPos) {
		level.m_254849_(null, explosionPos.m_123341_() + 0.5, explosionPos.m_123342_(), explosionPos.m_123343_() + 0.5, 5.0F, Level.ExplosionInteraction.MOB);

		AABB hungerBox = new AABB(explosionPos).m_82400_(8.0);
		for (Player p : level.m_45976_(Player.class, hungerBox)) {
			CompoundTag data = p.getPersistentData();
			if (!data.m_128471_("IsZombieTitanMorph")) {
				p.m_7292_(new MobEffectInstance(MobEffects.f_19612_, 400, 2));
			}
		}

		spawnLightning(level, explosionPos);

		level.m_8767_(ParticleTypes.f_123813_,
				explosionPos.m_123341_() + 0.5, explosionPos.m_123342_() + 1, explosionPos.m_123343_() + 0.5,
				20, 2.0, 1.0, 2.0, 0.0);
		level.m_8767_(ParticleTypes.f_123744_,
				explosionPos.m_123341_() + 0.5, explosionPos.m_123342_() + 1, explosionPos.m_123343_() + 0.5,
				30, 2.0, 1.5, 2.0, 0.1);
	}

	/**
	 * Same gate as the other abilities; the laser cooldown starts when the request arrives, not
	 * when the beam ends.
	 */
	private static void handleLaser(Player player) {
		if (!isMorphed.getOrDefault(player.m_20148_(), false)) return;

		CompoundTag data = player.getPersistentData();
		if (!data.m_128471_("IsZombieTitanMorph")) {
			cleanupPlayerData(player.m_20148_());
			return;
		}

		UUID playerId = player.m_20148_();
		long currentTick = player.m_9236_().m_46467_();
		Long cooldownEnd = laserCooldown.getOrDefault(playerId, 0L);

		if (currentTick < cooldownEnd) {
			int secondsLeft = (int)((cooldownEnd - currentTick) / 20) + 1;
			player.m_5661_(Component.m_237113_("§cLaser cooldown: " + secondsLeft + "s"), true);
			return;
		}

		performLaser(player);
		// 400 ticks is the 20 s shown in the controls text, while the beam itself lasts 160
		// ticks.
		laserCooldown.put(playerId, currentTick + LASER_COOLDOWN_TICKS);
	}

	private static void performLaser(Player player) {
		if (!(player.m_9236_() instanceof ServerLevel serverLevel)) return;

		player.m_9236_().m_5594_(null, player.m_20183_(),
				SoundEvents.f_11736_, SoundSource.PLAYERS, 3.0F, 0.5F);

		// Four horizontal directions along ±z and ±x; each pair is used as a per-block step.
		double[][] dirs = {{0, -1}, {0, 1}, {1, 0}, {-1, 0}};

		// The laser re-queues itself for the next server tick 160 times. It reads the player's
		// position on every pass, so the beams follow the player. The end sound plays once the
		// count reaches 160.
		new Object() {
			int tick = 0;

			void run() {
				if (tick >= 160) {
					serverLevel.m_5594_(null, player.m_20183_(),
							SoundEvents.f_11738_, SoundSource.PLAYERS, 2.0F, 0.5F);
					return;
				}

				// Beams sit at 60% of the player's height, read again on every pass.
				double laserY = player.m_20186_() + player.m_20206_() * 0.6;
				Vec3 origin = new Vec3(player.m_20185_(), laserY, player.m_20189_());

				for (double[] d : dirs) {
					fireLaserBeam(serverLevel, origin, d[0], d[1], laserY);
				}

				// The sound plays at ticks 0, 10 and so on up to 150, which is 16 times.
				if (tick % 10 == 0) {
					serverLevel.m_5594_(null, player.m_20183_(),
							SoundEvents.f_11737_, SoundSource.PLAYERS, 2.0F, 0.7F);
				}

				tick++;
				TitansmodMod.queueServerWork(1, this::run);
			}
		}.run();

		player.m_5661_(Component.m_237113_("§c🔥 LASER ATTACK! 🔥"), true);
	}

	/**
	 * Steps 80 blocks out in one direction. Each step spawns three particle bursts and checks a
	 * 3×3×3 box, so each pass makes 320 box checks across the four beams.
	 */
	private static void fireLaserBeam(ServerLevel serverLevel, Vec3 start, double dx, double dz, double laserY) {
		for (int dist = 1; dist <= 80; dist++) {
			double x = start.f_82479_ + dx * dist;
			double y = laserY;
			double z = start.f_82481_ + dz * dist;

			serverLevel.m_8767_(ParticleTypes.f_123744_, x, y, z, 6, 0.3, 0.3, 0.3, 0.02);
			serverLevel.m_8767_(ParticleTypes.f_123810_, x, y, z, 4, 0.4, 0.4, 0.4, 0.05);
			serverLevel.m_8767_(ParticleTypes.f_123756_, x, y, z, 2, 0.2, 0.2, 0.2, 0.0);

			AABB box = new AABB(x - 1.5, y - 1.5, z - 1.5, x + 1.5, y + 1.5, z + 1.5);
			for (LivingEntity e : serverLevel.m_45976_(LivingEntity.class, box)) {
				// Players with the persistent morph flag are skipped; every other living entity in
				// the box is hit.
				if (e instanceof Player hitPlayer) {
					CompoundTag data = hitPlayer.getPersistentData();
					if (data.m_128471_("IsZombieTitanMorph")) continue;
				}

				// Deals 40 damage and calls m_20254_ with 8 on every pass an entity stays in the
				// box. The push is along the beam: for direction (1,0) the vector (1,0.3,0)
				// normalises to about (0.958,0.287,0), and times 1.5 that is about (1.44,0.43,0).
				e.m_6469_(serverLevel.m_269111_().m_287172_(), 40f);
				e.m_20254_(8);
				e.m_20256_(e.m_20184_().m_82549_(new Vec3(dx, 0.3, dz).m_82541_().m_82490_(1.5)));
			}
		}
	}

	/**
	 * If the bolt cannot be created, nothing is spawned. Otherwise it is placed at the block's
	 * bottom center.
	 */
	private static void spawnLightning(ServerLevel level, BlockPos pos) {
		LightningBolt lightning = EntityType.f_20465_.m_20615_(level);
		if (lightning != null) {
			lightning.m_20219_(Vec3.m_82539_(pos));
			level.m_7967_(lightning);
		}
	}
}
