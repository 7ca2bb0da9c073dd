/*
 * Turns a player into a Skeleton Titan and runs its abilities. On the server, execute checks the
 * morph state and an item cooldown, then queues activateSkeletonTitanMorph on the server thread.
 * That method records the player in static per-UUID maps, sets a persistent-data flag, raises max
 * health, applies effects and tells clients through SyncSkeletonMorphStatePacket. While a player
 * is morphed, the client turns N, K and X presses and empty right clicks into payload-free
 * packets, and their server handlers re-check the flag and per-ability tick cooldowns before
 * running each ability. Event handlers keep the maps in step with the persistent flag on ticks,
 * login, logout, respawn and death, and cleanupPlayerData clears the maps whenever a morph ends.
 */
package net.mcreator.titansmod.procedures;

import java.util.HashMap;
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
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;
import org.lwjgl.glfw.GLFW;

/**
 * All state is held in static maps keyed by player UUID, and every member is static, so no
 * instance of this class is ever created.
 */
@Mod.EventBusSubscriber
public class SkeletonTitanMorphRightclickedProcedure {
    /**
     * Server and client each hold their own copy of this map, one and the same in a single-player
     * game. On the server, the persistent-data flag "IsSkeletonTitanMorph" is the lasting record
     * and this map is rebuilt from it at login.
     * On the client, the map is filled only by SyncSkeletonMorphStatePacket.
     */
    private static final Map<UUID, Boolean> isMorphed = new ConcurrentHashMap<>();
    /**
     * Base max-health value captured at activation; cleanupPlayerData removes it, and so does
     * logout.
     */
    private static final Map<UUID, Double> originalMaxHealth = new HashMap<>();
    /**
     * Current health captured at activation, removed on the same paths as the max-health snapshot.
     */
    private static final Map<UUID, Float> originalHealth = new HashMap<>();
    /**
     * Result of player.m_7500_() captured at activation, removed with the other per-player
     * entries.
     */
    private static final Map<UUID, Boolean> wasCreative = new HashMap<>();
    /**
     * Each ability cooldown map stores the absolute level game time, in ticks, at which that
     * ability may fire again. A value of 0 means ready, and a missing entry is read as 0 through
     * getOrDefault.
     */
    private static final Map<UUID, Long> boneRainCooldown = new HashMap<>();
    private static final Map<UUID, Long> fireRainCooldown = new HashMap<>();
    private static final Map<UUID, Long> arrowShotCooldown = new HashMap<>();
    private static final Map<UUID, Long> jumpAttackCooldown = new HashMap<>();

    /**
     * Ticks passed to the item cooldown tracker: 60 * 60 = 3600 ticks, which at 20 ticks per
     * second is 180 seconds.
     */
    private static final int MORPH_COOLDOWN = 60 * 60;
    /**
     * Ability cooldowns are written as seconds times 20 ticks: 15 s = 300, 8 s = 160, 5 s = 100
     * and 15 s = 300 ticks.
     */
    private static final int BONE_RAIN_COOLDOWN_TICKS = 15 * 20;
    private static final int FIRE_RAIN_COOLDOWN_TICKS = 8 * 20;
    private static final int ARROW_SHOT_COOLDOWN_TICKS = 5 * 20;
    private static final int JUMP_ATTACK_COOLDOWN_TICKS = 15 * 20;

    // Configurable health
    private static float getTitanMaxHP() {
        // Looked up on every call rather than stored, so activation, the status line and the
        // damage message each use whatever ConfigHandlerTitans returns at that moment.
        return ConfigHandlerTitans.getMorphHealth("skeleton_titan");
    }

    /**
     * Both equals checks accept the other side only when it reports exactly this version string,
     * so client and server must agree on it.
     */
    private static final String PROTOCOL_VERSION = "1";
    /**
     * One channel carries the server-to-client sync packet and the four client-to-server ability
     * packets.
     */
    public static final SimpleChannel PACKET_HANDLER = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("titansmod:skeleton_titan_network"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals);

    /**
     * Reads only the local map. On a client it reflects the last sync packet received, and on the
     * server it reflects the in-memory state. A null player or an unknown UUID gives false.
     */
    public static boolean isPlayerMorphed(Player player) {
        if (player == null) return false;
        return isMorphed.getOrDefault(player.m_20148_(), false);
    }

    /**
     * Next message discriminator. The static block hands out 0 to 4 in registration order, so both
     * sides must register the packets in this same order.
     */
    private static int packetId = 0;

    static {
        // Subscribes the static @SubscribeEvent methods of this class to the Forge event bus when
        // the class is first loaded.
        MinecraftForge.EVENT_BUS.register(SkeletonTitanMorphRightclickedProcedure.class);

        // Ids come from id() in call order: sync 0, bone rain 1, fire rain 2, arrow shot 3, jump
        // attack 4.
        PACKET_HANDLER.registerMessage(id(), SyncSkeletonMorphStatePacket.class,
                SyncSkeletonMorphStatePacket::encode, SyncSkeletonMorphStatePacket::decode,
                SyncSkeletonMorphStatePacket::handle);

        PACKET_HANDLER.registerMessage(id(), BoneRainPacket.class,
                BoneRainPacket::encode, BoneRainPacket::decode,
                BoneRainPacket::handle);

        PACKET_HANDLER.registerMessage(id(), FireRainPacket.class,
                FireRainPacket::encode, FireRainPacket::decode,
                FireRainPacket::handle);

        PACKET_HANDLER.registerMessage(id(), ArrowShotPacket.class,
                ArrowShotPacket::encode, ArrowShotPacket::decode,
                ArrowShotPacket::handle);

        PACKET_HANDLER.registerMessage(id(), JumpAttackPacket.class,
                JumpAttackPacket::encode, JumpAttackPacket::decode,
                JumpAttackPacket::handle);
    }

