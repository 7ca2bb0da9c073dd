/*
 * Turns a player into a witch-titan form and runs its abilities over a Forge SimpleChannel.
 * execute starts the morph on the server, and activateWitchTitanMorph writes the persistent NBT
 * flag, the in-memory maps and a sync packet. Clients read the synced isMorphed map to turn key
 * presses and clicks into empty trigger packets. Server handlers then check both the map and the
 * NBT flag, plus per-ability tick cooldowns, before spawning ThrownPotion entities or healing.
 * Other event handlers keep that state in step across login, logout, death and respawn, and while
 * a player is morphed they filter damage and listed mob effects and cancel block and entity
 * interactions.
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
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;
import org.lwjgl.glfw.GLFW;

/**
 * All morph state lives in static maps keyed by player UUID, so every event handler and packet
 * handler in the class reads and writes the same entries.
 */
@Mod.EventBusSubscriber
public class WitchTitanMorphRightclickedProcedure {

    // State storage
    private static final Map<UUID, Boolean> isMorphed = new ConcurrentHashMap<>();
    private static final Map<UUID, Double> originalMaxHealth = new HashMap<>();
    private static final Map<UUID, Float> originalHealth = new HashMap<>();

    // Ability cooldowns
    private static final Map<UUID, Long> potionRainCooldown = new HashMap<>();
    /**
     * Each cooldown map holds, per UUID, the absolute tick (as read from m_46467_) at which that
     * ability becomes usable again, not the time remaining. A missing entry or 0 counts as ready.
     */
    private static final Map<UUID, Long> healingSpellCooldown = new HashMap<>();
    private static final Map<UUID, Long> rapidPoisonCooldown = new HashMap<>();
    private static final Map<UUID, Long> rapidHarmingCooldown = new HashMap<>();

    /**
     * Ticks at 20 per second: 3 × 60 × 20 = 3600 ticks, i.e. three minutes. It is applied as the
     * item cooldown on WITCH_TITAN_MORPH in execute.
     */
    private static final int MORPH_COOLDOWN = 3 * 60 * 20;

    /**
     * Potion Rain waits 40 × 20 = 800 ticks; the value is added to the current tick to get the
     * stored ready time.
     */
    private static final int POTION_RAIN_CD = 40 * 20;
    /**
     * Healing Spell waits 80 × 20 = 1600 ticks.
     */
    private static final int HEALING_SPELL_CD = 80 * 20;
    /**
     * 5 × 20 = 100 ticks. Both Rapid Poison and Rapid Harming add this value to set their ready
     * time.
     */
    private static final int RAPID_POISON_CD = 5 * 20;

    /**
     * Read from the config on every call, so activation, the HUD percentage and the HUD colour all
     * use whatever value is current at that moment.
     */
    private static float getTitanMaxHP() {
        return ConfigHandlerTitans.getMorphHealth("witch_titan");
    }

