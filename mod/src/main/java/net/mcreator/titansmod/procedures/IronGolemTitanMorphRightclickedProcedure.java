/*
 * Turns a player into a high-health titan form and runs three key-driven abilities and a set of
 * damage protections while the form lasts. execute starts the form on the server, and
 * activateIronGolemTitanMorph fills the UUID-keyed static maps, writes the persistent flag through
 * setMorphState, and sends a sync packet. That packet fills the client's copy of isMorphed, so
 * onKeyInput can forward C, V and N presses as empty packets. On the server, the handle methods
 * check the morph, the flag and tick-based cooldowns before starting an ability, and onPlayerTick
 * then drives the charge and the two-phase ground shatter. Login, logout, death, respawn and a
 * 200-tick server sweep keep the maps and the persistent flag in step.
 */
package net.mcreator.titansmod.procedures;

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
import net.minecraft.network.protocol.game.ClientboundSetEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;
import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber
public class IronGolemTitanMorphRightclickedProcedure {
    /**
     * Per-player morph flag read on both sides. The server fills it on activation and login; on
     * the client, only SyncGolemMorphStatePacket fills it. A missing key counts as false
     * everywhere, because every read goes through getOrDefault.
     */
    private static final Map<UUID, Boolean> isMorphed = new ConcurrentHashMap<>();
    /**
     * Recorded at activation from the max-health attribute before the titan value replaces it, and
     * removed again by the cleanup, end and logout paths.
     */
    private static final Map<UUID, Double> originalMaxHealth = new HashMap<>();
    private static final Map<UUID, Float> originalHealth = new HashMap<>();
    /**
     * The three cooldown maps hold the absolute tick, read from the level into currentTick, at
     * which an ability is usable again, not a remaining count. A value of 0 or a missing key means
     * the ability is ready.
     */
    private static final Map<UUID, Long> chargeCooldown = new HashMap<>();
    private static final Map<UUID, Long> groundShatterCooldown = new HashMap<>();
    private static final Map<UUID, Long> spawnGolemsCooldown = new HashMap<>();
    /**
     * True from startChargeAttack until onPlayerTick finds a hit or sees that the Speed effect has
     * run out.
     */
    private static final Map<UUID, Boolean> isCharging = new HashMap<>();
    /**
     * Phase 0 is the charge-up and phase 1 is the pull. groundShatterTimer counts ticks within the
     * current phase and restarts at 0 when the phase changes. While isGroundShatterActive is true,
     * onLivingHurt cancels every hurt event for the player.
     */
    private static final Map<UUID, Integer> groundShatterPhase = new HashMap<>();
    private static final Map<UUID, Boolean> isGroundShatterActive = new HashMap<>();
    private static final Map<UUID, Integer> groundShatterTimer = new HashMap<>();
    /**
     * Evaluates to 3600 and is the cooldown length set on the morph item. Unlike the ability
     * constants below, it is not written as seconds times 20.
     */
    private static final int MORPH_COOLDOWN = 60 * 60;

    /**
     * Tick counts at 20 ticks per second: 1200, 2400 and 200. These match the 60 s, 120 s and 10 s
     * shown in the activation chat lines.
     */
    private static final int CHARGE_COOLDOWN_TICKS = 60 * 20;
    private static final int GROUND_SHATTER_COOLDOWN_TICKS = 120 * 20;
    private static final int SPAWN_GOLEMS_COOLDOWN_TICKS = 10 * 20;
    /**
     * Amount by which the player's bounding box is inflated on every side for the pull search, so
     * the box spans roughly 160 blocks plus the player's own width on each axis.
     */
    private static final int GROUND_SHATTER_RANGE = 80;
    /**
     * Worked timing: phase 0 switches to phase 1 on the 100th tick. The pull then runs while the
     * timer goes from 1 to 80, because the storm fires at GROUND_SHATTER_PULL_TICKS - 20 and
     * resets the state. The storm therefore lands 180 ticks after the key press.
     */
    private static final int GROUND_SHATTER_CHARGE_TICKS = 100;
    private static final int GROUND_SHATTER_PULL_TICKS = 100;
    /**
     * Reads the config on every call, so each health display and activation uses whatever value
     * the config holds at that moment.
     */
    private static float getTitanMaxHP() { return ConfigHandlerTitans.getMorphHealth("iron_golem_titan"); }

