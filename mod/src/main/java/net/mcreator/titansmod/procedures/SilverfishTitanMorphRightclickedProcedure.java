/*
 * Turns a player into a silverfish titan morph on the server and runs its abilities: a leap with a
 * delayed blast, a row of self-exploding silverfish minions, limited-charge dashes, and a stomp on
 * landing. Per-player state lives in static maps keyed by UUID, while a boolean in the player's
 * persistent data is the lasting record; tick, login and ability handlers compare the two and drop
 * the map entries when the data flag is no longer set. execute starts the morph,
 * activateSilverfishTitanMorph sets it up, and endSilverfishTitanMorph, death or respawn take it
 * down. On the client, key presses and left clicks send empty packets over the channel, and the
 * server handlers run an ability only after checking the morph flag and its cooldown. A sync
 * packet carries the morph flag back to clients so their input handlers know when to send.
 */
package net.mcreator.titansmod.procedures;

import java.util.HashMap;
import java.util.List;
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
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Silverfish;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

@Mod.EventBusSubscriber
public class SilverfishTitanMorphRightclickedProcedure {

	/**
	 * Morph flag per player UUID; every read uses getOrDefault, so a missing entry means not
	 * morphed. The sync packet handler also writes here, which is how client-side input handlers
	 * learn the state.
	 */
	private static final Map<UUID, Boolean> isMorphed = new ConcurrentHashMap<>();
	private static final Map<UUID, Double> originalMaxHealth = new HashMap<>();
	private static final Map<UUID, Float> originalHealth = new HashMap<>();
	private static final Map<UUID, Boolean> wasCreative = new HashMap<>();
	/**
	 * Holds the currentTick value at which the jump attack is ready again, not a remaining
	 * duration; 0 or no entry means ready.
	 */
	private static final Map<UUID, Long> jumpAttackCooldown = new HashMap<>();
	/**
	 * Same scheme as jumpAttackCooldown, for the surge attack.
	 */
	private static final Map<UUID, Long> surgeAttackCooldown = new HashMap<>();
	/**
	 * Holds a System.currentTimeMillis deadline, unlike the two tick-based maps. Activation stores
	 * 0L, which the periodic check in onPlayerTick sees as passed, so on its first run it removes
	 * the entry and resets charges to full.
	 */
	private static final Map<UUID, Long> dashCooldown = new HashMap<>();
	/**
	 * Remaining dashes, from MAX_DASH_CHARGES down to 0; refilled all at once, not one at a time.
	 */
	private static final Map<UUID, Integer> dashCharges = new HashMap<>();
	/**
	 * Y position from the previous player tick, used to spot a drop of more than 0.5 between two
	 * ticks.
	 */
	private static final Map<UUID, Double> lastYPosition = new HashMap<>();
	/**
	 * Set by such a drop while airborne and consumed on the next grounded tick, which fires the
	 * stomp.
	 */
	private static final Map<UUID, Boolean> isInAir = new HashMap<>();
	private static final Map<UUID, Boolean> isDashing = new HashMap<>();

	/**
	 * Passed to the item cooldown in execute; at the 20 ticks per second that the code's second
	 * counts divide by, 3600 is three minutes.
	 */
	private static final int MORPH_COOLDOWN = 3600;
	/**
	 * Ticks added to currentTick after a jump attack: 140 / 20 = 7 seconds, matching the controls
	 * text, while SURGE_ATTACK_COOLDOWN_TICKS gives 200 / 20 = 10.
	 */
	private static final int JUMP_ATTACK_COOLDOWN_TICKS = 140;
	private static final int SURGE_ATTACK_COOLDOWN_TICKS = 200;
	/**
	 * Milliseconds compared against System.currentTimeMillis, so this cooldown follows wall-clock
	 * time rather than level ticks.
	 */
	private static final int DASH_COOLDOWN_MS = 12000;
	private static final int MAX_DASH_CHARGES = 2;
	/**
	 * Multiplies the look vector's parts in performDashJump; the vertical part is then raised to
	 * at least 1.0.
	 */
	private static final double DASH_POWER = 3.0;
	private static final float DASH_STOMP_DAMAGE = 60.0f;
	/**
	 * The stomp hits each non-player living entity within this straight-line distance of the
	 * landing point, each for DASH_STOMP_DAMAGE.
	 */
	private static final double DASH_STOMP_RADIUS = 5.0;

	/**
	 * Reads the configured value on every call, so a config change shows up in the status line and
	 * damage messages, while the health attribute set at activation stays as it was.
	 */
	private static float getTitanMaxHP() {
		return ConfigHandlerTitans.getMorphHealth("silverfish_titan");
	}

	private static final String PROTOCOL_VERSION = "1";
	/**
	 * Both acceptance checks compare the peer's version string to PROTOCOL_VERSION, so client and
	 * server must report the same string for this channel.
	 */
	public static final SimpleChannel PACKET_HANDLER = NetworkRegistry.newSimpleChannel(new ResourceLocation("titansmod:silverfish_titan_network"), () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);

	/**
	 * On the server this reflects the map as activation and cleanup leave it; on a client it holds
	 * whatever the last sync packet delivered.
	 */
	public static boolean isPlayerMorphed(Player player) {
		if (player == null)
			return false;
		return isMorphed.getOrDefault(player.m_20148_(), false);
	}

	/**
	 * Counter read and bumped by id() during registration.
	 */
	private static int packetId = 0;

	// Register event handlers and network messages
	static {
		// Static initialisers run in source order, so PACKET_HANDLER and packetId are already set
		// here. Messages take ids 0 to 3 in the order registered; both sides run this same block,
		// and reordering these lines changes which id each message type uses.
		MinecraftForge.EVENT_BUS.register(SilverfishTitanMorphRightclickedProcedure.class);
		PACKET_HANDLER.registerMessage(id(), SyncSilverfishMorphStatePacket.class, SyncSilverfishMorphStatePacket::encode, SyncSilverfishMorphStatePacket::decode, SyncSilverfishMorphStatePacket::handle);
		PACKET_HANDLER.registerMessage(id(), JumpAttackPacket.class, JumpAttackPacket::encode, JumpAttackPacket::decode, JumpAttackPacket::handle);
		PACKET_HANDLER.registerMessage(id(), SurgeAttackPacket.class, SurgeAttackPacket::encode, SurgeAttackPacket::decode, SurgeAttackPacket::handle);
		PACKET_HANDLER.registerMessage(id(), DashJumpPacket.class, DashJumpPacket::encode, DashJumpPacket::decode, DashJumpPacket::handle);
	}