    private static int id() {
        // Post-increment returns the current value and then advances it, so the first call yields
        // 0.
        return packetId++;
    }

    // PACKET CLASSES

    public static class SyncSkeletonMorphStatePacket {
        /**
         * Carries one player's UUID and morph flag from the server to clients. encode and decode
         * must write and read the two fields in the same order: UUID first, then the boolean.
         */
        private final UUID playerId;
        private final boolean isMorphed;

        public SyncSkeletonMorphStatePacket(UUID playerId, boolean isMorphed) {
            this.playerId = playerId;
            this.isMorphed = isMorphed;
        }

        public static void encode(SyncSkeletonMorphStatePacket msg, FriendlyByteBuf buf) {
            buf.m_130077_(msg.playerId);
            buf.writeBoolean(msg.isMorphed);
        }

        public static SyncSkeletonMorphStatePacket decode(FriendlyByteBuf buf) {
            return new SyncSkeletonMorphStatePacket(buf.m_130259_(), buf.readBoolean());
        }

        public static void handle(SyncSkeletonMorphStatePacket msg, Supplier<NetworkEvent.Context> ctx) {
            // Only a receiving client applies the flag. If a server receives this packet, it marks
            // the packet handled and changes nothing, so a client cannot set morph state on the
            // server this way.
            if (ctx.get().getDirection().getReceptionSide().isClient()) {
                // The map write is deferred to the main thread through enqueueWork, while
                // setPacketHandled below runs at once on the network thread.
                ctx.get().enqueueWork(() -> {
                    SkeletonTitanMorphRightclickedProcedure.isMorphed.put(msg.playerId, msg.isMorphed);
                });
            }
            ctx.get().setPacketHandled(true);
        }
    }

