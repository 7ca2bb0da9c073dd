/*
 * Implements a permanent player transformation with four key-triggered abilities. Per-player state
 * lives in static UUID-keyed maps on the server, and only the morph flag is mirrored to clients.
 * execute starts the morph after checking the flag and an item cooldown. activateSpiderTitanMorph
 * then saves starting values, applies effects and the configured health, sets the persistent
 * "IsSpiderTitanMorph" tag and broadcasts SyncSpiderMorphStatePacket. On the client, onKeyInput
 * sends an empty packet per key press; the server queues handleX, which checks the morph state and
 * a tick-based cooldown before calling performX. Thrown blocks are tracked in flyingBlocks and
 * advanced each server tick until they hit, land or expire.
 */
package net.mcreator.titansmod.procedures;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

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
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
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
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;
import org.lwjgl.glfw.GLFW;

/**
 * Spider Titan Morph - DEADLY, ARMORED, STRONG, VENOMOUS with AOE ATTACKS
 */
@Mod.EventBusSubscriber
public class SpiderTitanMorphRightclickedProcedure {
	/**
	 * Morph flag per player, read on both sides: the server writes it when a morph starts or ends,
	 * and on a client SyncSpiderMorphStatePacket fills it so onKeyInput can check it. It is the
	 * only one of these maps built as a ConcurrentHashMap.
	 */
	private static final Map<UUID, Boolean> isMorphed = new ConcurrentHashMap<>();
	/**
	 * Filled in activateSpiderTitanMorph before the attribute is changed, and removed by
	 * cleanupPlayerData and onPlayerLogout.
	 */
	private static final Map<UUID, Double> originalMaxHealth = new HashMap<>();
	private static final Map<UUID, Float> originalHealth = new HashMap<>();
	private static final Map<UUID, Boolean> wasCreative = new HashMap<>();
	/**
	 * Each cooldown map holds the absolute level tick at which the ability becomes usable again. 0
	 * means ready, because any tick value of 0 or more passes the check. Example: a web ball fired
	 * at tick 1000 stores 1060.
	 */
	private static final Map<UUID, Long> webBallCooldown = new HashMap<>();
	private static final Map<UUID, Long> cobwebSprayCooldown = new HashMap<>();
	private static final Map<UUID, Long> blockThrowCooldown = new HashMap<>();
	private static final Map<UUID, Long> fireballBarrageCooldown = new HashMap<>();
	/**
	 * Keyed by the UUID of the FallingBlockEntity, not of the player, so one throw adds up to 35
	 * entries.
	 */
	private static final Map<UUID, FlyingBlockData> flyingBlocks = new HashMap<>();
	
	/**
	 * Applied to the morph item through the item cooldown tracker, not to the abilities; the value
	 * is in ticks, at 20 per second.
	 */
	private static final int MORPH_COOLDOWN = 3600; // 3 minutes
	/**
	 * Ability cooldowns in ticks; each handler adds one to the current level tick to get the
	 * stored end tick.
	 */
	private static final int WEB_BALL_COOLDOWN_TICKS = 60; // 3 seconds
	private static final int COBWEB_SPRAY_COOLDOWN_TICKS = 80; // 4 seconds
	private static final int BLOCK_THROW_COOLDOWN_TICKS = 300; // 15 seconds
	private static final int FIREBALL_BARRAGE_COOLDOWN_TICKS = 300; // 15 seconds
	
	/**
	 * Reads the config on every call, so the activation health, the HUD percentage and the damage
	 * message all use the value current at that moment.
	 */
	private static float getTitanMaxHP() {
		return ConfigHandlerTitans.getMorphHealth("spider_titan");
	}
	/**
	 * Shared source of the random spreads and picks in performCobwebSpray, performBlockThrow and
	 * performFireballBarrage.
	 */
	private static Random random = new Random();

	private static final String PROTOCOL_VERSION = "1";
	/**
	 * Both directions accept a peer only when it reports the same version string, so client and
	 * server must ship the same PROTOCOL_VERSION.
	 */
	public static final SimpleChannel PACKET_HANDLER = NetworkRegistry.newSimpleChannel(
			new ResourceLocation("titansmod:spider_titan_network"),
			() -> PROTOCOL_VERSION,
			PROTOCOL_VERSION::equals,
			PROTOCOL_VERSION::equals
	);

	/**
	 * Answers from the local map only, so on a client it is true only after a
	 * SyncSpiderMorphStatePacket has arrived. Returns false for null and for unknown players.
	 */
	public static boolean isPlayerMorphed(Player player) {
		if (player == null) return false;
		return isMorphed.getOrDefault(player.m_20148_(), false);
	}

	/**
	 * Next packet discriminator; each id() call hands out the current value and increments it.
	 */
	private static int packetId = 0;

	static {
		// Runs once when the class loads. It subscribes the static handlers and registers the five
		// packet types.
		MinecraftForge.EVENT_BUS.register(SpiderTitanMorphRightclickedProcedure.class);

		// Discriminators follow the order of these calls, 0 to 4, and both sides must register in
		// the same order, so new packet types belong at the end.
		PACKET_HANDLER.registerMessage(id(), SyncSpiderMorphStatePacket.class,
				SyncSpiderMorphStatePacket::encode, SyncSpiderMorphStatePacket::decode,
				SyncSpiderMorphStatePacket::handle);

		PACKET_HANDLER.registerMessage(id(), WebBallPacket.class,
				WebBallPacket::encode, WebBallPacket::decode,
				WebBallPacket::handle);

		PACKET_HANDLER.registerMessage(id(), CobwebSprayPacket.class,
				CobwebSprayPacket::encode, CobwebSprayPacket::decode,
				CobwebSprayPacket::handle);

		PACKET_HANDLER.registerMessage(id(), BlockThrowPacket.class,
				BlockThrowPacket::encode, BlockThrowPacket::decode,
				BlockThrowPacket::handle);

		PACKET_HANDLER.registerMessage(id(), FireballBarragePacket.class,
				FireballBarragePacket::encode, FireballBarragePacket::decode,
				FireballBarragePacket::handle);
	}

	private static int id() {
		return packetId++;
	}

	/**
	 * Carries a player UUID and a flag from server to clients; this is the only packet here with a
	 * payload.
	 */
	public static class SyncSpiderMorphStatePacket {
		private final UUID playerId;
		private final boolean isMorphed;

		public SyncSpiderMorphStatePacket(UUID playerId, boolean isMorphed) {
			this.playerId = playerId;
			this.isMorphed = isMorphed;
		}

		public static void encode(SyncSpiderMorphStatePacket msg, FriendlyByteBuf buf) {
			// The write order, UUID then boolean, must match the read order in decode.
			buf.m_130077_(msg.playerId);
			buf.writeBoolean(msg.isMorphed);
		}

		public static SyncSpiderMorphStatePacket decode(FriendlyByteBuf buf) {
			return new SyncSpiderMorphStatePacket(buf.m_130259_(), buf.readBoolean());
		}