	private static int id() {
		return packetId++;
	}

	/**
	 * Carries a player UUID and the morph flag from server to clients so their copy of isMorphed
	 * matches the server's.
	 */
	public static class SyncSilverfishMorphStatePacket {
		private final UUID playerId;
		private final boolean isMorphed;

		public SyncSilverfishMorphStatePacket(UUID playerId, boolean isMorphed) {
			this.playerId = playerId;
			this.isMorphed = isMorphed;
		}

		/**
		 * Field order here must match the reads in decode: UUID first, then the boolean.
		 */
		public static void encode(SyncSilverfishMorphStatePacket msg, FriendlyByteBuf buf) {
			buf.m_130077_(msg.playerId);
			buf.writeBoolean(msg.isMorphed);
		}

		public static SyncSilverfishMorphStatePacket decode(FriendlyByteBuf buf) {
			return new SyncSilverfishMorphStatePacket(buf.m_130259_(), buf.readBoolean());
		}

		public static void handle(SyncSilverfishMorphStatePacket msg, Supplier<NetworkEvent.Context> ctx) {
			// The map update is deferred through enqueueWork instead of running on the network
			// thread that delivers the packet.
			ctx.get().enqueueWork(() -> {
				SilverfishTitanMorphRightclickedProcedure.isMorphed.put(msg.playerId, msg.isMorphed);
			});
			ctx.get().setPacketHandled(true);
		}
	}

	/**
	 * Carries no data; the server takes the player from the context's sender, so a client can only
	 * trigger the ability for itself.
	 */
	public static class JumpAttackPacket {
		public static void encode(JumpAttackPacket msg, FriendlyByteBuf buf) {
		}

		public static JumpAttackPacket decode(FriendlyByteBuf buf) {
			return new JumpAttackPacket();
		}

		public static void handle(JumpAttackPacket msg, Supplier<NetworkEvent.Context> ctx) {
			ctx.get().enqueueWork(() -> {
				Player player = ctx.get().getSender();
				// getSender is null when the packet did not come from a player connection; the
				// f_46443_ check keeps the ability on the level where that flag is false, the
				// opposite of what onLeftClickEmpty requires before sending.
				if (player != null && !player.m_9236_().f_46443_) {
					handleJumpAttack(player);
				}
			});
			ctx.get().setPacketHandled(true);
		}
	}

	/**
	 * Same empty-message pattern as JumpAttackPacket, leading to handleSurgeAttack.
	 */
	public static class SurgeAttackPacket {
		public static void encode(SurgeAttackPacket msg, FriendlyByteBuf buf) {
		}

		public static SurgeAttackPacket decode(FriendlyByteBuf buf) {
			return new SurgeAttackPacket();
		}

		public static void handle(SurgeAttackPacket msg, Supplier<NetworkEvent.Context> ctx) {
			ctx.get().enqueueWork(() -> {
				Player player = ctx.get().getSender();
				if (player != null && !player.m_9236_().f_46443_) {
					handleSurgeAttack(player);
				}
			});
			ctx.get().setPacketHandled(true);
		}
	}

	/**
	 * Same empty-message pattern as JumpAttackPacket, leading to performDashJump.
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
				if (player != null && !player.m_9236_().f_46443_) {
					performDashJump(player);
				}
			});
			ctx.get().setPacketHandled(true);
		}
	}

	/**
	 * Starts a morph for a player, acting only where the level's f_46443_ flag is false. It
	 * refuses with a message when the player is already morphed or m_41519_ reports the morph item
	 * as blocked; otherwise it puts the item on MORPH_COOLDOWN and hands activation to the
	 * server's task queue.
	 */
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		if (!(entity instanceof Player)) {
			return;
		}
		Player player = (Player) entity;

		if (player.m_9236_().f_46443_)
			return;

		UUID playerId = player.m_20148_();

		if (isMorphed.getOrDefault(playerId, false)) {
			player.m_5661_(Component.m_237113_("§cAlready transformed!"), true);
			return;
		}

		if (player.m_36335_().m_41519_(TitansmodModItems.SILVERFISH_TITAN_MORPH.get())) {
			player.m_5661_(Component.m_237113_("§cTransformation on cooldown!"), true);
			return;
		}