    /**
     * Both predicates compare the peer's version string with equals, so client and server must
     * carry the same string for the channel to match.
     */
    private static final String PROTOCOL_VERSION = "1";
    /**
     * Ability packets go client to server and carry no data; SyncWitchMorphStatePacket goes server
     * to client with the player UUID and morph flag.
     */
    public static final SimpleChannel PACKET_HANDLER = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("titansmod", "witch_titan_network"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    private static int packetId = 0;
    /**
     * Hands out ids 0, 1, 2… in the order registerMessage is called below. Both sides run the same
     * static block, so they agree on the ids; reordering or inserting a registration shifts every
     * later id.
     */
    private static int id() { return packetId++; }

    static {
        // Register event bus
        MinecraftForge.EVENT_BUS.register(WitchTitanMorphRightclickedProcedure.class);

        // Register network packets
        PACKET_HANDLER.registerMessage(id(), PotionRainPacket.class, PotionRainPacket::encode, PotionRainPacket::decode, PotionRainPacket::handle);
        PACKET_HANDLER.registerMessage(id(), HealingSpellPacket.class, HealingSpellPacket::encode, HealingSpellPacket::decode, HealingSpellPacket::handle);
        PACKET_HANDLER.registerMessage(id(), RapidPoisonPacket.class, RapidPoisonPacket::encode, RapidPoisonPacket::decode, RapidPoisonPacket::handle);
        PACKET_HANDLER.registerMessage(id(), RapidHarmingPacket.class, RapidHarmingPacket::encode, RapidHarmingPacket::decode, RapidHarmingPacket::handle);
        // This is the only registered message with a payload; the four ability messages act as
        // bare triggers.
        PACKET_HANDLER.registerMessage(id(), SyncWitchMorphStatePacket.class, SyncWitchMorphStatePacket::encode, SyncWitchMorphStatePacket::decode, SyncWitchMorphStatePacket::handle);
    }

    /**
     * Entry point for using the morph item. It rejects non-players and client-side calls, refuses
     * if the player is already morphed or the item is on cooldown, then starts the cooldown and
     * defers activation to the server thread.
     */
    public static void execute(Entity entity) {
        if (!(entity instanceof Player player)) return;
        // Across this class f_46443_ is treated as the client-side flag: it gates every
        // sendToServer call, and server paths return when it is set.
        if (player.m_9236_().f_46443_) return;

        UUID playerId = player.m_20148_();

        if (isMorphed.getOrDefault(playerId, false)) {
            player.m_5661_(Component.m_237113_("§cAlready transformed!"), true);
            return;
        }

        // The morph item's own cooldown decides whether a new transformation may start.
        if (player.m_36335_().m_41519_(TitansmodModItems.WITCH_TITAN_MORPH.get())) {
            player.m_5661_(Component.m_237113_("§cTransformation on cooldown!"), true);
            return;
        }

        // The cooldown is started before the deferred activation runs, so a second use in the
        // meantime is already refused at the check above.
        player.m_36335_().m_41524_(TitansmodModItems.WITCH_TITAN_MORPH.get(), MORPH_COOLDOWN);

        // Activate on the server thread
        if (player instanceof ServerPlayer sp) {
            sp.m_20194_().execute(() -> {
                // isMorphed is checked again when the task runs, because the state can change
                // between queuing the task and running it.
                if (!isMorphed.getOrDefault(playerId, false)) activateWitchTitanMorph(player);
            });
        }
    }

    /**
     * Must run on the server thread; execute only calls it through the queued task. Order matters:
     * the NBT flag and map entry come first so the ability handlers accept requests, then clients
     * are told, then stats, effects and the staff are applied.
     */
    private static void activateWitchTitanMorph(Player player) {
        UUID playerId = player.m_20148_();
        Level level = player.m_9236_();

        // Writes the IsWitchTitanMorph NBT flag, which every ability handler requires alongside
        // the map entry, and queues the entity-data resends.
        setMorphState(player, true);
        isMorphed.put(playerId, true);
        originalMaxHealth.put(playerId, player.m_21051_(Attributes.f_22276_).m_22115_());
        originalHealth.put(playerId, player.m_21223_());
        // Zeroing all four ready times makes every ability usable at once, since any current tick
        // not below 0 passes the cooldown checks.
        potionRainCooldown.put(playerId, 0L);
        healingSpellCooldown.put(playerId, 0L);
        rapidPoisonCooldown.put(playerId, 0L);
        rapidHarmingCooldown.put(playerId, 0L);

        if (player instanceof ServerPlayer sp) {
            // Tells the player's own client and everyone tracking the player. Without this the
            // client map stays false and the input handlers never send ability packets.
            PACKET_HANDLER.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> sp),
                    new SyncWitchMorphStatePacket(playerId, true));
        }

        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12549_, SoundSource.PLAYERS, 3f, 0.6f);
        if (level instanceof ServerLevel sl) {
            // Particles are spawned only when the level is a ServerLevel: 200 and 150 particles at
            // one and two blocks above the feet.
            sl.m_8767_(ParticleTypes.f_123771_, player.m_20185_(), player.m_20186_() + 1, player.m_20189_(), 200, 3, 4, 3, 0.3);
            sl.m_8767_(ParticleTypes.f_123809_, player.m_20185_(), player.m_20186_() + 2, player.m_20189_(), 150, 2, 3, 2, 0.4);
        }

        // The five effects use Integer.MAX_VALUE duration with amplifiers 0, 2, 0, 1 and 0 and
        // both booleans false. None of these five is in the deny list in onPotionApplicable, so
        // the morph's own protection does not block them.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19607_, Integer.MAX_VALUE, 0, false, false));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, Integer.MAX_VALUE, 2, false, false));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19591_, Integer.MAX_VALUE, 0, false, false));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, Integer.MAX_VALUE, 1, false, false));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, Integer.MAX_VALUE, 0, false, false));

        // m_6885_ is called right after f_35936_ is set; keep the two together.
        player.m_150110_().f_35936_ = true;
        player.m_6885_();

        // The base maximum is raised first and health is then set to the same configured value.
        // Each call reads the config separately.
        player.m_21051_(Attributes.f_22276_).m_22100_(getTitanMaxHP());
        player.m_21153_(getTitanMaxHP());

        ItemStack witchStaff = createWitchStaff();
        // The staff is given only when the m_36063_ check finds no matching stack, so reactivating
        // does not stack up duplicate staffs.
        if (!player.m_150109_().m_36063_(witchStaff)) {
            player.m_150109_().m_36054_(witchStaff);
            player.m_5661_(Component.m_237113_("§d✨ Received Witch's Staff!"), false);
        }

        player.m_5661_(Component.m_237113_("§5§l=== WITCH TITAN MORPH ==="), false);
        player.m_5661_(Component.m_237113_(String.format("§aWitch Titan activated! Total HP: %.0f", getTitanMaxHP())), false);
        player.m_5661_(Component.m_237113_("§eDuration: Permanent (use /kill to end)"), false);
        player.m_5661_(Component.m_237113_("§bControls:"), false);
        player.m_5661_(Component.m_237113_("§7- C: Potion Rain (40s cooldown)"), false);
        player.m_5661_(Component.m_237113_("§7- Y: Healing Spell (80s cooldown)"), false);
        player.m_5661_(Component.m_237113_("§7- Left Click: Rapid Poison (5s cooldown)"), false);
        player.m_5661_(Component.m_237113_("§7- Right Click: Rapid Harming (5s cooldown)"), false);
        player.m_5661_(Component.m_237113_("§6Protected from all potion effects!"), true);
    }

    private static void endWitchTitanMorph(Player player) {
        UUID playerId = player.m_20148_();

        isMorphed.remove(playerId);
        originalMaxHealth.remove(playerId);
        originalHealth.remove(playerId);
        potionRainCooldown.remove(playerId);
        healingSpellCooldown.remove(playerId);
        rapidPoisonCooldown.remove(playerId);
        rapidHarmingCooldown.remove(playerId);

        setMorphState(player, false);

        if (player instanceof ServerPlayer sp) {
            PACKET_HANDLER.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> sp),
                    new SyncWitchMorphStatePacket(playerId, false));
        }

        player.m_21051_(Attributes.f_22276_).m_22100_(20.0);
        float currentHP = player.m_21223_();
        if (currentHP > 20.0f) {
            player.m_21153_(20.0f);
        }

        player.m_21195_(MobEffects.f_19607_);
        player.m_21195_(MobEffects.f_19606_);
        player.m_21195_(MobEffects.f_19591_);
        player.m_21195_(MobEffects.f_19600_);
        player.m_21195_(MobEffects.f_19596_);

        player.m_150110_().f_35936_ = false;
        player.m_6885_();

        // Remove the staff
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (stack.m_41720_() == Items.f_42398_ && stack.m_41788_() &&
                    stack.m_41786_().getString().contains("Witch's Staff")) {
                player.m_150109_().m_7407_(i, stack.m_41613_());
            }
        }

        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12548_, SoundSource.PLAYERS, 1f, 0.8f);
        player.m_5661_(Component.m_237113_("§7Witch Titan transformation ended"), true);
    }

    // Network packet classes
    public static class PotionRainPacket {
        /**
         * Nothing is written: the packet is only a trigger. The server identifies the player from
         * the network context's sender, not from packet data.
         */
        public static void encode(PotionRainPacket msg, FriendlyByteBuf buf) {}
        public static PotionRainPacket decode(FriendlyByteBuf buf) { return new PotionRainPacket(); }
        /**
         * enqueueWork runs the lambda on the main server thread, where world state may be changed.
         * The packet is marked handled at once rather than after the work runs.
         */
        public static void handle(PotionRainPacket msg, Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> {
                Player p = ctx.get().getSender();
                // getSender is null for packets that did not come from a player, and the f_46443_
                // check keeps the handler from running on a client level.
                if (p != null && !p.m_9236_().f_46443_) handlePotionRain(p);
            });
            ctx.get().setPacketHandled(true);
        }
    }

    /**
     * Same trigger shape as PotionRainPacket; the server work goes to handleHealingSpell.
     */
    public static class HealingSpellPacket {
        public static void encode(HealingSpellPacket msg, FriendlyByteBuf buf) {}
        public static HealingSpellPacket decode(FriendlyByteBuf buf) { return new HealingSpellPacket(); }
        public static void handle(HealingSpellPacket msg, Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> {
                Player p = ctx.get().getSender();
                if (p != null && !p.m_9236_().f_46443_) handleHealingSpell(p);
            });
            ctx.get().setPacketHandled(true);
        }
    }

    /**
     * Same trigger shape as PotionRainPacket; the server work goes to handleRapidPoison.
     */
    public static class RapidPoisonPacket {
        public static void encode(RapidPoisonPacket msg, FriendlyByteBuf buf) {}
        public static RapidPoisonPacket decode(FriendlyByteBuf buf) { return new RapidPoisonPacket(); }
        public static void handle(RapidPoisonPacket msg, Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> {
                Player p = ctx.get().getSender();
                if (p != null && !p.m_9236_().f_46443_) handleRapidPoison(p);
            });
            ctx.get().setPacketHandled(true);
        }
    }

    /**
     * Same trigger shape as PotionRainPacket; the server work goes to handleRapidHarming.
     */
    public static class RapidHarmingPacket {
        public static void encode(RapidHarmingPacket msg, FriendlyByteBuf buf) {}
        public static RapidHarmingPacket decode(FriendlyByteBuf buf) { return new RapidHarmingPacket(); }
        public static void handle(RapidHarmingPacket msg, Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> {
                Player p = ctx.get().getSender();
                if (p != null && !p.m_9236_().f_46443_) handleRapidHarming(p);
            });
            ctx.get().setPacketHandled(true);
        }
    }

    public static class SyncWitchMorphStatePacket {
        private final UUID playerId;
        private final boolean isMorphed;

        public SyncWitchMorphStatePacket(UUID id, boolean morphed) { this.playerId = id; this.isMorphed = morphed; }
        /**
         * Writes the UUID first and then the boolean; decode reads them back in the same order, so
         * the two must change together.
         */
        public static void encode(SyncWitchMorphStatePacket msg, FriendlyByteBuf buf) {
            buf.m_130077_(msg.playerId);
            buf.writeBoolean(msg.isMorphed);
        }
        public static SyncWitchMorphStatePacket decode(FriendlyByteBuf buf) {
            return new SyncWitchMorphStatePacket(buf.m_130259_(), buf.readBoolean());
        }
        public static void handle(SyncWitchMorphStatePacket msg, Supplier<NetworkEvent.Context> ctx) {
            // The only writer of isMorphed on a client that has no local server logic. A true
            // value arms the input handlers, and a false value disarms them.
            ctx.get().enqueueWork(() -> WitchTitanMorphRightclickedProcedure.isMorphed.put(msg.playerId, msg.isMorphed));
            ctx.get().setPacketHandled(true);
        }
    }

    // Input handling
    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        // Only GLFW_PRESS actions count, so key repeats and releases send nothing. The client does
        // no cooldown check of its own; the server refuses early requests and reports the seconds
        // left.
        Minecraft mc = Minecraft.m_91087_();
        // Keys typed while chat or a menu is open are not abilities.
        if (mc.f_91074_ == null || mc.f_91080_ != null) return;

        // Check if client thinks player is morphed
        if (!isMorphed.getOrDefault(mc.f_91074_.m_20148_(), false)) return;

        // C - Potion Rain
        if (event.getKey() == GLFW.GLFW_KEY_C && event.getAction() == GLFW.GLFW_PRESS) {
            PACKET_HANDLER.sendToServer(new PotionRainPacket());
        }

        // Y - Healing Spell
        if (event.getKey() == GLFW.GLFW_KEY_Y && event.getAction() == GLFW.GLFW_PRESS) {
            PACKET_HANDLER.sendToServer(new HealingSpellPacket());
        }
    }

    // Input handling for weapon abilities
    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void onLeftClickEmpty(PlayerInteractEvent.LeftClickEmpty event) {
        // Every empty-air left click while morphed sends a packet; the server-side handler decides
        // whether anything happens.
        Player player = event.getEntity();
        if (isMorphed.getOrDefault(player.m_20148_(), false)) PACKET_HANDLER.sendToServer(new RapidPoisonPacket());
    }

    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void onRightClickEmpty(PlayerInteractEvent.RightClickEmpty event) {
        Player player = event.getEntity();
        if (isMorphed.getOrDefault(player.m_20148_(), false)) PACKET_HANDLER.sendToServer(new RapidHarmingPacket());
    }

    // With the staff in hand, a right-click into the air posts this event, not the empty one
    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        // This handler is not client-only, so the f_46443_ test ensures that only the client
        // sends. The staff's display name starts with formatting codes, so contains finds the
        // plain "Witch's Staff" text inside it.
        Player player = event.getEntity();
        if (player.m_9236_().f_46443_ && isMorphed.getOrDefault(player.m_20148_(), false) &&
                event.getItemStack().m_41786_().getString().contains("Witch's Staff")) PACKET_HANDLER.sendToServer(new RapidHarmingPacket());
    }

    // Block all block-based staff usage
    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        // Cancelling happens on both sides while the player is morphed, but only the client sends
        // the RapidHarmingPacket, so one click triggers one server request.
        Player player = event.getEntity();
        if (!isMorphed.getOrDefault(player.m_20148_(), false)) return;

        // Cancel any block-based interaction
        if (event.isCancelable()) {
            event.setCanceled(true);

            // Still trigger rapid harming on client to send packet
            if (player.m_9236_().f_46443_) {
                PACKET_HANDLER.sendToServer(new RapidHarmingPacket());
            }
        }
    }

    @SubscribeEvent
    public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        // Mirrors onRightClickBlock: block left-clicks are cancelled while morphed, and the client
        // turns them into a RapidPoisonPacket.
        Player player = event.getEntity();
        if (!isMorphed.getOrDefault(player.m_20148_(), false)) return;

        // Cancel any block-based interaction
        if (event.isCancelable()) {
            event.setCanceled(true);

            // Still trigger rapid poison on client to send packet
            if (player.m_9236_().f_46443_) {
                PACKET_HANDLER.sendToServer(new RapidPoisonPacket());
            }
        }
    }

    // Also block entity interactions that might bypass general interact events
    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        // Entity right-clicks are cancelled while morphed and reuse the Rapid Harming trigger.
        Player player = event.getEntity();
        if (!isMorphed.getOrDefault(player.m_20148_(), false)) return;

        // Cancel entity interactions too
        if (event.isCancelable()) {
            event.setCanceled(true);

            if (player.m_9236_().f_46443_) {
                // Use rapid harming for entity interactions too
                PACKET_HANDLER.sendToServer(new RapidHarmingPacket());
            }
        }
    }

    // Ability handlers
    private static void handlePotionRain(Player player) {
        // Double-check morph status server-side
        if (!isMorphed.getOrDefault(player.m_20148_(), false)) return;

        // The map entry alone is not enough: the NBT flag must also be set. The death and respawn
        // handlers clear that flag, so a stale map entry without it is purged here and the request
        // is ignored.
        if (!player.getPersistentData().m_128471_("IsWitchTitanMorph")) {
            cleanupPlayerData(player.m_20148_());
            return;
        }

        UUID id = player.m_20148_();
        // Cooldowns are compared against this tick value in the same units as the stored ready
        // times.
        long now = player.m_9236_().m_46467_();

        if (now < potionRainCooldown.getOrDefault(id, 0L)) {
            // Rounds up to whole seconds. For example, with a ready time 790 ticks away, 790 / 20
            // = 39 and adding 1 gives 40s.
            int secondsLeft = (int) ((potionRainCooldown.get(id) - now) / 20) + 1;
            player.m_5661_(Component.m_237113_("§cPotion Rain cooldown: " + secondsLeft + "s"), true);
            return;
        }

        // All spawning and the cooldown write sit inside this branch, so the cooldown is consumed
        // only when potions are actually spawned.
        if (player.m_9236_() instanceof ServerLevel sl) {
            // The centre is 15 blocks above the player. Each potion is offset horizontally by a
            // random draw minus 0.5 times 50, which is up to 25 blocks either way when the draw
            // lies in 0 to 1.
            Vec3 pos = player.m_20182_().m_82520_(0, 15, 0);
            for (int i = 0; i < 150; i++) {
                double offsetX = (sl.f_46441_.m_188500_() - 0.5) * 50;
                double offsetZ = (sl.f_46441_.m_188500_() - 0.5) * 50;
                // The height adds 20 more plus a random integer below 15, placing potions 35 to 49
                // blocks above the player.
                double y = pos.f_82480_ + 20 + sl.f_46441_.m_188503_(15);
                ThrownPotion potion = new ThrownPotion(sl, player);

                // A random boolean picks either a custom potion with f_19614_ at amplifier 1 for
                // 600 ticks, or the stock Potions.f_43583_.
                ItemStack pot = sl.f_46441_.m_188499_() ?
                        PotionUtils.m_43552_(new ItemStack(Items.f_42736_),
                                List.of(new MobEffectInstance(MobEffects.f_19614_, 20 * 30, 1))) :
                        PotionUtils.m_43549_(new ItemStack(Items.f_42736_), Potions.f_43583_);

                potion.m_37446_(pot);
                potion.m_6034_(pos.f_82479_ + offsetX, y, pos.f_82481_ + offsetZ);
                // Each potion starts with a purely vertical velocity of -1.5.
                potion.m_20334_(0, -1.5, 0);
                sl.m_7967_(potion);
            }

            sl.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12553_, SoundSource.PLAYERS, 5f, 0.6f);
            sl.m_8767_(ParticleTypes.f_123771_, player.m_20185_(), player.m_20186_() + 2, player.m_20189_(), 200, 4, 6, 4, 0.4);
            player.m_5661_(Component.m_237113_("§5💀 POTION RAIN!"), true);
            // For example, fired at tick 1000, the ability is ready again at tick 1800.
            potionRainCooldown.put(id, now + POTION_RAIN_CD);
        }
    }

    private static void handleHealingSpell(Player player) {
        if (!isMorphed.getOrDefault(player.m_20148_(), false)) return;

        if (!player.getPersistentData().m_128471_("IsWitchTitanMorph")) {
            cleanupPlayerData(player.m_20148_());
            return;
        }

        UUID id = player.m_20148_();
        long now = player.m_9236_().m_46467_();

        if (now < healingSpellCooldown.getOrDefault(id, 0L)) {
            int secondsLeft = (int) ((healingSpellCooldown.get(id) - now) / 20) + 1;
            player.m_5661_(Component.m_237113_("§cHealing Spell cooldown: " + secondsLeft + "s"), true);
            return;
        }

        // Healing and the f_19605_ effect (600 ticks, amplifier 2) apply regardless of level type,
        // and the cooldown is always written, unlike the potion abilities.
        player.m_5634_(500f);
        player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 30 * 20, 2));

        if (player.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123750_, player.m_20185_(), player.m_20186_() + 2, player.m_20189_(), 100, 3, 4, 3, 0.3);
            sl.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11739_, SoundSource.PLAYERS, 3f, 0.8f);
        }

        player.m_5661_(Component.m_237113_("§d💚 Healing +500 HP!"), true);
        healingSpellCooldown.put(id, now + HEALING_SPELL_CD);
    }

    private static void handleRapidPoison(Player player) {
        if (!isMorphed.getOrDefault(player.m_20148_(), false)) return;

        if (!player.getPersistentData().m_128471_("IsWitchTitanMorph")) {
            cleanupPlayerData(player.m_20148_());
            return;
        }

        UUID id = player.m_20148_();
        long now = player.m_9236_().m_46467_();

        if (now < rapidPoisonCooldown.getOrDefault(id, 0L)) {
            int secondsLeft = (int) ((rapidPoisonCooldown.get(id) - now) / 20) + 1;
            player.m_5661_(Component.m_237113_("§cRapid Poison cooldown: " + secondsLeft + "s"), true);
            return;
        }

        // All 25 potions share one eye position and look vector captured before the loop.
        if (player.m_9236_() instanceof ServerLevel sl) {
            Vec3 eye = player.m_146892_();
            Vec3 look = player.m_20154_();

            for (int i = 0; i < 25; i++) {
                ThrownPotion potion = new ThrownPotion(sl, player);
                // Each potion carries f_19614_ at amplifier 2 for 400 ticks. That effect is in the
                // deny list of onPotionApplicable, which together with onLivingHurt keeps the
                // morphed caster from being hit by its own volley.
                ItemStack pot = PotionUtils.m_43552_(
                        new ItemStack(Items.f_42736_),
                        List.of(new MobEffectInstance(MobEffects.f_19614_, 20 * 20, 2))
                );
                potion.m_37446_(pot);

                double spread = 0.4;
                // Each axis of the look vector gets its own random offset scaled by spread 0.4, so
                // the 25 potions fan out around the aim direction instead of stacking on one line.
                Vec3 dir = look.m_82520_((sl.f_46441_.m_188500_() - 0.5) * spread,
                        (sl.f_46441_.m_188500_() - 0.5) * spread,
                        (sl.f_46441_.m_188500_() - 0.5) * spread).m_82541_().m_82490_(2.0);

                // The spawn point is pushed out from the eye by three times the look vector's
                // first and third components, with the eye height kept, so the potions start ahead
                // of the player.
                potion.m_6034_(eye.f_82479_ + look.f_82479_ * 3, eye.f_82480_, eye.f_82481_ + look.f_82481_ * 3);
                potion.m_6686_(dir.f_82479_, dir.f_82480_, dir.f_82481_, 1.5f, 3f);
                sl.m_7967_(potion);
            }

            sl.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12553_, SoundSource.PLAYERS, 3f, 1.5f);
            player.m_5661_(Component.m_237113_("§a☠ RAPID POISON!"), true);
            rapidPoisonCooldown.put(id, now + RAPID_POISON_CD);
        }
    }

    private static void handleRapidHarming(Player player) {
        if (!isMorphed.getOrDefault(player.m_20148_(), false)) return;

        if (!player.getPersistentData().m_128471_("IsWitchTitanMorph")) {
            cleanupPlayerData(player.m_20148_());
            return;
        }

        UUID id = player.m_20148_();
        long now = player.m_9236_().m_46467_();

        if (now < rapidHarmingCooldown.getOrDefault(id, 0L)) {
            int secondsLeft = (int) ((rapidHarmingCooldown.get(id) - now) / 20) + 1;
            player.m_5661_(Component.m_237113_("§cRapid Harming cooldown: " + secondsLeft + "s"), true);
            return;
        }

        if (player.m_9236_() instanceof ServerLevel sl) {
            Vec3 eye = player.m_146892_();
            Vec3 look = player.m_20154_();

            for (int i = 0; i < 25; i++) {
                ThrownPotion potion = new ThrownPotion(sl, player);
                // Same volley pattern as handleRapidPoison, but each potion is the stock
                // Potions.f_43583_ instead of a custom effect list.
                ItemStack pot = PotionUtils.m_43549_(new ItemStack(Items.f_42736_), Potions.f_43583_);
                potion.m_37446_(pot);

                double spread = 0.4;
                Vec3 dir = look.m_82520_((sl.f_46441_.m_188500_() - 0.5) * spread,
                        (sl.f_46441_.m_188500_() - 0.5) * spread,
                        (sl.f_46441_.m_188500_() - 0.5) * spread).m_82541_().m_82490_(2.0);

                potion.m_6034_(eye.f_82479_ + look.f_82479_ * 3, eye.f_82480_, eye.f_82481_ + look.f_82481_ * 3);
                potion.m_6686_(dir.f_82479_, dir.f_82480_, dir.f_82481_, 1.5f, 3f);
                sl.m_7967_(potion);
            }

            sl.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12553_, SoundSource.PLAYERS, 3f, 1.2f);
            player.m_5661_(Component.m_237113_("§c💀 RAPID HARMING!"), true);
            // The ready time is set 100 ticks ahead, using RAPID_POISON_CD.
            rapidHarmingCooldown.put(id, now + RAPID_POISON_CD);
        }
    }

    // Server tick handler
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase on the server side is used, so each player is processed once per
        // tick.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_) return;

        Player p = event.player;
        UUID id = p.m_20148_();

        if (!isMorphed.getOrDefault(id, false)) return;

        long now = p.m_9236_().m_46467_();

        // Fires when the tick count is a multiple of 20, i.e. about once per second, refreshing
        // the HUD line.
        if (now % 20 == 0) {
            StringBuilder cooldownInfo = new StringBuilder();
            // Each entry shows truncated seconds. For a ready time 790 ticks away the HUD shows
            // 39s, while the ability's own refusal message shows 40s.
            if (now < potionRainCooldown.getOrDefault(id, 0L))
                cooldownInfo.append(" §7C:").append((potionRainCooldown.get(id) - now) / 20).append("s");
            if (now < healingSpellCooldown.getOrDefault(id, 0L))
                cooldownInfo.append(" §7Y:").append((healingSpellCooldown.get(id) - now) / 20).append("s");
            if (now < rapidPoisonCooldown.getOrDefault(id, 0L))
                cooldownInfo.append(" §7L:").append((rapidPoisonCooldown.get(id) - now) / 20).append("s");
            if (now < rapidHarmingCooldown.getOrDefault(id, 0L))
                cooldownInfo.append(" §7R:").append((rapidHarmingCooldown.get(id) - now) / 20).append("s");

            float hp = p.m_21223_();
            // Thresholds are fractions of the configured maximum. For example, with a maximum of
            // 1000, HP 600 is above 500 but not above 750, so it gets §e and shows 60.0%.
            String color = hp > getTitanMaxHP() * 0.75 ? "§a" :
                    hp > getTitanMaxHP() * 0.5 ? "§e" :
                            hp > getTitanMaxHP() * 0.25 ? "§6" : "§c";

            p.m_5661_(Component.m_237113_(String.format(
                    "§5§l🧙 Witch Titan §aACTIVE §f| HP: %s%.0f§f/%.0f §7(%.1f%%)%s",
                    color, hp, getTitanMaxHP(), (hp / getTitanMaxHP()) * 100.0f, cooldownInfo
            )), true);
        }

        // Ambient particles appear only on ticks where the random integer with bound 15 comes out
        // 0.
        if (p.m_9236_().f_46441_.m_188503_(15) == 0 && p.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123771_, p.m_20185_(), p.m_20186_() + 1, p.m_20189_(),
                    3, 1.0, 1.5, 1.0, 0.05);
        }
    }

    // Damage handling - morph protection
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // Every check below applies only to players present in isMorphed; other entities and
        // unmorphed players pass through untouched.
        if (!(event.getEntity() instanceof Player p)) return;
        if (!isMorphed.getOrDefault(p.m_20148_(), false)) return;

        // Potion self-damage protection
        if (event.getSource().m_7640_() instanceof ThrownPotion ||
                event.getSource().m_7640_() instanceof AreaEffectCloud) {
            event.setCanceled(true);
            return;
        }

        // Damage reduction
        if (event.getSource().m_269533_(DamageTypeTags.f_268415_)) {
            event.setAmount(event.getAmount() * 0.1f);
        }

        // Damage immunities
        if (event.getSource().m_276093_(DamageTypes.f_268631_) ||
                event.getSource().m_276093_(DamageTypes.f_268468_) ||
                event.getSource().m_276093_(DamageTypes.f_268546_)) {
            event.setCanceled(true);
        }
    }

    // Potion effect protection
    @SubscribeEvent
    public static void onPotionApplicable(MobEffectEvent.Applicable event) {
        // Setting the result to DENY stops any of the eleven listed effects from applying while
        // morphed, whatever their source.
        if (!(event.getEntity() instanceof Player p)) return;
        if (!isMorphed.getOrDefault(p.m_20148_(), false)) return;

        MobEffectInstance effect = event.getEffectInstance();
        if (effect.m_19544_() == MobEffects.f_19614_ ||
                effect.m_19544_() == MobEffects.f_19615_ ||
                effect.m_19544_() == MobEffects.f_19613_ ||
                effect.m_19544_() == MobEffects.f_19597_ ||
                effect.m_19544_() == MobEffects.f_19599_ ||
                effect.m_19544_() == MobEffects.f_19602_ ||
                effect.m_19544_() == MobEffects.f_19604_ ||
                effect.m_19544_() == MobEffects.f_19610_ ||
                effect.m_19544_() == MobEffects.f_19612_ ||
                effect.m_19544_() == MobEffects.f_19590_ ||
                effect.m_19544_() == MobEffects.f_19620_) {
            event.setResult(Event.Result.DENY);
        }
    }

    // Event handlers
    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Restores the morph from the persisted NBT flag, because the maps are cleared on logout.
        Player p = event.getEntity();
        UUID id = p.m_20148_();

        if (p.m_9236_().f_46443_) return;

        boolean wasNBTMorph = p.getPersistentData().m_128471_("IsWitchTitanMorph");
        if (wasNBTMorph) {
            // Only the flag is restored. Cooldown maps start empty, so every ability is ready
            // right after login.
            isMorphed.put(id, true);

            if (p instanceof ServerPlayer sp) {
                // The sync goes only to this player, unlike activation, which also notifies
                // trackers.
                PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> sp),
                        new SyncWitchMorphStatePacket(id, true));
            }

            p.m_5661_(Component.m_237113_("§5🧙 Witch Titan restored!"), false);
        } else {
            cleanupPlayerData(id);
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        // Clears the in-memory state but leaves the NBT flag, which is what lets onPlayerLogin
        // restore the morph.
        cleanupPlayerData(event.getEntity().m_20148_());
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        // A respawned player always loses the morph: the NBT flag is set false, MorphType is
        // removed, the maps are cleared and the client is told false.
        Player p = event.getEntity();
        UUID id = p.m_20148_();

        if (p.m_9236_().f_46443_) return;

        p.getPersistentData().m_128379_("IsWitchTitanMorph", false);
        p.getPersistentData().m_128473_("MorphType");
        cleanupPlayerData(id);

        // Base maximum health above 100 is taken as a morph leftover and reset to 20 with health
        // set to 20. For example, 1000 becomes 20, while a normal 20 is left alone.
        if (p.m_21051_(Attributes.f_22276_).m_22115_() > 100.0) {
            p.m_21051_(Attributes.f_22276_).m_22100_(20.0);
            p.m_21153_(20.0f);
        }

        if (p instanceof ServerPlayer sp) {
            PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> sp),
                    new SyncWitchMorphStatePacket(id, false));
        }
    }

    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        // Fires for any player death, but acts only when the player is in isMorphed.
        if (!(event.getEntity() instanceof Player p)) return;
        UUID id = p.m_20148_();

        if (isMorphed.getOrDefault(id, false)) {
            p.getPersistentData().m_128379_("IsWitchTitanMorph", false);
            p.getPersistentData().m_128473_("MorphType");
            cleanupPlayerData(id);

            // Remove staff on death
            for (int i = 0; i < p.m_150109_().m_6643_(); i++) {
                ItemStack stack = p.m_150109_().m_8020_(i);
                if (stack.m_41720_() == Items.f_42398_ && stack.m_41788_() &&
                        stack.m_41786_().getString().contains("Witch's Staff")) {
                    p.m_150109_().m_7407_(i, stack.m_41613_());
                }
            }
        }
    }

    // Utility methods
    private static void setMorphState(Player player, boolean active) {
        // The IsWitchTitanMorph flag is what the ability handlers and onPlayerLogin check;
        // MorphType is written as "witch_titan" while active and as an empty string otherwise.
        player.getPersistentData().m_128379_("IsWitchTitanMorph", active);
        player.getPersistentData().m_128359_("MorphType", active ? "witch_titan" : "");

        // Resend entity data over the next ticks
        if (player instanceof ServerPlayer sp) {
            // Queues 20 tasks with delays of 0 to 19 ticks, each resending the player's full
            // entity data to that player's own connection and refreshing the tab-list name.
            for (int i = 0; i < 20; i++) {
                int delay = i;
                TitansmodMod.queueServerWork(delay,
                        () -> {
                            // Tasks that run after the player is no longer m_6084_ do nothing, so
                            // the queued work does not touch a removed player.
                            if (player.m_6084_() && player instanceof ServerPlayer s) {
                                s.f_8906_.m_9829_(new ClientboundSetEntityDataPacket(
                                        s.m_19879_(), s.m_20088_().m_252804_()));
                                s.refreshTabListName();
                            }
                        }
                );
            }
        }
    }

    /**
     * Removes the UUID from all seven maps. Removing an absent key does nothing, so the login,
     * logout, respawn, death and ability paths can all call this freely.
     */
    private static void cleanupPlayerData(UUID playerId) {
        isMorphed.remove(playerId);
        originalMaxHealth.remove(playerId);
        originalHealth.remove(playerId);
        potionRainCooldown.remove(playerId);
        healingSpellCooldown.remove(playerId);
        rapidPoisonCooldown.remove(playerId);
        rapidHarmingCooldown.remove(playerId);
    }

    private static ItemStack createWitchStaff() {
        // The display name set here is the "Witch's Staff" text that the click and removal code
        // matches on; changing it breaks those matches. The four enchantments are applied at
        // levels 3, 9, 2 and 4.
        ItemStack staff = new ItemStack(Items.f_42398_);
        staff.m_41714_(Component.m_237113_("§5§lWitch's Staff"));
        staff.m_41663_(Enchantments.f_44980_, 3);
        staff.m_41663_(Enchantments.f_44977_, 9);
        staff.m_41663_(Enchantments.f_44981_, 2);
        staff.m_41663_(Enchantments.f_44986_, 4);
        return staff;
    }

    /**
     * Public read of the shared map; on a client it reflects only what SyncWitchMorphStatePacket
     * has delivered.
     */
    public static boolean isPlayerMorphed(Player player) {
        return isMorphed.getOrDefault(player.m_20148_(), false);
    }
}