		public static void handle(SyncSpiderMorphStatePacket msg, Supplier<NetworkEvent.Context> ctx) {
			// Acts only when received on a client; a copy arriving on the server is still marked
			// handled but changes nothing.
			if (ctx.get().getDirection().getReceptionSide().isClient()) {
				ctx.get().enqueueWork(() -> SpiderTitanMorphRightclickedProcedure.isMorphed.put(msg.playerId, msg.isMorphed));
			}
			ctx.get().setPacketHandled(true);
		}
	}

	/**
	 * Has no payload, since the packet type alone selects the ability. handle queues the work so
	 * that handleWebBall runs on the server thread, with the sender taken from the network
	 * context.
	 */
	public static class WebBallPacket {
		public static void encode(WebBallPacket msg, FriendlyByteBuf buf) {}
		public static WebBallPacket decode(FriendlyByteBuf buf) { return new WebBallPacket(); }
		public static void handle(WebBallPacket msg, Supplier<NetworkEvent.Context> ctx) {
			ctx.get().enqueueWork(() -> {
				Player player = ctx.get().getSender();
				// getSender is null for packets not sent by a server player; the f_46443_ check
				// skips the ability whenever that flag is set.
				if (player != null && !player.m_9236_().f_46443_) {
					handleWebBall(player);
				}
			});
			ctx.get().setPacketHandled(true);
		}
	}

	/**
	 * Same pattern as WebBallPacket, routed to handleCobwebSpray.
	 */
	public static class CobwebSprayPacket {
		public static void encode(CobwebSprayPacket msg, FriendlyByteBuf buf) {}
		public static CobwebSprayPacket decode(FriendlyByteBuf buf) { return new CobwebSprayPacket(); }
		public static void handle(CobwebSprayPacket msg, Supplier<NetworkEvent.Context> ctx) {
			ctx.get().enqueueWork(() -> {
				Player player = ctx.get().getSender();
				if (player != null && !player.m_9236_().f_46443_) {
					handleCobwebSpray(player);
				}
			});
			ctx.get().setPacketHandled(true);
		}
	}

	/**
	 * Same pattern as WebBallPacket, routed to handleBlockThrow.
	 */
	public static class BlockThrowPacket {
		public static void encode(BlockThrowPacket msg, FriendlyByteBuf buf) {}
		public static BlockThrowPacket decode(FriendlyByteBuf buf) { return new BlockThrowPacket(); }
		public static void handle(BlockThrowPacket msg, Supplier<NetworkEvent.Context> ctx) {
			ctx.get().enqueueWork(() -> {
				Player player = ctx.get().getSender();
				if (player != null && !player.m_9236_().f_46443_) {
					handleBlockThrow(player);
				}
			});
			ctx.get().setPacketHandled(true);
		}
	}

	/**
	 * Same pattern as WebBallPacket, routed to handleFireballBarrage.
	 */
	public static class FireballBarragePacket {
		public static void encode(FireballBarragePacket msg, FriendlyByteBuf buf) {}
		public static FireballBarragePacket decode(FriendlyByteBuf buf) { return new FireballBarragePacket(); }
		public static void handle(FireballBarragePacket msg, Supplier<NetworkEvent.Context> ctx) {
			ctx.get().enqueueWork(() -> {
				Player player = ctx.get().getSender();
				if (player != null && !player.m_9236_().f_46443_) {
					handleFireballBarrage(player);
				}
			});
			ctx.get().setPacketHandled(true);
		}
	}

	/**
	 * Flight state of one thrown block. ticksFlying counts server ticks since launch, and
	 * maxRiseTicks (15 from performBlockThrow) separates the rising phase from the attack. target
	 * may be null, and owner is kept out of the hit check.
	 */
	private static class FlyingBlockData {
		FallingBlockEntity entity;
		BlockPos originalPos;
		LivingEntity target;
		int ticksFlying;
		int maxRiseTicks;
		Player owner;
		
		FlyingBlockData(FallingBlockEntity entity, BlockPos pos, LivingEntity target, int ticks, int maxRise, Player owner) {
			this.entity = entity;
			this.originalPos = pos;
			this.target = target;
			this.ticksFlying = ticks;
			this.maxRiseTicks = maxRise;
			this.owner = owner;
		}
	}

	/**
	 * Entry point for the morph item. It ignores null and non-player entities and returns early
	 * when the level's f_46443_ flag is set. It also refuses a player who is already morphed or
	 * whose morph item is still on cooldown.
	 */
	public static void execute(Entity entity) {
		if (entity == null || !(entity instanceof Player)) return;
		Player player = (Player) entity;
		if (player.m_9236_().f_46443_) return;

		UUID playerId = player.m_20148_();

		if (isMorphed.getOrDefault(playerId, false)) {
			player.m_5661_(Component.m_237113_("§cAlready transformed!"), true);
			return;
		}

		if (player.m_36335_().m_41519_(TitansmodModItems.SPIDER_TITAN_MORPH.get())) {
			player.m_5661_(Component.m_237113_("§cTransformation on cooldown!"), true);
			return;
		}

		// The item cooldown starts here, before activation runs, so it applies even though
		// activation is deferred.
		player.m_36335_().m_41524_(TitansmodModItems.SPIDER_TITAN_MORPH.get(), MORPH_COOLDOWN);

		// Activation is queued on the server executor, and the task checks isMorphed again when it
		// runs. A player who is not a ServerPlayer passes the checks and gets the cooldown, but is
		// never morphed.
		if (player instanceof ServerPlayer serverPlayer) {
			serverPlayer.m_20194_().execute(() -> {
				if (!isMorphed.getOrDefault(playerId, false)) {
					activateSpiderTitanMorph(player);
				}
			});
		}
	}

	/**
	 * Order matters here. Map state and saved values come first, then the cooldowns are reset to
	 * ready, then the persistent tag is set and clients are synced, and only then are effects and
	 * health changed. The saved max health is therefore the value from before the morph.
	 */
	private static void activateSpiderTitanMorph(Player player) {
		UUID playerId = player.m_20148_();
		Level level = player.m_9236_();

		isMorphed.put(playerId, true);
		wasCreative.put(playerId, player.m_7500_());
		originalMaxHealth.put(playerId, player.m_21051_(Attributes.f_22276_).m_22115_());
		originalHealth.put(playerId, player.m_21223_());
		
		webBallCooldown.put(playerId, 0L);
		cobwebSprayCooldown.put(playerId, 0L);
		blockThrowCooldown.put(playerId, 0L);
		fireballBarrageCooldown.put(playerId, 0L);

		// The persistent tag is the durable record of the morph. Tick handlers clear the map
		// entries whenever the tag is false while the map says true, so the two must be set
		// together.
		CompoundTag data = player.getPersistentData();
		data.m_128379_("IsSpiderTitanMorph", true);
		data.m_128359_("MorphType", "spider_titan");

		if (player instanceof ServerPlayer serverPlayer) {
			// TRACKING_ENTITY_AND_SELF sends the flag to the player and to every client currently
			// tracking them.
			PACKET_HANDLER.send(
					PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> serverPlayer),
					new SyncSpiderMorphStatePacket(playerId, true)
			);
		}

