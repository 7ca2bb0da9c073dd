/*
 * Implements a bow item that fires a fan of three arrows when released, plus two static abilities,
 * each gated by a per-player wall-clock cooldown held in memory. On release, the server turns
 * charge ticks into a power between 0 and 1 through getPowerForTime and spawns the arrows. The
 * abilities are separate static entry points that take a ServerPlayer. useDestinyArrow launches a
 * DestinyArrow that moves itself each tick and hurts each Mob or Player it passes, once each.
 * useAstralSalvo draws a particle bow 25 units above an aim point; 40 ticks later, through
 * TitansmodMod.queueServerWork, it drops 12 AstralArrow entities from 30 units up onto living
 * non-players near that point.
 */
package net.mcreator.titansmod.item;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.mcreator.titansmod.TitansmodMod;
import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class OmegaBowItem extends Item {

    // Last ability use per player, in milliseconds
    private static final Map<UUID, Long> destinyArrowCooldowns = new HashMap<>();
    /**
     * Same layout as destinyArrowCooldowns, kept separate so the two abilities time out
     * independently.
     */
    private static final Map<UUID, Long> astralSalvoCooldowns = new HashMap<>();
    /**
     * 30000 ms is 30 s, compared against differences of System.currentTimeMillis, so cooldowns run
     * in real time whatever the tick rate; the private maps are never written to NBT, so they are
     * lost whenever the class state is.
     */
    private static final long DESTINY_ARROW_COOLDOWN = 30000;
    private static final long ASTRAL_SALVO_COOLDOWN = 20000;

    public OmegaBowItem() {
        super(new Item.Properties()
                .m_41487_(1)
                .m_41497_(Rarity.EPIC));
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        // Fixed at 72000; m_5551_ subtracts the remaining time from this same value, so the charge
        // it measures is the number of ticks held.
        return 72000;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
        ItemStack itemstack = player.m_21120_(hand);
        // Use starts without looking for arrows in the inventory, and release spawns its arrows
        // without consuming any, so the bow fires with no ammo.
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(itemstack);
    }

    @Override
    public void m_5551_(ItemStack stack, Level world, LivingEntity entity, int timeLeft) {
        if (entity instanceof Player player) {
            // Example: releasing with timeLeft 71970 gives 30 ticks of charge, which
            // getPowerForTime clamps to full power.
            int chargeTime = m_8105_(stack) - timeLeft;
            // A timeLeft above the value from m_8105_ would give a negative charge, and nothing is
            // fired then.
            if (chargeTime < 0) return;

            float power = getPowerForTime(chargeTime);

            // Arrows and the sound are created only when f_46443_ is false, so a call on the other
            // side does nothing beyond computing power.
            if (!world.f_46443_) {

                // Fires three slightly scattered arrows
                for (int i = 0; i < 3; i++) {
                    Arrow arrow = new Arrow(world, player);

                    // Each axis gets its own jitter scaled by 0.2: a draw of 0.75 adds 0.05 and a
                    // draw of 0.25 subtracts 0.05. It is applied after m_37251_, so it perturbs
                    // the motion already set there.
                    double offsetX = (world.f_46441_.m_188500_() - 0.5) * 0.2;
                    double offsetY = (world.f_46441_.m_188500_() - 0.5) * 0.2;
                    double offsetZ = (world.f_46441_.m_188500_() - 0.5) * 0.2;

                    // Speed is power times 3, so a full charge gives 3.0 and 10 ticks of charge
                    // (power about 0.42) gives about 1.25.
                    arrow.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, power * 3.0F, 1.0F);

                    arrow.m_20334_(
                            arrow.m_20184_().f_82479_ + offsetX,
                            arrow.m_20184_().f_82480_ + offsetY,
                            arrow.m_20184_().f_82481_ + offsetZ
                    );

                    arrow.m_36781_(40);
                    // True only when power has reached the clamp, which with getPowerForTime means
                    // at least 20 ticks held.
                    arrow.m_36762_(power >= 1.0F);

                    // Limits pickup to creative mode, so the extra arrows cannot be collected in
                    // survival.
                    arrow.f_36705_ = AbstractArrow.Pickup.CREATIVE_ONLY;

                    world.m_7967_(arrow);
                }

                // Pitch rises with charge: with a random draw of 0.5 the base is 1 / 1.4, about
                // 0.71, and a full charge adds 0.5 for about 1.21.
                world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_11687_, SoundSource.PLAYERS, 1.0F,
                        1.0F / (world.m_213780_().m_188501_() * 0.4F + 1.2F) + power * 0.5F);
            }
        }
    }

    /**
     * Maps ticks held to a power from 0 to 1 along a curve: 10 ticks gives (0.25 + 1.0) / 3, about
     * 0.42; 20 ticks gives exactly 1.0; 40 ticks gives about 2.67, clamped to 1.0.
     */
    private static float getPowerForTime(int charge) {
        float power = charge / 20.0F;
        power = (power * power + power * 2.0F) / 3.0F;
        if (power > 1.0F) {
            power = 1.0F;
        }
        return power;
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public boolean m_5812_(ItemStack stack) {
        return true;
    }

    @Override
    public void m_7373_(ItemStack stack, Level world, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, world, tooltip, flag);

        // The numbers in these lines are literal text, not read from the damage values below, so
        // they must be edited by hand if those change.
        tooltip.add(Component.m_237113_("Press N or K to activate special ability!")
                .m_130940_(ChatFormatting.GOLD));
        tooltip.add(Component.m_237113_("N - Arrow of Destiny. Passes through mobs and deals 320 damage!")
                .m_130940_(ChatFormatting.GOLD));
        tooltip.add(Component.m_237113_("K - Rain of Arrows. 12 arrows fall from the sky, dealing 260 damage!")
                .m_130940_(ChatFormatting.GOLD));
    }

    /**
     * Fires one DestinyArrow unless this player's last use was under 30 seconds ago; the player's
     * level is cast to ServerLevel, so it must be one.
     */
    public static void useDestinyArrow(ServerPlayer player) {
        long currentTime = System.currentTimeMillis();
        UUID playerId = player.m_20148_();

        Long lastUse = destinyArrowCooldowns.get(playerId);
        if (lastUse != null && (currentTime - lastUse) < DESTINY_ARROW_COOLDOWN) {
            // Seconds left, truncated: 12500 ms since the last use leaves 17500 ms, shown as 17.
            long remaining = (DESTINY_ARROW_COOLDOWN - (currentTime - lastUse)) / 1000;
            player.m_5661_(Component.m_237113_("§cArrow of destiny on cooldown!" + " (" + remaining + "s)"), true);
            // Returning here leaves the stored time untouched, so repeated presses during the
            // cooldown do not extend it.
            return;
        }

        ServerLevel world = (ServerLevel) player.m_9236_();

        DestinyArrow destinyArrow = new DestinyArrow(world, player);

        // An inaccuracy of 0.0F zeroes the spread term in m_6686_, and the speed of 3.5 becomes
        // the per-tick step that DestinyArrow's own tick adds to its position.
        destinyArrow.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, 3.5F, 0.0F);

        world.m_7967_(destinyArrow);

        world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11896_, SoundSource.PLAYERS, 1.5F, 0.8F);

        player.m_5661_(Component.m_237113_("§dArrow of destiny!"), true);

        // The time is recorded only after the arrow is spawned, so only successful uses start the
        // cooldown.
        destinyArrowCooldowns.put(playerId, currentTime);
    }

    /**
     * Same cooldown pattern as useDestinyArrow with a 20-second limit; the cooldown starts at
     * once, while the arrows arrive later through queued work.
     */
    public static void useAstralSalvo(ServerPlayer player) {
        long currentTime = System.currentTimeMillis();
        UUID playerId = player.m_20148_();

        Long lastUse = astralSalvoCooldowns.get(playerId);
        if (lastUse != null && (currentTime - lastUse) < ASTRAL_SALVO_COOLDOWN) {
            long remaining = (ASTRAL_SALVO_COOLDOWN - (currentTime - lastUse)) / 1000;
            player.m_5661_(Component.m_237113_("§cArrow Rain on cooldown!" + " (" + remaining + "s)"), true);
            return;
        }

        ServerLevel world = (ServerLevel) player.m_9236_();
        Vec3 playerPos = player.m_20182_();
        Vec3 lookVec = player.m_20154_();

        // targetPos combines playerPos with lookVec scaled by 15.0 and is fixed here, so the
        // delayed arrows land around this point even if the player moves or turns.
        Vec3 targetPos = playerPos.m_82549_(lookVec.m_82490_(15.0));

        spawnConstellationEffect(world, targetPos);

        // Arrows fall after a 40 tick delay
        TitansmodMod.queueServerWork(40, () -> {
            // The lambda captures world and targetPos, so the arrows fall in the level where the
            // ability was used.
            spawnAstralArrows(world, targetPos);
        });

        player.m_5661_(Component.m_237113_("§bArrow Rain!"), true);

        world.m_6263_(null, targetPos.f_82479_, targetPos.f_82480_ + 20, targetPos.f_82481_,
                SoundEvents.f_11736_, SoundSource.PLAYERS, 2.0F, 1.2F);

        astralSalvoCooldowns.put(playerId, currentTime);
    }

    /**
     * Emits 12 points times 20 particles, 240 sends in one burst; nothing repeats it during the
     * 40-tick wait.
     */
    private static void spawnConstellationEffect(ServerLevel world, Vec3 targetPos) {
        // Outline of a bow drawn with particles above the target
        double[][] bowShape = {
                {-2, 0}, {-1.5, 0.5}, {-1, 1}, {-0.5, 1.3}, {0, 1.5},
                {0.5, 1.3}, {1, 1}, {1.5, 0.5}, {2, 0},
                {-1, -1}, {0, -1.5}, {1, -1}
        };

        for (double[] point : bowShape) {
            // Offsets are doubled, so the outline spans x from -4 to 4 and z from -3 to 3 around
            // targetPos, all at height plus 25, with each particle jittered by a random amount
            // scaled by 0.5 around zero.
            double x = targetPos.f_82479_ + point[0] * 2;
            double y = targetPos.f_82480_ + 25;
            double z = targetPos.f_82481_ + point[1] * 2;

            for (int i = 0; i < 20; i++) {
                world.m_8767_(ParticleTypes.f_123810_, x + (world.f_46441_.m_188500_() - 0.5) * 0.5,
                        y + (world.f_46441_.m_188500_() - 0.5) * 0.5,
                        z + (world.f_46441_.m_188500_() - 0.5) * 0.5, 1, 0, 0, 0, 0);
            }
        }
    }

    private static void spawnAstralArrows(ServerLevel world, Vec3 targetPos) {
        // A box of 40 by 20 by 40 units centred on targetPos; mobs are gathered when the queued
        // work runs, not when the ability was used.
        AABB searchArea = new AABB(targetPos.f_82479_ - 20, targetPos.f_82480_ - 10, targetPos.f_82481_ - 20,
                targetPos.f_82479_ + 20, targetPos.f_82480_ + 10, targetPos.f_82481_ + 20);

        // Players are left out, so no arrow is aimed at a player; only entities passing m_6084_
        // are kept.
        List<LivingEntity> nearbyMobs = world.m_6443_(LivingEntity.class, searchArea,
                entity -> !(entity instanceof Player) && entity.m_6084_());

        for (int i = 0; i < 12; i++) {
            Vec3 finalTarget;

            // Aim at a random nearby mob, or at a random spot around the target if there is none
            if (!nearbyMobs.isEmpty()) {
                // Each of the 12 arrows draws independently, so one mob can receive several arrows
                // while others get none; with a single mob in range, all 12 aim at it.
                LivingEntity randomMob = nearbyMobs.get(world.f_46441_.m_188503_(nearbyMobs.size()));
                // Aims at half the mob's m_20206_ above its position.
                finalTarget = randomMob.m_20182_().m_82520_(0, randomMob.m_20206_() / 2.0f, 0);
            } else {
                // With no mobs, each arrow aims within 5 units either way in x and z, at the aim
                // point's own height.
                finalTarget = new Vec3(
                        targetPos.f_82479_ + (world.f_46441_.m_188500_() - 0.5) * 10,
                        targetPos.f_82480_,
                        targetPos.f_82481_ + (world.f_46441_.m_188500_() - 0.5) * 10
                );
            }

            // Spawns 30 units above the chosen point with a sideways jitter scaled by 0.5, so
            // arrows come down almost vertically.
            double spawnX = finalTarget.f_82479_ + (world.f_46441_.m_188500_() - 0.5) * 0.5;
            double spawnY = finalTarget.f_82480_ + 30;
            double spawnZ = finalTarget.f_82481_ + (world.f_46441_.m_188500_() - 0.5) * 0.5;

            AstralArrow astralArrow = new AstralArrow(world, spawnX, spawnY, spawnZ, finalTarget);
            world.m_7967_(astralArrow);
        }

        world.m_6263_(null, targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_,
                SoundEvents.f_11687_, SoundSource.PLAYERS, 2.0F, 0.5F);
    }

    /**
     * Arrow used by useDestinyArrow that replaces the default tick. On the server it moves by its
     * motion each tick and hurts each qualifying entity near its path once; on the client it draws
     * trail particles. It removes itself after 200 ticks.
     */
    public static class DestinyArrow extends AbstractArrow {

        /**
         * UUIDs already damaged by this arrow; checked both in the search filter and in hitEntity,
         * so no entity is hurt twice by the same arrow.
         */
        private Set<UUID> hitEntities = new HashSet<>();
        /**
         * Ticks lived, counted on both sides, and saved to and read back from NBT.
         */
        private int lifetime = 0;
        /**
         * Damage per target, cast to float when applied.
         */
        private double baseDamage = 320.0;

        /**
         * This constructor sets no shooter or position; those come from the caller or from saved
         * data.
         */
        public DestinyArrow(EntityType<? extends AbstractArrow> type, Level world) {
            super(type, world);
            this.m_20242_(true);
        }

        public DestinyArrow(Level world, LivingEntity shooter) {
            super(EntityType.f_20548_, world);
            this.m_5602_(shooter);
            this.m_20242_(true);
            this.m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_());
        }

        @Override
        protected ItemStack m_7941_() {
            return ItemStack.f_41583_;
        }

        @Override
        public void m_8119_() {
            // Incremented before the side check, so both sides count ticks toward the 200-tick
            // limit.
            lifetime++;

            if (!m_9236_().f_46443_) {

                m_146915_(true);

                // Moves manually instead of the default arrow tick so it passes through entities
                Vec3 motion = m_20184_();
                // Adds the whole motion each tick, and nothing in this tick changes motion; at the
                // 3.5 speed from useDestinyArrow, the arrow covers 700 units over its 200-tick
                // life.
                Vec3 newPos = m_20182_().m_82549_(motion);
                m_6034_(newPos.f_82479_, newPos.f_82480_, newPos.f_82481_);

                // The cube spans one unit each way around the new position only, not the stretch
                // travelled this tick.
                AABB checkBox = new AABB(
                        m_20185_() - 1, m_20186_() - 1, m_20189_() - 1,
                        m_20185_() + 1, m_20186_() + 1, m_20189_() + 1
                );

                List<LivingEntity> nearbyEntities = m_9236_().m_6443_(LivingEntity.class, checkBox,
                        entity -> {
                            // The filter skips the entity from m_19749_, entities already in
                            // hitEntities, anything that is neither Mob nor Player, and anything
                            // failing m_6084_.
                            if (entity == m_19749_()) return false;
                            if (hitEntities.contains(entity.m_20148_())) return false;
                            if (!(entity instanceof Mob) && !(entity instanceof Player)) return false;
                            return entity.m_6084_();
                        });

                for (LivingEntity target : nearbyEntities) {
                    hitEntity(target);
                }
            }

            // The client branch spawns 43 particles per tick in five groups; it is purely visual
            // and affects neither damage nor movement.
            if (m_9236_().f_46443_) {

                for (int i = 0; i < 15; i++) {
                    double spread = 1.2;
                    m_9236_().m_7106_(ParticleTypes.f_123809_,
                            m_20185_() + (f_19796_.m_188500_() - 0.5) * spread,
                            m_20186_() + (f_19796_.m_188500_() - 0.5) * spread,
                            m_20189_() + (f_19796_.m_188500_() - 0.5) * spread,
                            (f_19796_.m_188500_() - 0.5) * 0.1,
                            0.2,
                            (f_19796_.m_188500_() - 0.5) * 0.1);
                }

                for (int i = 0; i < 10; i++) {
                    m_9236_().m_7106_(ParticleTypes.f_123799_,
                            m_20185_() + (f_19796_.m_188500_() - 0.5) * 1.0,
                            m_20186_() + (f_19796_.m_188500_() - 0.5) * 1.0,
                            m_20189_() + (f_19796_.m_188500_() - 0.5) * 1.0,
                            (f_19796_.m_188500_() - 0.5) * 0.05,
                            0,
                            (f_19796_.m_188500_() - 0.5) * 0.05);
                }

                for (int i = 0; i < 8; i++) {
                    m_9236_().m_7106_(ParticleTypes.f_123760_,
                            m_20185_() + (f_19796_.m_188500_() - 0.5) * 0.8,
                            m_20186_() + (f_19796_.m_188500_() - 0.5) * 0.8,
                            m_20189_() + (f_19796_.m_188500_() - 0.5) * 0.8,
                            (f_19796_.m_188500_() - 0.5) * 0.3,
                            (f_19796_.m_188500_() - 0.5) * 0.3,
                            (f_19796_.m_188500_() - 0.5) * 0.3);
                }

                for (int i = 0; i < 5; i++) {
                    m_9236_().m_7106_(ParticleTypes.f_123810_,
                            m_20185_() + (f_19796_.m_188500_() - 0.5) * 0.5,
                            m_20186_() + (f_19796_.m_188500_() - 0.5) * 0.5,
                            m_20189_() + (f_19796_.m_188500_() - 0.5) * 0.5,
                            0, 0, 0);
                }

                for (int i = 0; i < 5; i++) {
                    m_9236_().m_7106_(ParticleTypes.f_123771_,
                            m_20185_() + (f_19796_.m_188500_() - 0.5) * 0.6,
                            m_20186_() + (f_19796_.m_188500_() - 0.5) * 0.6,
                            m_20189_() + (f_19796_.m_188500_() - 0.5) * 0.6,
                            0, -0.1, 0);
                }
            }

            // The test is strictly greater than, so removal happens on the 201st tick.
            if (lifetime > 200) {
                m_146870_();
            }
        }

        /**
         * Records the UUID before dealing damage, so the entity counts as hit even if the damage
         * call has no effect; the damage is attributed to this arrow and m_19749_.
         */
        private void hitEntity(LivingEntity target) {
            if (hitEntities.contains(target.m_20148_())) return;

            hitEntities.add(target.m_20148_());

            target.m_6469_(m_269291_().m_269418_(this, m_19749_()), (float) baseDamage);

            // hitEntity is called only from the server branch of the tick, so this check passes
            // there; it guards calls made from anywhere else.
            if (!m_9236_().f_46443_) {
                ServerLevel serverWorld = (ServerLevel) m_9236_();

                // Bursts of 50, 30, 40 and 20 particles at the target's mid-height, each sent with
                // its own random offsets as the spread arguments.
                for (int i = 0; i < 50; i++) {
                    serverWorld.m_8767_(ParticleTypes.f_123799_,
                            target.m_20185_(),
                            target.m_20186_() + target.m_20206_() / 2,
                            target.m_20189_(),
                            1,
                            (f_19796_.m_188500_() - 0.5) * 1.5,
                            (f_19796_.m_188500_() - 0.5) * 1.5,
                            (f_19796_.m_188500_() - 0.5) * 1.5,
                            0.2);
                }

                for (int i = 0; i < 30; i++) {
                    serverWorld.m_8767_(ParticleTypes.f_123760_,
                            target.m_20185_(),
                            target.m_20186_() + target.m_20206_() / 2,
                            target.m_20189_(),
                            1,
                            (f_19796_.m_188500_() - 0.5) * 1.0,
                            (f_19796_.m_188500_() - 0.5) * 1.0,
                            (f_19796_.m_188500_() - 0.5) * 1.0,
                            0.5);
                }

                for (int i = 0; i < 40; i++) {
                    serverWorld.m_8767_(ParticleTypes.f_123809_,
                            target.m_20185_(),
                            target.m_20186_() + target.m_20206_() / 2,
                            target.m_20189_(),
                            1,
                            (f_19796_.m_188500_() - 0.5) * 1.2,
                            (f_19796_.m_188500_() - 0.5) * 1.2,
                            (f_19796_.m_188500_() - 0.5) * 1.2,
                            0.3);
                }

                for (int i = 0; i < 20; i++) {
                    serverWorld.m_8767_(ParticleTypes.f_123810_,
                            target.m_20185_(),
                            target.m_20186_() + target.m_20206_() / 2,
                            target.m_20189_(),
                            1,
                            (f_19796_.m_188500_() - 0.5) * 0.8,
                            (f_19796_.m_188500_() - 0.5) * 0.8,
                            (f_19796_.m_188500_() - 0.5) * 0.8,
                            0.1);
                }

                m_9236_().m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(),
                        SoundEvents.f_11685_, SoundSource.PLAYERS, 1.0F, 1.2F);

                m_9236_().m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(),
                        SoundEvents.f_11895_, SoundSource.PLAYERS, 0.5F, 1.5F);
            }
        }

        @Override
        public void m_37251_(Entity shooter, float pitch, float yaw, float roll, float velocity, float inaccuracy) {
            // Converts degrees to radians by 0.017453292 (pi over 180): yaw 0 and pitch 0 give the
            // direction (0, 0, 1), and pitch 90 gives (0, -1, 0), straight down; roll is ignored.
            float xComponent = -Mth.m_14031_(yaw * 0.017453292F) * Mth.m_14089_(pitch * 0.017453292F);
            float yComponent = -Mth.m_14031_(pitch * 0.017453292F);
            float zComponent = Mth.m_14089_(yaw * 0.017453292F) * Mth.m_14089_(pitch * 0.017453292F);

            this.m_6686_(xComponent, yComponent, zComponent, velocity, inaccuracy);
        }

        public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
            // Normalises the direction, adds a random term per axis whose spread scales with
            // inaccuracy, then scales by velocity, so the motion length is about velocity units
            // per tick.
            Vec3 direction = new Vec3(x, y, z).m_82541_()
                    .m_82520_(this.f_19796_.m_216328_(0.0D, 0.0172275D * inaccuracy),
                            this.f_19796_.m_216328_(0.0D, 0.0172275D * inaccuracy),
                            this.f_19796_.m_216328_(0.0D, 0.0172275D * inaccuracy))
                    .m_82490_(velocity);

            this.m_20256_(direction);
        }

        @Override
        public void m_7380_(CompoundTag nbt) {
            super.m_7380_(nbt);
            // Only the count of hit entities is written, not their UUIDs.
            nbt.m_128405_("HitEntityCount", hitEntities.size());
            nbt.m_128405_("Lifetime", lifetime);
        }

        @Override
        public void m_7378_(CompoundTag nbt) {
            super.m_7378_(nbt);
            // Reads back lifetime so that a reloaded arrow still removes itself on schedule.
            this.lifetime = nbt.m_128451_("Lifetime");
        }
    }

    /**
     * Falling arrow used by the salvo: it flies straight at a stored point and, on coming within 2
     * units of it, hurts one living non-player nearby, then removes itself on the next tick.
     */
    public static class AstralArrow extends Arrow {

        /**
         * Null when built through the type-and-world constructor; such arrows skip the target
         * check and run only the inherited tick and the timeout.
         */
        private Vec3 targetPosition;
        /**
         * Set once the target check fires, whether or not anything was hit, so the target damage
         * is dealt at most once.
         */
        private boolean hasHit = false;

        public AstralArrow(EntityType<? extends Arrow> type, Level world) {
            super(type, world);
        }

        public AstralArrow(Level world, double x, double y, double z, Vec3 target) {
            super(EntityType.f_20548_, world);
            this.m_6034_(x, y, z);
            this.targetPosition = target;

            // Direction from the spawn point to the target, normalised and scaled to 3 units per
            // tick; at that speed the 30-unit drop takes about ten ticks.
            Vec3 direction = new Vec3(
                    target.f_82479_ - x,
                    target.f_82480_ - y,
                    target.f_82481_ - z
            ).m_82541_();

            this.m_20256_(direction.m_82490_(3.0));
            this.m_36781_(21.67);
            this.m_36762_(true);
            this.f_36705_ = AbstractArrow.Pickup.CREATIVE_ONLY;
            this.m_146915_(true);
            this.m_20242_(true);
        }

        @Override
        public void m_8119_() {
            // Removal waits until the tick after the hit, and the hit tick returns early, so the
            // inherited tick does not run on it.
            if (hasHit) {
                this.m_146870_();
                return;
            }

            // On reaching the target, damage the first living non-player nearby. The arrow moves
            // up to 3 blocks a tick, so the 2-block reach around the aim point always holds one
            // of its tick positions.
            if (targetPosition != null && this.m_20182_().m_82554_(targetPosition) < 2.0) {
                AABB searchBox = new AABB(
                        m_20185_() - 2, m_20186_() - 2, m_20189_() - 2,
                        m_20185_() + 2, m_20186_() + 2, m_20189_() + 2
                );

                List<LivingEntity> nearbyMobs = m_9236_().m_6443_(LivingEntity.class, searchBox,
                        entity -> !(entity instanceof Player) && entity.m_6084_());

                if (!nearbyMobs.isEmpty()) {
                    // Takes the first entry returned by the search, not the nearest by distance.
                    LivingEntity closest = nearbyMobs.get(0);
                    // Damage is whatever m_36789_ returns, attributed to this arrow and m_19749_.
                    closest.m_6469_(m_269291_().m_269418_(this, m_19749_()), (float) this.m_36789_());

                    if (!m_9236_().f_46443_) {
                        ServerLevel serverWorld = (ServerLevel) m_9236_();
                        for (int i = 0; i < 20; i++) {
                            serverWorld.m_8767_(ParticleTypes.f_123797_,
                                    closest.m_20185_(),
                                    closest.m_20186_() + closest.m_20206_() / 2,
                                    closest.m_20189_(),
                                    1,
                                    (f_19796_.m_188500_() - 0.5) * 0.5,
                                    (f_19796_.m_188500_() - 0.5) * 0.5,
                                    (f_19796_.m_188500_() - 0.5) * 0.5,
                                    0.1);
                        }
                    }
                }

                hasHit = true;
                return;
            }

            // The inherited arrow tick runs only while the arrow is still on its way.
            super.m_8119_();

            // Client-only trail of two particles per tick.
            if (m_9236_().f_46443_) {

                m_9236_().m_7106_(ParticleTypes.f_123810_,
                        m_20185_(), m_20186_(), m_20189_(),
                        0, 0, 0);

                m_9236_().m_7106_(ParticleTypes.f_123815_,
                        m_20185_() + (f_19796_.m_188500_() - 0.5) * 0.3,
                        m_20186_() + (f_19796_.m_188500_() - 0.5) * 0.3,
                        m_20189_() + (f_19796_.m_188500_() - 0.5) * 0.3,
                        0, 0, 0);
            }

            // Removed once f_19797_ passes 100, which covers arrows that never come within 2 units
            // of targetPosition.
            if (this.f_19797_ > 100) {
                this.m_146870_();
            }
        }
    }
}