    private static final String PROTOCOL_VERSION = "1";
    /**
     * Both version predicates accept only the exact string "1", so a peer that reports any other
     * protocol string is refused on either side.
     */
    public static final SimpleChannel PACKET_HANDLER = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("titansmod", "iron_golem_titan_network"),
            () -> PROTOCOL_VERSION,
            version -> PROTOCOL_VERSION.equals(version),
            version -> PROTOCOL_VERSION.equals(version)
    );

    /**
     * Message discriminator counter. Each registerMessage call takes the next value, so the four
     * messages get ids 0 to 3 in registration order.
     */
    private static int packetId = 0;

    private static int id() {
        return packetId++;
    }

    static {
        // Runs once, when the class is first initialized. The order of the four registerMessage
        // calls fixes their ids, so client and server must register them in this same order for
        // the ids to match.
        MinecraftForge.EVENT_BUS.register(IronGolemTitanMorphRightclickedProcedure.class);
        PACKET_HANDLER.registerMessage(id(), ChargeAttackPacket.class,
                ChargeAttackPacket::encode, ChargeAttackPacket::decode, ChargeAttackPacket::handle);
        PACKET_HANDLER.registerMessage(id(), GroundShatterPacket.class,
                GroundShatterPacket::encode, GroundShatterPacket::decode, GroundShatterPacket::handle);
        PACKET_HANDLER.registerMessage(id(), SpawnGolemsPacket.class,
                SpawnGolemsPacket::encode, SpawnGolemsPacket::decode, SpawnGolemsPacket::handle);
        PACKET_HANDLER.registerMessage(id(), SyncGolemMorphStatePacket.class,
                SyncGolemMorphStatePacket::encode, SyncGolemMorphStatePacket::decode, SyncGolemMorphStatePacket::handle);
    }

    /**
     * Carries no fields: the arrival of the message is the whole request. The server alone
     * decides, from its maps, whether the charge may start.
     */
    public static class ChargeAttackPacket {
        public static void encode(ChargeAttackPacket msg, FriendlyByteBuf buf) {}
        public static ChargeAttackPacket decode(FriendlyByteBuf buf) { return new ChargeAttackPacket(); }
        public static void handle(ChargeAttackPacket msg, Supplier<NetworkEvent.Context> ctx) {
            // The sender is read and the ability run inside enqueueWork, so the work happens on
            // the main game thread and not on the network thread. getSender gives null when the
            // message arrives on the client, and the null check drops that case.
            ctx.get().enqueueWork(() -> {
                Player player = ctx.get().getSender();
                if (player != null && !player.m_9236_().f_46443_) handleChargeAttack(player);
            });
            // Marked handled at once, outside the queued task, so the network layer does not wait
            // for the ability to run.
            ctx.get().setPacketHandled(true);
        }
    }

    /**
     * Same empty-request pattern as ChargeAttackPacket, routed to handleGroundShatter.
     */
    public static class GroundShatterPacket {
        public static void encode(GroundShatterPacket msg, FriendlyByteBuf buf) {}
        public static GroundShatterPacket decode(FriendlyByteBuf buf) { return new GroundShatterPacket(); }
        public static void handle(GroundShatterPacket msg, Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> {
                Player player = ctx.get().getSender();
                if (player != null && !player.m_9236_().f_46443_) handleGroundShatter(player);
            });
            ctx.get().setPacketHandled(true);
        }
    }

    /**
     * Same empty-request pattern, routed to handleSpawnGolems, which has no "already active" guard
     * and is limited only by its cooldown.
     */
    public static class SpawnGolemsPacket {
        public static void encode(SpawnGolemsPacket msg, FriendlyByteBuf buf) {}
        public static SpawnGolemsPacket decode(FriendlyByteBuf buf) { return new SpawnGolemsPacket(); }
        public static void handle(SpawnGolemsPacket msg, Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> {
                Player player = ctx.get().getSender();
                if (player != null && !player.m_9236_().f_46443_) handleSpawnGolems(player);
            });
            ctx.get().setPacketHandled(true);
        }
    }

    /**
     * Server-to-client message carrying a player UUID and the morph flag. It is sent on
     * activation, end, login and respawn.
     */
    public static class SyncGolemMorphStatePacket {
        private final UUID playerId;
        private final boolean isMorphed;
        public SyncGolemMorphStatePacket(UUID playerId, boolean isMorphed) {
            this.playerId = playerId;
            this.isMorphed = isMorphed;
        }
        public static void encode(SyncGolemMorphStatePacket msg, FriendlyByteBuf buf) {
            // The UUID is written with m_130077_ before the boolean, and decode reads them back
            // with m_130259_ and readBoolean in that same order. Any new field must keep the write
            // order and the read order identical.
            buf.m_130077_(msg.playerId);
            buf.writeBoolean(msg.isMorphed);
        }
        public static SyncGolemMorphStatePacket decode(FriendlyByteBuf buf) {
            return new SyncGolemMorphStatePacket(buf.m_130259_(), buf.readBoolean());
        }
        public static void handle(SyncGolemMorphStatePacket msg, Supplier<NetworkEvent.Context> ctx) {
            // Acts only when received on the client. There it writes straight into the static
            // isMorphed map that onKeyInput reads, so the key gating follows the server's latest
            // message.
            if (ctx.get().getDirection().getReceptionSide().isClient()) {
                ctx.get().enqueueWork(() -> {
                    IronGolemTitanMorphRightclickedProcedure.isMorphed.put(msg.playerId, msg.isMorphed);
                });
            }
            ctx.get().setPacketHandled(true);
        }
    }

    /**
     * Server-side entry that starts the morph. It refuses when isMorphed already holds true for
     * this player or when the morph item is on cooldown. It sets the item cooldown before
     * activation is queued, so a second request in the same tick is refused by the cooldown check.
     */
    public static void execute(Entity entity) {
        if (entity == null || !(entity instanceof Player player)) return;
        // Returns when the level's f_46443_ flag is set, so no morph state is written from that
        // side.
        if (player.m_9236_().f_46443_) return;
        UUID playerId = player.m_20148_();

        // Check if already morphed
        if (isMorphed.getOrDefault(playerId, false)) {
            player.m_5661_(Component.m_237113_("§cAlready transformed!"), true);
            return;
        }

        // Check morph cooldown
        if (player.m_36335_().m_41519_(TitansmodModItems.IRON_GOLEM_TITAN_MORPH.get())) {
            player.m_5661_(Component.m_237113_("§cTransformation on cooldown!"), true);
            return;
        }

        // Set morph cooldown
        player.m_36335_().m_41524_(TitansmodModItems.IRON_GOLEM_TITAN_MORPH.get(), MORPH_COOLDOWN);

        // Activate morph
        if (player instanceof ServerPlayer serverPlayer) {
            // Activation is queued on the server executor instead of running inline. isMorphed is
            // checked again inside the task because another request may have activated the morph
            // before the task runs. The item cooldown above stays set whatever the task finds, and
            // a Player that is not a ServerPlayer gets the cooldown with no activation.
            serverPlayer.m_20194_().execute(() -> {
                if (!isMorphed.getOrDefault(playerId, false)) {
                    activateIronGolemTitanMorph(player);
                }
            });
        }
    }

    /**
     * Starts the morph. The persistent flag and sync are written first, then the stored values,
     * then the stat changes and chat output.
     */
    private static void activateIronGolemTitanMorph(Player player) {
        UUID playerId = player.m_20148_();
        Level level = player.m_9236_();
        // Writes the persistent flag before the maps. The handle methods require both the map
        // entry and this flag, and the 200-tick sweep clears the maps when the flag is false.
        setMorphState(player, true);

        // Store original values
        isMorphed.put(playerId, true);
        // The original max health is captured here, before the attribute is overwritten a few
        // steps later.
        originalMaxHealth.put(playerId, player.m_21051_(Attributes.f_22276_).m_22115_());
        originalHealth.put(playerId, player.m_21223_());
        // Every ability starts ready and idle. A cooldown of 0 is below any current tick, so the
        // first press of each key passes its cooldown check.
        chargeCooldown.put(playerId, 0L);
        groundShatterCooldown.put(playerId, 0L);
        spawnGolemsCooldown.put(playerId, 0L);
        isCharging.put(playerId, false);
        isGroundShatterActive.put(playerId, false);
        groundShatterPhase.put(playerId, 0);
        groundShatterTimer.put(playerId, 0);

        // TRACKING_ENTITY_AND_SELF delivers the flag to this player and to clients tracking them,
        // so each of those clients' isMorphed copy is updated.
        if (player instanceof ServerPlayer serverPlayer) {
            PACKET_HANDLER.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> serverPlayer),
                    new SyncGolemMorphStatePacket(playerId, true));
        }

        // Transformation effects
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12009_, SoundSource.PLAYERS, 2.0f, 0.7f);
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123813_,
                    player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 50,
                    1.5, 1.5, 1.5, 0.1);
            serverLevel.m_8767_(ParticleTypes.f_123796_,
                    player.m_20185_(), player.m_20186_(), player.m_20189_(), 100,
                    2.0, 2.0, 2.0, 0.05);
        }

        // Apply effects
        player.m_7292_(new MobEffectInstance(MobEffects.f_19607_, Integer.MAX_VALUE, 0, false, false));
        // The amplifier is zero-based, so 14 gives level XV, the level the closing chat line
        // names. The Integer.MAX_VALUE duration keeps all three effects until something removes
        // them, as endIronGolemTitanMorph does.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, Integer.MAX_VALUE, 1, false, false));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, Integer.MAX_VALUE, 14, false, false));

        // Set health
        player.m_21051_(Attributes.f_22276_).m_22100_(getTitanMaxHP());
        // Uses the same config value as the attribute set just before it, so a player activates at
        // the full titan health.
        player.m_21153_(getTitanMaxHP());
        player.m_7911_(0.0f);

        player.m_5661_(Component.m_237113_("§f=== IRON GOLEM TITAN MORPH ==="), false);
        // %.0f rounds to a whole number, so a configured value of 30000.0 prints as 30000.
        player.m_5661_(Component.m_237113_(String.format("§aIron Golem Titan activated! Total HP: %.0f", getTitanMaxHP())), false);
        player.m_5661_(Component.m_237113_("§eDuration: Permanent (use /kill to end)"), false);
        player.m_5661_(Component.m_237113_("§bControls:"), false);
        player.m_5661_(Component.m_237113_("§7- C: Charge Attack (60s cooldown)"), false);
        player.m_5661_(Component.m_237113_("§7- V: Ground Shatter (120s cooldown)"), false);
        player.m_5661_(Component.m_237113_("§7- N: Spawn 4 Iron Golems (10s cooldown)"), false);
        player.m_5661_(Component.m_237113_("§6Strength XV, Fall Protection, Explosion Protection!"), true);
    }

    /**
     * Reverses activation. It clears every map entry, including cooldowns, writes the flag false,
     * tells tracking clients and the player, restores a 20-point maximum and removes the three
     * effects.
     */
    private static void endIronGolemTitanMorph(Player player) {
        UUID playerId = player.m_20148_();

        // Clear all data
        isMorphed.remove(playerId);
        originalMaxHealth.remove(playerId);
        originalHealth.remove(playerId);
        chargeCooldown.remove(playerId);
        groundShatterCooldown.remove(playerId);
        spawnGolemsCooldown.remove(playerId);
        isCharging.remove(playerId);
        isGroundShatterActive.remove(playerId);
        groundShatterPhase.remove(playerId);
        groundShatterTimer.remove(playerId);

        setMorphState(player, false);

        if (player instanceof ServerPlayer serverPlayer) {
            PACKET_HANDLER.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> serverPlayer),
                    new SyncGolemMorphStatePacket(playerId, false));
        }

        // Reset health to the default
        player.m_21051_(Attributes.f_22276_).m_22100_(20.0D);
        // Health is lowered only when it is above the new 20-point maximum, so a player ending
        // with 12 HP keeps 12 and one ending with 500 drops to 20.
        float currentHP = player.m_21223_();
        if (currentHP > 20.0f) {
            player.m_21153_(20.0f);
        }

        // Remove effects
        player.m_21195_(MobEffects.f_19607_);
        player.m_21195_(MobEffects.f_19606_);
        player.m_21195_(MobEffects.f_19600_);

        // Feedback is played on the player's own level at their position, for every player in
        // range to hear.
        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12059_, SoundSource.PLAYERS, 1.0f, 0.8f);

        if (player.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123796_,
                    player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 100,
                    0.5, 0.8, 0.5, 0.3);
        }

        player.m_5661_(Component.m_237113_("§7Iron Golem Titan transformation ended"), true);
    }

    /**
     * This runs only on the physical client, and not while a screen (such as chat) is open. It
     * gates on the client's own copy of isMorphed, which is filled by the sync packet.
     */
    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        Minecraft mc = Minecraft.m_91087_();
        // Nothing is sent before the local player exists.
        if (mc.f_91074_ == null || mc.f_91080_ != null) return;

        UUID playerId = mc.f_91074_.m_20148_();
        // Reads the client-side isMorphed copy, so a player whose client never received a true
        // sync sends no ability packets at all.
        if (!isMorphed.getOrDefault(playerId, false)) return;

        // Only GLFW_PRESS is matched, not repeat or release, so holding a key sends one packet per
        // press. The server still applies its own cooldown to every packet.
        if (event.getKey() == GLFW.GLFW_KEY_C && event.getAction() == GLFW.GLFW_PRESS) {
            PACKET_HANDLER.sendToServer(new ChargeAttackPacket());
        }

        if (event.getKey() == GLFW.GLFW_KEY_V && event.getAction() == GLFW.GLFW_PRESS) {
            PACKET_HANDLER.sendToServer(new GroundShatterPacket());
        }

        if (event.getKey() == GLFW.GLFW_KEY_N && event.getAction() == GLFW.GLFW_PRESS) {
            PACKET_HANDLER.sendToServer(new SpawnGolemsPacket());
        }
    }

    /**
     * Server side of the C key. The checks run in order: map flag, persistent flag, cooldown, then
     * already charging. Only if all pass does the charge start and the cooldown get set.
     */
    private static void handleChargeAttack(Player player) {
        if (!isMorphed.getOrDefault(player.m_20148_(), false)) return;
        // If the map says morphed but the persistent flag does not, every map entry for the player
        // is dropped, ending the morph on the server without touching effects or health.
        if (!player.getPersistentData().m_128471_("IsIronGolemTitanMorph")) {
            cleanupPlayerData(player.m_20148_());
            return;
        }

        UUID playerId = player.m_20148_();
        long currentTick = player.m_9236_().m_46467_();

        Long cooldownEnd = chargeCooldown.getOrDefault(playerId, 0L);
        if (currentTick < cooldownEnd) {
            // Rounds the remaining time up to whole seconds. For example, 1199 ticks left gives
            // 1199/20 = 59, plus 1, so 60s; 1 tick left gives 0 + 1, so 1s.
            int secondsLeft = (int) ((cooldownEnd - currentTick) / 20) + 1;
            player.m_5661_(Component.m_237113_("§cCharge Attack cooldown: " + secondsLeft + "s"), true);
            return;
        }

        if (isCharging.getOrDefault(playerId, false)) {
            player.m_5661_(Component.m_237113_("§cAlready charging!"), true);
            return;
        }

        startChargeAttack(player);
        // The cooldown runs from the press, not from the end of the charge. With 1200 ticks
        // against a 300-tick Speed effect, the cooldown always outlasts the charge.
        chargeCooldown.put(playerId, currentTick + CHARGE_COOLDOWN_TICKS);
    }

    /**
     * Same check sequence as handleChargeAttack, guarding against a second shatter while
     * isGroundShatterActive is true.
     */
    private static void handleGroundShatter(Player player) {
        if (!isMorphed.getOrDefault(player.m_20148_(), false)) return;
        if (!player.getPersistentData().m_128471_("IsIronGolemTitanMorph")) {
            cleanupPlayerData(player.m_20148_());
            return;
        }

        UUID playerId = player.m_20148_();
        long currentTick = player.m_9236_().m_46467_();

        Long cooldownEnd = groundShatterCooldown.getOrDefault(playerId, 0L);
        if (currentTick < cooldownEnd) {
            int secondsLeft = (int) ((cooldownEnd - currentTick) / 20) + 1;
            player.m_5661_(Component.m_237113_("§cGround Shatter cooldown: " + secondsLeft + "s"), true);
            return;
        }

        if (isGroundShatterActive.getOrDefault(playerId, false)) {
            player.m_5661_(Component.m_237113_("§cGround Shatter already active!"), true);
            return;
        }

        startGroundShatter(player);
        // The 2400-tick cooldown counts from the press, so 180 of its ticks pass during the
        // charge-up and pull before the storm fires.
        groundShatterCooldown.put(playerId, currentTick + GROUND_SHATTER_COOLDOWN_TICKS);
    }

    /**
     * Same checks as the other handlers, except that no "already active" state exists here: each
     * press after the 200-tick cooldown spawns another four golems.
     */
    private static void handleSpawnGolems(Player player) {
        if (!isMorphed.getOrDefault(player.m_20148_(), false)) return;
        if (!player.getPersistentData().m_128471_("IsIronGolemTitanMorph")) {
            cleanupPlayerData(player.m_20148_());
            return;
        }

        UUID playerId = player.m_20148_();
        long currentTick = player.m_9236_().m_46467_();

        Long cooldownEnd = spawnGolemsCooldown.getOrDefault(playerId, 0L);
        if (currentTick < cooldownEnd) {
            int secondsLeft = (int) ((cooldownEnd - currentTick) / 20) + 1;
            player.m_5661_(Component.m_237113_("§cSpawn Golems cooldown: " + secondsLeft + "s"), true);
            return;
        }

        performSpawnGolems(player);
        spawnGolemsCooldown.put(playerId, currentTick + SPAWN_GOLEMS_COOLDOWN_TICKS);
    }

    /**
     * The charge ends when onPlayerTick finds a living entity within 3 blocks, or when the
     * 300-tick Speed effect ends without a hit.
     */
    private static void startChargeAttack(Player player) {
        UUID playerId = player.m_20148_();

        // isCharging is set first so that the next onPlayerTick pass starts scanning for targets
        // and watching the Speed effect.
        isCharging.put(playerId, true);
        player.m_146915_(true);
        // Duration 300 with amplifier 3. onPlayerTick treats the disappearance of this effect as
        // the timeout of the charge.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 300, 3, false, false));

        player.m_5661_(Component.m_237113_("§e⚡ CHARGING! ⚡"), true);

        if (player.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12057_, SoundSource.PLAYERS, 3.0f, 0.5f);
        }
    }

    /**
     * Arms the two-phase shatter. Phase and timer are reset to 0, so onPlayerTick starts counting
     * the 100-tick charge-up from the next tick.
     */
    private static void startGroundShatter(Player player) {
        UUID playerId = player.m_20148_();

        // The active flag also makes onLivingHurt cancel all damage to the player for the whole
        // 180-tick run.
        isGroundShatterActive.put(playerId, true);
        groundShatterPhase.put(playerId, 0);
        groundShatterTimer.put(playerId, 0);

        player.m_146915_(true);
        player.m_5661_(Component.m_237113_("§6🌍 GROUND SHATTER CHARGING! 🌍"), true);

        if (player.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_215772_, SoundSource.PLAYERS, 3.0f, 0.5f);
        }
    }

    /**
     * Spawns four golems around the player, each at a random offset.
     */
    private static void performSpawnGolems(Player player) {
        if (!(player.m_9236_() instanceof ServerLevel serverLevel)) return;

        Random random = new Random();
        for (int i = 0; i < 4; i++) {
            IronGolem golem = EntityType.f_20460_.m_20615_(serverLevel);
            // A null from the factory skips that golem. The loop still runs exactly four times,
            // and the chat line still reports 4.
            if (golem != null) {
                // Each offset is (r - 0.5) * 10 with r in [0, 1), so it lies in [-5, 5) on each
                // axis, a 10-by-10 square centred on the player.
                double spawnX = player.m_20185_() + (random.nextDouble() - 0.5) * 10;
                double spawnZ = player.m_20189_() + (random.nextDouble() - 0.5) * 10;
                // The int cast truncates toward zero, so an x of -3.7 becomes -3 rather than -4.
                // The golem also takes the player's height and rotation, while the particles below
                // use the unrounded coordinates.
                BlockPos spawnPos = new BlockPos((int)spawnX, (int)player.m_20186_(), (int)spawnZ);

                golem.m_20035_(spawnPos, player.m_146908_(), player.m_146909_());
                serverLevel.m_7967_(golem);

                serverLevel.m_8767_(ParticleTypes.f_123796_, spawnX, player.m_20186_() + 1, spawnZ,
                        20, 0.5, 1.0, 0.5, 0.1);
            }
        }

        serverLevel.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12009_, SoundSource.PLAYERS, 2.0f, 1.0f);

        player.m_5661_(Component.m_237113_("§a🤖 4 Iron Golems Spawned! 🤖"), true);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Work happens once per player tick, in the END phase. The map check comes before the side
        // check, so unmorphed players return at once on both sides.
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;
        UUID playerId = player.m_20148_();

        if (!isMorphed.getOrDefault(playerId, false)) return;
        if (player.m_9236_().f_46443_) return;

        long currentTick = player.m_9236_().m_46467_();

        // Handle charge attack; a charge whose Speed has run out ends without a hit
        if (isCharging.getOrDefault(playerId, false) && !player.m_21023_(MobEffects.f_19596_)) {
            // Times out a charge whose Speed effect has ended. Because this runs before the hit
            // scan, an expired charge never hits.
            isCharging.put(playerId, false);
            player.m_146915_(false);
        }
        if (isCharging.getOrDefault(playerId, false)) {
            // Searches the player's box inflated by 3 blocks on every side for living entities.
            AABB collisionBox = player.m_20191_().m_82400_(3.0);
            List<LivingEntity> nearbyEntities = player.m_9236_().m_45976_(
                    LivingEntity.class, collisionBox);

            for (LivingEntity entity : nearbyEntities) {
                // The player themself and entities for which m_6084_ is false are skipped. The
                // first remaining entity in list order is the only one hit.
                if (entity == player || !entity.m_6084_()) continue;

                // The charge state and the Speed effect are cleared before the blast, so the same
                // charge cannot hit twice even if the entity survives.
                isCharging.put(playerId, false);
                player.m_146915_(false);
                player.m_21195_(MobEffects.f_19596_);

                if (player.m_9236_() instanceof ServerLevel serverLevel) {
                    // A strength-50 TNT-style explosion at the target's position, followed by 500
                    // damage attributed to the player.
                    serverLevel.m_254849_(player, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), 50.0f, Level.ExplosionInteraction.TNT);
                    entity.m_6469_(player.m_9236_().m_269111_().m_269333_(player), 500.0f);

                    double dX = entity.m_20185_() - player.m_20185_();
                    double dZ = entity.m_20189_() - player.m_20189_();
                    double horizontalDistance = Math.sqrt(dX * dX + dZ * dZ);
                    double launchPower = 20.0;
                    // Launches the target horizontally away from the player with the offset
                    // normalized. For example, dX = 3 and dZ = 4 give a distance of 5, so the
                    // added velocity is (12, 10, 16).
                    entity.m_20256_(entity.m_20184_().m_82520_(
                            (dX / horizontalDistance) * launchPower, 10.0, (dZ / horizontalDistance) * launchPower));

                    player.m_5661_(Component.m_237113_("§c💥 CHARGE HIT! 💥"), true);
                }
                // Outside the ServerLevel check, so the scan stops after the first valid target
                // whatever the level type.
                break;
            }

            // Trail particles appear only when a random draw of bound 3 gives 0, so on some ticks
            // of the charge and not every tick.
            if (player.m_9236_().f_46441_.m_188503_(3) == 0 && player.m_9236_() instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(ParticleTypes.f_123762_, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        3, 0.3, 0.5, 0.3, 0.01);
            }
        }

        // Handle ground shatter - storm of emeralds and lightning
        if (isGroundShatterActive.getOrDefault(playerId, false)) {
            // The timer is incremented before the phase checks, so phase 0 ends on the tick where
            // the counter reaches 100.
            int timer = groundShatterTimer.getOrDefault(playerId, 0);
            timer++;
            groundShatterTimer.put(playerId, timer);

            int phase = groundShatterPhase.getOrDefault(playerId, 0);

            // On the switching tick only the switch happens: the else-if keeps the pull from
            // starting until the following tick, when the timer becomes 1.
            if (phase == 0 && timer >= GROUND_SHATTER_CHARGE_TICKS) {
                groundShatterPhase.put(playerId, 1);
                groundShatterTimer.put(playerId, 0);
                player.m_5661_(Component.m_237113_("§e⚡ PULLING ENTITIES! ⚡"), true);
            } else if (phase == 1) {
                // Gentle pull phase
                AABB pullBox = player.m_20191_().m_82400_(GROUND_SHATTER_RANGE);
                // Every living entity in the inflated box is a pull candidate, whatever its type.
                List<LivingEntity> entitiesToPull = player.m_9236_().m_45976_(LivingEntity.class, pullBox);

                for (LivingEntity entity : entitiesToPull) {
                    if (entity == player || !entity.m_6084_()) continue;

                    double distance = entity.m_20270_(player);
                    // Entities within 2 blocks are left alone and take no pull damage.
                    if (distance > 2.0) {
                        double dx = player.m_20185_() - entity.m_20185_();
                        double dy = player.m_20186_() - entity.m_20186_();
                        double dz = player.m_20189_() - entity.m_20189_();
                        // Dividing by distance makes the added velocity about 0.5 per tick toward
                        // the player at any range. For example, an entity offset (6, 0, 8),
                        // distance 10, gets (0.3, 0, 0.4) added.
                        double speed = 0.5 / distance;

                        entity.m_20256_(entity.m_20184_().m_82520_(dx * speed, dy * speed, dz * speed));
                        // 10 damage is applied on every pull tick while the entity stays beyond 2
                        // blocks, up to 80 times over the pull.
                        entity.m_6469_(player.m_9236_().m_269111_().m_269425_(), 10.0f);

                        // The particle appears only when the entity's f_19797_ counter is a
                        // multiple of 3.
                        if (entity.f_19797_ % 3 == 0) {
                            player.m_9236_().m_7106_(ParticleTypes.f_123797_,
                                    entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), 0.1, 0.1, 0.1);
                        }
                    }
                }

                // Release the storm near the end of the pull
                if (timer >= GROUND_SHATTER_PULL_TICKS - 20) {
                    // Fires once: performGroundShatter clears the active flag, so the next tick
                    // skips this block unless the method returned early.
                    performGroundShatter(player);
                }
            }

            // The status line is inside the ground-shatter block, so it appears only during a
            // shatter, once every 20 ticks of currentTick.
            if (currentTick % 20 == 0) {
                float currentHP = player.m_21223_();
                StringBuilder cooldownInfo = new StringBuilder();

                Long chargeCD = chargeCooldown.getOrDefault(playerId, 0L);
                Long shatterCD = groundShatterCooldown.getOrDefault(playerId, 0L);
                Long spawnCD = spawnGolemsCooldown.getOrDefault(playerId, 0L);

                // Integer division with no +1, unlike the handle methods. For example, 30 ticks
                // left shows 1s here but 2s there.
                if (currentTick < chargeCD) cooldownInfo.append(" §7C:").append((chargeCD - currentTick) / 20).append("s");
                if (currentTick < shatterCD) cooldownInfo.append(" §7V:").append((shatterCD - currentTick) / 20).append("s");
                if (currentTick < spawnCD) cooldownInfo.append(" §7N:").append((spawnCD - currentTick) / 20).append("s");

                float hpPercent = (currentHP / getTitanMaxHP()) * 100;
                // For example, health at exactly half the maximum gives 50.0, which fails > 50,
                // passes > 25 and gets §6.
                String hpColor = hpPercent > 75 ? "§a" : hpPercent > 50 ? "§e" : hpPercent > 25 ? "§6" : "§c";

                player.m_5661_(Component.m_237113_(
                        String.format("§f🤖 Iron Golem Titan: §aACTIVE§f | HP: %s%.0f§f/%.0f §7(%.1f%%)%s",
                                hpColor, currentHP, getTitanMaxHP(), hpPercent, cooldownInfo.toString())), true);
            }

            // Occasional ambient particle during the shatter, drawn at a random point within a
            // 2-by-2 area and up to 3 blocks above the player.
            if (player.m_9236_().f_46441_.m_188503_(20) == 0 && player.m_9236_() instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(ParticleTypes.f_123797_, player.m_20185_() + (Math.random() - 0.5) * 2,
                        player.m_20186_() + Math.random() * 3, player.m_20189_() + (Math.random() - 0.5) * 2, 1, 0, 0.02, 0, 0);
            }
        }
    }

    /**
     * Releases the storm.
     */
    private static void performGroundShatter(Player player) {
        if (!(player.m_9236_() instanceof ServerLevel serverLevel)) return;
        // An early return here skips the state reset at the end, so the shatter stays in phase 1
        // and onPlayerTick calls this again on the next tick.
        if (!player.m_6084_()) return;

        Random random = new Random();
        UUID playerId = player.m_20148_();

        player.m_146915_(false);
        player.m_5661_(Component.m_237113_("§6§l⚡ STORM OF LIGHTNING & EMERALDS! ⚡"), true);

        // 100 lightning strikes scattered around the player
        for (int i = 0; i < 100; i++) {
            // Gaussian offsets with a standard deviation of 40 cluster strikes near the player.
            // About two thirds fall within 40 blocks on each axis, while some land well beyond.
            double offsetX = random.nextGaussian() * 40.0;
            double offsetZ = random.nextGaussian() * 40.0;

            double strikeX = player.m_20185_() + offsetX;
            double strikeZ = player.m_20189_() + offsetZ;

            // Find ground level
            int groundY = serverLevel.m_6924_(Heightmap.Types.MOTION_BLOCKING, (int)strikeX, (int)strikeZ);

            LightningBolt lightning = EntityType.f_20465_.m_20615_(serverLevel);
            if (lightning != null) {
                lightning.m_6027_(strikeX, groundY, strikeZ);
                lightning.m_20874_(false);
                serverLevel.m_7967_(lightning);
            }

            // The marker particle is placed 20 blocks above the strike point.
            serverLevel.m_8767_(ParticleTypes.f_123747_, strikeX, groundY + 20, strikeZ,
                    1, 0, 0, 0, 0);
        }

        // Falling emerald blocks that burst some time after landing
        for (int i = 0; i < 5; i++) {
            // Each emerald's offset lies in [-55, 55) on each axis, and its start height is 100 to
            // 159 blocks above the player.
            double offsetX = (random.nextDouble() - 0.5) * 110.0;
            double offsetZ = (random.nextDouble() - 0.5) * 110.0;

            double emeraldX = player.m_20185_() + offsetX;
            double emeraldZ = player.m_20189_() + offsetZ;
            double startY = player.m_20186_() + 100.0 + random.nextInt(60);

            FallingBlockEntity emerald = FallingBlockEntity.m_201971_(serverLevel,
                    BlockPos.m_274561_(emeraldX, startY, emeraldZ),
                    Blocks.f_50268_.m_49966_());

            if (emerald != null) {
                // Velocity of ±3.5 on the horizontal axes and -3.5 downward, so the blocks drift
                // sideways as they fall.
                emerald.m_20334_(
                        (random.nextDouble() - 0.5) * 7.0,
                        -3.5,
                        (random.nextDouble() - 0.5) * 7.0
                );
                emerald.f_31942_ = 1;
                // Adds the string "titan_morph_emerald" to the entity's m_19880_ collection.
                emerald.m_19880_().add("titan_morph_emerald");

                serverLevel.m_8767_(ParticleTypes.f_123808_, emeraldX, startY, emeraldZ,
                        30, 1.5, 1.5, 1.5, 0.2);

                // The burst runs 80–159 ticks later, and only if the block has landed and its emerald
                // block stands where it landed; the burst takes that block out. Otherwise nothing
                // happens.
                TitansmodMod.queueServerWork(80 + random.nextInt(80), () -> {
                    if (emerald.m_213877_() && serverLevel.m_8055_(emerald.m_20183_()).m_60734_() == Blocks.f_50268_) {
                        serverLevel.m_8767_(ParticleTypes.f_123813_, emerald.m_20185_(), emerald.m_20186_() + 2.0,
                                emerald.m_20189_(), 3, 2.0, 2.0, 2.0, 0.1);
                        serverLevel.m_8767_(ParticleTypes.f_123809_, emerald.m_20185_(), emerald.m_20186_() + 3.0,
                                emerald.m_20189_(), 200, 5.0, 10.0, 5.0, 0.6);
                        serverLevel.m_8767_(ParticleTypes.f_123810_, emerald.m_20185_(), emerald.m_20186_() + 5.0,
                                emerald.m_20189_(), 100, 4.0, 8.0, 4.0, 0.4);
                        serverLevel.m_6263_(null, emerald.m_20185_(), emerald.m_20186_(), emerald.m_20189_(),
                                SoundEvents.f_12377_.m_203334_(), SoundSource.BLOCKS, 3.0f, 0.8f);
                        serverLevel.m_7471_(emerald.m_20183_(), false);
                    }
                });
            }
        }

        // Massive particle and sound effect
        serverLevel.m_8767_(ParticleTypes.f_123808_, player.m_20185_(), player.m_20186_() + 3.0, player.m_20189_(),
                300, 6.0, 10.0, 6.0, 0.5);
        serverLevel.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_215771_, SoundSource.PLAYERS, 5.0f, 0.7f);

        // Reset state
        isGroundShatterActive.put(playerId, false);
        // The reset returns phase and timer to their start values, so a later shatter begins with
        // a full 100-tick charge-up.
        groundShatterPhase.put(playerId, 0);
        groundShatterTimer.put(playerId, 0);
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Runs at the end of each server tick, but does work only when the m_129921_ counter is a
        // multiple of 200.
        if (event.phase != TickEvent.Phase.END) return;

        if (event.getServer().m_129921_() % 200 == 0) {
            for (ServerPlayer player : event.getServer().m_6846_().m_11314_()) {
                UUID playerId = player.m_20148_();
                boolean nbtSaysMorph = player.getPersistentData().m_128471_("IsIronGolemTitanMorph");
                boolean mapSaysMorph = isMorphed.getOrDefault(playerId, false);

                // Corrects only one mismatch: the persistent flag false while the map is true. The
                // opposite case is rebuilt by onPlayerLogin instead.
                if (!nbtSaysMorph && mapSaysMorph) {
                    cleanupPlayerData(playerId);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // The checks run in order, and each cancel returns at once. An explosion is therefore
        // scaled first and can still be cancelled further down, for example while a shatter is
        // active.
        if (event.getEntity() instanceof Player player) {
            if (!isMorphed.getOrDefault(player.m_20148_(), false)) return;

            // Fall damage protection
            if (event.getSource().m_276093_(DamageTypes.f_268671_)) {
                event.setCanceled(true);
                return;
            }

            // Explosion damage reduction
            if (event.getSource().m_269533_(DamageTypeTags.f_268415_)) {
                // Explosion damage is cut to a tenth, so 200 becomes 20. Unlike the other cases
                // this does not return.
                event.setAmount(event.getAmount() * 0.1f);
            }

            // Immunity to several environmental damage types
            if(event.getSource().m_276093_(DamageTypes.f_268631_)
                    || event.getSource().m_276093_(DamageTypes.f_268468_)
                    || event.getSource().m_276093_(DamageTypes.f_268546_)
                    || event.getSource().m_276093_(DamageTypes.f_268434_)){
                event.setCanceled(true);
                return;
            }

            if(event.getSource().m_276093_(DamageTypes.f_268450_)){
                event.setCanceled(true);
                return;
            }

            // While a shatter is active, any hurt event that got this far is cancelled.
            if(isGroundShatterActive.getOrDefault(player.m_20148_(), false)){
                event.setCanceled(true);
            }
        }
    }

    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent event) {
        if (event.getEntity() instanceof Player player) {
            if (!isMorphed.getOrDefault(player.m_20148_(), false)) return;
            if (player.m_9236_().f_46443_) return;

            // The amount is captured now, and health is read 2 ticks later so the message shows
            // the health after this damage is applied.
            float damageAmount = event.getAmount();

            if (player instanceof ServerPlayer serverPlayer) {
                TitansmodMod.queueServerWork(2, () -> {
                    // The queued task checks m_6084_ first, so no message is sent if that check
                    // fails by then.
                    if (player.m_6084_()) {
                        float newHP = player.m_21223_();
                        player.m_5661_(Component.m_237113_(
                                String.format("§c💔 Took %.1f damage! HP: §e%.0f§f/30000",
                                        damageAmount, newHP)), true);
                    }
                });
            }
        }
    }

    /**
     * This rebuilds only isMorphed from the persistent flag. The cooldowns were kept through
     * logout; the other ability maps are not recreated, so each falls back to its getOrDefault
     * value.
     */
    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        Player player = event.getEntity();
        UUID playerId = player.m_20148_();

        if (player.m_9236_().f_46443_) return;

        CompoundTag data = player.getPersistentData();
        boolean wasNBTMorph = data.m_128471_("IsIronGolemTitanMorph");

        // The map entry is rebuilt from the persistent flag. The sync goes only to this player
        // through PacketDistributor.PLAYER, which is enough for their own key gating.
        if (wasNBTMorph) {
            isMorphed.put(playerId, true);
            if (player instanceof ServerPlayer serverPlayer) {
                PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> serverPlayer),
                        new SyncGolemMorphStatePacket(playerId, true));
            }
            player.m_5661_(Component.m_237113_("§aIron Golem Titan morph restored!"), false);
        } else {
            // Without the persistent flag, every map entry for the player is dropped, including
            // cooldowns kept over logout.
            cleanupPlayerData(playerId);
        }
    }

    /**
     * isMorphed and the cooldowns are kept on logout while the other maps are cleared, so the
     * morph flag survives until login rebuilds it or another path removes it, and relogging does
     * not reset the cooldowns.
     */
    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        Player player = event.getEntity();
        UUID playerId = player.m_20148_();

        if (isMorphed.getOrDefault(playerId, false)) {
            originalMaxHealth.remove(playerId);
            originalHealth.remove(playerId);
            isCharging.remove(playerId);
            isGroundShatterActive.remove(playerId);
            groundShatterPhase.remove(playerId);
            groundShatterTimer.remove(playerId);
        }
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        Player player = event.getEntity();
        UUID playerId = player.m_20148_();

        if (player.m_9236_().f_46443_) return;

        // The flag and MorphType are cleared and the maps emptied on every respawn, morphed or
        // not, so a respawned player always starts unmorphed.
        player.getPersistentData().m_128379_("IsIronGolemTitanMorph", false);
        player.getPersistentData().m_128473_("MorphType");
        cleanupPlayerData(playerId);

        // The cap is reset only above 100, so a maximum at or under 100 is left as it is.
        if (player.m_21051_(Attributes.f_22276_).m_22115_() > 100.0) {
            player.m_21051_(Attributes.f_22276_).m_22100_(20.0D);
            player.m_21153_(20.0f);
        }

        if (player instanceof ServerPlayer serverPlayer) {
            // The false flag goes only to this player, clearing their own client copy of
            // isMorphed.
            PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> serverPlayer),
                    new SyncGolemMorphStatePacket(playerId, false));
        }
    }

    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        if (event.getEntity() instanceof Player player) {
            UUID playerId = player.m_20148_();
            // Acts only when the map says morphed. It clears the persistent flag and the maps,
            // which blocks the abilities, and leaves health and effects to the respawn handler.
            if (isMorphed.getOrDefault(playerId, false)) {
                player.getPersistentData().m_128379_("IsIronGolemTitanMorph", false);
                player.getPersistentData().m_128473_("MorphType");
                cleanupPlayerData(playerId);
            }
        }
    }

    /**
     * Writes the persistent flag and MorphType, prints a line to standard output, and then
     * schedules 20 follow-up resyncs for a ServerPlayer.
     */
    private static void setMorphState(Player player, boolean isMorph) {
        CompoundTag data = player.getPersistentData();

        if (isMorph) {
            data.m_128379_("IsIronGolemTitanMorph", true);
            data.m_128359_("MorphType", "iron_golem_titan");
            System.out.println("[IRON GOLEM] Morph ACTIVATED for " + player.m_7755_().getString());
        } else {
            data.m_128379_("IsIronGolemTitanMorph", false);
            data.m_128359_("MorphType", "");
            System.out.println("[IRON GOLEM] Morph DEACTIVATED for " + player.m_7755_().getString());
        }

        if (player instanceof ServerPlayer serverPlayer) {
            serverPlayer.refreshTabListName();

            // Resync entity data and the morph flag over the next 20 ticks
            for (int i = 0; i < 20; i++) {
                final int delay = i;
                TitansmodMod.queueServerWork(delay, () -> {
                    // Each task first checks m_6084_ and the player type, so nothing is resent or
                    // rewritten once m_6084_ gives false.
                    if (player.m_6084_() && player instanceof ServerPlayer sp) {
                        var packet = new ClientboundSetEntityDataPacket(sp.m_19879_(), sp.m_20088_().m_252804_());
                        sp.f_8906_.m_9829_(packet);
                        sp.refreshTabListName();
                        sp.m_9233_();
                        sp.getPersistentData().m_128379_("IsIronGolemTitanMorph", isMorph);
                    }
                });
            }
        }
    }

    /**
     * Removes the player from all ten maps, cooldowns included, without touching the persistent
     * flag, effects or health. That is why the callers clear the flag themselves when they need it
     * cleared.
     */
    private static void cleanupPlayerData(UUID playerId) {
        isMorphed.remove(playerId);
        originalMaxHealth.remove(playerId);
        originalHealth.remove(playerId);
        chargeCooldown.remove(playerId);
        groundShatterCooldown.remove(playerId);
        spawnGolemsCooldown.remove(playerId);
        isCharging.remove(playerId);
        isGroundShatterActive.remove(playerId);
        groundShatterPhase.remove(playerId);
        groundShatterTimer.remove(playerId);
    }

    /**
     * On the client this reflects the last sync packet received. On the server it reflects
     * activation, login and the cleanup paths.
     */
    public static boolean isPlayerMorphed(Player player) {
        return isMorphed.getOrDefault(player.m_20148_(), false);
    }
}