		// The cooldown is set before activation is queued, so a second use in the same tick is
		// refused by the cooldown check even though isMorphed is not yet true.
		player.m_36335_().m_41524_(TitansmodModItems.SILVERFISH_TITAN_MORPH.get(), MORPH_COOLDOWN);
		if (player instanceof ServerPlayer serverPlayer) {
			serverPlayer.m_20194_().execute(() -> {
				// Checked again inside the task because the map may have changed between
				// scheduling and running.
				if (!isMorphed.getOrDefault(playerId, false)) {
					activateSilverfishTitanMorph(player);
				}
			});
		}
	}

	/**
	 * Records the player's prior values, resets all ability trackers to ready with full dash
	 * charges, writes the persistent flag, syncs clients, then applies effects and raises health
	 * to the configured maximum.
	 */
	private static void activateSilverfishTitanMorph(Player player) {
		UUID playerId = player.m_20148_();
		Level level = player.m_9236_();

		// The maps are filled before anything else so the stored originals are read before health
		// and effects change below.
		isMorphed.put(playerId, true);
		wasCreative.put(playerId, player.m_7500_());
		originalMaxHealth.put(playerId, player.m_21051_(Attributes.f_22276_).m_22115_());
		originalHealth.put(playerId, player.m_21223_());
		jumpAttackCooldown.put(playerId, 0L);
		surgeAttackCooldown.put(playerId, 0L);
		dashCharges.put(playerId, MAX_DASH_CHARGES);
		dashCooldown.put(playerId, 0L);
		lastYPosition.put(playerId, player.m_20186_());
		isInAir.put(playerId, false);
		isDashing.put(playerId, false);

		// IsSilverfishTitanMorph is what onPlayerLogin restores from and what the tick and ability
		// handlers compare isMorphed against; MorphType is removed again on end, death or respawn.
		CompoundTag data = player.getPersistentData();
		data.m_128379_("IsSilverfishTitanMorph", true);
		data.m_128359_("MorphType", "silverfish_titan");

		if (player instanceof ServerPlayer serverPlayer) {
			// Sent to the player and every client tracking them, so other clients' copies of the
			// map match too.
			PACKET_HANDLER.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> serverPlayer), new SyncSilverfishMorphStatePacket(playerId, true));
		}

		level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12419_, SoundSource.PLAYERS, 2.0f, 0.5f);

		if (level instanceof ServerLevel serverLevel) {
			serverLevel.m_8767_(ParticleTypes.f_123762_, player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 100, 2.0, 2.0, 2.0, 0.1);
			serverLevel.m_8767_(ParticleTypes.f_123797_, player.m_20185_(), player.m_20186_(), player.m_20189_(), 150, 2.0, 2.0, 2.0, 0.1);
		}

		// Each effect lasts Integer.MAX_VALUE ticks with the ambient and visible flags off;
		// endSilverfishTitanMorph removes these same five.
		player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, Integer.MAX_VALUE, 2, false, false));
		player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, Integer.MAX_VALUE, 2, false, false));
		player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, Integer.MAX_VALUE, 6, false, false));
		player.m_7292_(new MobEffectInstance(MobEffects.f_19598_, Integer.MAX_VALUE, 3, false, false));
		player.m_7292_(new MobEffectInstance(MobEffects.f_19603_, Integer.MAX_VALUE, 2, false, false));

		// The attribute is raised before health is set, because health is capped at the current
		// maximum; in the other order the player would stay at the old maximum.
		player.m_21051_(Attributes.f_22276_).m_22100_(getTitanMaxHP());
		player.m_21153_(getTitanMaxHP());
		player.m_7911_(0.0f);

		player.m_5661_(Component.m_237113_("§f=== SILVERFISH TITAN MORPH ==="), false);
		player.m_5661_(Component.m_237113_(String.format("§aSilverfish Titan activated! Total HP: %.0f", getTitanMaxHP())), false);
		player.m_5661_(Component.m_237113_("§eDuration: Permanent (use /kill to end)"), false);
		player.m_5661_(Component.m_237113_("§bControls:"), false);
		player.m_5661_(Component.m_237113_("§7- V: Jump Attack (7s cooldown)"), false);
		player.m_5661_(Component.m_237113_("§7- Y: Surge Attack (10s cooldown)"), false);
		player.m_5661_(Component.m_237113_("§7- Left Click: Dash Jump (2 charges, 12s cooldown)"), false);
		player.m_5661_(Component.m_237113_("§7- Fall damage creates stomp effect!"), false);
		player.m_5661_(Component.m_237113_("§6Fast, agile, and deadly!"), true);
	}

	/**
	 * Reverses activation: clears the maps and persistent flag, syncs false to the player and
	 * tracking clients, puts max health at a fixed 20 and removes the five effects.
	 */
	private static void endSilverfishTitanMorph(Player player) {
		UUID playerId = player.m_20148_();

		cleanupPlayerData(playerId);
		CompoundTag data = player.getPersistentData();
		data.m_128379_("IsSilverfishTitanMorph", false);
		data.m_128473_("MorphType");

		if (player instanceof ServerPlayer serverPlayer) {
			PACKET_HANDLER.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> serverPlayer), new SyncSilverfishMorphStatePacket(playerId, false));
		}

		player.m_21051_(Attributes.f_22276_).m_22100_(20.0);

		float currentHP = player.m_21223_();
		// Health above 20 is cut to 20 so it does not sit above the new maximum; lower health is
		// kept, so 12 stays 12.
		if (currentHP > 20.0f) {
			player.m_21153_(20.0f);
		}

		player.m_21195_(MobEffects.f_19606_);
		player.m_21195_(MobEffects.f_19596_);
		player.m_21195_(MobEffects.f_19600_);
		player.m_21195_(MobEffects.f_19598_);
		player.m_21195_(MobEffects.f_19603_);

		wasCreative.getOrDefault(playerId, false);
		wasCreative.remove(playerId);

		player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12420_, SoundSource.PLAYERS, 1.0f, 0.8f);

		if (player.m_9236_() instanceof ServerLevel serverLevel) {
			serverLevel.m_8767_(ParticleTypes.f_123762_, player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 100, 0.5, 0.8, 0.5, 0.3);
		}

		player.m_5661_(Component.m_237113_("§5Silverfish Titan transformation ended"), true);
	}

	/**
	 * Removes the player from all eleven maps; afterwards each getOrDefault lookup sees its
	 * default, so the player counts as not morphed with no charges. Persistent data is left
	 * untouched.
	 */
	private static void cleanupPlayerData(UUID playerId) {
		isMorphed.remove(playerId);
		originalMaxHealth.remove(playerId);
		originalHealth.remove(playerId);
		wasCreative.remove(playerId);
		jumpAttackCooldown.remove(playerId);
		surgeAttackCooldown.remove(playerId);
		dashCooldown.remove(playerId);
		dashCharges.remove(playerId);
		lastYPosition.remove(playerId);
		isInAir.remove(playerId);
		isDashing.remove(playerId);
	}

	/**
	 * Runs for every player at the end of each tick where f_46443_ is false. It first drops map
	 * state that the persistent flag no longer backs, then every 20th tick refreshes charges and
	 * the status line, and on each tick tracks falls to fire the stomp.
	 */
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase != TickEvent.Phase.END)
			return;

		Player player = event.player;

		if (player.m_9236_().f_46443_) {
			return;
		}

		UUID playerId = player.m_20148_();

		// If the persistent flag was cleared while the map still says morphed, the map entries are
		// wiped here and the check below then stops the method.
		if (isMorphed.getOrDefault(playerId, false) && !player.getPersistentData().m_128471_("IsSilverfishTitanMorph")) {
			cleanupPlayerData(playerId);
		}

		if (!isMorphed.getOrDefault(playerId, false)) {
			return;
		}

		long currentTick = player.m_9236_().m_46467_();

		// currentTick comes from the level, so for all players in that level these periodic steps
		// run on the same ticks.
		if (currentTick % 20 == 0) {
			long currentTime = System.currentTimeMillis();
			Long cooldownEnd = dashCooldown.get(playerId);
			// A null deadline means charges are not exhausted; once the time has passed the entry
			// is removed so the refill and its message happen once.
			if (cooldownEnd != null && currentTime >= cooldownEnd) {
				dashCooldown.remove(playerId);
				dashCharges.put(playerId, MAX_DASH_CHARGES);
				player.m_5661_(Component.m_237113_("§a✓ Dash charges restored! (" + MAX_DASH_CHARGES + "/" + MAX_DASH_CHARGES + ")"), true);
				player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11871_, SoundSource.PLAYERS, 0.5f, 1.5f);
			}

			float currentHP = player.m_21223_();

			StringBuilder cooldownInfo = new StringBuilder();

			Long jumpCD = jumpAttackCooldown.getOrDefault(playerId, 0L);
			Long surgeCD = surgeAttackCooldown.getOrDefault(playerId, 0L);

			// Remaining ticks are floored to whole seconds here, so 139 ticks shows as 6s, while
			// handleJumpAttack adds one and reports 7s for the same wait.
			if (currentTick < jumpCD) {
				cooldownInfo.append(" §7V:").append((jumpCD - currentTick) / 20).append("s");
			}
			if (currentTick < surgeCD) {
				cooldownInfo.append(" §7Y:").append((surgeCD - currentTick) / 20).append("s");
			}

			int charges = dashCharges.getOrDefault(playerId, 0);
			cooldownInfo.append(" §7Dash:").append(charges).append("/" + MAX_DASH_CHARGES);

			// Example: 300 of 400 HP gives 75.0, which is not above 75, so the second colour is
			// chosen; the bands split at 75, 50 and 25.
			float hpPercent = (currentHP / getTitanMaxHP()) * 100;
			String hpColor = hpPercent > 75 ? "§a" : hpPercent > 50 ? "§e" : hpPercent > 25 ? "§6" : "§c";

			player.m_5661_(Component.m_237113_(String.format("§f🐛 Silverfish Titan: §aACTIVE§f | HP: %s%.0f§f/%.0f §7(%.1f%%)%s", hpColor, currentHP, getTitanMaxHP(), hpPercent, cooldownInfo.toString())), true);
		}

		double currentY = player.m_20186_();
		Double lastY = lastYPosition.get(playerId);

		// A drop of more than 0.5 since the previous tick while m_20096_ is false arms the stomp,
		// so a slower descent never arms it. The next tick on which m_20096_ is true fires
		// performStomp once and disarms it.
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

		// Stored on every tick, so the comparison above is always between consecutive ticks.
		lastYPosition.put(playerId, currentY);

		// On about one tick in twenty, chosen at random, a single particle appears up to 1 block
		// either side horizontally and up to 3 above.
		if (player.m_9236_().f_46441_.m_188503_(20) == 0 && player.m_9236_() instanceof ServerLevel serverLevel) {
			serverLevel.m_8767_(ParticleTypes.f_123762_, player.m_20185_() + (Math.random() - 0.5) * 2.0, player.m_20186_() + Math.random() * 3.0, player.m_20189_() + (Math.random() - 0.5) * 2.0, 1, 0, 0.02, 0, 0);
		}
	}

	/**
	 * A second reconciliation pass over all online players, wiping map state for anyone the map
	 * marks as morphed whose persistent flag is false.
	 */
	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent event) {
		if (event.phase != TickEvent.Phase.END)
			return;

		// Runs only when m_129921_ is a multiple of 200.
		if (event.getServer().m_129921_() % 200 == 0) {
			for (ServerPlayer player : event.getServer().m_6846_().m_11314_()) {
				UUID playerId = player.m_20148_();
				boolean nbtSaysMorph = player.getPersistentData().m_128471_("IsSilverfishTitanMorph");
				boolean mapSaysMorph = isMorphed.getOrDefault(playerId, false);

				if (!nbtSaysMorph && mapSaysMorph) {
					cleanupPlayerData(playerId);
				}
			}
		}
	}

	/**
	 * For a morphed player, queues a damage report and ends the morph when this hit would bring
	 * health to zero or below.
	 */
	@SubscribeEvent
	public static void onPlayerDamage(LivingDamageEvent event) {
		if (!(event.getEntity() instanceof Player)) {
			return;
		}
		Player player = (Player) event.getEntity();

		if (player.m_9236_().f_46443_) {
			return;
		}

		UUID playerId = player.m_20148_();
		if (isMorphed.getOrDefault(playerId, false)) {
			float damageAmount = event.getAmount();

			if (player instanceof ServerPlayer serverPlayer) {
				// The report reads health again when the queued work runs, with a delay of 2
				// through queueServerWork, rather than using the value before this damage.
				TitansmodMod.queueServerWork(2, () -> {
					if (player.m_6084_()) {
						float newHP = player.m_21223_();
						player.m_5661_(Component.m_237113_(String.format("§c💔 Took %.1f damage! HP: §e%.0f§f/%.0f", damageAmount, newHP, getTitanMaxHP())), true);
					}
				});
			}

			// The check uses health before this damage: 15 HP and 30 damage gives -15, so the
			// morph ends here while the event itself goes ahead uncancelled.
			if (player.m_21223_() - event.getAmount() <= 0) {
				endSilverfishTitanMorph(player);
			}
		}
	}

	/**
	 * Persistent data is the only source here: a true flag re-marks the player, sends the sync to
	 * this player alone and announces it; a false or absent flag wipes any leftover map entries.
	 */
	@SubscribeEvent
	public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
		Player player = event.getEntity();
		UUID playerId = player.m_20148_();

		if (player.m_9236_().f_46443_)
			return;

		CompoundTag data = player.getPersistentData();
		boolean wasNBTMorph = data.m_128471_("IsSilverfishTitanMorph");

		// Only the morph flag and full dash charges are restored on login. Cooldowns and fall
		// tracking are not recreated here, so lookups for them fall back to their defaults.
		if (wasNBTMorph) {
			isMorphed.put(playerId, true);
			dashCharges.put(playerId, MAX_DASH_CHARGES);

			if (player instanceof ServerPlayer serverPlayer) {
				PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> serverPlayer), new SyncSilverfishMorphStatePacket(playerId, true));
			}

			player.m_5661_(Component.m_237113_("§aSilverfish Titan morph restored!"), false);
		} else {
			cleanupPlayerData(playerId);
		}
	}

	/**
	 * Drops every map entry except isMorphed, so isPlayerMorphed still returns true for the
	 * offline player until login or another cleanup replaces it. The persistent flag is untouched,
	 * which is what lets onPlayerLogin restore the morph.
	 */
	@SubscribeEvent
	public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
		Player player = event.getEntity();
		UUID playerId = player.m_20148_();

		if (isMorphed.getOrDefault(playerId, false)) {
			originalMaxHealth.remove(playerId);
			originalHealth.remove(playerId);
			wasCreative.remove(playerId);
			jumpAttackCooldown.remove(playerId);
			surgeAttackCooldown.remove(playerId);
			dashCooldown.remove(playerId);
			dashCharges.remove(playerId);
			lastYPosition.remove(playerId);
			isInAir.remove(playerId);
			isDashing.remove(playerId);
		}
	}

	/**
	 * Respawning always ends the morph: the persistent flag is cleared, maps are wiped, and a
	 * false sync goes to this player only.
	 */
	@SubscribeEvent
	public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
		Player player = event.getEntity();
		UUID playerId = player.m_20148_();

		if (player.m_9236_().f_46443_)
			return;

		player.getPersistentData().m_128379_("IsSilverfishTitanMorph", false);
		player.getPersistentData().m_128473_("MorphType");

		cleanupPlayerData(playerId);

		// Max health is reset to 20 only when above 100; a value of 100 or less is left as it is.
		if (player.m_21051_(Attributes.f_22276_).m_22115_() > 100.0) {
			player.m_21051_(Attributes.f_22276_).m_22100_(20.0);
			player.m_21153_(20.0f);
		}

		if (player instanceof ServerPlayer serverPlayer) {
			PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> serverPlayer), new SyncSilverfishMorphStatePacket(playerId, false));
		}
	}

	/**
	 * Clears the persistent flag and maps at death when morphed; effects and max health are not
	 * touched here, and onPlayerRespawn deals with max health afterwards.
	 */
	@SubscribeEvent
	public static void onPlayerDeath(LivingDeathEvent event) {
		if (!(event.getEntity() instanceof Player)) {
			return;
		}
		Player player = (Player) event.getEntity();
		UUID playerId = player.m_20148_();

		if (isMorphed.getOrDefault(playerId, false)) {
			player.getPersistentData().m_128379_("IsSilverfishTitanMorph", false);
			player.getPersistentData().m_128473_("MorphType");
			cleanupPlayerData(playerId);
		}
	}

	/**
	 * Cancels every fall event for a morphed player; the stomp comes from the tick-based landing
	 * check in onPlayerTick, not from this event.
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
	 * Client only: with f_91074_ present and f_91080_ null, a morphed player's V or Y press sends
	 * the jump or surge request, and the server decides cooldown and validity. Keys are compared
	 * as raw GLFW codes rather than through key mappings.
	 */
	@OnlyIn(Dist.CLIENT)
	@SubscribeEvent
	public static void onKeyInput(InputEvent.Key event) {
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91074_ == null || mc.f_91080_ != null)
			return;

		if (!isMorphed.getOrDefault(mc.f_91074_.m_20148_(), false)) {
			return;
		}

		// Only GLFW_PRESS sends a request.
		if (event.getAction() == GLFW.GLFW_PRESS) {
			// Holding the key, which reports repeat actions, sends nothing further.
			if (event.getKey() == GLFW.GLFW_KEY_V) {
				PACKET_HANDLER.sendToServer(new JumpAttackPacket());
			} else if (event.getKey() == GLFW.GLFW_KEY_Y) {
				PACKET_HANDLER.sendToServer(new SurgeAttackPacket());
			}
		}
	}

	/**
	 * Fires on a left click at nothing; requests a dash only where f_46443_ is true and the local
	 * map says morphed.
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
	 * Has no client-only annotation: wherever this event fires for a morphed player the block
	 * click is cancelled, and only the side with f_46443_ true sends the dash request.
	 */
	@SubscribeEvent
	public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
		Player player = event.getEntity();

		if (isMorphed.getOrDefault(player.m_20148_(), false)) {
			event.setCanceled(true);

			if (player.m_9236_().f_46443_) {
				PACKET_HANDLER.sendToServer(new DashJumpPacket());
			}
		}
	}

	/**
	 * Server-side gate for the jump attack: ignores players the map does not mark as morphed,
	 * wipes stale map state when the persistent flag is gone, and enforces the 140-tick cooldown.
	 */
	private static void handleJumpAttack(Player player) {
		if (!isMorphed.getOrDefault(player.m_20148_(), false))
			return;

		if (!player.getPersistentData().m_128471_("IsSilverfishTitanMorph")) {
			cleanupPlayerData(player.m_20148_());
			return;
		}

		UUID playerId = player.m_20148_();
		long currentTick = player.m_9236_().m_46467_();

		Long cooldownEnd = jumpAttackCooldown.getOrDefault(playerId, 0L);

		if (currentTick < cooldownEnd) {
			// Remaining ticks divided by 20, plus one so a partial second still counts: 139 ticks
			// gives 6 + 1 = 7s, and 20 ticks gives 2s.
			int secondsLeft = (int) ((cooldownEnd - currentTick) / 20) + 1;
			player.m_5661_(Component.m_237113_("§cJump Attack cooldown: " + secondsLeft + "s"), true);
			return;
		}

		performJumpAttack(player);
		// The cooldown is written after performJumpAttack returns, whether or not that method got
		// past its ServerLevel check.
		jumpAttackCooldown.put(playerId, currentTick + JUMP_ATTACK_COOLDOWN_TICKS);
	}

	/**
	 * Same gate as handleJumpAttack, with its own map and a 200-tick cooldown.
	 */
	private static void handleSurgeAttack(Player player) {
		if (!isMorphed.getOrDefault(player.m_20148_(), false))
			return;

		if (!player.getPersistentData().m_128471_("IsSilverfishTitanMorph")) {
			cleanupPlayerData(player.m_20148_());
			return;
		}

		UUID playerId = player.m_20148_();
		long currentTick = player.m_9236_().m_46467_();

		Long cooldownEnd = surgeAttackCooldown.getOrDefault(playerId, 0L);

		if (currentTick < cooldownEnd) {
			int secondsLeft = (int) ((cooldownEnd - currentTick) / 20) + 1;
			player.m_5661_(Component.m_237113_("§cSurge Attack cooldown: " + secondsLeft + "s"), true);
			return;
		}

		performSurgeAttack(player);
		surgeAttackCooldown.put(playerId, currentTick + SURGE_ATTACK_COOLDOWN_TICKS);
	}

	/**
	 * Launches the player forward and up at once, then after a delay of 15 through queueServerWork
	 * sets off an explosion and radial damage wherever the player is by then.
	 */
	private static void performJumpAttack(Player player) {
		if (!(player.m_9236_() instanceof ServerLevel serverLevel))
			return;

		Vec3 lookVec = player.m_20154_();
		// Only the horizontal look parts are scaled by 2.5; the vertical push is a flat 2.0, and
		// the result is added to the current velocity rather than replacing it.
		Vec3 jumpVelocity = new Vec3(lookVec.f_82479_ * 2.5, 2.0, lookVec.f_82481_ * 2.5);
		player.m_20256_(player.m_20184_().m_82549_(jumpVelocity));
		player.f_19864_ = true;

		player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12419_, SoundSource.PLAYERS, 2.0f, 0.6f);
		player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11932_, SoundSource.PLAYERS, 1.5f, 1.2f);

		serverLevel.m_8767_(ParticleTypes.f_123797_, player.m_20185_(), player.m_20186_(), player.m_20189_(), 50, 0.5, 0.5, 0.5, 0.3);
		serverLevel.m_8767_(ParticleTypes.f_123762_, player.m_20185_(), player.m_20186_(), player.m_20189_(), 30, 0.3, 0.1, 0.3, 0.05);

		// Landing blast a short delay after the leap
		TitansmodMod.queueServerWork(15, () -> {
			// The whole blast is skipped if m_6084_ returns false when the delayed task runs.
			if (player.m_6084_()) {
				player.m_9236_().m_254849_(player, player.m_20185_(), player.m_20186_(), player.m_20189_(), 6.0f, Level.ExplosionInteraction.MOB);

				// The box is grown by 8 on each side, and the distance test below trims its
				// corners to an 8-block reach.
				AABB damageBox = player.m_20191_().m_82400_(8.0);
				List<LivingEntity> entities = player.m_9236_().m_6443_(LivingEntity.class, damageBox, (entity) -> entity != player && entity.m_6084_() && !(entity instanceof Player));

				for (LivingEntity entity : entities) {
					double distance = player.m_20270_(entity);
					if (distance <= 8.0) {
						// Damage falls by 5 per block: an entity 3 blocks away takes 80 - 15 = 65,
						// one at 8 blocks takes 40.
						float damage = 80.0f - (float) (distance * 5.0);
						entity.m_6469_(player.m_269291_().m_269075_(player), Math.max(damage, 30.0f));

						// Velocity is replaced, not added: the direction away from the player
						// scaled to 1.5, plus 1.0 upward.
						Vec3 knockback = entity.m_20182_().m_82546_(player.m_20182_()).m_82541_().m_82490_(1.5).m_82520_(0, 1.0, 0);
						entity.m_20256_(knockback);
						entity.f_19864_ = true;
					}
				}

				if (player.m_9236_() instanceof ServerLevel particleLevel) {
					particleLevel.m_8767_(ParticleTypes.f_123812_, player.m_20185_(), player.m_20186_(), player.m_20189_(), 5, 2.0, 1.0, 2.0, 0.0);
				}
			}
		});

		player.m_5661_(Component.m_237113_("§6⚡ JUMP ATTACK! ⚡"), true);
	}

	/**
	 * Spawns 40 silverfish in a row across the look direction, 3 blocks ahead, each tagged with
	 * its owner and a life timer that onSurgeSilverfishTick counts down.
	 */
	private static void performSurgeAttack(Player player) {
		if (!(player.m_9236_() instanceof ServerLevel serverLevel))
			return;

		Vec3 direction = player.m_20154_().m_82541_();
		Vec3 startPos = player.m_20182_().m_82549_(direction.m_82490_(3));

		// Swapping the horizontal parts and negating one gives a horizontal vector at right angles
		// to the look direction; the y part is dropped.
		Vec3 perpendicular = new Vec3(-direction.m_7094_(), 0, direction.m_7096_()).m_82541_();

		// Spawn a line of silverfish across the look direction
		for (int i = 0; i < 40; i++) {
			// Offsets run from (0 - 19.5) * 1.2 = -23.4 to (39 - 19.5) * 1.2 = 23.4 in steps of
			// 1.2, so the row is centred on startPos.
			double offset = (i - 19.5) * 1.2;
			Vec3 spawnPos = startPos.m_82549_(perpendicular.m_82490_(offset));

			// Each spot is moved down to a standing position by findSurfacePos before the minion
			// is placed.
			BlockPos surfacePos = findSurfacePos(serverLevel, new BlockPos((int) spawnPos.m_7096_(), (int) spawnPos.m_7098_(), (int) spawnPos.m_7094_()));

			Silverfish surgeSilverfish = new Silverfish(EntityType.f_20523_, serverLevel);
			surgeSilverfish.m_6027_(surfacePos.m_123341_() + 0.5, surfacePos.m_123342_(), surfacePos.m_123343_() + 0.5);

			surgeSilverfish.m_21051_(Attributes.f_22279_).m_22100_(2.5);
			surgeSilverfish.m_21051_(Attributes.f_22276_).m_22100_(5.0);
			surgeSilverfish.m_21153_(5.0f);
			surgeSilverfish.m_6710_(null);

			surgeSilverfish.m_21530_();

			// These tags are what onSilverfishTarget and onSurgeSilverfishTick recognise; a
			// silverfish without IsSurgeMinion is ignored by both.
			CompoundTag silverfishData = surgeSilverfish.getPersistentData();
			silverfishData.m_128362_("OwnerUUID", player.m_20148_());
			silverfishData.m_128379_("IsSurgeMinion", true);
			// Counted down once every 5 server ticks, so a minion lasts about 600 × 5 = 3000 ticks
			// before its timed explosion.
			silverfishData.m_128405_("SurgeLifeTimer", 600);

			surgeSilverfish.m_7292_(new MobEffectInstance(MobEffects.f_19619_, Integer.MAX_VALUE));
			surgeSilverfish.m_7292_(new MobEffectInstance(MobEffects.f_19596_, Integer.MAX_VALUE, 4));

			// An initial push of 2 along the look direction, set before the entity is added to the
			// level.
			Vec3 motion = direction.m_82490_(2.0);
			surgeSilverfish.m_20256_(motion);

			serverLevel.m_7967_(surgeSilverfish);
			serverLevel.m_8767_(ParticleTypes.f_123762_, surfacePos.m_123341_() + 0.5, surfacePos.m_123342_() + 1, surfacePos.m_123343_() + 0.5, 5, 0.2, 0.2, 0.2, 0.05);
		}

		player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12419_, SoundSource.HOSTILE, 5.0f, 0.3f);
		player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12563_, SoundSource.HOSTILE, 3.0f, 1.5f);

		serverLevel.m_8767_(ParticleTypes.f_123812_, player.m_20185_(), player.m_20186_() + 1, player.m_20189_(), 3, 0, 0, 0, 0);

		player.m_5661_(Component.m_237113_("§c🌊 SURGE ATTACK! 🌊"), true);
	}

	/**
	 * Cancels a surge minion's switch to a player target when that player is the owner stored in
	 * its data; any other target, player or not, is left alone.
	 */
	@SubscribeEvent
	public static void onSilverfishTarget(LivingChangeTargetEvent event) {
		if (event.getEntity() instanceof Silverfish silverfish) {
			CompoundTag data = silverfish.getPersistentData();

			if (data.m_128471_("IsSurgeMinion") && event.getNewTarget() instanceof Player) {
				Player target = (Player) event.getNewTarget();
				UUID ownerUUID = data.m_128342_("OwnerUUID");

				if (ownerUUID != null && ownerUUID.equals(target.m_20148_())) {
					event.setCanceled(true);
				}
			}
		}
	}

	/**
	 * Every 5th server tick, walks each level's silverfish tagged as surge minions. Each one's
	 * timer drops by 1, and at zero or below it explodes and is removed; otherwise the first
	 * qualifying entity near it sets it off.
	 */
	@SubscribeEvent
	public static void onSurgeSilverfishTick(TickEvent.ServerTickEvent event) {
		if (event.phase != TickEvent.Phase.END)
			return;

		if (event.getServer().m_129921_() % 5 != 0)
			return;

		for (ServerLevel level : event.getServer().m_129785_()) {
			List<? extends Silverfish> allSilverfish = level.m_143280_(EntityType.f_20523_, (entity) -> entity.getPersistentData().m_128471_("IsSurgeMinion"));

			for (Silverfish fish : allSilverfish) {
				CompoundTag data = fish.getPersistentData();

				int lifeTimer = data.m_128451_("SurgeLifeTimer");
				lifeTimer -= 1;
				data.m_128405_("SurgeLifeTimer", lifeTimer);

				// Timer ran out: explode with power 2.0 and discard, and continue skips the
				// contact check for the removed fish.
				if (lifeTimer <= 0) {
					level.m_254849_(fish, fish.m_20185_(), fish.m_20186_(), fish.m_20189_(), 2.0f, Level.ExplosionInteraction.MOB);
					level.m_8767_(ParticleTypes.f_123812_, fish.m_20185_(), fish.m_20186_(), fish.m_20189_(), 3, 1.0, 1.0, 1.0, 0.0);
					fish.m_146870_();
					continue;
				}

				UUID ownerUUID = data.m_128342_("OwnerUUID");

				// The search box is the fish's own box grown by 1.5 on each side, so it can
				// include the fish itself, which the checks below pass over.
				List<LivingEntity> nearbyEntities = level.m_45976_(LivingEntity.class, fish.m_20191_().m_82400_(1.5));

				for (LivingEntity entity : nearbyEntities) {
					boolean shouldExplode = false;

					if (entity instanceof Player) {
						Player player = (Player) entity;
						// Players other than the owner set it off unless m_7500_ or m_5833_ is
						// true, and they also receive two effects for 400 ticks each.
						if (!player.m_20148_().equals(ownerUUID) && !player.m_7500_() && !player.m_5833_()) {
							shouldExplode = true;
							player.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 400, 2));
							player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 400, 3));
						}
					} else {
						// Any non-player living entity sets it off except silverfish, so minions
						// trigger neither each other nor themselves.
						if (entity != fish && !(entity instanceof Silverfish)) {
							shouldExplode = true;
						}
					}

					if (shouldExplode) {
						level.m_254849_(fish, fish.m_20185_(), fish.m_20186_(), fish.m_20189_(), 2.0f, Level.ExplosionInteraction.MOB);

						level.m_8767_(ParticleTypes.f_123812_, fish.m_20185_(), fish.m_20186_(), fish.m_20189_(), 10, 2.0, 2.0, 2.0, 0.0);

						level.m_8767_(ParticleTypes.f_123756_, fish.m_20185_(), fish.m_20186_(), fish.m_20189_(), 100, 8.0, 4.0, 8.0, 0.3);

						level.m_6263_(null, fish.m_20185_(), fish.m_20186_(), fish.m_20189_(), SoundEvents.f_11913_, SoundSource.HOSTILE, 10.0f, 0.3f);

						fish.m_146870_();
						// After discarding, the loop stops, so one fish explodes at most once per
						// pass.
						break;
					}
				}
			}
		}
	}

	/**
	 * Walks down from startPos for at most 50 steps, looking for a position whose state fails
	 * m_60795_ while the one above passes it, and returns that upper position; if startPos itself
	 * qualifies the answer is one block above it.
	 */
	private static BlockPos findSurfacePos(ServerLevel level, BlockPos startPos) {
		BlockPos pos = startPos;

		// Scan downwards for a solid block with air above it
		for (int i = 0; i < 50; i++) {
			if (!level.m_8055_(pos).m_60795_() && level.m_8055_(pos.m_7494_()).m_60795_()) {
				return pos.m_7494_();
			}
			pos = pos.m_7495_();
		}

		// When nothing matches in 50 steps the original position is used unchanged.
		return startPos;
	}

	/**
	 * Spends a dash charge and launches the player along the look direction. Charges run 2, 1, 0;
	 * the dash that reaches 0 sets the 12000 ms deadline, and onPlayerTick refills both once it
	 * passes.
	 */
	private static void performDashJump(Player player) {
		if (player.m_9236_().f_46443_)
			return;

		if (!isMorphed.getOrDefault(player.m_20148_(), false))
			return;

		// Unlike the attack handlers, a missing persistent flag here runs the full
		// endSilverfishTitanMorph, which also resets max health and removes the effects.
		if (!player.getPersistentData().m_128471_("IsSilverfishTitanMorph")) {
			endSilverfishTitanMorph(player);
			return;
		}

		UUID playerId = player.m_20148_();
		long currentTime = System.currentTimeMillis();

		// While the deadline is in the future, requests are refused and the remaining time is
		// shown to one decimal, so 4300 ms reads as 4.3s.
		if (dashCooldown.getOrDefault(playerId, 0L) > currentTime) {
			long remainingMs = dashCooldown.get(playerId) - currentTime;
			int charges = dashCharges.getOrDefault(playerId, 0);
			player.m_5661_(Component.m_237113_("§cDash cooldown: " + String.format("%.1f", remainingMs / 1000.0) + "s §7(Charges: " + charges + "/" + MAX_DASH_CHARGES + ")"), true);
			return;
		}

		int charges = dashCharges.getOrDefault(playerId, 0);

		// Reached when charges are 0 but the deadline has passed and the periodic refill in
		// onPlayerTick has not yet run, or when no charge entry exists.
		if (charges <= 0) {
			player.m_5661_(Component.m_237113_("§cNo dash charges! Wait for cooldown..."), true);
			return;
		}

		charges -= 1;
		dashCharges.put(playerId, charges);

		if (charges == 0) {
			dashCooldown.put(playerId, currentTime + DASH_COOLDOWN_MS);
		}

		isDashing.put(playerId, true);

		Vec3 lookVec = player.m_20154_();
		// Example: looking level ahead, y = 0, gives horizontal parts scaled by 3.0 and vertical
		// max(0, 1.0) = 1.0; looking up with y = 0.8 gives 2.4. The sum is added to the current
		// velocity.
		Vec3 dashVelocity = new Vec3(lookVec.f_82479_ * DASH_POWER, Math.max(lookVec.f_82480_ * DASH_POWER, 1.0), lookVec.f_82481_ * DASH_POWER);
		player.m_20256_(player.m_20184_().m_82549_(dashVelocity));
		player.f_19864_ = true;

		player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12419_, SoundSource.PLAYERS, 1.5f, 0.8f);

		if (player.m_9236_() instanceof ServerLevel serverLevel) {
			serverLevel.m_8767_(ParticleTypes.f_123797_, player.m_20185_(), player.m_20186_(), player.m_20189_(), 40, 0.4, 0.4, 0.4, 0.3);
			serverLevel.m_8767_(ParticleTypes.f_123762_, player.m_20185_(), player.m_20186_(), player.m_20189_(), 20, 0.3, 0.3, 0.3, 0.1);
		}

		player.m_5661_(Component.m_237113_("§6💨 DASH! §7(" + charges + "/" + MAX_DASH_CHARGES + " charges)"), true);
	}

	/**
	 * Landing hit called from onPlayerTick: sounds and particles, then DASH_STOMP_DAMAGE to each
	 * non-player living entity near the landing point with a push away and upward.
	 */
	private static void performStomp(Player player) {
		Level level = player.m_9236_();
		Vec3 playerPos = player.m_20182_();

		level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12419_, SoundSource.PLAYERS, 2.0f, 0.5f);
		level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 1.2f, 1.0f);

		if (level instanceof ServerLevel serverLevel) {
			serverLevel.m_8767_(ParticleTypes.f_123813_, player.m_20185_(), player.m_20186_(), player.m_20189_(), 6, 1.0, 0.2, 1.0, 0.0);

			serverLevel.m_8767_(ParticleTypes.f_123759_, player.m_20185_(), player.m_20186_(), player.m_20189_(), 80, 2.5, 0.5, 2.5, 0.15);

			serverLevel.m_8767_(ParticleTypes.f_123797_, player.m_20185_(), player.m_20186_(), player.m_20189_(), 60, 2.5, 0.5, 2.5, 0.3);
		}

		// The box spans the radius horizontally but only 2 below and 3 above, so the height limit
		// applies even to entities inside the radius.
		AABB searchBox = new AABB(playerPos.f_82479_ - DASH_STOMP_RADIUS, playerPos.f_82480_ - 2.0, playerPos.f_82481_ - DASH_STOMP_RADIUS, playerPos.f_82479_ + DASH_STOMP_RADIUS, playerPos.f_82480_ + 3.0, playerPos.f_82481_ + DASH_STOMP_RADIUS);

		List<LivingEntity> entities = level.m_6443_(LivingEntity.class, searchBox, (entity) -> entity != player && entity.m_6084_() && !(entity instanceof Player));

		int hitCount = 0;
		for (LivingEntity entity : entities) {
			// Straight-line distance trims the box corners: an entity 4 blocks out on x and 4 on z
			// is about 5.66 away and is missed.
			double distance = entity.m_20182_().m_82554_(playerPos);
			if (distance <= DASH_STOMP_RADIUS) {
				// The damage source is built from the registry entry for DamageTypes.f_268464_
				// with the player as attacker, once per hit entity.
				DamageSource damageSource = new DamageSource(level.m_9598_().m_175515_(Registries.f_268580_).m_246971_(DamageTypes.f_268464_), player);
				entity.m_6469_(damageSource, DASH_STOMP_DAMAGE);

				// Unlike the jump attack, this adds to the entity's velocity: 1.0 away from the
				// landing point plus 0.6 upward.
				Vec3 knockback = entity.m_20182_().m_82546_(playerPos).m_82541_().m_82490_(1.0).m_82520_(0, 0.6, 0);
				entity.m_20256_(entity.m_20184_().m_82549_(knockback));
				entity.f_19864_ = true;

				hitCount++;
			}
		}

		// A message appears only when something was hit; a stomp on empty ground shows just the
		// effects.
		if (hitCount > 0) {
			player.m_5661_(Component.m_237113_("§e⚡ STOMP! §c" + hitCount + " enemies crushed for " + (int) DASH_STOMP_DAMAGE + " damage!"), true);
		}
	}
}
