/*
 * Turns a player into a ghast titan and runs its three fireball attacks. execute starts the morph
 * on the server and records per-player state in static UUID-keyed maps and a persistent-data flag.
 * It then sends SyncGhastMorphStatePacket so clients fill their own copy of isMorphed. Client
 * input handlers read that copy and send empty request packets; the server handlers check the map
 * and the flag again, apply tick-based cooldowns and spawn LargeFireball entities. Tick, damage,
 * login, logout, respawn and death events keep the HUD, damage scaling and map in step with the
 * persistent flag, and cleanupPlayerData drops every entry for a player.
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
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundPlayerAbilitiesPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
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

@Mod.EventBusSubscriber
public class GhastTitanMorphRightclickedProcedure {

    /**
     * This is a ConcurrentHashMap and is written both by server logic and by the client-side sync
     * handler. A missing key reads as false everywhere because every read goes through
     * getOrDefault.
     */
    private static final Map<UUID, Boolean> isMorphed = new ConcurrentHashMap<>();
    /**
     * Filled at activation and removed on end, logout, respawn, death and cleanup.
     */
    private static final Map<UUID, Double> originalMaxHealth = new HashMap<>();
    private static final Map<UUID, Float> originalHealth = new HashMap<>();
    /**
     * The cooldown maps hold the absolute world tick at which the ability can be used again, not a
     * remaining count, so a value of 0 means the ability is ready.
     */
    private static final Map<UUID, Long> fireballRainCooldown = new HashMap<>();
    private static final Map<UUID, Long> tripleAttackCooldown = new HashMap<>();
    private static final Map<UUID, Long> rapidFireCooldown = new HashMap<>();
    /**
     * Shot counter for the triple attack. It cycles 0, 1, 2, then resets to 0 when the cooldown
     * starts.
     */
    private static final Map<UUID, Integer> tripleAttackState = new HashMap<>();
    /**
     * Holds whether m_7500_ was true when the morph began. It decides whether flight is re-granted
     * every second and whether flight is removed when the morph ends.
     */
    private static final Map<UUID, Boolean> wasCreative = new HashMap<>();

    /**
     * Applied to the morph item in execute. At 20 ticks per second, 3600 ticks is 180 seconds.
     */
    private static final int MORPH_COOLDOWN = 3600;
    /**
     * 600, 100 and 200 ticks are the 30 s, 5 s and 10 s cooldowns that the activation chat lines
     * advertise.
     */
    private static final int FIREBALL_RAIN_COOLDOWN_TICKS = 600;
    private static final int TRIPLE_ATTACK_COOLDOWN_TICKS = 100;
    private static final int RAPID_FIRE_COOLDOWN_TICKS = 200;

    // Get health from config
    private static float getTitanMaxHP() {
        // Read each time it is needed, so the max health set at activation, the HUD total and the
        // HUD percentage all follow the configured ghast_titan value.
        return ConfigHandlerTitans.getMorphHealth("ghast_titan");
    }

    private static final String PROTOCOL_VERSION = "1";

    /**
     * Both the client and server predicates accept only "1", so a side with any other
     * PROTOCOL_VERSION is refused by the channel.
     */
    public static final SimpleChannel PACKET_HANDLER = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("titansmod", "ghast_titan_network"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    private static int packetId = 0;

    /**
     * Hands out ids 0, 1, 2, 3 in registration order. Both sides must register the four messages
     * in the same order for the ids to match.
     */
    private static int id() {
        return packetId++;
    }

    static {
        MinecraftForge.EVENT_BUS.register(GhastTitanMorphRightclickedProcedure.class);

        PACKET_HANDLER.registerMessage(
                id(),
                FireballRainPacket.class,
                FireballRainPacket::encode,
                FireballRainPacket::decode,
                FireballRainPacket::handle
        );

        PACKET_HANDLER.registerMessage(
                id(),
                TripleAttackPacket.class,
                TripleAttackPacket::encode,
                TripleAttackPacket::decode,
                TripleAttackPacket::handle
        );

        PACKET_HANDLER.registerMessage(
                id(),
                RapidFirePacket.class,
                RapidFirePacket::encode,
                RapidFirePacket::decode,
                RapidFirePacket::handle
        );

        // Only this message carries data and goes from server to clients; the other three are
        // requests from a client to the server.
        PACKET_HANDLER.registerMessage(
                id(),
                SyncGhastMorphStatePacket.class,
                SyncGhastMorphStatePacket::encode,
                SyncGhastMorphStatePacket::decode,
                SyncGhastMorphStatePacket::handle
        );
    }

    /**
     * Carries no payload: its arrival alone asks the server to run the fireball rain for the
     * sender.
     */
    public static class FireballRainPacket {
        public static void encode(FireballRainPacket msg, FriendlyByteBuf buf) {}

        public static FireballRainPacket decode(FriendlyByteBuf buf) {
            return new FireballRainPacket();
        }

        public static void handle(FireballRainPacket msg, Supplier<NetworkEvent.Context> ctx) {
            // Work is enqueued so the player and level are touched on the main thread. The sender
            // is null for packets received by a client, and the null check filters those out.
            ctx.get().enqueueWork(() -> {
                Player player = ctx.get().getSender();
                if (player != null && !player.m_9236_().f_46443_) {
                    handleFireballRain(player);
                }
            });
            ctx.get().setPacketHandled(true);
        }
    }

    /**
     * Empty request for one triple-attack shot, handled the same way as FireballRainPacket.
     */
    public static class TripleAttackPacket {
        public static void encode(TripleAttackPacket msg, FriendlyByteBuf buf) {}

        public static TripleAttackPacket decode(FriendlyByteBuf buf) {
            return new TripleAttackPacket();
        }

        public static void handle(TripleAttackPacket msg, Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> {
                Player player = ctx.get().getSender();
                if (player != null && !player.m_9236_().f_46443_) {
                    handleTripleAttack(player);
                }
            });
            ctx.get().setPacketHandled(true);
        }
    }

    /**
     * Empty request for a rapid-fire burst, handled the same way as FireballRainPacket.
     */
    public static class RapidFirePacket {
        public static void encode(RapidFirePacket msg, FriendlyByteBuf buf) {}

        public static RapidFirePacket decode(FriendlyByteBuf buf) {
            return new RapidFirePacket();
        }

        public static void handle(RapidFirePacket msg, Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> {
                Player player = ctx.get().getSender();
                if (player != null && !player.m_9236_().f_46443_) {
                    handleRapidFire(player);
                }
            });
            ctx.get().setPacketHandled(true);
        }
    }

    /**
     * Tells a client whether the player with playerId is morphed. encode writes the UUID before
     * the boolean, and decode reads them back in the same order.
     */
    public static class SyncGhastMorphStatePacket {
        private final UUID playerId;
        private final boolean isMorphed;

        public SyncGhastMorphStatePacket(UUID playerId, boolean isMorphed) {
            this.playerId = playerId;
            this.isMorphed = isMorphed;
        }

        public static void encode(SyncGhastMorphStatePacket msg, FriendlyByteBuf buf) {
            buf.m_130077_(msg.playerId);
            buf.writeBoolean(msg.isMorphed);
        }

        public static SyncGhastMorphStatePacket decode(FriendlyByteBuf buf) {
            return new SyncGhastMorphStatePacket(buf.m_130259_(), buf.readBoolean());
        }

        public static void handle(SyncGhastMorphStatePacket msg, Supplier<NetworkEvent.Context> ctx) {
            // Only a receiving client applies the update. It writes into the same static isMorphed
            // map that the input handlers consult.
            if (ctx.get().getDirection().getReceptionSide().isClient()) {
                ctx.get().enqueueWork(() -> {
                    GhastTitanMorphRightclickedProcedure.isMorphed.put(msg.playerId, msg.isMorphed);
                });
            }
            ctx.get().setPacketHandled(true);
        }
    }

    /**
     * Entry point for activating the morph. A call proceeds only for a Player on the side where
     * f_46443_ is false, who is not already morphed and whose morph item passes the m_41519_
     * check.
     */
    public static void execute(Entity entity) {
        if (entity == null)
            return;

        if (!(entity instanceof Player player))
            return;

        if (player.m_9236_().f_46443_) {
            return;
        }

        UUID playerId = player.m_20148_();

        if (isMorphed.getOrDefault(playerId, false)) {
            player.m_5661_(Component.m_237113_("§cAlready transformed!"), true);
            return;
        }

        if (player.m_36335_().m_41519_(TitansmodModItems.GHAST_TITAN_MORPH.get())) {
            player.m_5661_(Component.m_237113_("§cTransformation on cooldown!"), true);
            return;
        }

        // The item cooldown is set before activation is deferred. A second call that arrives
        // before the deferred task runs therefore hits the cooldown branch above.
        player.m_36335_().m_41524_(TitansmodModItems.GHAST_TITAN_MORPH.get(), MORPH_COOLDOWN);

        if (player instanceof ServerPlayer serverPlayer) {
            // Activation is queued on the server executor. isMorphed is read again inside the task
            // because another queued activation could have run first.
            serverPlayer.m_20194_().execute(() -> {
                if (!isMorphed.getOrDefault(playerId, false)) {
                    activateGhastTitanMorph(player);
                }
            });
        }
    }

    /**
     * Stores the pre-morph values, resets all three ability cooldowns to 0 and the shot counter to
     * 0, and sets the persistent flag. It then syncs clients, plays the sound and particles,
     * grants flight and applies titan health.
     */
    private static void activateGhastTitanMorph(Player player) {
        UUID playerId = player.m_20148_();
        Level level = player.m_9236_();

        // isMorphed is set before the sync packet is sent, so the server copy and the client
        // copies agree once the packet is delivered.
        isMorphed.put(playerId, true);
        wasCreative.put(playerId, player.m_7500_());

        originalMaxHealth.put(playerId, player.m_21051_(Attributes.f_22276_).m_22115_());
        originalHealth.put(playerId, player.m_21223_());

        fireballRainCooldown.put(playerId, 0L);
        tripleAttackCooldown.put(playerId, 0L);
        rapidFireCooldown.put(playerId, 0L);
        tripleAttackState.put(playerId, 0);

        CompoundTag data = player.getPersistentData();
        // IsGhastTitanMorph is the durable record: the ability handlers, the server tick check and
        // login all compare the map against it.
        data.m_128379_("IsGhastTitanMorph", true);
        data.m_128359_("MorphType", "ghast_titan");

        if (player instanceof ServerPlayer serverPlayer) {
            // TRACKING_ENTITY_AND_SELF reaches the player and everyone tracking them, so other
            // clients also learn of the morph.
            PACKET_HANDLER.send(
                    PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> serverPlayer),
                    new SyncGhastMorphStatePacket(playerId, true)
            );
        }

        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11922_, SoundSource.PLAYERS, 2.0F, 0.5F);

        if (level instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123744_,
                    player.m_20185_(), player.m_20186_() + 1, player.m_20189_(),
                    100, 2.0, 2.0, 2.0, 0.1);
            serverLevel.m_8767_(ParticleTypes.f_123755_,
                    player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    150, 2.0, 2.0, 2.0, 0.1);
        }

        // The Integer.MAX_VALUE duration keeps these effects for the whole morph. The two false
        // arguments make them non-ambient and without visible particles.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19607_, Integer.MAX_VALUE, 0, false, false));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19591_, Integer.MAX_VALUE, 0, false, false));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, Integer.MAX_VALUE, 2, false, false));

        // f_35936_ is set, m_6885_ is called and the abilities packet is sent so the client's
        // ability state matches the server. The same three steps recur wherever this file changes
        // flight.
        player.m_150110_().f_35936_ = true;
        player.m_6885_();
        if (player instanceof ServerPlayer serverPlayer) {
            serverPlayer.f_8906_.m_9829_(new ClientboundPlayerAbilitiesPacket(player.m_150110_()));
        }

        // The max health attribute is raised to the configured value first and current health is
        // then set to that same value, so the player starts at full titan health.
        player.m_21051_(Attributes.f_22276_).m_22100_(getTitanMaxHP());
        player.m_21153_(getTitanMaxHP());
        player.m_7911_(0.0f);

        player.m_5661_(Component.m_237113_("§f=== GHAST TITAN MORPH ==="), false);
        player.m_5661_(Component.m_237113_(String.format("§aGhast Titan activated! Total HP: %.0f", getTitanMaxHP())), false);
        player.m_5661_(Component.m_237113_("§eDuration: Permanent (use /kill to end)"), false);
        player.m_5661_(Component.m_237113_("§bControls:"), false);
        player.m_5661_(Component.m_237113_("§7- C: Fireball Rain (30s cooldown)"), false);
        player.m_5661_(Component.m_237113_("§7- Left Click: Triple Large Fireballs (5s cooldown)"), false);
        player.m_5661_(Component.m_237113_("§7- Right Click: Rapid Fire Burst (10s cooldown)"), false);
        player.m_5661_(Component.m_237113_("§7- Press SPACE twice to fly!"), false);
        player.m_5661_(Component.m_237113_("§6Protected from explosions and fire!"), true);
    }

    /**
     * Reverses activation. It drops the player's map entries but keeps wasCreative until it is
     * read below, clears the persistent flag and syncs false to trackers. It then sets max health
     * to 20, removes the three effects and removes flight unless wasCreative was true.
     */
    private static void endGhastTitanMorph(Player player) {
        UUID playerId = player.m_20148_();

        isMorphed.remove(playerId);
        originalMaxHealth.remove(playerId);
        originalHealth.remove(playerId);
        fireballRainCooldown.remove(playerId);
        tripleAttackCooldown.remove(playerId);
        rapidFireCooldown.remove(playerId);
        tripleAttackState.remove(playerId);

        CompoundTag data = player.getPersistentData();
        data.m_128379_("IsGhastTitanMorph", false);
        data.m_128473_("MorphType");

        if (player instanceof ServerPlayer serverPlayer) {
            PACKET_HANDLER.send(
                    PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> serverPlayer),
                    new SyncGhastMorphStatePacket(playerId, false)
            );
        }

        // Max health returns to a fixed 20 rather than the stored original. Health above 20 is cut
        // to 20, and lower health is kept.
        player.m_21051_(Attributes.f_22276_).m_22100_(20.0);
        float currentHP = player.m_21223_();
        if (currentHP > 20.0f) {
            player.m_21153_(20.0f);
        }

        player.m_21195_(MobEffects.f_19607_);
        player.m_21195_(MobEffects.f_19591_);
        player.m_21195_(MobEffects.f_19606_);

        // A missing entry counts as not creative, so flight is removed in that case.
        boolean wasInCreative = wasCreative.getOrDefault(playerId, false);
        wasCreative.remove(playerId);

        if (!wasInCreative) {
            player.m_150110_().f_35936_ = false;
            player.m_150110_().f_35935_ = false;
            player.m_6885_();
            if (player instanceof ServerPlayer serverPlayer) {
                serverPlayer.f_8906_.m_9829_(new ClientboundPlayerAbilitiesPacket(player.m_150110_()));
            }
        }

        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11920_, SoundSource.PLAYERS, 1.0F, 0.8F);

        if (player.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123755_,
                    player.m_20185_(), player.m_20186_() + 1, player.m_20189_(),
                    100, 0.5, 0.8, 0.5, 0.3);
        }

        player.m_5661_(Component.m_237113_("§5Ghast Titan transformation ended"), true);
    }

    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        // Only the initial press of C counts, not repeats or the release. Nothing is sent while
        // f_91080_ is non-null or while the synced map says the local player is not morphed.
        if (event.getKey() == GLFW.GLFW_KEY_C && event.getAction() == GLFW.GLFW_PRESS) {
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ != null && mc.f_91080_ == null && isMorphed.getOrDefault(mc.f_91074_.m_20148_(), false)) {
                PACKET_HANDLER.sendToServer(new FireballRainPacket());
            }
        }
    }

    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void onLeftClickEmpty(PlayerInteractEvent.LeftClickEmpty event) {
        Player player = event.getEntity();

        // The client copy of isMorphed, filled by SyncGhastMorphStatePacket, decides whether the
        // request goes out. The server checks the morph again before acting.
        if (player.m_9236_().f_46443_ && isMorphed.getOrDefault(player.m_20148_(), false)) {
            PACKET_HANDLER.sendToServer(new TripleAttackPacket());
        }
    }

    /**
     * Runs on both sides: the event is cancelled on each so the normal block interaction does not
     * happen. The request is sent only where f_46443_ is set, so one click sends one packet.
     */
    @SubscribeEvent
    public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        Player player = event.getEntity();
        if (isMorphed.getOrDefault(player.m_20148_(), false)) {
            event.setCanceled(true);
            if (player.m_9236_().f_46443_) {
                PACKET_HANDLER.sendToServer(new TripleAttackPacket());
            }
        }
    }

    /**
     * For a morphed player the normal attack is cancelled, and hitting an entity sends the same
     * triple-attack request as clicking air or a block.
     */
    @SubscribeEvent
    public static void onAttackEntity(AttackEntityEvent event) {
        Player player = event.getEntity();
        if (isMorphed.getOrDefault(player.m_20148_(), false)) {
            event.setCanceled(true);
            if (player.m_9236_().f_46443_) {
                PACKET_HANDLER.sendToServer(new TripleAttackPacket());
            }
        }
    }

    /**
     * Right-click counterpart of onLeftClickEmpty, requesting a rapid-fire burst instead.
     */
    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void onRightClickEmpty(PlayerInteractEvent.RightClickEmpty event) {
        Player player = event.getEntity();

        if (player.m_9236_().f_46443_ && isMorphed.getOrDefault(player.m_20148_(), false)) {
            PACKET_HANDLER.sendToServer(new RapidFirePacket());
        }
    }

    /**
     * Same pattern as onLeftClickBlock, but it cancels block use and sends RapidFirePacket.
     */
    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        if (isMorphed.getOrDefault(player.m_20148_(), false)) {
            event.setCanceled(true);
            if (player.m_9236_().f_46443_) {
                PACKET_HANDLER.sendToServer(new RapidFirePacket());
            }
        }
    }

    /**
     * Same pattern for right-clicking an entity, so every right click by a morphed player becomes
     * a rapid-fire request.
     */
    @SubscribeEvent
    public static void onRightClickEntity(PlayerInteractEvent.EntityInteract event) {
        Player player = event.getEntity();
        if (isMorphed.getOrDefault(player.m_20148_(), false)) {
            event.setCanceled(true);
            if (player.m_9236_().f_46443_) {
                PACKET_HANDLER.sendToServer(new RapidFirePacket());
            }
        }
    }

    /**
     * Server-side gate for the rain. A map entry without the persistent flag is cleaned up instead
     * of acted on, and the cooldown is recorded only after performFireballRain has run.
     */
    private static void handleFireballRain(Player player) {
        if (!isMorphed.getOrDefault(player.m_20148_(), false)) {
            return;
        }

        // Check NBT morph state
        if (!player.getPersistentData().m_128471_("IsGhastTitanMorph")) {
            cleanupPlayerData(player.m_20148_());
            return;
        }

        UUID playerId = player.m_20148_();
        long currentTick = player.m_9236_().m_46467_();

        Long cooldownEnd = fireballRainCooldown.getOrDefault(playerId, 0L);
        if (currentTick < cooldownEnd) {
            // Rounds up: 590 ticks left gives 590 / 20 = 29, plus 1 = 30 s, and 1 tick left shows
            // 1 s.
            int secondsLeft = (int) ((cooldownEnd - currentTick) / 20) + 1;
            player.m_5661_(Component.m_237113_("§cFireball Rain cooldown: " + secondsLeft + "s"), true);
            return;
        }

        performFireballRain(player);
        fireballRainCooldown.put(playerId, currentTick + FIREBALL_RAIN_COOLDOWN_TICKS);
    }

    /**
     * Unlike the other two handlers, this one sets no cooldown itself; performTripleAttack sets it
     * after every third shot.
     */
    private static void handleTripleAttack(Player player) {
        if (!isMorphed.getOrDefault(player.m_20148_(), false)) {
            return;
        }

        // Check NBT morph state
        if (!player.getPersistentData().m_128471_("IsGhastTitanMorph")) {
            cleanupPlayerData(player.m_20148_());
            return;
        }

        UUID playerId = player.m_20148_();
        long currentTick = player.m_9236_().m_46467_();

        Long cooldownEnd = tripleAttackCooldown.getOrDefault(playerId, 0L);
        if (currentTick < cooldownEnd) {
            int secondsLeft = (int) ((cooldownEnd - currentTick) / 20) + 1;
            player.m_5661_(Component.m_237113_("§cTriple Attack cooldown: " + secondsLeft + "s"), true);
            return;
        }

        performTripleAttack(player);
    }

    private static void handleRapidFire(Player player) {
        if (!isMorphed.getOrDefault(player.m_20148_(), false)) {
            return;
        }

        // Check NBT morph state
        if (!player.getPersistentData().m_128471_("IsGhastTitanMorph")) {
            cleanupPlayerData(player.m_20148_());
            return;
        }

        UUID playerId = player.m_20148_();
        long currentTick = player.m_9236_().m_46467_();

        Long cooldownEnd = rapidFireCooldown.getOrDefault(playerId, 0L);
        if (currentTick < cooldownEnd) {
            int secondsLeft = (int) ((cooldownEnd - currentTick) / 20) + 1;
            player.m_5661_(Component.m_237113_("§cRapid Fire cooldown: " + secondsLeft + "s"), true);
            return;
        }

        performRapidFire(player);
        // The 200-tick cooldown starts at the press, while the shots queued by performRapidFire
        // keep firing for up to 12 more ticks.
        rapidFireCooldown.put(playerId, currentTick + RAPID_FIRE_COOLDOWN_TICKS);
    }

    /**
     * Spawns 150 fireballs high above a point ahead of the player, then plays one sound at the
     * player.
     */
    private static void performFireballRain(Player player) {
        if (player.m_9236_() instanceof ServerLevel serverLevel) {
            Vec3 playerPos = player.m_20182_();
            Vec3 lookVec = player.m_20154_();

            double targetDistance = 30.0;
            // The target center is the player position plus lookVec scaled by 30. For a unit look
            // vector, that point is 30 blocks ahead.
            Vec3 targetCenter = playerPos.m_82549_(lookVec.m_82490_(targetDistance));

            for (int i = 0; i < 150; i++) {
                double spread = 20.0;
                // X and Z are offset by (sample - 0.5) * 40 around the center, and height is 25
                // above it with a spread of 8. For samples in [0, 1), that covers ±20 blocks
                // horizontally and 21 to 29 blocks up.
                double spawnX = targetCenter.f_82479_ + (serverLevel.f_46441_.m_188500_() - 0.5) * spread * 2;
                double spawnY = targetCenter.f_82480_ + 25.0 + (serverLevel.f_46441_.m_188500_() - 0.5) * 8.0;
                double spawnZ = targetCenter.f_82481_ + (serverLevel.f_46441_.m_188500_() - 0.5) * spread * 2;

                // Every fireball gets the same straight-down direction, so only their spawn
                // positions differ.
                Vec3 direction = new Vec3(0, -0.8, 0);

                // The last LargeFireball constructor argument is the explosion power: 3 here and
                // in rapid fire, and 15 for each triple-attack shot.
                LargeFireball fireball = new LargeFireball(
                        serverLevel,
                        player,
                        direction.f_82479_, direction.f_82480_, direction.f_82481_,
                        3
                );
                fireball.m_6034_(spawnX, spawnY, spawnZ);
                serverLevel.m_7967_(fireball);
            }

            serverLevel.m_6263_(null, playerPos.f_82479_, playerPos.f_82480_, playerPos.f_82481_,
                    SoundEvents.f_11923_, SoundSource.PLAYERS, 5.0F, 0.3F);

            player.m_5661_(Component.m_237113_("§c🔥 FIREBALL RAIN UNLEASHED! 🔥"), true);
        }
    }

    /**
     * Fires one shot per call from 8 look-lengths ahead. The stored counter bends the direction so
     * that three consecutive calls fan out.
     */
    private static void performTripleAttack(Player player) {
        if (player.m_9236_() instanceof ServerLevel serverLevel) {
            UUID playerId = player.m_20148_();
            int currentState = tripleAttackState.getOrDefault(playerId, 0);

            Vec3 playerPos = player.m_20182_();
            Vec3 lookVec = player.m_20154_();
            Vec3 spawnPoint = playerPos.m_82549_(lookVec.m_82490_(8.0));

            // For states 0, 1 and 2, spreadX is -0.3, 0, 0.3 and spreadZ is -0.2, 0, 0.2. These
            // are added to the look vector before normalizing, so the middle shot follows the look
            // direction exactly.
            double spreadX = (currentState - 1) * 0.3;
            double spreadZ = (currentState - 1) * 0.2;

            Vec3 adjustedDirection = lookVec.m_82520_(spreadX, 0, spreadZ).m_82541_();

            LargeFireball fireball = new LargeFireball(
                    serverLevel,
                    player,
                    adjustedDirection.f_82479_, adjustedDirection.f_82480_, adjustedDirection.f_82481_,
                    15
            );
            fireball.m_6034_(spawnPoint.f_82479_, spawnPoint.f_82480_, spawnPoint.f_82481_);
            serverLevel.m_7967_(fireball);

            serverLevel.m_6263_(null, playerPos.f_82479_, playerPos.f_82480_, playerPos.f_82481_,
                    SoundEvents.f_11923_, SoundSource.PLAYERS, 2.0F, 1.2F);

            currentState++;
            tripleAttackState.put(playerId, currentState);

            player.m_5661_(Component.m_237113_("§6⚡ Triple Attack: " + currentState + "/3 ⚡"), true);

            // After the third shot the counter resets and the 100-tick cooldown starts. The first
            // two shots have no delay between them.
            if (currentState >= 3) {
                tripleAttackState.put(playerId, 0);
                long currentTime = serverLevel.m_46467_();
                tripleAttackCooldown.put(playerId, currentTime + TRIPLE_ATTACK_COOLDOWN_TICKS);
            }
        }
    }

    private static void performRapidFire(Player player) {
        if (player.m_9236_() instanceof ServerLevel serverLevel) {
            Vec3 playerPos = player.m_20182_();
            Vec3 lookVec = player.m_20154_();

            // All shots centre on a point m_20192_ plus 3 above the player position and 8
            // look-lengths ahead.
            Vec3 baseSpawn = playerPos.m_82520_(0, player.m_20192_() + 3.0, 0).m_82549_(lookVec.m_82490_(8.0));

            for (int i = 0; i < 25; i++) {
                final int index = i;

                // The delay i / 2 uses integer division, so shots go out in pairs at delays 0, 0,
                // 1, 1, and so on, with the 25th alone at delay 12.
                TitansmodMod.queueServerWork(i / 2,
                        () -> {
                            // Checked again when each shot fires, so queued shots are dropped once
                            // the player fails m_6084_ or the morph entry is gone.
                            if (player.m_6084_() && isMorphed.getOrDefault(player.m_20148_(), false)) {

                                // index * 14.4 degrees spaces the 25 spawn points evenly around a
                                // circle. Its radius is 2 plus 3 times a random sample, with a
                                // random vertical offset.
                                double angle = (index * 360.0 / 25) * Math.PI / 180.0;
                                double radius = 2.0 + serverLevel.f_46441_.m_188500_() * 3.0;
                                double offsetX = Math.cos(angle) * radius;
                                double offsetY = (serverLevel.f_46441_.m_188500_() - 0.5) * 4.0;
                                double offsetZ = Math.sin(angle) * radius;

                                Vec3 spawnPoint = baseSpawn.m_82520_(offsetX, offsetY, offsetZ);

                                double dirSpreadX = (serverLevel.f_46441_.m_188500_() - 0.5) * 1.2;
                                double dirSpreadY = (serverLevel.f_46441_.m_188500_() - 0.5) * 1.2;
                                double dirSpreadZ = (serverLevel.f_46441_.m_188500_() - 0.5) * 1.2;

                                // Each shot's direction is the look vector nudged by a random
                                // offset on every axis and then normalized. The constructor call
                                // below scales it by 3.
                                Vec3 direction = lookVec.m_82520_(dirSpreadX, dirSpreadY, dirSpreadZ).m_82541_();

                                LargeFireball fireball = new LargeFireball(
                                        serverLevel,
                                        player,
                                        direction.f_82479_ * 3.0, direction.f_82480_ * 3.0, direction.f_82481_ * 3.0,
                                        3
                                );
                                fireball.m_6034_(spawnPoint.f_82479_, spawnPoint.f_82480_, spawnPoint.f_82481_);
                                serverLevel.m_7967_(fireball);
                            }
                        }
                );
            }

            serverLevel.m_6263_(null, playerPos.f_82479_, playerPos.f_82480_, playerPos.f_82481_,
                    SoundEvents.f_11923_, SoundSource.PLAYERS, 3.0F, 1.8F);

            player.m_5661_(Component.m_237113_("§e💥 EXPLOSIVE RAPID FIRE - 25 BOMBS! 💥"), true);
        }
    }

    /**
     * Acts only in the END phase, for morphed players, on the side where f_46443_ is false, so the
     * HUD and flight upkeep run only on the server.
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

        // Once every 20 ticks, flight is restored if something cleared it and wasCreative is not
        // true, and the action-bar HUD is rebuilt.
        if (currentTick % 20 == 0) {
            if (!player.m_150110_().f_35936_ && !wasCreative.getOrDefault(playerId, false)) {
                player.m_150110_().f_35936_ = true;
                player.m_6885_();
                if (player instanceof ServerPlayer serverPlayer) {
                    serverPlayer.f_8906_.m_9829_(new ClientboundPlayerAbilitiesPacket(player.m_150110_()));
                }
            }

            float currentHP = player.m_21223_();
            StringBuilder cooldownInfo = new StringBuilder();

            Long rainCD = fireballRainCooldown.getOrDefault(playerId, 0L);
            Long tripleCD = tripleAttackCooldown.getOrDefault(playerId, 0L);
            Long rapidCD = rapidFireCooldown.getOrDefault(playerId, 0L);

            if (currentTick < rainCD) {
                // The HUD rounds remaining seconds down, so 19 ticks left shows 0s, while the
                // handlers' messages round up.
                cooldownInfo.append(" §7C:").append((rainCD - currentTick) / 20).append("s");
            }
            if (currentTick < tripleCD) {
                cooldownInfo.append(" §7L:").append((tripleCD - currentTick) / 20).append("s");
            }
            if (currentTick < rapidCD) {
                cooldownInfo.append(" §7R:").append((rapidCD - currentTick) / 20).append("s");
            }

            // Percentage of the configured max health. For example, 600 of 1000 gives 60, which is
            // above 50 but not above 75, so the yellow code is chosen.
            float hpPercent = (currentHP / getTitanMaxHP()) * 100;
            String hpColor;
            if (hpPercent > 75) hpColor = "§a";
            else if (hpPercent > 50) hpColor = "§e";
            else if (hpPercent > 25) hpColor = "§6";
            else hpColor = "§c";

            player.m_5661_(Component.m_237113_(
                    String.format("§f🤖 Ghast Titan: §aACTIVE§f | HP: %s%.0f§f/%.0f §7(%.1f%%)%s",
                            hpColor, currentHP, getTitanMaxHP(), hpPercent, cooldownInfo.toString())
            ), true);
        }

        // Ambient particles appear on ticks where m_188503_(20) returns 0.
        if (player.m_9236_().f_46441_.m_188503_(20) == 0) {
            if (player.m_9236_() instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(ParticleTypes.f_123744_,
                        player.m_20185_() + (Math.random() - 0.5) * 2,
                        player.m_20186_() + Math.random() * 3,
                        player.m_20189_() + (Math.random() - 0.5) * 2,
                        1, 0, 0.02, 0, 0);
            }
        }
    }

    /**
     * Every 200 server ticks this repairs one kind of disagreement: a map entry without the
     * persistent flag is cleaned up. The reverse case, a flag without a map entry, is rebuilt at
     * login.
     */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END)
            return;

        if (event.getServer().m_129921_() % 200 == 0) {
            for (ServerPlayer player : event.getServer().m_6846_().m_11314_()) {
                UUID playerId = player.m_20148_();
                boolean nbtSaysMorph = player.getPersistentData().m_128471_("IsGhastTitanMorph");
                boolean mapSaysMorph = isMorphed.getOrDefault(playerId, false);

                if (!nbtSaysMorph && mapSaysMorph) {
                    cleanupPlayerData(playerId);
                }
            }
        }
    }

    /**
     * Scales damage by tag: the first tag cuts it to 5 percent, so 40 becomes 2, and the second
     * tag sets it to 0. Because the checks run in this order, a source with both tags ends at 0.
     */
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (event.getEntity() instanceof Player player) {
            if (!isMorphed.getOrDefault(player.m_20148_(), false))
                return;

            if (event.getSource().m_269533_(DamageTypeTags.f_268415_)) {
                event.setAmount(event.getAmount() * 0.05f);
            }

            if (event.getSource().m_269533_(DamageTypeTags.f_268745_)) {
                event.setAmount(0);
            }
        }
    }

    /**
     * The report is delayed two ticks so the HP it reads is taken after the hit is applied.
     * damageAmount is captured into a local before queueing, so the message shows the amount from
     * this event.
     */
    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent event) {
        if (event.getEntity() instanceof Player player) {
            if (!isMorphed.getOrDefault(player.m_20148_(), false))
                return;

            if (player.m_9236_().f_46443_)
                return;

            float damageAmount = event.getAmount();

            if (player instanceof ServerPlayer serverPlayer) {
                TitansmodMod.queueServerWork(2,
                        () -> {
                            if (player.m_6084_()) {
                                float newHP = player.m_21223_();
                                player.m_5661_(Component.m_237113_(
                                        String.format("§c💔 Took %.1f damage! HP: §e%.0f§f/27000", damageAmount, newHP)
                                ), true);
                            }
                        }
                );
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        Player player = event.getEntity();
        UUID playerId = player.m_20148_();

        if (player.m_9236_().f_46443_)
            return;

        CompoundTag data = player.getPersistentData();
        boolean wasNBTMorph = data.m_128471_("IsGhastTitanMorph");

        // Login rebuilds only isMorphed from the persistent flag. Cooldowns were kept through
        // logout, the creative flag falls back to false, and only the player themself receives
        // the sync, not anyone tracking them.
        if (wasNBTMorph) {
            isMorphed.put(playerId, true);

            if (player instanceof ServerPlayer serverPlayer) {
                PACKET_HANDLER.send(
                        PacketDistributor.PLAYER.with(() -> serverPlayer),
                        new SyncGhastMorphStatePacket(playerId, true)
                );
            }

            player.m_5661_(Component.m_237113_("§aGhast Titan morph restored!"), false);
        } else {
            cleanupPlayerData(playerId);
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        Player player = event.getEntity();
        UUID playerId = player.m_20148_();

        // Logout keeps isMorphed, so the map and the persistent flag stay in agreement, and the
        // cooldowns, so relogging does not reset them. Every other per-player entry is dropped.
        if (isMorphed.getOrDefault(playerId, false)) {
            originalMaxHealth.remove(playerId);
            originalHealth.remove(playerId);
            tripleAttackState.remove(playerId);
            wasCreative.remove(playerId);
        }
    }

    /**
     * Respawn always ends the morph: the flag is cleared and the maps cleaned. Any max health
     * above 100 is reset to 20 with matching health, and flight is removed unless m_7500_ or
     * m_5833_ is true.
     */
    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        Player player = event.getEntity();
        UUID playerId = player.m_20148_();

        if (player.m_9236_().f_46443_)
            return;

        player.getPersistentData().m_128379_("IsGhastTitanMorph", false);
        player.getPersistentData().m_128473_("MorphType");

        cleanupPlayerData(playerId);

        if (player.m_21051_(Attributes.f_22276_).m_22115_() > 100) {
            player.m_21051_(Attributes.f_22276_).m_22100_(20.0);
            player.m_21153_(20.0f);
        }

        if (!player.m_7500_() && !player.m_5833_()) {
            player.m_150110_().f_35936_ = false;
            player.m_150110_().f_35935_ = false;
            player.m_6885_();
        }

        // Only the respawned player is told that the morph ended; other clients keep whatever
        // state they last received.
        if (player instanceof ServerPlayer serverPlayer) {
            PACKET_HANDLER.send(
                    PacketDistributor.PLAYER.with(() -> serverPlayer),
                    new SyncGhastMorphStatePacket(playerId, false)
            );
        }
    }

    /**
     * A death clears the persistent flag and map entries only if the map says the player is
     * morphed. Respawn clears them again in every case.
     */
    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        if (event.getEntity() instanceof Player player) {
            UUID playerId = player.m_20148_();

            if (isMorphed.getOrDefault(playerId, false)) {
                player.getPersistentData().m_128379_("IsGhastTitanMorph", false);
                player.getPersistentData().m_128473_("MorphType");
                cleanupPlayerData(playerId);
            }
        }
    }

    /**
     * Removes the player from all eight maps. Removing an absent key does nothing, so login can
     * call this for players who were never morphed.
     */
    private static void cleanupPlayerData(UUID playerId) {
        isMorphed.remove(playerId);
        originalMaxHealth.remove(playerId);
        originalHealth.remove(playerId);
        fireballRainCooldown.remove(playerId);
        tripleAttackCooldown.remove(playerId);
        rapidFireCooldown.remove(playerId);
        tripleAttackState.remove(playerId);
        wasCreative.remove(playerId);
    }

    /**
     * Reads whichever copy of isMorphed exists on the calling side, server or client. An unknown
     * UUID returns false.
     */
    public static boolean isPlayerMorphed(Player player) {
        return isMorphed.getOrDefault(player.m_20148_(), false);
    }
}
