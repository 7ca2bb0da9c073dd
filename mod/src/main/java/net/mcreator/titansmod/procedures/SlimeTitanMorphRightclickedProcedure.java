/*
 * Turns a player into a titan form on the server and runs its abilities until the form ends.
 * execute checks an item cooldown and then defers activation, which records per-player state in
 * static maps keyed by UUID, sets a persistent NBT flag, raises max health, applies long effects
 * and tells clients through the sync packet. On the client, key presses and left clicks send empty
 * packets, and their server handlers check the flag and per-ability cooldowns before running
 * ground pound, shockwave, lightning storm or dash. Tick and lifecycle handlers compare the map
 * flag with the NBT flag, run the landing stomp, show a status bar and clear state on damage,
 * death, respawn and logout.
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
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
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
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;
import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber
public class SlimeTitanMorphRightclickedProcedure {
	/**
	 * Morph flag that every handler checks first; a missing key counts as not morphed. On the
	 * server it is expected to agree with the IsSlimeTitanMorph NBT flag, and the tick handlers
	 * drop the whole map state when NBT is false. On the client it is written only by the sync
	 * packet.
	 */
	private static final Map<UUID, Boolean> isMorphed = new ConcurrentHashMap<>();
	/**
	 * Filled at activation and removed by cleanupPlayerData and logout, together with
	 * originalHealth.
	 */
	private static final Map<UUID, Double> originalMaxHealth = new HashMap<>();
	private static final Map<UUID, Float> originalHealth = new HashMap<>();
	private static final Map<UUID, Boolean> wasCreative = new HashMap<>();
	/**
	 * Game tick at which ground pound is usable again; 0 means ready, because the level's game
	 * time is never below it. The next two maps use the same rule.
	 */
	private static final Map<UUID, Long> groundPoundCooldown = new HashMap<>();
	private static final Map<UUID, Long> shockwaveCooldown = new HashMap<>();
	private static final Map<UUID, Long> lightningStormCooldown = new HashMap<>();
	/**
	 * Wall-clock end time in milliseconds, not ticks: activation stores 0, and performDashJump
	 * sets it only when the last charge is spent. The once-a-second tick check removes it and
	 * refills the charges.
	 */
	private static final Map<UUID, Long> dashCooldown = new HashMap<>();
	/**
	 * Remaining dashes, from 0 to MAX_DASH_CHARGES; decremented per dash and reset to the maximum
	 * on refill or login.
	 */
	private static final Map<UUID, Integer> dashCharges = new HashMap<>();
	/**
	 * Y position from the previous server tick, used with isInAir to detect a landing for the
	 * stomp.
	 */
	private static final Map<UUID, Double> lastYPosition = new HashMap<>();
	private static final Map<UUID, Boolean> isInAir = new HashMap<>();
	private static final Map<UUID, Boolean> isDashing = new HashMap<>();
	/**
	 * Last living entity hurt by this morphed player; written by onPlayerAttack and removed on
	 * cleanup.
	 */
	private static final Map<UUID, LivingEntity> lastAttackedEntity = new HashMap<>();
	/**
	 * Item cooldown in ticks: 3600 ticks is 180 seconds at 20 ticks per second.
	 */
	private static final int MORPH_COOLDOWN = 3600;
	private static final int GROUND_POUND_COOLDOWN_TICKS = 100;
	private static final int SHOCKWAVE_COOLDOWN_TICKS = 80;
	private static final int LIGHTNING_STORM_COOLDOWN_TICKS = 200;
	/**
	 * Milliseconds, unlike the tick-based ability cooldowns above: 8000 ms is 8 seconds.
	 */
	private static final int DASH_COOLDOWN_MS = 8000;
	private static final int MAX_DASH_CHARGES = 4;
	private static final double DASH_POWER = 4.5;
	private static final float DASH_STOMP_DAMAGE = 90.0f;
	private static final double DASH_STOMP_RADIUS = 6.0;
	/**
	 * Read from the config on every call, so the HUD, activation and damage messages all use the
	 * current value.
	 */
	private static float getTitanMaxHP() {
		return ConfigHandlerTitans.getMorphHealth("slime_titan");
	}
	private static final String PROTOCOL_VERSION = "1";
	/**
	 * Both predicates accept only the same version string, so a client and server on different
	 * PROTOCOL_VERSION values refuse to connect on this channel.
	 */
	public static final SimpleChannel PACKET_HANDLER = NetworkRegistry.newSimpleChannel(new ResourceLocation("titansmod:slime_titan_network"), () -> PROTOCOL_VERSION,
			PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);

	/**
	 * Null-safe check for code outside this class; on the client it reflects only what the sync
	 * packet has delivered.
	 */
	public static boolean isPlayerMorphed(Player player) {
		if (player == null)
			return false;
		return isMorphed.getOrDefault(player.m_20148_(), false);
	}

	private static int packetId = 0;

	/**
	 * Hands out packet ids in call order, so the registration order in the static block decides
	 * the ids, which are 0 to 4.
	 */
	private static int id() {
		return packetId++;
	}

	static {
		// Runs once when the class loads, on whichever side loads it; the five registrations must
		// stay in the same order on client and server because the ids come from id().
		MinecraftForge.EVENT_BUS.register(SlimeTitanMorphRightclickedProcedure.class);
		PACKET_HANDLER.registerMessage(id(), SyncSlimeMorphStatePacket.class, SyncSlimeMorphStatePacket::encode, SyncSlimeMorphStatePacket::decode,
				SyncSlimeMorphStatePacket::handle);
		PACKET_HANDLER.registerMessage(id(), GroundPoundPacket.class, GroundPoundPacket::encode, GroundPoundPacket::decode, GroundPoundPacket::handle);
		PACKET_HANDLER.registerMessage(id(), ShockwavePacket.class, ShockwavePacket::encode, ShockwavePacket::decode, ShockwavePacket::handle);
		PACKET_HANDLER.registerMessage(id(), LightningStormPacket.class, LightningStormPacket::encode, LightningStormPacket::decode, LightningStormPacket::handle);
		PACKET_HANDLER.registerMessage(id(), DashJumpPacket.class, DashJumpPacket::encode, DashJumpPacket::decode, DashJumpPacket::handle);
	}

	/**
	 * Server-to-client message carrying one player's UUID and morph flag, sent on activation, end,
	 * login and respawn.
	 */
	public static class SyncSlimeMorphStatePacket {
		private final UUID playerId;
		private final boolean isMorphed;

		public SyncSlimeMorphStatePacket(UUID playerId, boolean isMorphed) {
			this.playerId = playerId;
			this.isMorphed = isMorphed;
		}

		public static void encode(SyncSlimeMorphStatePacket msg, FriendlyByteBuf buf) {
			buf.m_130077_(msg.playerId);
			buf.writeBoolean(msg.isMorphed);
		}

		public static SyncSlimeMorphStatePacket decode(FriendlyByteBuf buf) {
			return new SyncSlimeMorphStatePacket(buf.m_130259_(), buf.readBoolean());
		}

		/**
		 * Writes the flag only when received on the client, and enqueueWork runs the map write on
		 * the main thread; a copy arriving on the server is marked handled but ignored.
		 */
		public static void handle(SyncSlimeMorphStatePacket msg, Supplier<NetworkEvent.Context> ctx) {
			if (ctx.get().getDirection().getReceptionSide().isClient()) {
				ctx.get().enqueueWork(() -> {
					SlimeTitanMorphRightclickedProcedure.isMorphed.put(msg.playerId, msg.isMorphed);
				});
			}
			ctx.get().setPacketHandled(true);
		}
	}

	/**
	 * Empty payload: the packet type alone picks the ability, so decode just builds a new
	 * instance.
	 */
	public static class GroundPoundPacket {
		public static void encode(GroundPoundPacket msg, FriendlyByteBuf buf) {
		}

		public static GroundPoundPacket decode(FriendlyByteBuf buf) {
			return new GroundPoundPacket();
		}

		/**
		 * The sender is the server player who sent the packet; the work is queued to the main
		 * thread, and the null and side checks make a copy received on the client do nothing.
		 */
		public static void handle(GroundPoundPacket msg, Supplier<NetworkEvent.Context> ctx) {
			ctx.get().enqueueWork(() -> {
				Player player = ctx.get().getSender();
				if (player != null && !player.m_9236_().f_46443_)
					handleGroundPound(player);
			});
			ctx.get().setPacketHandled(true);
		}
	}

	/**
	 * Same empty-payload pattern as GroundPoundPacket, routed to handleShockwave.
	 */
	public static class ShockwavePacket {
		public static void encode(ShockwavePacket msg, FriendlyByteBuf buf) {
		}

		public static ShockwavePacket decode(FriendlyByteBuf buf) {
			return new ShockwavePacket();
		}

		public static void handle(ShockwavePacket msg, Supplier<NetworkEvent.Context> ctx) {
			ctx.get().enqueueWork(() -> {
				Player player = ctx.get().getSender();
				if (player != null && !player.m_9236_().f_46443_)
					handleShockwave(player);
			});
			ctx.get().setPacketHandled(true);
		}
	}

	/**
	 * Same empty-payload pattern, routed to handleLightningStorm.
	 */
	public static class LightningStormPacket {
		public static void encode(LightningStormPacket msg, FriendlyByteBuf buf) {
		}

		public static LightningStormPacket decode(FriendlyByteBuf buf) {
			return new LightningStormPacket();
		}

		public static void handle(LightningStormPacket msg, Supplier<NetworkEvent.Context> ctx) {
			ctx.get().enqueueWork(() -> {
				Player player = ctx.get().getSender();
				if (player != null && !player.m_9236_().f_46443_)
					handleLightningStorm(player);
			});
			ctx.get().setPacketHandled(true);
		}
	}

	/**
	 * Same empty-payload pattern, routed to performDashJump, which applies its own charge and
	 * cooldown checks.
	 */
	public static class DashJumpPacket {
		public static void encode(DashJumpPacket msg, FriendlyByteBuf buf) {
		}

		public static DashJumpPacket decode(FriendlyByteBuf buf) {
			return new DashJumpPacket();
		}

		public static void handle(DashJumpPacket msg, Supplier<NetworkEvent.Context> ctx) {
			ctx.get().enqueueWork(() -> {
				Player player = ctx.get().getSender();
				if (player != null && !player.m_9236_().f_46443_)
					performDashJump(player);
			});
			ctx.get().setPacketHandled(true);
		}
	}

	/**
	 * Server-side entry point for starting the morph. The already-transformed check runs before
	 * the cooldown check, so a morphed player sees that message instead. The item cooldown is set
	 * before activation, so a second call in the same tick is stopped by the cooldown test even
	 * though activation has not run yet.
	 */
	public static void execute(Entity entity) {
		if (entity == null || !(entity instanceof Player player))
			return;
		if (player.m_9236_().f_46443_)
			return;
		UUID playerId = player.m_20148_();
		if (isMorphed.getOrDefault(playerId, false)) {
			player.m_5661_(Component.m_237113_("§cAlready transformed!"), true);
			return;
		}
		if (player.m_36335_().m_41519_(TitansmodModItems.SLIME_TITAN_MORPH.get())) {
			player.m_5661_(Component.m_237113_("§cTransformation on cooldown!"), true);
			return;
		}
		player.m_36335_().m_41524_(TitansmodModItems.SLIME_TITAN_MORPH.get(), MORPH_COOLDOWN);
		if (player instanceof ServerPlayer serverPlayer) {
			// Activation is queued to the server task queue, and the flag is checked again inside
			// because another queued task may have morphed the player before this one runs.
			serverPlayer.m_20194_().execute(() -> {
				if (!isMorphed.getOrDefault(playerId, false))
					activateSlimeTitanMorph(player);
			});
		}
	}

	/**
	 * Records the player's state before changing it, then resets all ability cooldowns to 0, sets
	 * dash charges to 4, and seeds lastYPosition so the first tick cannot see a fall. It then
	 * writes the NBT flag, syncs clients, plays effects, applies the status effects and raises
	 * health.
	 */
	private static void activateSlimeTitanMorph(Player player) {
		UUID playerId = player.m_20148_();
		Level world = player.m_9236_();
		isMorphed.put(playerId, true);
		wasCreative.put(playerId, player.m_7500_());
		originalMaxHealth.put(playerId, player.m_21051_(Attributes.f_22276_).m_22115_());
		originalHealth.put(playerId, player.m_21223_());
		groundPoundCooldown.put(playerId, 0L);
		shockwaveCooldown.put(playerId, 0L);
		lightningStormCooldown.put(playerId, 0L);
		dashCharges.put(playerId, MAX_DASH_CHARGES);
		dashCooldown.put(playerId, 0L);
		lastYPosition.put(playerId, player.m_20186_());
		isInAir.put(playerId, false);
		isDashing.put(playerId, false);
		// The NBT flag is what survives logout: onPlayerLogin rebuilds the map flag from it, and
		// the tick handlers treat it as authoritative.
		CompoundTag data = player.getPersistentData();
		data.m_128379_("IsSlimeTitanMorph", true);
		data.m_128359_("MorphType", "slime_titan");
		if (player instanceof ServerPlayer serverPlayer) {
			// TRACKING_ENTITY_AND_SELF sends to the player and to every client tracking them, so
			// nearby clients' maps also learn the flag.
			PACKET_HANDLER.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> serverPlayer), new SyncSlimeMorphStatePacket(playerId, true));
		}
		world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12470_, SoundSource.PLAYERS, 2.0F, 0.5F);
		if (world instanceof ServerLevel serverLevel) {
			serverLevel.m_8767_(ParticleTypes.f_123753_, player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 100, 2.0, 2.0, 2.0, 0.1);
			serverLevel.m_8767_(ParticleTypes.f_123769_, player.m_20185_(), player.m_20186_(), player.m_20189_(), 150, 2.0, 2.0, 2.0, 0.1);
		}
		// Duration Integer.MAX_VALUE keeps these effects for as long as the morph lasts; the two
		// false arguments make them non-ambient with no particles. The amplifiers 2, 5, 1 and 6
		// are zero-based, so they are levels 3, 6, 2 and 7.
		player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, Integer.MAX_VALUE, 2, false, false));
		player.m_7292_(new MobEffectInstance(MobEffects.f_19603_, Integer.MAX_VALUE, 5, false, false));
		player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, Integer.MAX_VALUE, 1, false, false));
		player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, Integer.MAX_VALUE, 6, false, false));
		// Max health is raised before current health is set, because setting health is capped at
		// the current maximum; in the other order the player would stay at the old cap.
		player.m_21051_(Attributes.f_22276_).m_22100_(getTitanMaxHP());
		player.m_21153_(getTitanMaxHP());
		player.m_7911_(0.0F);
		player.m_5661_(Component.m_237113_("§f=== SLIME TITAN MORPH ==="), false);
		player.m_5661_(Component.m_237113_(String.format("§aSlime Titan activated! Total HP: %.0f", getTitanMaxHP())), false);
		player.m_5661_(Component.m_237113_("§eDuration: Permanent (use /kill to end)"), false);
		player.m_5661_(Component.m_237113_("§bControls:"), false);
		player.m_5661_(Component.m_237113_("§7- C: Ground Pound (5s cooldown)"), false);
		player.m_5661_(Component.m_237113_("§7- V: Shockwave Attack (4s cooldown)"), false);
		player.m_5661_(Component.m_237113_("§7- J: Lightning Storm (10s cooldown)"), false);
		player.m_5661_(Component.m_237113_("§7- Left Click: Dash Jump (4 charges, 8s cooldown)"), false);
		player.m_5661_(Component.m_237113_("§7- Fall damage creates stomp effect!"), false);
		player.m_5661_(Component.m_237113_("§6Bouncy, resistant to damage, and super strong!"), true);
	}

	/**
	 * Tears the morph down in this order: map state first, so other handlers stop treating the
	 * player as morphed, then the NBT flag, the client sync, health and effects. Max health goes
	 * back to 20, and current health is lowered to 20 only when it is above that.
	 */
	private static void endSlimeTitanMorph(Player player) {
		UUID playerId = player.m_20148_();
		cleanupPlayerData(playerId);
		CompoundTag data = player.getPersistentData();
		data.m_128379_("IsSlimeTitanMorph", false);
		data.m_128473_("MorphType");
		if (player instanceof ServerPlayer serverPlayer) {
			PACKET_HANDLER.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> serverPlayer), new SyncSlimeMorphStatePacket(playerId, false));
		}
		player.m_21051_(Attributes.f_22276_).m_22100_(20.0);
		float currentHP = player.m_21223_();
		if (currentHP > 20.0f) {
			player.m_21153_(20.0f);
		}
		player.m_21195_(MobEffects.f_19606_);
		player.m_21195_(MobEffects.f_19603_);
		player.m_21195_(MobEffects.f_19596_);
		player.m_21195_(MobEffects.f_19600_);
		wasCreative.getOrDefault(playerId, false);
		wasCreative.remove(playerId);
		player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12385_, SoundSource.PLAYERS, 1.0F, 0.8F);
		if (player.m_9236_() instanceof ServerLevel serverLevel) {
			serverLevel.m_8767_(ParticleTypes.f_123753_, player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 100, 0.5, 0.8, 0.5, 0.3);
		}
		player.m_5661_(Component.m_237113_("§5Slime Titan transformation ended"), true);
	}

	/**
	 * Removes the player's entry from all thirteen maps, including the morph flag. It leaves NBT
	 * alone, so callers that must also end the persistent state clear IsSlimeTitanMorph
	 * themselves.
	 */
	private static void cleanupPlayerData(UUID playerId) {
		isMorphed.remove(playerId);
		originalMaxHealth.remove(playerId);
		originalHealth.remove(playerId);
		wasCreative.remove(playerId);
		groundPoundCooldown.remove(playerId);
		shockwaveCooldown.remove(playerId);
		lightningStormCooldown.remove(playerId);
		dashCooldown.remove(playerId);
		dashCharges.remove(playerId);
		lastYPosition.remove(playerId);
		isInAir.remove(playerId);
		isDashing.remove(playerId);
		lastAttackedEntity.remove(playerId);
	}

	/**
	 * Runs at the end of each server-side player tick. It first drops map state whose NBT flag has
	 * been cleared elsewhere. Every 20 game ticks it refills dash charges and redraws the
	 * action-bar status. On every tick it runs the landing detection that triggers the stomp.
	 */
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase != TickEvent.Phase.END)
			return;
		Player player = event.player;
		if (player.m_9236_().f_46443_)
			return;
		UUID playerId = player.m_20148_();
		if (isMorphed.getOrDefault(playerId, false) && !player.getPersistentData().m_128471_("IsSlimeTitanMorph")) {
			cleanupPlayerData(playerId);
		}
		if (!isMorphed.getOrDefault(playerId, false))
			return;
		long currentTick = player.m_9236_().m_46467_();
		// Game time divisible by 20 means once a second, with every morphed player updated on the
		// same tick.
		if (currentTick % 20 == 0) {
			long currentTime = System.currentTimeMillis();
			Long cooldownEnd = dashCooldown.get(playerId);
			// Because activation stores 0, the first such tick after activation also passes this
			// test and shows the restored message with charges already at 4. After a real cooldown
			// the refill can lag by up to a second: last charge spent at 1000 ms, end time 9000
			// ms, refill on the first 20th tick at or after 9000 ms.
			if (cooldownEnd != null && currentTime >= cooldownEnd) {
				dashCooldown.remove(playerId);
				dashCharges.put(playerId, MAX_DASH_CHARGES);
				player.m_5661_(Component.m_237113_("§a✓ Dash charges restored! (4/4)"), true);
				player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11871_, SoundSource.PLAYERS, 0.5F, 1.5F);
			}
			float currentHP = player.m_21223_();
			StringBuilder cooldownInfo = new StringBuilder();
			Long groundCD = groundPoundCooldown.getOrDefault(playerId, 0L);
			Long shockCD = shockwaveCooldown.getOrDefault(playerId, 0L);
			Long lightningCD = lightningStormCooldown.getOrDefault(playerId, 0L);
			// Remaining seconds are truncated: 30 ticks left shows 1s, and 15 ticks left shows 0s.
			if (currentTick < groundCD)
				cooldownInfo.append(" §7C:").append((groundCD - currentTick) / 20).append("s");
			if (currentTick < shockCD)
				cooldownInfo.append(" §7V:").append((shockCD - currentTick) / 20).append("s");
			if (currentTick < lightningCD)
				cooldownInfo.append(" §7J:").append((lightningCD - currentTick) / 20).append("s");
			int charges = dashCharges.getOrDefault(playerId, 0);
			cooldownInfo.append(" §7Dash:").append(charges).append("/4");
			// Percentage of the configured max, not the attribute: 300 HP of 1000 is 30%, which
			// falls in the third band and is shown gold. Exactly 75 or 50 falls into the lower
			// band because the tests are strict.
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
			player.m_5661_(Component.m_237113_(
					String.format("§f🟢 Slime Titan: §aACTIVE§f | HP: %s%.0f§f/%.0f §7(%.1f%%)%s", hpColor, currentHP, getTitanMaxHP(), hpPercent, cooldownInfo.toString())),
					true);
		}
		// A fall is armed only when Y dropped more than 0.5 blocks since the last tick while off
		// the ground: 70.0 to 69.3 arms it, but a slow drop of 0.4 per tick never does. The next
		// tick on the ground then stomps once and disarms. With no stored Y, as after login, this
		// tick only records the position.
		double currentY = player.m_20186_();
		Double lastY = lastYPosition.get(playerId);
		if (lastY != null) {
			if (currentY < lastY - 0.5 && !player.m_20096_()) {
				isInAir.put(playerId, true);
			}
			if (isInAir.getOrDefault(playerId, false) && player.m_20096_()) {
				performStomp(player);
				isInAir.put(playerId, false);
				isDashing.put(playerId, false);
			}
		}
		lastYPosition.put(playerId, currentY);
		// About one tick in twenty spawns a single ambient particle within a 2-block-wide column
		// up to 3 blocks above the player.
		if (player.m_9236_().f_46441_.m_188503_(20) == 0 && player.m_9236_() instanceof ServerLevel serverLevel) {
			serverLevel.m_8767_(ParticleTypes.f_123753_, player.m_20185_() + (Math.random() - 0.5) * 2.0, player.m_20186_() + Math.random() * 3.0,
					player.m_20189_() + (Math.random() - 0.5) * 2.0, 1, 0.0, 0.02, 0.0, 0.0);
		}
	}

	/**
	 * Every 200 server ticks (10 seconds) this applies the same NBT-versus-map check as the player
	 * tick to every online player.
	 */
	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent event) {
		if (event.phase != TickEvent.Phase.END)
			return;
		if (event.getServer().m_129921_() % 200 == 0) {
			for (ServerPlayer player : event.getServer().m_6846_().m_11314_()) {
				UUID playerId = player.m_20148_();
				boolean nbtSaysMorph = player.getPersistentData().m_128471_("IsSlimeTitanMorph");
				boolean mapSaysMorph = isMorphed.getOrDefault(playerId, false);
				if (!nbtSaysMorph && mapSaysMorph) {
					cleanupPlayerData(playerId);
				}
			}
		}
	}

	/**
	 * Reacts to damage against a morphed player on the server. The HP message is queued two ticks
	 * later so it reads health after the damage has been applied, and only if the player is still
	 * alive. The morph ends when health before this hit minus the amount reaches zero: 40 HP and
	 * 45 damage ends it, and afterwards the map flag is gone, so onPlayerDeath skips this player.
	 */
	@SubscribeEvent
	public static void onPlayerDamage(LivingDamageEvent event) {
		if (!(event.getEntity() instanceof Player player))
			return;
		if (player.m_9236_().f_46443_)
			return;
		UUID playerId = player.m_20148_();
		if (!isMorphed.getOrDefault(playerId, false))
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
		if (player.m_21223_() - event.getAmount() <= 0) {
			endSlimeTitanMorph(player);
		}
	}

	/**
	 * Rebuilds the morph from the NBT flag on login. Only the flag and full charges are restored,
	 * and the client is told through a PLAYER-targeted sync. Without the NBT flag, any leftover
	 * map state is cleared.
	 */
	@SubscribeEvent
	public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
		Player player = event.getEntity();
		UUID playerId = player.m_20148_();
		if (player.m_9236_().f_46443_)
			return;
		CompoundTag data = player.getPersistentData();
		boolean wasNBTMorph = data.m_128471_("IsSlimeTitanMorph");
		// After login the flag and full dash charges are restored; cooldowns and landing tracking
		// start empty, and the ability and HUD code falls back to defaults for them.
		if (wasNBTMorph) {
			isMorphed.put(playerId, true);
			dashCharges.put(playerId, MAX_DASH_CHARGES);
			if (player instanceof ServerPlayer serverPlayer) {
				PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> serverPlayer), new SyncSlimeMorphStatePacket(playerId, true));
			}
			player.m_5661_(Component.m_237113_("§aSlime Titan morph restored!"), false);
		} else {
			cleanupPlayerData(playerId);
		}
	}

	/**
	 * Drops all map entries except the morph flag, so isMorphed keeps the player marked while
	 * offline; onPlayerLogin overwrites or clears it from NBT on return.
	 */
	@SubscribeEvent
	public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
		Player player = event.getEntity();
		UUID playerId = player.m_20148_();
		if (isMorphed.getOrDefault(playerId, false)) {
			originalMaxHealth.remove(playerId);
			originalHealth.remove(playerId);
			groundPoundCooldown.remove(playerId);
			shockwaveCooldown.remove(playerId);
			lightningStormCooldown.remove(playerId);
			dashCooldown.remove(playerId);
			dashCharges.remove(playerId);
			lastYPosition.remove(playerId);
			isInAir.remove(playerId);
			isDashing.remove(playerId);
			lastAttackedEntity.remove(playerId);
			wasCreative.remove(playerId);
		}
	}

	/**
	 * A respawned player always starts unmorphed: NBT and map state are cleared and the client is
	 * synced with false. Max health is reset to 20 with full health only when it is above 100, and
	 * a value of 100 or less is left unchanged.
	 */
	@SubscribeEvent
	public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
		Player player = event.getEntity();
		UUID playerId = player.m_20148_();
		if (player.m_9236_().f_46443_)
			return;
		player.getPersistentData().m_128379_("IsSlimeTitanMorph", false);
		player.getPersistentData().m_128473_("MorphType");
		cleanupPlayerData(playerId);
		if (player.m_21051_(Attributes.f_22276_).m_22115_() > 100.0) {
			player.m_21051_(Attributes.f_22276_).m_22100_(20.0);
			player.m_21153_(20.0f);
		}
		if (player instanceof ServerPlayer serverPlayer) {
			PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> serverPlayer), new SyncSlimeMorphStatePacket(playerId, false));
		}
	}

	/**
	 * Clears the NBT flag and map state only if the map still marks the player; when
	 * onPlayerDamage already ended the morph, nothing is left to do here.
	 */
	@SubscribeEvent
	public static void onPlayerDeath(LivingDeathEvent event) {
		if (!(event.getEntity() instanceof Player player))
			return;
		UUID playerId = player.m_20148_();
		if (isMorphed.getOrDefault(playerId, false)) {
			player.getPersistentData().m_128379_("IsSlimeTitanMorph", false);
			player.getPersistentData().m_128473_("MorphType");
			cleanupPlayerData(playerId);
		}
	}

	/**
	 * Cancelling the fall event removes the fall itself, and so its damage, for morphed players;
	 * the landing stomp comes from the Y tracking in onPlayerTick, not from this event.
	 */
	@SubscribeEvent
	public static void onPlayerFall(LivingFallEvent event) {
		if (!(event.getEntity() instanceof Player))
			return;
		Player player = (Player) event.getEntity();
		UUID playerId = player.m_20148_();
		if (isMorphed.getOrDefault(playerId, false)) {
			event.setCanceled(true);
		}
	}

	/**
	 * Runs for any hurt entity and records it only when the entity credited with the damage is a
	 * morphed player.
	 */
	@SubscribeEvent
	public static void onPlayerAttack(LivingHurtEvent event) {
		if (!(event.getSource().m_7639_() instanceof Player player))
			return;
		if (isMorphed.getOrDefault(player.m_20148_(), false)) {
			LivingEntity target = event.getEntity();
			if (target != null) {
				lastAttackedEntity.put(player.m_20148_(), target);
			}
		}
	}

	/**
	 * Client-only key handler: it needs a local player, no open screen and the client-side flag
	 * from the sync packet. The server repeats the flag and cooldown checks, so the packets only
	 * request an ability.
	 */
	@OnlyIn(Dist.CLIENT)
	@SubscribeEvent
	public static void onKeyInput(InputEvent.Key event) {
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91074_ == null || mc.f_91080_ != null)
			return;
		if (!isMorphed.getOrDefault(mc.f_91074_.m_20148_(), false))
			return;
		// Only GLFW_PRESS sends a packet, so holding a key does not resend packets. Keys typed while
		// chat or a menu is open are ignored.
		if (event.getAction() == GLFW.GLFW_PRESS) {
			if (event.getKey() == GLFW.GLFW_KEY_C) {
				PACKET_HANDLER.sendToServer(new GroundPoundPacket());
			} else if (event.getKey() == GLFW.GLFW_KEY_V) {
				PACKET_HANDLER.sendToServer(new ShockwavePacket());
			} else if (event.getKey() == GLFW.GLFW_KEY_J) {
				PACKET_HANDLER.sendToServer(new LightningStormPacket());
			}
		}
	}

	/**
	 * LeftClickEmpty is raised on the client, so the side check passes there and the client-side
	 * flag decides whether to request a dash.
	 */
	@OnlyIn(Dist.CLIENT)
	@SubscribeEvent
	public static void onLeftClickEmpty(PlayerInteractEvent.LeftClickEmpty event) {
		Player player = event.getEntity();
		if (player.m_9236_().f_46443_ && isMorphed.getOrDefault(player.m_20148_(), false)) {
			PACKET_HANDLER.sendToServer(new DashJumpPacket());
		}
	}

	/**
	 * Client game time of the last left click on a block. The client posts the event again on
	 * every tick the button is held, so only a click with no such event in the tick before it
	 * dashes.
	 */
	private static long lastLeftClickBlockTick = -2;

	/**
	 * Cancels block left-clicks for morphed players on both sides, so they do not break blocks,
	 * and only the client side sends the dash request. Held at ticks 100, 101 and 102, only tick
	 * 100 sends; a new click at 105 sends again.
	 */
	@SubscribeEvent
	public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
		Player player = event.getEntity();
		if (isMorphed.getOrDefault(player.m_20148_(), false)) {
			event.setCanceled(true);
			if (player.m_9236_().f_46443_) {
				long now = player.m_9236_().m_46467_();
				if (Math.abs(now - lastLeftClickBlockTick) > 1)
					PACKET_HANDLER.sendToServer(new DashJumpPacket());
				lastLeftClickBlockTick = now;
			}
		}
	}

	/**
	 * Server-side dash. It first checks that the player is on the server and morphed, and ends the
	 * morph if the NBT flag disagrees. Then comes the cooldown test, and the charge test after it.
	 * The cooldown starts only when the last charge is spent: 4 charges give dashes leaving 3, 2,
	 * 1 and 0, and the fourth sets the end time to now plus 8000 ms.
	 */
	private static void performDashJump(Player player) {
		if (player.m_9236_().f_46443_)
			return;
		if (!isMorphed.getOrDefault(player.m_20148_(), false))
			return;
		if (!player.getPersistentData().m_128471_("IsSlimeTitanMorph")) {
			endSlimeTitanMorph(player);
			return;
		}
		UUID playerId = player.m_20148_();
		long currentTime = System.currentTimeMillis();
		long cooldownEnd = dashCooldown.getOrDefault(playerId, 0L);
		if (cooldownEnd > currentTime) {
			long remainingMs = cooldownEnd - currentTime;
			int charges = dashCharges.getOrDefault(playerId, 0);
			player.m_5661_(Component.m_237113_("§cDash cooldown: " + String.format("%.1f", remainingMs / 1000.0) + "s §7(Charges: " + charges + "/" + MAX_DASH_CHARGES + ")"),
					true);
			return;
		}
		int charges = dashCharges.getOrDefault(playerId, 0);
		if (charges <= 0) {
			player.m_5661_(Component.m_237113_("§cNo dash charges! Wait for cooldown..."), true);
			return;
		}
		charges--;
		dashCharges.put(playerId, charges);
		if (charges == 0) {
			dashCooldown.put(playerId, currentTime + DASH_COOLDOWN_MS);
		}
		// Cleared again by onPlayerTick when the player lands.
		isDashing.put(playerId, true);
		Vec3 lookVec = player.m_20154_();
		// Horizontal speed is the look direction times 4.5, and the vertical part is at least 1.2.
		// Looking level gives 1.2 upward, looking straight down gives max(-4.5, 1.2) = 1.2, and
		// looking straight up gives 4.5. The result is added to the current velocity, not
		// substituted for it.
		Vec3 dashVelocity = new Vec3(lookVec.f_82479_ * DASH_POWER, Math.max(lookVec.f_82480_ * DASH_POWER, 1.2), lookVec.f_82481_ * DASH_POWER);
		player.m_20256_(player.m_20184_().m_82549_(dashVelocity));
		// Marks the player so the changed motion is sent to the client; server-side velocity
		// changes on a player otherwise do not reach its own client.
		player.f_19864_ = true;
		player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12387_, SoundSource.PLAYERS, 2.0F, 0.6F);
		if (player.m_9236_() instanceof ServerLevel serverLevel) {
			serverLevel.m_8767_(ParticleTypes.f_123753_, player.m_20185_(), player.m_20186_(), player.m_20189_(), 50, 0.5, 0.5, 0.5, 0.3);
		}
		player.m_5661_(Component.m_237113_("§6💨 DASH! §7(" + charges + "/" + MAX_DASH_CHARGES + " charges)"), true);
	}

	/**
	 * Landing stomp called from onPlayerTick. The search box is 12 blocks wide and 5 tall, from 2
	 * below to 3 above, and the distance test below then keeps a 6-block sphere. Each non-player
	 * living entity inside takes 90 damage from a registry-built damage source credited to the
	 * player, plus a push away of 1.2 and 0.8 upward, added to its velocity.
	 */
	private static void performStomp(Player player) {
		Level world = player.m_9236_();
		Vec3 playerPos = player.m_20182_();
		world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12388_, SoundSource.PLAYERS, 2.5F, 0.4F);
		world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 1.5F, 1.0F);
		if (world instanceof ServerLevel serverLevel) {
			serverLevel.m_8767_(ParticleTypes.f_123813_, player.m_20185_(), player.m_20186_(), player.m_20189_(), 8, 1.5, 0.2, 1.5, 0.0);
			serverLevel.m_8767_(ParticleTypes.f_123759_, player.m_20185_(), player.m_20186_(), player.m_20189_(), 120, DASH_STOMP_RADIUS * 0.6, 0.5, DASH_STOMP_RADIUS * 0.6, 0.15);
			serverLevel.m_8767_(ParticleTypes.f_123753_, player.m_20185_(), player.m_20186_(), player.m_20189_(), 100, DASH_STOMP_RADIUS * 0.6, 0.5, DASH_STOMP_RADIUS * 0.6, 0.4);
			serverLevel.m_8767_(ParticleTypes.f_123777_, player.m_20185_(), player.m_20186_(), player.m_20189_(), 60, DASH_STOMP_RADIUS * 0.4, 0.2, DASH_STOMP_RADIUS * 0.4, 0.08);
		}
		AABB searchBox = new AABB(playerPos.f_82479_ - DASH_STOMP_RADIUS, playerPos.f_82480_ - 2.0, playerPos.f_82481_ - DASH_STOMP_RADIUS, playerPos.f_82479_ + DASH_STOMP_RADIUS,
				playerPos.f_82480_ + 3.0, playerPos.f_82481_ + DASH_STOMP_RADIUS);
		List<LivingEntity> entities = world.m_6443_(LivingEntity.class, searchBox, candidate -> candidate != player && candidate.m_6084_() && !(candidate instanceof Player));
		int hitCount = 0;
		for (LivingEntity entity : entities) {
			double distance = entity.m_20182_().m_82554_(playerPos);
			if (distance <= DASH_STOMP_RADIUS) {
				DamageSource damageSource = new DamageSource(
						world.m_9598_().m_175515_(Registries.f_268580_).m_246971_(DamageTypes.f_268464_), player);
				entity.m_6469_(damageSource, DASH_STOMP_DAMAGE);
				// An entity standing exactly on the player's position gives a zero direction,
				// which normalizes to zero, so it gets only the upward 0.8.
				Vec3 knockback = entity.m_20182_().m_82546_(playerPos).m_82541_().m_82490_(1.2).m_82520_(0.0, 0.8, 0.0);
				entity.m_20256_(entity.m_20184_().m_82549_(knockback));
				entity.f_19864_ = true;
				hitCount++;
			}
		}
		if (hitCount > 0) {
			player.m_5661_(Component.m_237113_("§e⚡ STOMP! §c" + hitCount + " enemies crushed for " + (int) DASH_STOMP_DAMAGE + " damage!"), true);
		}
	}

	/**
	 * Shared pattern for the three key abilities: map flag, then NBT flag (clearing map state if
	 * NBT says false), then a game-tick cooldown, and the cooldown is stored only after the
	 * ability runs. The remaining seconds round up by adding 1 after truncation: 30 ticks left
	 * shows 2s, and exactly 40 ticks left shows 3s.
	 */
	private static void handleGroundPound(Player player) {
		if (!isMorphed.getOrDefault(player.m_20148_(), false))
			return;
		if (!player.getPersistentData().m_128471_("IsSlimeTitanMorph")) {
			cleanupPlayerData(player.m_20148_());
			return;
		}
		UUID playerId = player.m_20148_();
		long currentTick = player.m_9236_().m_46467_();
		Long cooldownEnd = groundPoundCooldown.getOrDefault(playerId, 0L);
		if (currentTick < cooldownEnd) {
			int secondsLeft = (int) ((cooldownEnd - currentTick) / 20) + 1;
			player.m_5661_(Component.m_237113_("§cGround Pound cooldown: " + secondsLeft + "s"), true);
			return;
		}
		performGroundPound(player);
		groundPoundCooldown.put(playerId, currentTick + GROUND_POUND_COOLDOWN_TICKS);
	}

	/**
	 * Same checks as handleGroundPound, with an 80-tick cooldown.
	 */
	private static void handleShockwave(Player player) {
		if (!isMorphed.getOrDefault(player.m_20148_(), false))
			return;
		if (!player.getPersistentData().m_128471_("IsSlimeTitanMorph")) {
			cleanupPlayerData(player.m_20148_());
			return;
		}
		UUID playerId = player.m_20148_();
		long currentTick = player.m_9236_().m_46467_();
		Long cooldownEnd = shockwaveCooldown.getOrDefault(playerId, 0L);
		if (currentTick < cooldownEnd) {
			int secondsLeft = (int) ((cooldownEnd - currentTick) / 20) + 1;
			player.m_5661_(Component.m_237113_("§cShockwave cooldown: " + secondsLeft + "s"), true);
			return;
		}
		performShockwaveAttack(player);
		shockwaveCooldown.put(playerId, currentTick + SHOCKWAVE_COOLDOWN_TICKS);
	}

	/**
	 * Same checks as handleGroundPound, with a 200-tick cooldown.
	 */
	private static void handleLightningStorm(Player player) {
		if (!isMorphed.getOrDefault(player.m_20148_(), false))
			return;
		if (!player.getPersistentData().m_128471_("IsSlimeTitanMorph")) {
			cleanupPlayerData(player.m_20148_());
			return;
		}
		UUID playerId = player.m_20148_();
		long currentTick = player.m_9236_().m_46467_();
		Long cooldownEnd = lightningStormCooldown.getOrDefault(playerId, 0L);
		if (currentTick < cooldownEnd) {
			int secondsLeft = (int) ((cooldownEnd - currentTick) / 20) + 1;
			player.m_5661_(Component.m_237113_("§cLightning Storm cooldown: " + secondsLeft + "s"), true);
			return;
		}
		performLightningStorm(player);
		lightningStormCooldown.put(playerId, currentTick + LIGHTNING_STORM_COOLDOWN_TICKS);
	}

	/**
	 * Two damage passes. Entities within 8 horizontally and 3 vertically of the bounding box take
	 * 100 and have their velocity replaced by a push away of 1.5 plus 2.5 upward. After an
	 * explosion of power 8 credited to the player, which uses ExplosionInteraction.NONE so it
	 * breaks no blocks, every non-player in a 25-block inflated box takes max(5, 62.5 - 1.5 ×
	 * distance): 10 blocks gives 47.5, and 38.34 or more gives 5. Crush-box entities also sit in
	 * the blast box, so both loops reach them.
	 */
	private static void performGroundPound(Player player) {
		if (player.m_9236_() instanceof ServerLevel serverLevel) {
			AABB crushBox = player.m_20191_().m_82377_(8.0, 3.0, 8.0);
			List<LivingEntity> crushedEntities = player.m_9236_().m_45976_(LivingEntity.class, crushBox);
			for (LivingEntity entity : crushedEntities) {
				if (entity != player && entity.m_6084_() && !(entity instanceof Player)) {
					float damage = 100.0f;
					entity.m_6469_(player.m_269291_().m_269075_(player), damage);
					Vec3 knockback = entity.m_20182_().m_82546_(player.m_20182_()).m_82541_().m_82490_(1.5);
					entity.m_20256_(knockback.m_82520_(0.0, 2.5, 0.0));
					entity.f_19864_ = true;
				}
			}
			player.m_9236_().m_254849_(player, player.m_20185_(), player.m_20186_() - 1.0, player.m_20189_(), 8.0f, Level.ExplosionInteraction.NONE);
			AABB blastBox = player.m_20191_().m_82400_(25.0);
			List<LivingEntity> blastEntities = player.m_9236_().m_45976_(LivingEntity.class, blastBox);
			for (LivingEntity entity : blastEntities) {
				if (entity != player && entity.m_6084_() && !(entity instanceof Player)) {
					double distance = player.m_20270_(entity);
					float baseDamage = Math.max(5.0f, 62.5f - (float) (distance * 1.5));
					entity.m_6469_(player.m_269291_().m_269036_(player, player), baseDamage);
				}
			}
			player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 8.0F, 0.4F);
			for (int i = 0; i < 80; i++) {
				serverLevel.m_8767_(ParticleTypes.f_123812_, player.m_20185_() + (player.m_9236_().f_46441_.m_188500_() - 0.5) * 20.0,
						player.m_20186_() + player.m_9236_().f_46441_.m_188500_() * 5.0, player.m_20189_() + (player.m_9236_().f_46441_.m_188500_() - 0.5) * 20.0, 1, 0.0, 0.0, 0.0, 0.0);
			}
			player.m_5661_(Component.m_237113_("§6💥 GROUND POUND! 💥"), true);
		}
	}

	/**
	 * Three rings by distance: (0, 15], (15, 30] and (30, 45], dealing 37.5, 25 and 12.5 damage.
	 * Each wave's box contains the earlier ones, but the lower-bound test limits each entity to at
	 * most one ring; an entity at distance 0 is in none. Velocity is replaced by a push away of
	 * 2.0 plus 1.5 upward. The particle ring marks the outer 45-block edge at 100 points, 3.6
	 * degrees apart.
	 */
	private static void performShockwaveAttack(Player player) {
		if (player.m_9236_() instanceof ServerLevel serverLevel) {
			for (int wave = 1; wave <= 3; wave++) {
				double radius = wave * 15.0;
				AABB waveBox = player.m_20191_().m_82400_(radius);
				List<LivingEntity> hitEntities = player.m_9236_().m_45976_(LivingEntity.class, waveBox);
				for (LivingEntity entity : hitEntities) {
					if (entity != player && entity.m_6084_() && !(entity instanceof Player)) {
						double distance = player.m_20270_(entity);
						if (distance <= radius && distance > (wave - 1) * 15.0) {
							float baseDamage = 50.0f - (wave * 12.5f);
							entity.m_6469_(player.m_269291_().m_269075_(player), baseDamage);
							Vec3 knockback = entity.m_20182_().m_82546_(player.m_20182_()).m_82541_().m_82490_(2.0).m_82520_(0.0, 1.5, 0.0);
							entity.m_20256_(knockback);
							entity.f_19864_ = true;
						}
					}
				}
			}
			player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 4.0F, 0.5F);
			for (int i = 0; i < 100; i++) {
				double angle = (i / 100.0) * Math.PI * 2;
				double radius = 45.0;
				serverLevel.m_8767_(ParticleTypes.f_123813_, player.m_20185_() + Math.cos(angle) * radius, player.m_20186_() + 1.0, player.m_20189_() + Math.sin(angle) * radius, 1, 0.0,
						0.5, 0.0, 0.0);
			}
			player.m_5661_(Component.m_237113_("§e🌊 SHOCKWAVE ATTACK! 🌊"), true);
		}
	}

	/**
	 * Fifty bolts at random angles and radii of 5 to 40 blocks, each moved to the top surface
	 * block by the WORLD_SURFACE heightmap. A bolt is spawned only when that position is in a
	 * loaded chunk, so strikes over unloaded ground are skipped and fewer than 50 may land.
	 */
	private static void performLightningStorm(Player player) {
		if (player.m_9236_() instanceof ServerLevel serverLevel) {
			Vec3 playerPos = player.m_20182_();
			for (int i = 0; i < 50; i++) {
				double angle = player.m_9236_().f_46441_.m_188500_() * Math.PI * 2;
				double radius = 5.0 + player.m_9236_().f_46441_.m_188500_() * 35.0;
				double offsetX = Math.cos(angle) * radius;
				double offsetZ = Math.sin(angle) * radius;
				// The player's Y is only a starting point, since the heightmap lookup on the next
				// line replaces it with the surface height.
				BlockPos strikePos = BlockPos.m_274561_(playerPos.f_82479_ + offsetX, playerPos.f_82480_, playerPos.f_82481_ + offsetZ);
				BlockPos surfacePos = serverLevel.m_5452_(Heightmap.Types.WORLD_SURFACE, strikePos);
				if (serverLevel.m_46749_(surfacePos)) {
					LightningBolt lightning = EntityType.f_20465_.m_20615_(serverLevel);
					if (lightning != null) {
						lightning.m_20219_(Vec3.m_82539_(surfacePos));
						lightning.m_20874_(false);
						serverLevel.m_7967_(lightning);
					}
				}
			}
			player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12090_, SoundSource.PLAYERS, 5.0F, 0.8F);
			player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11862_, SoundSource.PLAYERS, 4.0F, 0.6F);
			for (int i = 0; i < 50; i++) {
				serverLevel.m_8767_(ParticleTypes.f_175830_, player.m_20185_() + (player.m_9236_().f_46441_.m_188500_() - 0.5) * 10.0,
						player.m_20186_() + player.m_9236_().f_46441_.m_188500_() * 20.0, player.m_20189_() + (player.m_9236_().f_46441_.m_188500_() - 0.5) * 10.0, 1, 0.0, 0.5, 0.0, 0.1);
			}
			player.m_5661_(Component.m_237113_("§d⚡ LIGHTNING STORM! ⚡"), true);
		}
	}
}