    /**
     * Each ability packet has no payload. Its arrival is the whole message, and the acting player
     * comes from the network context, not from the packet.
     */
    public static class BoneRainPacket {
        public static void encode(BoneRainPacket msg, FriendlyByteBuf buf) {}
        public static BoneRainPacket decode(FriendlyByteBuf buf) { return new BoneRainPacket(); }
        public static void handle(BoneRainPacket msg, Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> {
                // getSender gives the server player who sent the packet and is null on a receiving
                // client. Together with the side check, this means only the server runs the
                // ability.
                Player player = ctx.get().getSender();
                if (player != null && !player.m_9236_().f_46443_) {
                    handleBoneRain(player);
                }
            });
            ctx.get().setPacketHandled(true);
        }
    }

    public static class FireRainPacket {
        /**
         * Same shape as BoneRainPacket, dispatching to handleFireRain.
         */
        public static void encode(FireRainPacket msg, FriendlyByteBuf buf) {}
        public static FireRainPacket decode(FriendlyByteBuf buf) { return new FireRainPacket(); }
        public static void handle(FireRainPacket msg, Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> {
                Player player = ctx.get().getSender();
                if (player != null && !player.m_9236_().f_46443_) {
                    handleFireRain(player);
                }
            });
            ctx.get().setPacketHandled(true);
        }
    }

    public static class ArrowShotPacket {
        /**
         * Same shape as BoneRainPacket, dispatching to handleArrowShot.
         */
        public static void encode(ArrowShotPacket msg, FriendlyByteBuf buf) {}
        public static ArrowShotPacket decode(FriendlyByteBuf buf) { return new ArrowShotPacket(); }
        public static void handle(ArrowShotPacket msg, Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> {
                Player player = ctx.get().getSender();
                if (player != null && !player.m_9236_().f_46443_) {
                    handleArrowShot(player);
                }
            });
            ctx.get().setPacketHandled(true);
        }
    }

    public static class JumpAttackPacket {
        /**
         * Same shape as BoneRainPacket, dispatching to handleJumpAttack.
         */
        public static void encode(JumpAttackPacket msg, FriendlyByteBuf buf) {}
        public static JumpAttackPacket decode(FriendlyByteBuf buf) { return new JumpAttackPacket(); }
        public static void handle(JumpAttackPacket msg, Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> {
                Player player = ctx.get().getSender();
                if (player != null && !player.m_9236_().f_46443_) {
                    handleJumpAttack(player);
                }
            });
            ctx.get().setPacketHandled(true);
        }
    }

    // MAIN MORPH EXECUTION

    public static void execute(Entity entity) {
        if (!(entity instanceof Player player)) return;
        // Only the server side continues, so a client call never touches the item cooldown or the
        // maps.
        if (player.m_9236_().f_46443_) return;

        UUID playerId = player.m_20148_();

        // This check gives the player immediate feedback. The same test is repeated inside the
        // queued task below.
        if (isMorphed.getOrDefault(playerId, false)) {
            player.m_5661_(Component.m_237113_("§cAlready transformed!"), true);
            return;
        }

        if (player.m_36335_().m_41519_(TitansmodModItems.SKELETON_TITAN_MORPH.get())) {
            player.m_5661_(Component.m_237113_("§cTransformation on cooldown!"), true);
            return;
        }

        // The item cooldown is set before activation is queued. A second use in the same tick is
        // therefore refused by the cooldown check above, even though isMorphed is not yet true.
        player.m_36335_().m_41524_(TitansmodModItems.SKELETON_TITAN_MORPH.get(), MORPH_COOLDOWN);

        if (player instanceof ServerPlayer serverPlayer) {
            // Activation runs later as a task on the server executor. Repeating the isMorphed test
            // there means that if two tasks were queued, the second finds the flag already set and
            // does nothing.
            serverPlayer.m_20194_().execute(() -> {
                if (!isMorphed.getOrDefault(playerId, false)) {
                    activateSkeletonTitanMorph(player);
                }
            });
        }
    }

    private static void activateSkeletonTitanMorph(Player player) {
        UUID playerId = player.m_20148_();
        Level world = player.m_9236_();

        // The map entry is set first, so any isMorphed check made later in this method or by other
        // handlers sees the player as morphed.
        isMorphed.put(playerId, true);
        wasCreative.put(playerId, player.m_7500_());
        originalMaxHealth.put(playerId, player.m_21051_(Attributes.f_22276_).m_22115_());
        originalHealth.put(playerId, player.m_21223_());

        // All four cooldowns start at tick 0, so every ability is ready the moment the morph
        // begins.
        boneRainCooldown.put(playerId, 0L);
        fireRainCooldown.put(playerId, 0L);
        arrowShotCooldown.put(playerId, 0L);
        jumpAttackCooldown.put(playerId, 0L);

        // The persistent flag outlives the static maps. onPlayerLogin rebuilds isMorphed from it,
        // and the tick and ability handlers drop the in-memory state when the flag is missing.
        var playerData = player.getPersistentData();
        playerData.m_128379_("IsSkeletonTitanMorph", true);
        playerData.m_128359_("MorphType", "skeleton_titan");

        if (player instanceof ServerPlayer serverPlayer) {
            // TRACKING_ENTITY_AND_SELF reaches this player's own client and every client tracking
            // the player, so those clients' isMorphed maps match the server.
            PACKET_HANDLER.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> serverPlayer),
                    new SyncSkeletonMorphStatePacket(playerId, true));
        }

        world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12423_, SoundSource.PLAYERS, 2.0F, 0.5F);
        world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12563_, SoundSource.PLAYERS, 1.5F, 1.0F);

        if (world instanceof ServerLevel serverLevel) {
            // Three particle bursts around the player: 100 and 80 particles within 2 blocks on
            // each axis, then 15 within 1.5 blocks.
            serverLevel.m_8767_(ParticleTypes.f_123755_, player.m_20185_(), player.m_20186_() + 1,
                    player.m_20189_(), 100, 2.0, 2.0, 2.0, 0.1);
            serverLevel.m_8767_(ParticleTypes.f_123746_, player.m_20185_(), player.m_20186_(),
                    player.m_20189_(), 80, 2.0, 2.0, 2.0, 0.15);
            serverLevel.m_8767_(ParticleTypes.f_123813_, player.m_20185_(), player.m_20186_() + 1,
                    player.m_20189_(), 15, 1.5, 1.5, 1.5, 0.0);
        }

        // ============ APPLY ALL POTION EFFECTS (INFINITE DURATION) ============
        // Using Integer.MAX_VALUE for "forever" duration
        player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, Integer.MAX_VALUE, 3, false, false));  // Resistance IV
        player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, Integer.MAX_VALUE, 1, false, false));  // Speed II
        player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, Integer.MAX_VALUE, 4, false, false));  // Strength V
        player.m_7292_(new MobEffectInstance(MobEffects.f_19607_, Integer.MAX_VALUE, 0, false, false));  // Fire Resistance I
        player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, Integer.MAX_VALUE, 0, false, false));  // Night Vision I

        // Max health is replaced by the configured value, and then health is set to that same
        // value. The order matters because health set above the current maximum would be capped.
        player.m_21051_(Attributes.f_22276_).m_22100_(getTitanMaxHP());
        player.m_21153_(getTitanMaxHP());
        player.m_7911_(0.0F);

        player.m_5661_(Component.m_237113_("§f=== SKELETON TITAN MORPH ==="), false);
        // %.0f rounds the configured value to a whole number; for example, 500.0 prints as "Total
        // HP: 500".
        player.m_5661_(Component.m_237113_(String.format(
                "§6Skeleton Titan activated! Total HP: %.0f", getTitanMaxHP())), false);
        player.m_5661_(Component.m_237113_("§eDuration: Permanent (use /kill to end)"), false);
        player.m_5661_(Component.m_237113_("§bControls:"), false);
        player.m_5661_(Component.m_237113_("§7- N: Bone Rain (15s cooldown)"), false);
        player.m_5661_(Component.m_237113_("§7- K: Fire Rain (8s cooldown)"), false);
        player.m_5661_(Component.m_237113_("§7- Right Click: Arrow Shot (5s cooldown)"), false);
        player.m_5661_(Component.m_237113_("§7- X: Jump Attack (10s cooldown)"), false);

        player.m_5661_(Component.m_237113_("§cUndead archer of destruction!"), true);
    }

    /**
     * Called only from onPlayerDamage, when an incoming hit would bring health to zero or below.
     */
    private static void endSkeletonTitanMorph(Player player) {
        UUID playerId = player.m_20148_();

        // Clearing the maps first means every isMorphed check fails from here on. The persistent
        // flag is cleared just below, so the tick handlers have nothing left to reconcile.
        cleanupPlayerData(playerId);

        var playerData = player.getPersistentData();
        playerData.m_128379_("IsSkeletonTitanMorph", false);
        playerData.m_128473_("MorphType");

        if (player instanceof ServerPlayer serverPlayer) {
            PACKET_HANDLER.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> serverPlayer),
                    new SyncSkeletonMorphStatePacket(playerId, false));
        }

        // Max health goes back to a fixed 20.0. Current health is lowered only if it exceeds that:
        // 340 becomes 20, while 12 is left as it is.
        player.m_21051_(Attributes.f_22276_).m_22100_(20.0D);

        float currentHP = player.m_21223_();
        if (currentHP > 20.0F) {
            player.m_21153_(20.0F);
        }

        // Remove ALL titan-specific effects
        player.m_21195_(MobEffects.f_19606_);
        player.m_21195_(MobEffects.f_19596_);
        player.m_21195_(MobEffects.f_19600_);
        player.m_21195_(MobEffects.f_19607_);
        player.m_21195_(MobEffects.f_19611_);

        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12424_, SoundSource.PLAYERS, 1.0F, 0.8F);

        // Particles are sent only through a ServerLevel. The sound above is played through the
        // level regardless.
        if (player.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123762_, player.m_20185_(), player.m_20186_() + 1,
                    player.m_20189_(), 60, 0.5, 0.8, 0.5, 0.2);
        }

        player.m_5661_(Component.m_237113_("§7Skeleton Titan transformation ended"), true);
    }

    /**
     * Removes the player from all eight maps. It leaves persistent data untouched, so callers that
     * end a morph clear the "IsSkeletonTitanMorph" flag themselves.
     */
    private static void cleanupPlayerData(UUID playerId) {
        isMorphed.remove(playerId);
        originalMaxHealth.remove(playerId);
        originalHealth.remove(playerId);
        wasCreative.remove(playerId);
        boneRainCooldown.remove(playerId);
        fireRainCooldown.remove(playerId);
        arrowShotCooldown.remove(playerId);
        jumpAttackCooldown.remove(playerId);
    }

    // EVENT HANDLERS

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Player ticks fire in a START and an END phase. Filtering to END runs this logic once per
        // tick.
        if (event.phase != TickEvent.Phase.END) return;

        Player player = event.player;
        if (player.m_9236_().f_46443_) return;

        UUID playerId = player.m_20148_();

        // If the map says morphed but the persistent flag is gone, the in-memory state is dropped,
        // and the check just after this then returns early.
        if (isMorphed.getOrDefault(playerId, false)) {
            boolean hasNBT = player.getPersistentData().m_128471_("IsSkeletonTitanMorph");
            if (!hasNBT) {
                cleanupPlayerData(playerId);
            }
        }

        if (!isMorphed.getOrDefault(playerId, false)) {
            return;
        }

        long currentTick = player.m_9236_().m_46467_();

        // Once every 20 ticks the overlay shows a status line. Remaining time uses integer
        // division: with bone rain ready at tick 1250 and the current tick 1000, it shows N:12s
        // (250 / 20 = 12).
        if (currentTick % 20 == 0) {
            float currentHP = player.m_21223_();
            StringBuilder cooldownInfo = new StringBuilder();

            Long boneCD = boneRainCooldown.getOrDefault(playerId, 0L);
            Long fireCD = fireRainCooldown.getOrDefault(playerId, 0L);
            Long arrowCD = arrowShotCooldown.getOrDefault(playerId, 0L);
            Long jumpCD = jumpAttackCooldown.getOrDefault(playerId, 0L);

            if (currentTick < boneCD) {
                cooldownInfo.append(" §7N:").append((boneCD - currentTick) / 20).append("s");
            }
            if (currentTick < fireCD) {
                cooldownInfo.append(" §7K:").append((fireCD - currentTick) / 20).append("s");
            }
            if (currentTick < arrowCD) {
                cooldownInfo.append(" §7RMB:").append((arrowCD - currentTick) / 20).append("s");
            }
            if (currentTick < jumpCD) {
                cooldownInfo.append(" §7X:").append((jumpCD - currentTick) / 20).append("s");
            }

            // Percentage of the configured maximum. For example, 180 of 500 is 36.0, which is
            // above 25 but not above 50, so it gets the third color in the chain.
            float hpPercent = (currentHP / getTitanMaxHP()) * 100;
            String hpColor = hpPercent > 75 ? "§a" : hpPercent > 50 ? "§e" : hpPercent > 25 ? "§6" : "§c";

            player.m_5661_(Component.m_237113_(String.format(
                    "§f☠ Skeleton Titan: §6ACTIVE§f | HP: %s%.0f§f/%.0f §7(%.1f%%)%s",
                    hpColor, currentHP, getTitanMaxHP(), hpPercent, cooldownInfo.toString()
            )), true);
        }

        // Spawns one ambient particle when the level random's m_188503_(15) yields 0. It lands
        // within ±1 block on X and Z ((Math.random() - 0.5) * 2.0) and 0 to 3 blocks above the
        // player's Y.
        if (player.m_9236_().f_46441_.m_188503_(15) == 0 && player.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123746_,
                    player.m_20185_() + (Math.random() - 0.5) * 2.0,
                    player.m_20186_() + Math.random() * 3.0,
                    player.m_20189_() + (Math.random() - 0.5) * 2.0,
                    1, 0.0, 0.05, 0.0, 0.0);
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        // The sweep runs only when the server's m_129921_() count is a multiple of 200, and checks
        // every listed player then.
        if (event.getServer().m_129921_() % 200 == 0) {
            for (ServerPlayer player : event.getServer().m_6846_().m_11314_()) {
                UUID playerId = player.m_20148_();
                boolean nbtSaysMorph = player.getPersistentData().m_128471_("IsSkeletonTitanMorph");
                boolean mapSaysMorph = isMorphed.getOrDefault(playerId, false);

                // Only a map entry without the flag is repaired here. A flag without a map entry
                // is left for onPlayerLogin to rebuild.
                if (!nbtSaysMorph && mapSaysMorph) {
                    cleanupPlayerData(playerId);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerDamage(net.minecraftforge.event.entity.living.LivingDamageEvent event) {
        // Only damage to non-morphed players on a client level is skipped here; everything else
        // reaches the checks below.
        if (!(event.getEntity() instanceof Player player)) return;
        if (player.m_9236_().f_46443_) return;

        UUID playerId = player.m_20148_();
        if (!isMorphed.getOrDefault(playerId, false)) return;

        float damageAmount = event.getAmount();
        String damageType = event.getSource().m_19385_();

        // The test is a substring match on the damage source id, so any id containing one of these
        // four words anywhere is cancelled, and the id is then shown on the overlay.
        if (damageType.contains("arrow") || damageType.contains("fall") ||
                damageType.contains("fire") || damageType.contains("lava")) {
            event.setCanceled(true);
            player.m_5661_(Component.m_237113_("§7[IMMUNE] " + damageType), true);
            return;
        }

        if (player instanceof ServerPlayer serverPlayer) {
            // The report waits 2 ticks so the health it reads already includes the damage this
            // event goes on to apply. It is skipped if player.m_6084_() is false by then.
            TitansmodMod.queueServerWork(2,
                    () -> {
                        if (player.m_6084_()) {
                            float newHP = player.m_21223_();
                            player.m_5661_(Component.m_237113_(String.format(
                                    "§c💀 Took %.1f damage! HP: §e%.0f§f/%.0f", damageAmount, newHP, getTitanMaxHP()
                            )), true);
                        }
                    }
            );
        }

        // Ends the morph when the incoming amount would bring health to zero or below, for example
        // 15 health and a 20-point hit. The event is not cancelled, so the hit still lands after
        // the titan stats are reset.
        if (player.m_21223_() - event.getAmount() <= 0) {
            endSkeletonTitanMorph(player);
        }
    }

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        Player player = event.getEntity();
        UUID playerId = player.m_20148_();

        if (player.m_9236_().f_46443_) return;

        var playerData = player.getPersistentData();
        // A missing key reads as false from the persistent tag.
        boolean wasNBTMorph = playerData.m_128471_("IsSkeletonTitanMorph");

        if (wasNBTMorph) {
            // Only the map flag is restored at login. The ability cooldown maps start empty, and
            // their getOrDefault(..., 0L) reads treat that as ready.
            isMorphed.put(playerId, true);
            if (player instanceof ServerPlayer serverPlayer) {
                // PLAYER sends only to the joining player's own client, not to others tracking the
                // player.
                PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> serverPlayer),
                        new SyncSkeletonMorphStatePacket(playerId, true));
            }
            player.m_5661_(Component.m_237113_("§6Skeleton Titan morph restored!"), false);
        } else {
            // Clears any stale entries left under this UUID when the persistent flag is not set.
            cleanupPlayerData(playerId);
        }
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        Player player = event.getEntity();
        UUID playerId = player.m_20148_();

        // The isMorphed entry and the persistent flag are kept, so the morph survives a relog.
        // Only the snapshots and cooldown ends are dropped.
        if (isMorphed.getOrDefault(playerId, false)) {
            originalMaxHealth.remove(playerId);
            originalHealth.remove(playerId);
            boneRainCooldown.remove(playerId);
            fireRainCooldown.remove(playerId);
            arrowShotCooldown.remove(playerId);
            jumpAttackCooldown.remove(playerId);
            wasCreative.remove(playerId);
        }
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        Player player = event.getEntity();
        UUID playerId = player.m_20148_();

        if (player.m_9236_().f_46443_) return;

        // Respawn clears the flag and the maps whether or not the player was morphed.
        player.getPersistentData().m_128379_("IsSkeletonTitanMorph", false);
        player.getPersistentData().m_128473_("MorphType");
        cleanupPlayerData(playerId);

        // Max health above 100 is reset to 20, with health set to a full 20. Values of 100 or less
        // are left alone.
        if (player.m_21051_(Attributes.f_22276_).m_22115_() > 100.0) {
            player.m_21051_(Attributes.f_22276_).m_22100_(20.0D);
            player.m_21153_(20.0F);
        }

        if (player instanceof ServerPlayer serverPlayer) {
            PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> serverPlayer),
                    new SyncSkeletonMorphStatePacket(playerId, false));
        }
    }

    @SubscribeEvent
    public static void onPlayerDeath(net.minecraftforge.event.entity.living.LivingDeathEvent event) {
        // This handler makes no side check. It clears the flag and maps on whichever side's map
        // says the player is morphed.
        if (!(event.getEntity() instanceof Player player)) return;

        UUID playerId = player.m_20148_();

        if (isMorphed.getOrDefault(playerId, false)) {
            player.getPersistentData().m_128379_("IsSkeletonTitanMorph", false);
            player.getPersistentData().m_128473_("MorphType");
            cleanupPlayerData(playerId);
        }
    }

    @SubscribeEvent
    public static void onPlayerFall(net.minecraftforge.event.entity.living.LivingFallEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;

        UUID playerId = player.m_20148_();
        // Cancelling the event stops fall handling entirely for morphed players, on top of the
        // damage-id filter in onPlayerDamage.
        if (isMorphed.getOrDefault(playerId, false)) {
            event.setCanceled(true);
        }
    }

    // CLIENT INPUT HANDLING

    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void onKeyInput(net.minecraftforge.client.event.InputEvent.Key event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91080_ != null) return;

        // The local map is filled by sync packets, so keys do nothing until the server has told
        // this client that its player is morphed.
        if (!isMorphed.getOrDefault(mc.f_91074_.m_20148_(), false)) return;

        // Only the initial press sends a packet. Repeat and release actions are ignored, and
        // cooldowns are enforced on the server, so a key pressed during a cooldown only produces a
        // cooldown message.
        if (event.getAction() == GLFW.GLFW_PRESS) {
            if (event.getKey() == GLFW.GLFW_KEY_N) {
                PACKET_HANDLER.sendToServer(new BoneRainPacket());
            } else if (event.getKey() == GLFW.GLFW_KEY_K) {
                PACKET_HANDLER.sendToServer(new FireRainPacket());
            } else if (event.getKey() == GLFW.GLFW_KEY_X) {
                PACKET_HANDLER.sendToServer(new JumpAttackPacket());
            }
        }
    }

    @SubscribeEvent
    public static void onRightClick(PlayerInteractEvent.RightClickEmpty event) {
        Player player = event.getEntity();
        // Only the client sends the packet. The server returns here because it would have nothing
        // to send the packet to.
        if (!player.m_9236_().f_46443_) return;

        if (isMorphed.getOrDefault(player.m_20148_(), false)) {
            PACKET_HANDLER.sendToServer(new ArrowShotPacket());
        }
    }

    // ABILITY HANDLERS

    private static void handleBoneRain(Player player) {
        // Each ability handler gates in the same order: map entry, then persistent flag, then
        // cooldown.
        if (!isMorphed.getOrDefault(player.m_20148_(), false)) return;

        // If the persistent flag has been cleared while the map still says morphed, the stale
        // state is removed and nothing fires.
        if (!player.getPersistentData().m_128471_("IsSkeletonTitanMorph")) {
            cleanupPlayerData(player.m_20148_());
            return;
        }

        UUID playerId = player.m_20148_();
        long currentTick = player.m_9236_().m_46467_();
        Long cooldownEnd = boneRainCooldown.getOrDefault(playerId, 0L);

        if (currentTick < cooldownEnd) {
            // Whole seconds plus one, so a partial second shows as a full one: 45 ticks left gives
            // 45 / 20 = 2, plus 1, for 3s.
            int secondsLeft = (int)((cooldownEnd - currentTick) / 20) + 1;
            player.m_5661_(Component.m_237113_("§cBone Rain cooldown: " + secondsLeft + "s"), true);
            return;
        }

        performBoneRain(player);
        // The cooldown is stored after the ability runs and is counted from the handling tick: a
        // bone rain at tick 1000 is next allowed at 1300.
        boneRainCooldown.put(playerId, currentTick + BONE_RAIN_COOLDOWN_TICKS);
    }

    private static void performBoneRain(Player player) {
        if (!(player.m_9236_() instanceof ServerLevel serverLevel)) return;

        player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11668_, SoundSource.PLAYERS, 3.0F, 0.5F);
        player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12563_, SoundSource.PLAYERS, 2.0F, 1.0F);

        serverLevel.m_8767_(ParticleTypes.f_123813_, player.m_20185_(), player.m_20186_() + 1, player.m_20189_(), 30, 2.0, 1.0, 2.0, 0.1);

        // Up to 100 falling bone blocks start 70 blocks above the player, each offset within ±20
        // blocks on X and Z (40.0 times a value in -0.5..0.5).
        int boneCount = 100;
        for (int i = 0; i < boneCount; i++) {
            double offsetX = (player.m_9236_().f_46441_.m_188500_() - 0.5) * 40.0;
            double offsetZ = (player.m_9236_().f_46441_.m_188500_() - 0.5) * 40.0;
            double startX = player.m_20185_() + offsetX;
            double startY = player.m_20186_() + 70;
            double startZ = player.m_20189_() + offsetZ;

            // The int casts drop the fractional part of each coordinate to pick the block position
            // checked for air.
            BlockPos pos = new BlockPos((int) startX, (int) startY, (int) startZ);
            // The factory below clears the block at pos and adds the bone to the level, so a bone
            // starts only where air stands.
            if (!serverLevel.m_8055_(pos).m_60795_()) continue;
            FallingBlockEntity fallingBone = FallingBlockEntity.m_201971_(
                    player.m_9236_(),
                    pos,
                    Blocks.f_50453_.m_49966_()
            );

            // The bone is then moved to the unrounded start point, keeping its random sub-block
            // offset.
            fallingBone.m_6034_(startX, startY, startZ);
            fallingBone.f_31942_ = 1;
            fallingBone.f_31943_ = false;
            fallingBone.m_149656_(5.0F, 30);

            // Each bone drifts up to ±0.1 on X and Z and moves down at 2.0 blocks per tick.
            double velocityX = (player.m_9236_().f_46441_.m_188500_() - 0.5) * 0.2;
            double velocityY = -2.0;
            double velocityZ = (player.m_9236_().f_46441_.m_188500_() - 0.5) * 0.2;

            fallingBone.m_20334_(velocityX, velocityY, velocityZ);

            // Every second bone, up to 50 in all, gets a lightning strike at the surface below it,
            // with a delay of 35 to 40 ticks (35 plus 0..5).
            if (i % 2 == 0) {
                // Starts at the player's Y for this X/Z, then m_5452_ with MOTION_BLOCKING maps it
                // to the heightmap position there.
                BlockPos landingPos = new BlockPos((int) startX, (int) player.m_20186_(), (int) startZ);
                landingPos = serverLevel.m_5452_(Heightmap.Types.MOTION_BLOCKING, landingPos);
                final BlockPos finalLandingPos = landingPos;
                // m_188503_(6) adds 0 to 5 ticks of spread to the base delay of 35.
                int delay = 35 + player.m_9236_().f_46441_.m_188503_(6);

                // Each strike gets its own countdown object, so up to 50 countdowns may run at
                // once.
                serverLevel.m_7654_().execute(() -> {
                    scheduleDelayedLightning(serverLevel, finalLandingPos, delay);
                });
            }
        }

        player.m_5661_(Component.m_237113_("§6☠ BONE RAIN! ☠"), true);
    }

    /**
     * A one-off anonymous object counts ticks. Each tick() call below the delay increments the
     * count and re-queues itself one tick later through queueServerWork, so a delay of 37 spawns
     * the bolt after 37 re-queues.
     */
    private static void scheduleDelayedLightning(ServerLevel serverLevel, BlockPos pos, int delay) {
        new Object() {
            int ticks = 0;

            void tick() {
                if (ticks >= delay) {
                    net.minecraft.world.entity.LightningBolt lightning =
                            EntityType.f_20465_.m_20615_(serverLevel);
                    // The factory call can return null, and then no bolt is spawned.
                    if (lightning != null) {
                        lightning.m_20219_(Vec3.m_82539_(pos));
                        serverLevel.m_7967_(lightning);
                    }
                } else {
                    ticks++;
                    TitansmodMod.queueServerWork(1, () -> this.tick());
                }
            }
        }.tick();
    }

    private static void handleFireRain(Player player) {
        // Same gate order and rounding as handleBoneRain, using the fire-rain map and a 160-tick
        // cooldown.
        if (!isMorphed.getOrDefault(player.m_20148_(), false)) return;

        if (!player.getPersistentData().m_128471_("IsSkeletonTitanMorph")) {
            cleanupPlayerData(player.m_20148_());
            return;
        }

        UUID playerId = player.m_20148_();
        long currentTick = player.m_9236_().m_46467_();
        Long cooldownEnd = fireRainCooldown.getOrDefault(playerId, 0L);

        if (currentTick < cooldownEnd) {
            int secondsLeft = (int)((cooldownEnd - currentTick) / 20) + 1;
            player.m_5661_(Component.m_237113_("§cFire Rain cooldown: " + secondsLeft + "s"), true);
            return;
        }

        performFireRain(player);
        fireRainCooldown.put(playerId, currentTick + FIRE_RAIN_COOLDOWN_TICKS);
    }

    private static void performFireRain(Player player) {
        if (!(player.m_9236_() instanceof ServerLevel serverLevel)) return;

        player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11705_, SoundSource.PLAYERS, 2.0F, 1.0F);

        // 20 arrows start 50 blocks above the player, within ±15 blocks on X and Z (30.0 times
        // -0.5 to 0.5), and move down at 2.0 per tick with slight drift.
        int arrowCount = 20;
        for (int i = 0; i < arrowCount; i++) {
            double offsetX = (player.m_9236_().f_46441_.m_188500_() - 0.5) * 30.0;
            double offsetZ = (player.m_9236_().f_46441_.m_188500_() - 0.5) * 30.0;
            double startX = player.m_20185_() + offsetX;
            double startY = player.m_20186_() + 50;
            double startZ = player.m_20189_() + offsetZ;

            // Each arrow is built with the player as its shooter, using the Arrow(level, shooter)
            // constructor.
            net.minecraft.world.entity.projectile.Arrow fireArrow =
                    new net.minecraft.world.entity.projectile.Arrow(player.m_9236_(), player);

            fireArrow.m_6034_(startX, startY, startZ);
            fireArrow.m_36781_(8.0);
            fireArrow.m_20254_(100);

            double velocityX = (player.m_9236_().f_46441_.m_188500_() - 0.5) * 0.2;
            double velocityY = -2.0;
            double velocityZ = (player.m_9236_().f_46441_.m_188500_() - 0.5) * 0.2;

            fireArrow.m_20334_(velocityX, velocityY, velocityZ);
            player.m_9236_().m_7967_(fireArrow);
        }

        player.m_5661_(Component.m_237113_("§c🔥 FIRE RAIN! 🔥"), true);
    }

    private static void handleArrowShot(Player player) {
        // Same gate order as handleBoneRain, using the arrow-shot map and a 100-tick cooldown.
        if (!isMorphed.getOrDefault(player.m_20148_(), false)) return;

        if (!player.getPersistentData().m_128471_("IsSkeletonTitanMorph")) {
            cleanupPlayerData(player.m_20148_());
            return;
        }

        UUID playerId = player.m_20148_();
        long currentTick = player.m_9236_().m_46467_();
        Long cooldownEnd = arrowShotCooldown.getOrDefault(playerId, 0L);

        if (currentTick < cooldownEnd) {
            int secondsLeft = (int)((cooldownEnd - currentTick) / 20) + 1;
            player.m_5661_(Component.m_237113_("§cArrow Shot cooldown: " + secondsLeft + "s"), true);
            return;
        }

        performArrowShot(player);
        arrowShotCooldown.put(playerId, currentTick + ARROW_SHOT_COOLDOWN_TICKS);
    }

    private static void performArrowShot(Player player) {
        if (!(player.m_9236_() instanceof ServerLevel serverLevel)) return;

        player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12382_, SoundSource.PLAYERS, 1.5F, 1.0F);

        // 40 arrows leave together from the player's X/Z at m_20188_() minus 0.1. Each one's
        // direction is the look vector plus ±0.15 on X and Z and ±0.1 on Y.
        int arrowCount = 40;
        Vec3 lookVec = player.m_20154_();

        for (int i = 0; i < arrowCount; i++) {
            net.minecraft.world.entity.projectile.Arrow arrow =
                    new net.minecraft.world.entity.projectile.Arrow(player.m_9236_(), player);

            arrow.m_6034_(player.m_20185_(), player.m_20188_() - 0.1, player.m_20189_());

            double spreadX = (player.m_9236_().f_46441_.m_188500_() - 0.5) * 0.3;
            double spreadY = (player.m_9236_().f_46441_.m_188500_() - 0.5) * 0.2;
            double spreadZ = (player.m_9236_().f_46441_.m_188500_() - 0.5) * 0.3;

            arrow.m_6686_(
                    lookVec.f_82479_ + spreadX,
                    lookVec.f_82480_ + spreadY,
                    lookVec.f_82481_ + spreadZ,
                    2.0F,
                    5.0F
            );

            arrow.m_36781_(15.0);
            arrow.m_36762_(true);

            player.m_9236_().m_7967_(arrow);
        }

        player.m_5661_(Component.m_237113_("§e🏹 ARROW SHOT! 🏹"), true);
    }

    private static void handleJumpAttack(Player player) {
        // Same gate order as handleBoneRain, using the jump-attack map and a 300-tick cooldown.
        if (!isMorphed.getOrDefault(player.m_20148_(), false)) return;

        if (!player.getPersistentData().m_128471_("IsSkeletonTitanMorph")) {
            cleanupPlayerData(player.m_20148_());
            return;
        }

        UUID playerId = player.m_20148_();
        long currentTick = player.m_9236_().m_46467_();
        Long cooldownEnd = jumpAttackCooldown.getOrDefault(playerId, 0L);

        if (currentTick < cooldownEnd) {
            int secondsLeft = (int)((cooldownEnd - currentTick) / 20) + 1;
            player.m_5661_(Component.m_237113_("§cJump Attack cooldown: " + secondsLeft + "s"), true);
            return;
        }

        performJumpAttack(player);
        jumpAttackCooldown.put(playerId, currentTick + JUMP_ATTACK_COOLDOWN_TICKS);
    }

    private static void performJumpAttack(Player player) {
        if (!(player.m_9236_() instanceof ServerLevel serverLevel)) return;

        Vec3 lookVec = player.m_20154_();
        // Adds 2.5 times the horizontal look components plus a fixed 2.0 upward to the current
        // motion. Looking straight along +X adds (2.5, 2.0, 0).
        Vec3 jumpVelocity = new Vec3(lookVec.f_82479_ * 2.5, 2.0, lookVec.f_82481_ * 2.5);
        player.m_20256_(player.m_20184_().m_82549_(jumpVelocity));
        player.f_19864_ = true;

        player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12057_, SoundSource.PLAYERS, 3.0F, 0.5F);

        serverLevel.m_8767_(ParticleTypes.f_123796_, player.m_20185_(), player.m_20186_(), player.m_20189_(), 50, 2.0, 0.5, 2.0, 0.3);

        net.minecraft.world.entity.projectile.Arrow giantArrow =
                new net.minecraft.world.entity.projectile.Arrow(player.m_9236_(), player);

        // A single arrow is aimed along the unmodified look vector.
        giantArrow.m_6034_(player.m_20185_(), player.m_20188_(), player.m_20189_());
        giantArrow.m_6686_(lookVec.f_82479_, lookVec.f_82480_, lookVec.f_82481_, 3.0F, 0.5F);
        giantArrow.m_36781_(25.0);
        giantArrow.m_36762_(true);
        player.m_9236_().m_7967_(giantArrow);

        serverLevel.m_7654_().execute(() -> {
            // The storm center comes from player.m_20183_() when the queued task runs: 20 bolts
            // after a 40-tick countdown.
            spawnLightningStormDelayed(serverLevel, player.m_20183_(), 20, 40);
        });

        player.m_5661_(Component.m_237113_("§d⚡ JUMP ATTACK! ⚡"), true);
    }

    /**
     * Uses the same re-queued countdown as scheduleDelayedLightning. When the countdown reaches
     * delay, it spawns count bolts in one pass, each within ±12.5 blocks of center on X and Z and
     * moved to the MOTION_BLOCKING heightmap position.
     */
    private static void spawnLightningStormDelayed(ServerLevel serverLevel, BlockPos center,
                                                   int count, int delay) {
        new Object() {
            int ticks = 0;

            void tick() {
                if (ticks >= delay) {
                    for (int i = 0; i < count; i++) {
                        double offsetX = (serverLevel.f_46441_.m_188500_() - 0.5) * 25.0;
                        double offsetZ = (serverLevel.f_46441_.m_188500_() - 0.5) * 25.0;
                        BlockPos strikePos = new BlockPos(
                                (int)(center.m_123341_() + offsetX),
                                center.m_123342_(),
                                (int)(center.m_123343_() + offsetZ)
                        );

                        strikePos = serverLevel.m_5452_(Heightmap.Types.MOTION_BLOCKING, strikePos);

                        net.minecraft.world.entity.LightningBolt lightning =
                                EntityType.f_20465_.m_20615_(serverLevel);
                        if (lightning != null) {
                            lightning.m_20219_(Vec3.m_82539_(strikePos));
                            serverLevel.m_7967_(lightning);
                        }
                    }
                } else {
                    ticks++;
                    TitansmodMod.queueServerWork(1, () -> this.tick());
                }
            }
        }.tick();
    }
}