		level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
				SoundEvents.f_12432_, SoundSource.PLAYERS, 2.0f, 0.5f);

		if (level instanceof ServerLevel serverLevel) {
			serverLevel.m_8767_(ParticleTypes.f_123762_,
					player.m_20185_(), player.m_20186_() + 1, player.m_20189_(),
					50, 1, 1, 1, 0.05);
		}

		// Five effects last Integer.MAX_VALUE ticks, with amplifiers 3, 0, 5, 0 and 5 and both
		// boolean flags false. endSpiderTitanMorph removes these same five.
		player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, Integer.MAX_VALUE, 3, false, false));
		player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, Integer.MAX_VALUE, 0, false, false));
		player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, Integer.MAX_VALUE, 5, false, false));
		player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, Integer.MAX_VALUE, 0, false, false));
		player.m_7292_(new MobEffectInstance(MobEffects.f_19603_, Integer.MAX_VALUE, 5, false, false));

		// Sets the attribute's base value to the configured morph health. endSpiderTitanMorph
		// later sets it to a fixed 20.0, not to the value saved in originalMaxHealth.
		player.m_21051_(Attributes.f_22276_).m_22100_(getTitanMaxHP());
		player.m_21153_(getTitanMaxHP());
		player.m_7911_(0.0f);

		player.m_5661_(Component.m_237113_("§f=== SPIDER TITAN MORPH ==="), false);
		player.m_5661_(Component.m_237113_(String.format("§4Spider Titan activated! Total HP: %.0f", getTitanMaxHP())), false);
		player.m_5661_(Component.m_237113_("§eDuration: Permanent (use /kill to end)"), false);
		player.m_5661_(Component.m_237113_("§bControls:"), false);
		player.m_5661_(Component.m_237113_("§7- N: Web Ball (3s cooldown)"), false);
		player.m_5661_(Component.m_237113_("§7- J: Cobweb Spray (4s cooldown)"), false);
		player.m_5661_(Component.m_237113_("§7- X: Block Throw (15s cooldown)"), false);
		player.m_5661_(Component.m_237113_("§7- Y: Fireball Strike (15s cooldown)"), false);
		player.m_5661_(Component.m_237113_("§6Deadly, armored, strong and venomous!"), true);
	}

	/**
	 * Called from onPlayerDamage when an incoming hit would take health to zero or below. It
	 * clears the maps, clears the tag, syncs false to clients, sets the max-health base to 20.0,
	 * caps current health at 20 and removes the five morph effects. Example: with 250 current
	 * health, health becomes 20.
	 */
	private static void endSpiderTitanMorph(Player player) {
		UUID playerId = player.m_20148_();

		cleanupPlayerData(playerId);

		CompoundTag data = player.getPersistentData();
		data.m_128379_("IsSpiderTitanMorph", false);
		data.m_128473_("MorphType");

		if (player instanceof ServerPlayer serverPlayer) {
			PACKET_HANDLER.send(
					PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> serverPlayer),
					new SyncSpiderMorphStatePacket(playerId, false)
			);
		}

		player.m_21051_(Attributes.f_22276_).m_22100_(20.0);

		float currentHP = player.m_21223_();
		if (currentHP > 20.0f) {
			player.m_21153_(20.0f);
		}

		player.m_21195_(MobEffects.f_19606_);
		player.m_21195_(MobEffects.f_19596_);
		player.m_21195_(MobEffects.f_19600_);
		player.m_21195_(MobEffects.f_19611_);
		player.m_21195_(MobEffects.f_19603_);

		wasCreative.remove(playerId);

		player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
				SoundEvents.f_12433_, SoundSource.PLAYERS, 1.0f, 0.8f);

		if (player.m_9236_() instanceof ServerLevel serverLevel) {
			serverLevel.m_8767_(ParticleTypes.f_123762_,
					player.m_20185_(), player.m_20186_() + 1, player.m_20189_(),
					50, 0.3, 0.5, 0.3, 0.2);
		}

		player.m_5661_(Component.m_237113_("§5Spider Titan transformation ended"), true);
	}

	/**
	 * Removes every per-player map entry. It touches neither the persistent tag, the attributes
	 * nor flyingBlocks, so callers handle those themselves.
	 */
	private static void cleanupPlayerData(UUID playerId) {
		isMorphed.remove(playerId);
		originalMaxHealth.remove(playerId);
		originalHealth.remove(playerId);
		wasCreative.remove(playerId);
		webBallCooldown.remove(playerId);
		cobwebSprayCooldown.remove(playerId);
		blockThrowCooldown.remove(playerId);
		fireballBarrageCooldown.remove(playerId);
	}

	/**
	 * Runs once per player tick, in the END phase only. First it makes the map agree with the
	 * persistent tag. Then every 10 level ticks it removes seven effects, and every 20 it shows an
	 * action-bar status line.
	 */
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase != TickEvent.Phase.END) return;
		Player player = event.player;
		if (player.m_9236_().f_46443_) return;

		UUID playerId = player.m_20148_();

		// If the tag was cleared elsewhere but the map still says morphed, the map entries are
		// dropped, and the next line then returns.
		if (isMorphed.getOrDefault(playerId, false) && !player.getPersistentData().m_128471_("IsSpiderTitanMorph")) {
			cleanupPlayerData(playerId);
		}

		if (!isMorphed.getOrDefault(playerId, false)) return;

		long currentTick = player.m_9236_().m_46467_();

		// Modulo on the level's tick, so an effect from the list survives at most 10 ticks before
		// it is removed.
		if (currentTick % 10 == 0) {
			if (player.m_21023_(MobEffects.f_19614_)) player.m_21195_(MobEffects.f_19614_);
			if (player.m_21023_(MobEffects.f_19615_)) player.m_21195_(MobEffects.f_19615_);
			if (player.m_21023_(MobEffects.f_19613_)) player.m_21195_(MobEffects.f_19613_);
			if (player.m_21023_(MobEffects.f_19597_)) player.m_21195_(MobEffects.f_19597_);
			if (player.m_21023_(MobEffects.f_19612_)) player.m_21195_(MobEffects.f_19612_);
			if (player.m_21023_(MobEffects.f_19610_)) player.m_21195_(MobEffects.f_19610_);
			if (player.m_21023_(MobEffects.f_19604_)) player.m_21195_(MobEffects.f_19604_);
		}

		if (currentTick % 20 == 0) {
			float currentHP = player.m_21223_();
			StringBuilder cooldownInfo = new StringBuilder();

			Long webCD = webBallCooldown.getOrDefault(playerId, 0L);
			Long sprayCD = cobwebSprayCooldown.getOrDefault(playerId, 0L);
			Long blockCD = blockThrowCooldown.getOrDefault(playerId, 0L);
			Long fireCD = fireballBarrageCooldown.getOrDefault(playerId, 0L);

			// The remaining time uses integer division, so it rounds down. Example: an end tick of
			// 1060 shows "3s" at tick 1000 but "0s" at tick 1041, while the handlers' refusal
			// message adds 1 and shows "1s".
			if (currentTick < webCD) {
				cooldownInfo.append(" §7N:").append((webCD - currentTick) / 20).append("s");
			}
			if (currentTick < sprayCD) {
				cooldownInfo.append(" §7J:").append((sprayCD - currentTick) / 20).append("s");
			}
			if (currentTick < blockCD) {
				cooldownInfo.append(" §7X:").append((blockCD - currentTick) / 20).append("s");
			}
			if (currentTick < fireCD) {
				cooldownInfo.append(" §7Y:").append((fireCD - currentTick) / 20).append("s");
			}

			// Example: with a configured 500 and 300 current health, the result is 60%, which
			// picks "§e". Health above the configured value gives more than 100%.
			float hpPercent = (currentHP / getTitanMaxHP()) * 100;
			String hpColor;
			if (hpPercent > 75) hpColor = "§a";
			else if (hpPercent > 50) hpColor = "§e";
			else if (hpPercent > 25) hpColor = "§6";
			else hpColor = "§c";

			player.m_5661_(Component.m_237113_(
					String.format("§f🕷 Spider Titan: §4ACTIVE§f | HP: %s%.0f§f/%.0f §7(%.1f%%)%s",
							hpColor, currentHP, getTitanMaxHP(), hpPercent, cooldownInfo.toString())), true);
		}
	}

	/**
	 * Every 200 server ticks it checks each online player's map entry against the tag. On every
	 * tick it then advances all flying blocks.
	 */
	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent event) {
		if (event.phase != TickEvent.Phase.END) return;

		if (event.getServer().m_129921_() % 200 == 0) {
			for (ServerPlayer player : event.getServer().m_6846_().m_11314_()) {
				UUID playerId = player.m_20148_();
				boolean nbtSaysMorph = player.getPersistentData().m_128471_("IsSpiderTitanMorph");
				boolean mapSaysMorph = isMorphed.getOrDefault(playerId, false);

				if (!nbtSaysMorph && mapSaysMorph) {
					cleanupPlayerData(playerId);
				}
			}
		}

		// Update flying blocks
		List<UUID> toRemove = new ArrayList<>();
		// Finished entries are collected in toRemove and removed after the loop, because removing
		// from the HashMap while iterating its entrySet would throw.
		for (Map.Entry<UUID, FlyingBlockData> entry : flyingBlocks.entrySet()) {
			FlyingBlockData data = entry.getValue();
			if (data.entity == null || !data.entity.m_6084_() || data.entity.m_213877_()) {
				// A block that lands places itself and is removed in its own tick, before this
				// check sees it on the ground, so its landing explosion happens here.
				if (data.entity != null && data.entity.m_20096_() && data.ticksFlying > data.maxRiseTicks)
					explodeBlock(data.entity);
				toRemove.add(entry.getKey());
				continue;
			}
			
			// Incremented before the phase checks, so the first processed tick is 1. With
			// maxRiseTicks 15, ticks 1 to 15 push the block up at 1.2 per tick, and tick 16 is the
			// single aiming tick.
			data.ticksFlying++;
			
			// Phase 1: Rising
			if (data.ticksFlying <= data.maxRiseTicks) {
				data.entity.m_20334_(0, 1.2, 0);
			}
			// Phase 2: Attacking
			else if (data.ticksFlying == data.maxRiseTicks + 1) {
				// Undoes the m_20242_(true) from performBlockThrow. The block is then aimed at the
				// middle of the target's height at speed 3.5, plus 0.3 upward. With no living
				// target, the block keeps its rising velocity.
				data.entity.m_20242_(false);
				if (data.target != null && data.target.m_6084_()) {
					Vec3 currentPos = data.entity.m_20182_();
					Vec3 targetPos = data.target.m_20182_().m_82520_(0, data.target.m_20206_() / 2, 0);
					Vec3 direction = targetPos.m_82546_(currentPos).m_82541_();
					double speed = 3.5;
					data.entity.m_20334_(
						direction.f_82479_ * speed,
						direction.f_82480_ * speed + 0.3,
						direction.f_82481_ * speed
					);
				}
			}
			
			// Check for hits during flight
			if (data.ticksFlying > data.maxRiseTicks && data.ticksFlying % 2 == 0) {
				AABB blockBox = data.entity.m_20191_().m_82400_(0.5);
				List<LivingEntity> hitEntities = data.entity.m_9236_().m_6443_(
					LivingEntity.class, blockBox,
					e -> e != data.owner && e.m_6084_() && !(e instanceof Player)
				);
				
				if (!hitEntities.isEmpty()) {
					for (LivingEntity hit : hitEntities) {
						hit.m_6469_(data.entity.m_9236_().m_269111_().m_269564_(data.entity), 40.0f);
						hit.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 200, 2));
					}
					explodeBlock(data.entity);
					toRemove.add(entry.getKey());
					continue;
				}
			}
			
			// Check if landed
			if (data.entity.m_20096_() && data.ticksFlying > data.maxRiseTicks + 10) {
				explodeBlock(data.entity);
				toRemove.add(entry.getKey());
			}
			
			// Cleanup old blocks
			if (data.ticksFlying > 150) {
				data.entity.m_146870_();
				toRemove.add(entry.getKey());
			}
		}
		
		for (UUID id : toRemove) {
			flyingBlocks.remove(id);
		}
	}

	/**
	 * While the player is morphed, a message is queued 2 ticks ahead so it reports health after
	 * the damage has been applied. If current health minus the amount is zero or less, the morph
	 * ends before the damage lands. Example: 15 health and 30 damage gives 15 - 30 <= 0, so the
	 * maximum returns to 20 and the player takes the hit at 15.
	 */
	@SubscribeEvent
	public static void onPlayerDamage(LivingDamageEvent event) {
		if (!(event.getEntity() instanceof Player)) return;
		Player player = (Player) event.getEntity();
		if (player.m_9236_().f_46443_) return;

		UUID playerId = player.m_20148_();

		if (isMorphed.getOrDefault(playerId, false)) {
			float damageAmount = event.getAmount();

			if (player instanceof ServerPlayer serverPlayer) {
				TitansmodMod.queueServerWork(2,
						() -> {
							if (player.m_6084_()) {
								float newHP = player.m_21223_();
								player.m_5661_(Component.m_237113_(
										String.format("§c💔 Took %.1f damage! HP: §e%.0f§f/%.0f",
												damageAmount, newHP, getTitanMaxHP())), true);
							}
						});
			}

			if (player.m_21223_() - event.getAmount() <= 0) {
				endSpiderTitanMorph(player);
			}
		}
	}

	/**
	 * Restores only the morph flag from the persistent tag; cooldowns are not restored, so every
	 * ability reads 0 and is ready. The player's own state goes only to that player. The loop then
	 * sends every other flagged map entry to the new player, so their client can show existing
	 * morphs.
	 */
	@SubscribeEvent
	public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
		Player player = event.getEntity();
		UUID playerId = player.m_20148_();

		if (player.m_9236_().f_46443_) return;

		CompoundTag data = player.getPersistentData();
		boolean wasNBTMorph = data.m_128471_("IsSpiderTitanMorph");

		if (wasNBTMorph) {
			isMorphed.put(playerId, true);
			
			if (player instanceof ServerPlayer serverPlayer) {
				PACKET_HANDLER.send(
						PacketDistributor.PLAYER.with(() -> serverPlayer),
						new SyncSpiderMorphStatePacket(playerId, true)
				);
			}
			
			player.m_5661_(Component.m_237113_("§4Spider Titan morph restored!"), false);
		} else {
			// With no tag, leftover map entries for this UUID are dropped.
			cleanupPlayerData(playerId);
		}

		if (player instanceof ServerPlayer newPlayer) {
			for (Map.Entry<UUID, Boolean> entry : isMorphed.entrySet()) {
				if (entry.getValue() && !entry.getKey().equals(playerId)) {
					PACKET_HANDLER.send(
							PacketDistributor.PLAYER.with(() -> newPlayer),
							new SyncSpiderMorphStatePacket(entry.getKey(), true)
					);
				}
			}
		}
	}

	/**
	 * Removes the saved values and cooldowns, but leaves the isMorphed entry in place;
	 * onPlayerLogin sets or clears that entry from the tag on the next login.
	 */
	@SubscribeEvent
	public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
		Player player = event.getEntity();
		UUID playerId = player.m_20148_();
		
		if (isMorphed.getOrDefault(playerId, false)) {
			originalMaxHealth.remove(playerId);
			originalHealth.remove(playerId);
			wasCreative.remove(playerId);
			webBallCooldown.remove(playerId);
			cobwebSprayCooldown.remove(playerId);
			blockThrowCooldown.remove(playerId);
			fireballBarrageCooldown.remove(playerId);
		}
	}

	/**
	 * Always clears the tag, the maps and the client flag, whether or not the player was morphed.
	 * The max-health base is reset to 20 only when it is above 100.
	 */
	@SubscribeEvent
	public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
		Player player = event.getEntity();
		UUID playerId = player.m_20148_();

		if (player.m_9236_().f_46443_) return;

		player.getPersistentData().m_128379_("IsSpiderTitanMorph", false);
		player.getPersistentData().m_128473_("MorphType");
		cleanupPlayerData(playerId);

		if (player.m_21051_(Attributes.f_22276_).m_22115_() > 100) {
			player.m_21051_(Attributes.f_22276_).m_22100_(20.0);
			player.m_21153_(20.0f);
		}

		if (player instanceof ServerPlayer serverPlayer) {
			PACKET_HANDLER.send(
					PacketDistributor.PLAYER.with(() -> serverPlayer),
					new SyncSpiderMorphStatePacket(playerId, false)
			);
		}
	}

	/**
	 * Clears the tag and the maps only for morphed players; it does not check the f_46443_ flag.
	 */
	@SubscribeEvent
	public static void onPlayerDeath(LivingDeathEvent event) {
		if (!(event.getEntity() instanceof Player)) return;
		Player player = (Player) event.getEntity();
		UUID playerId = player.m_20148_();

		if (isMorphed.getOrDefault(playerId, false)) {
			player.getPersistentData().m_128379_("IsSpiderTitanMorph", false);
			player.getPersistentData().m_128473_("MorphType");
			cleanupPlayerData(playerId);
		}
	}

	@SubscribeEvent
	public static void onPlayerAttack(LivingHurtEvent event) {
		if (!(event.getSource().m_7639_() instanceof Player)) return;
		Player player = (Player) event.getSource().m_7639_();

		if (isMorphed.getOrDefault(player.m_20148_(), false)) {
		}
	}

	/**
	 * Cancelling the fall event prevents fall damage while morphed. This handler also has no side
	 * check, so on a client it uses the synced flag.
	 */
	@SubscribeEvent
	public static void onPlayerFall(LivingFallEvent event) {
		if (!(event.getEntity() instanceof Player)) return;
		Player player = (Player) event.getEntity();
		UUID playerId = player.m_20148_();

		if (isMorphed.getOrDefault(playerId, false)) {
			event.setCanceled(true);
		}
	}

	// KEY INPUT HANDLERS
	@OnlyIn(Dist.CLIENT)
	@SubscribeEvent
	public static void onKeyInput(InputEvent.Key event) {
		// Checks the local synced flag, which only decides whether a packet is sent; the server
		// repeats the morph and cooldown checks on receipt.
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91074_ == null || mc.f_91080_ != null) return;

		if (!isMorphed.getOrDefault(mc.f_91074_.m_20148_(), false)) return;

		// Only GLFW_PRESS sends a packet, so holding the key down does not keep sending packets.
		// Keys typed while chat or a menu is open are ignored.
		if (event.getAction() == GLFW.GLFW_PRESS) {
			if (event.getKey() == GLFW.GLFW_KEY_N) { // N key - Web Ball
				PACKET_HANDLER.sendToServer(new WebBallPacket());
			} else if (event.getKey() == GLFW.GLFW_KEY_J) { // J key - Cobweb Spray
				PACKET_HANDLER.sendToServer(new CobwebSprayPacket());
			} else if (event.getKey() == GLFW.GLFW_KEY_X) { // X key - Block Throw
				PACKET_HANDLER.sendToServer(new BlockThrowPacket());
			} else if (event.getKey() == GLFW.GLFW_KEY_Y) { // Y key - Fireball Barrage
				PACKET_HANDLER.sendToServer(new FireballBarragePacket());
			}
		}
	}

	// SERVER SIDE HANDLERS
	private static void handleWebBall(Player player) {
		if (!isMorphed.getOrDefault(player.m_20148_(), false)) return;
		if (!player.getPersistentData().m_128471_("IsSpiderTitanMorph")) {
			cleanupPlayerData(player.m_20148_());
			return;
		}

		UUID playerId = player.m_20148_();
		long currentTick = player.m_9236_().m_46467_();
		Long cooldownEnd = webBallCooldown.getOrDefault(playerId, 0L);

		if (currentTick < cooldownEnd) {
			// The refusal message rounds up by adding 1. Example: an end tick of 1060 at tick 1041
			// gives 19 / 20 = 0, plus 1, so it shows "1s".
			int secondsLeft = (int) ((cooldownEnd - currentTick) / 20) + 1;
			player.m_5661_(Component.m_237113_("§cWeb Ball cooldown: " + secondsLeft + "s"), true);
			return;
		}

		performWebBall(player);
		webBallCooldown.put(playerId, currentTick + WEB_BALL_COOLDOWN_TICKS);
	}

	/**
	 * Same checks as handleWebBall, with an 80-tick cooldown and performCobwebSpray.
	 */
	private static void handleCobwebSpray(Player player) {
		if (!isMorphed.getOrDefault(player.m_20148_(), false)) return;
		if (!player.getPersistentData().m_128471_("IsSpiderTitanMorph")) {
			cleanupPlayerData(player.m_20148_());
			return;
		}

		UUID playerId = player.m_20148_();
		long currentTick = player.m_9236_().m_46467_();
		Long cooldownEnd = cobwebSprayCooldown.getOrDefault(playerId, 0L);

		if (currentTick < cooldownEnd) {
			int secondsLeft = (int) ((cooldownEnd - currentTick) / 20) + 1;
			player.m_5661_(Component.m_237113_("§cCobweb Spray cooldown: " + secondsLeft + "s"), true);
			return;
		}

		performCobwebSpray(player);
		cobwebSprayCooldown.put(playerId, currentTick + COBWEB_SPRAY_COOLDOWN_TICKS);
	}

	/**
	 * Same checks as handleWebBall, with a 300-tick cooldown and performBlockThrow.
	 */
	private static void handleBlockThrow(Player player) {
		if (!isMorphed.getOrDefault(player.m_20148_(), false)) return;
		if (!player.getPersistentData().m_128471_("IsSpiderTitanMorph")) {
			cleanupPlayerData(player.m_20148_());
			return;
		}

		UUID playerId = player.m_20148_();
		long currentTick = player.m_9236_().m_46467_();
		Long cooldownEnd = blockThrowCooldown.getOrDefault(playerId, 0L);

		if (currentTick < cooldownEnd) {
			int secondsLeft = (int) ((cooldownEnd - currentTick) / 20) + 1;
			player.m_5661_(Component.m_237113_("§cBlock Throw cooldown: " + secondsLeft + "s"), true);
			return;
		}

		performBlockThrow(player);
		blockThrowCooldown.put(playerId, currentTick + BLOCK_THROW_COOLDOWN_TICKS);
	}

	/**
	 * Same checks as handleWebBall, with a 300-tick cooldown and performFireballBarrage.
	 */
	private static void handleFireballBarrage(Player player) {
		if (!isMorphed.getOrDefault(player.m_20148_(), false)) return;
		if (!player.getPersistentData().m_128471_("IsSpiderTitanMorph")) {
			cleanupPlayerData(player.m_20148_());
			return;
		}

		UUID playerId = player.m_20148_();
		long currentTick = player.m_9236_().m_46467_();
		Long cooldownEnd = fireballBarrageCooldown.getOrDefault(playerId, 0L);

		if (currentTick < cooldownEnd) {
			int secondsLeft = (int) ((cooldownEnd - currentTick) / 20) + 1;
			player.m_5661_(Component.m_237113_("§cFireball Strike cooldown: " + secondsLeft + "s"), true);
			return;
		}

		performFireballBarrage(player);
		fireballBarrageCooldown.put(playerId, currentTick + FIREBALL_BARRAGE_COOLDOWN_TICKS);
	}

	// WEB BALL
	private static void performWebBall(Player player) {
		// Fires only in a ServerLevel. One WebBallProjectile starts at the eye position and is
		// aimed along the look vector with 1.5f and 1.0f.
		if (player.m_9236_() instanceof ServerLevel serverLevel) {
			WebBallProjectile webBall = new WebBallProjectile(player.m_9236_(), player);
			Vec3 eyePos = player.m_146892_();
			Vec3 lookVec = player.m_20154_();
			
			webBall.m_146884_(eyePos);
			webBall.m_6686_(lookVec.f_82479_, lookVec.f_82480_, lookVec.f_82481_, 1.5f, 1.0f);
			
			player.m_9236_().m_7967_(webBall);
			
			player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
					SoundEvents.f_12432_, SoundSource.PLAYERS, 1.0f, 0.8f);
			player.m_5661_(Component.m_237113_("§f🕸️ WEB BALL!"), true);
		}
	}

	// COBWEB SPRAY - 20 Shots with Venomous Effect
	private static void performCobwebSpray(Player player) {
		if (player.m_9236_() instanceof ServerLevel serverLevel) {
			Vec3 direction = player.m_20154_();
			
			// Each of the 20 projectiles gets random offsets on the look vector, up to ±0.4 on x
			// and z and ±0.25 on y. Example: a look vector of (0, 0, 1) and a random draw of 0.9
			// for x give x = 0.32.
			for (int i = 0; i < 20; i++) {
				double spreadX = direction.f_82479_ + (random.nextDouble() - 0.5) * 0.8;
				double spreadY = direction.f_82480_ + (random.nextDouble() - 0.5) * 0.5;
				double spreadZ = direction.f_82481_ + (random.nextDouble() - 0.5) * 0.8;
				
				CobwebProjectile cobweb = new CobwebProjectile(player.m_9236_(), player);
				cobweb.m_6034_(player.m_20185_(), player.m_20188_(), player.m_20189_());
				cobweb.m_6686_(spreadX, spreadY, spreadZ, 1.2f, 5.0f);
				
				player.m_9236_().m_7967_(cobweb);
			}
			
			player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
					SoundEvents.f_12434_, SoundSource.PLAYERS, 2.0f, 0.5f);
			player.m_5661_(Component.m_237113_("§f🌊 COBWEB SPRAY! 20 venomous webs!"), true);
		}
	}

	// BLOCK THROW - Explosive Blocks
	private static void performBlockThrow(Player player) {
		if (player.m_9236_() instanceof ServerLevel serverLevel) {
			BlockPos playerPos = player.m_20183_();
			List<BlockPos> blocksToThrow = new ArrayList<>();
			
			// Scans a 21 by 7 by 21 box around the player, 3087 positions from 4 below to 2 above.
			// It keeps positions where m_60795_ is false, m_60800_ is at least 0 and below 50, and
			// m_155947_ is false.
			for (int x = -10; x <= 10; x++) {
				for (int y = -4; y <= 2; y++) {
					for (int z = -10; z <= 10; z++) {
						BlockPos checkPos = playerPos.m_7918_(x, y, z);
						BlockState state = player.m_9236_().m_8055_(checkPos);
						
						if (!state.m_60795_() && state.m_60800_(player.m_9236_(), checkPos) >= 0 && 
						    state.m_60800_(player.m_9236_(), checkPos) < 50 && !state.m_155947_()) {
							blocksToThrow.add(checkPos);
						}
					}
				}
			}
			
			int blocksThrown = 0;
			int maxBlocks = 35;
			// The target is chosen once, so all blocks from one throw chase the same entity, or
			// none when nothing qualifies within range.
			LivingEntity target = findNearestTarget(player, 40.0);
			
			// Picks at most 35 random positions without repeats: each pick is taken out of the
			// world and the list. blocksThrown also counts picks whose falling block came back
			// null.
			while (blocksThrown < maxBlocks && !blocksToThrow.isEmpty()) {
				BlockPos blockPos = blocksToThrow.get(random.nextInt(blocksToThrow.size()));
				BlockState state = player.m_9236_().m_8055_(blockPos);
				player.m_9236_().m_7471_(blockPos, false);
				
				FallingBlockEntity fallingBlock = FallingBlockEntity.m_201971_(
					player.m_9236_(), blockPos, state);
				
				if (fallingBlock != null) {
					fallingBlock.m_20334_(0, 1.2, 0);
					fallingBlock.m_20242_(true);
					fallingBlock.f_31943_ = false;
					fallingBlock.m_149656_(40.0f, 100);
					
					UUID blockId = fallingBlock.m_20148_();
					FlyingBlockData data = new FlyingBlockData(
						fallingBlock, blockPos, target, 0, 15, player);
					flyingBlocks.put(blockId, data);
					
					fallingBlock.getPersistentData().m_128379_("SpiderTitanBlock", true);
					
					// Particles appear on picks 0, 7, 14, 21 and 28, so at most 5 bursts per
					// throw.
					if (blocksThrown % 7 == 0) {
						serverLevel.m_8767_(ParticleTypes.f_123759_,
								blockPos.m_123341_() + 0.5, blockPos.m_123342_() + 0.5, blockPos.m_123343_() + 0.5,
								3, 0.2, 0.2, 0.2, 0.02);
					}
				}
				
				blocksToThrow.remove(blockPos);
				blocksThrown++;
			}
			
			player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
					SoundEvents.f_12442_, SoundSource.PLAYERS, 2.0f, 0.5f);
			player.m_5661_(Component.m_237113_("§6🪨 BLOCK THROW! " + blocksThrown + " blocks launched!"), true);
		}
	}

	// FIREBALL BARRAGE - Rapid Fireballs
	private static void performFireballBarrage(Player player) {
		if (player.m_9236_() instanceof ServerLevel serverLevel) {
			LivingEntity target = findNearestTarget(player, 40.0);
			Vec3 targetPos = target != null ? target.m_20182_() : player.m_20182_().m_82549_(player.m_20154_().m_82490_(20));
			
			for (int i = 0; i < 30; i++) {
				Vec3 eyePos = player.m_146892_();
				// Each aim point is scattered by up to ±2 on x and z and 0 to 2 upward. A further
				// ±0.05 is then added to x and z of the normalised direction.
				Vec3 finalTarget = targetPos.m_82520_(
						(random.nextDouble() - 0.5) * 4,
						random.nextDouble() * 2,
						(random.nextDouble() - 0.5) * 4);
				
				Vec3 direction = finalTarget.m_82546_(eyePos).m_82541_();
				double spreadX = direction.f_82479_ + (random.nextDouble() - 0.5) * 0.1;
				double spreadY = direction.f_82480_;
				double spreadZ = direction.f_82481_ + (random.nextDouble() - 0.5) * 0.1;
				
				SmallFireball fireball = new SmallFireball(player.m_9236_(), player, spreadX, spreadY, spreadZ);
				fireball.m_6034_(eyePos.f_82479_, eyePos.f_82480_, eyePos.f_82481_);
				
				player.m_9236_().m_7967_(fireball);
			}
			
			player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
					SoundEvents.f_11923_, SoundSource.PLAYERS, 2.0f, 0.8f);
			player.m_5661_(Component.m_237113_("§c🔥 FIREBALL STRIKE! 30 fireballs!"), true);
		}
	}

	// UTILITY METHODS
	private static LivingEntity findNearestTarget(Player player, double range) {
		AABB searchBox = new AABB(
				player.m_20185_() - range, player.m_20186_() - range, player.m_20189_() - range,
				player.m_20185_() + range, player.m_20186_() + range, player.m_20189_() + range);
		
		List<LivingEntity> entities = player.m_9236_().m_6443_(
				LivingEntity.class, searchBox, 
				entity -> entity != player && entity.m_6084_() && !(entity instanceof Player));
		
		LivingEntity nearest = null;
		double minDistance = Double.MAX_VALUE;
		
		for (LivingEntity entity : entities) {
			double distance = player.m_20280_(entity);
			if (distance < minDistance) {
				minDistance = distance;
				nearest = entity;
			}
		}
		
		return nearest;
	}

	/**
	 * Used for thrown blocks that hit, land or are found removed. It shows particles and plays a
	 * sound, then breaks blocks and damages entities around the block, and finally discards the
	 * block.
	 */
	private static void explodeBlock(FallingBlockEntity fallingBlock) {
		if (fallingBlock.m_9236_() instanceof ServerLevel serverLevel) {
			Vec3 pos = fallingBlock.m_20182_();
			BlockPos explosionPos = fallingBlock.m_20183_();
			
			// Visual explosion
			serverLevel.m_8767_(ParticleTypes.f_123812_,
					pos.f_82479_, pos.f_82480_, pos.f_82481_, 1, 0, 0, 0, 0);
			serverLevel.m_8767_(ParticleTypes.f_123813_,
					pos.f_82479_, pos.f_82480_, pos.f_82481_, 10, 2, 2, 2, 0.3);
			serverLevel.m_8767_(ParticleTypes.f_123744_,
					pos.f_82479_, pos.f_82480_, pos.f_82481_, 20, 2.5, 2.5, 2.5, 0.2);
			
			serverLevel.m_5594_(null, explosionPos,
					SoundEvents.f_11913_, fallingBlock.m_5720_(), 3.0f, 0.6f);
			
			// Destroy blocks
			for (int dx = -3; dx <= 3; dx++) {
				for (int dy = -2; dy <= 2; dy++) {
					for (int dz = -3; dz <= 3; dz++) {
						BlockPos destroyPos = explosionPos.m_7918_(dx, dy, dz);
						// Only offsets within distance 3.5 of the centre can break. The chance is
						// 1 - dist / 4.5: 1.0 at the centre, about 0.33 at distance 3 and about
						// 0.22 at 3.5. The same m_60800_ and m_155947_ filter as performBlockThrow
						// applies.
						double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
						if (dist <= 3.5) {
							float destroyChance = (float) (1.0 - dist / 4.5);
							if (serverLevel.f_46441_.m_188501_() < destroyChance) {
								BlockState state = serverLevel.m_8055_(destroyPos);
								if (!state.m_60795_() && state.m_60800_(serverLevel, destroyPos) >= 0 && 
								    state.m_60800_(serverLevel, destroyPos) < 50 && !state.m_155947_()) {
									serverLevel.m_46961_(destroyPos, true);
								}
							}
						}
					}
				}
			}
			
			// Damage entities in radius
			AABB explosionBox = new AABB(
				pos.m_82492_(6, 6, 6),
				pos.m_82520_(6, 6, 6)
			);
			
			List<LivingEntity> nearbyEntities = serverLevel.m_45976_(
				LivingEntity.class, explosionBox
			);
			
			// No entity is excluded here, including the thrower and other players. Damage falls
			// off linearly, 30 × (1 - d / 6): 15 at distance 3 and 0 at 6.
			for (LivingEntity entity : nearbyEntities) {
				double distance = entity.m_20182_().m_82554_(pos);
				if (distance <= 6) { // 6 block radius
					float damage = (float) (30 * (1 - distance / 6)); // Closer = more damage
					entity.m_6469_(serverLevel.m_269111_().m_269036_(null, null), damage);
					
					// Apply venomous effect
					if (entity instanceof Player) {
						Player targetPlayer = (Player) entity;
						targetPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 200, 2));
					} else {
						entity.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 200, 2));
					}
					
					// Knockback
					Vec3 knockback = entity.m_20182_().m_82546_(pos).m_82541_().m_82490_(2.5);
					entity.m_20256_(entity.m_20184_().m_82520_(knockback.f_82479_, 1.0, knockback.f_82481_));
				}
			}
			
			fallingBlock.m_146870_();
		}
	}

	// ============== CUSTOM PROJECTILE ENTITIES ==============
	
	// Web Ball Projectile
	public static class WebBallProjectile extends ThrowableProjectile {
		private Player owner;
		
		public WebBallProjectile(EntityType<? extends ThrowableProjectile> type, Level level) {
			super(type, level);
		}
		
		public WebBallProjectile(Level level, Player owner) {
			super(EntityType.f_20477_, level);
			this.owner = owner;
			this.m_5602_(owner);
		}
		
		@Override
		protected void m_8097_() {
		}
		
		@Override
		protected void m_5790_(EntityHitResult result) {
			super.m_5790_(result);
			if (m_9236_().f_46443_) return;
			
			Entity hitEntity = result.m_82443_();
			if (hitEntity instanceof LivingEntity && hitEntity != owner) {
				LivingEntity target = (LivingEntity) hitEntity;
				// The effect, particles and sound follow only when m_6469_ returns true. Cobwebs
				// are placed and the projectile is discarded either way.
				boolean damaged = target.m_6469_(m_269291_().m_269390_(this, owner), 40);
				
				if (damaged) {
					target.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 200, 2));
					
					if (m_9236_() instanceof ServerLevel serverLevel) {
						serverLevel.m_8767_(ParticleTypes.f_123797_,
								target.m_20185_(), target.m_20186_() + target.m_20206_() / 2, target.m_20189_(),
								20, 0.3, 0.3, 0.3, 0.1);
					}
					
					m_9236_().m_5594_(null, target.m_20183_(),
							SoundEvents.f_12434_, SoundSource.HOSTILE, 1.0f, 0.8f);
				}
			}
			
			createCobwebs(result.m_82450_());
			this.m_146870_();
		}
		
		@Override
		protected void m_6532_(HitResult result) {
			super.m_6532_(result);
			if (m_9236_().f_46443_) return;
			
			createCobwebs(result.m_82450_());
			
			if (m_9236_() instanceof ServerLevel serverLevel) {
				BlockPos hitPos = BlockPos.m_274446_(result.m_82450_());
				serverLevel.m_8767_(ParticleTypes.f_123759_,
						hitPos.m_123341_() + 0.5, hitPos.m_123342_() + 0.5, hitPos.m_123343_() + 0.5,
						15, 0.5, 0.5, 0.5, 0.05);
				
				m_9236_().m_5594_(null, hitPos,
						SoundEvents.f_12433_, SoundSource.HOSTILE, 1.0f, 0.5f);
			}
			
			this.m_146870_();
		}
		
		/**
		 * Tries 100 positions, a 5 by 4 by 5 box from 1 below to 2 above the hit. Each empty
		 * position gets a cobweb with a 1 in 3 chance, about 33 if all are empty, placed with flag
		 * 3.
		 */
		private void createCobwebs(Vec3 location) {
			if (m_9236_().f_46443_) return;
			
			BlockPos hitPos = BlockPos.m_274446_(location);
			for (int x = -2; x <= 2; x++) {
				for (int y = -1; y <= 2; y++) {
					for (int z = -2; z <= 2; z++) {
						BlockPos placePos = hitPos.m_7918_(x, y, z);
						if (m_9236_().m_8055_(placePos).m_60795_() && this.f_19796_.m_188503_(3) == 0) {
							m_9236_().m_7731_(placePos, Blocks.f_50033_.m_49966_(), 3);
						}
					}
				}
			}
		}
	}
	
	// Cobweb Projectile
	public static class CobwebProjectile extends ThrowableProjectile {
		private Player owner;
		/**
		 * Set on the first entity hit so that the entity and block handlers act at most once per
		 * projectile.
		 */
		private boolean hasHit = false;
		
		public CobwebProjectile(EntityType<? extends ThrowableProjectile> type, Level level) {
			super(type, level);
		}
		
		public CobwebProjectile(Level level, LivingEntity shooter) {
			super(EntityType.f_20477_, level);
			if (shooter instanceof Player) {
				this.owner = (Player) shooter;
			}
			this.m_5602_(shooter);
		}
		
		@Override
		protected void m_8097_() {
		}
		
		@Override
		protected void m_5790_(EntityHitResult result) {
			super.m_5790_(result);
			if (m_9236_().f_46443_ || hasHit) return;
			hasHit = true;
			
			Entity hitEntity = result.m_82443_();
			if (hitEntity instanceof LivingEntity && hitEntity != owner) {
				LivingEntity target = (LivingEntity) hitEntity;
				boolean damaged = target.m_6469_(m_269291_().m_269390_(this, owner), 60);
				
				if (damaged) {
					target.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 400, 3));
					
					if (m_9236_() instanceof ServerLevel serverLevel) {
						serverLevel.m_8767_(ParticleTypes.f_123798_,
								target.m_20185_(), target.m_20186_() + target.m_20206_() / 2, target.m_20189_(),
								15, 0.3, 0.3, 0.3, 0.2);
						serverLevel.m_8767_(ParticleTypes.f_123759_,
								target.m_20185_(), target.m_20186_() + target.m_20206_() / 2, target.m_20189_(),
								10, 0.3, 0.3, 0.3, 0.02);
					}
					
					m_9236_().m_5594_(null, target.m_20183_(),
							SoundEvents.f_12434_, SoundSource.HOSTILE, 1.5f, 0.6f);
				}
			}
			
			this.m_146870_();
		}
		
		@Override
		protected void m_6532_(HitResult result) {
			super.m_6532_(result);
			if (m_9236_().f_46443_ || hasHit) return;
			
			BlockPos hitPos = BlockPos.m_274446_(result.m_82450_());
			// A block hit places a single cobweb at the hit position, and only if that position is
			// empty.
			if (m_9236_().m_8055_(hitPos).m_60795_()) {
				m_9236_().m_7731_(hitPos, Blocks.f_50033_.m_49966_(), 3);
			}
			
			this.m_146870_();
		}
	}
}
