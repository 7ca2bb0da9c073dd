/*
 * Defines a very large boss monster whose per-tick method m_8024_ drives everything on the server
 * side: it removes nearby non-titan, non-zombie mobs, counts down four ability cooldowns, advances
 * whichever timed ability is running, and then may start a new one. The three timed abilities
 * (trample leap, falling-flesh rain and four-way laser) are gated so that only one runs at a time,
 * while summoning zombies completes at once. A trample impact fills a schedule of expanding block
 * rings, and those rings schedule lightning. The rain hands each projectile to a tracker that
 * explodes it on landing, and all of this state lives in instance fields and maps processed in a
 * fixed order each tick.
 */
package net.mcreator.titansmod.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.mcreator.titansmod.init.TitansmodModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

public class ZombieTitanEntity extends Monster {

    // Ability cooldowns
    private int trampleCooldown = 0;
    /**
     * Cooldowns are in ticks. Each is set to its constant when its ability starts and is
     * decremented once per server tick in m_8024_, and an ability may start only once its counter
     * is at zero; at 20 ticks a second, 300 is 15 seconds.
     */
    private static final int TRAMPLE_COOLDOWN = 300;

    private int rottenFleshRainCooldown = 0;
    /**
     * The counter also runs down during the 200-tick rain, so after the rain ends another 200
     * ticks pass before it can start again.
     */
    private static final int FLESH_RAIN_COOLDOWN = 400;

    private int summonZombiesCooldown = 0;
    /**
     * Summoning is instant, so the whole 250 ticks is idle time.
     */
    private static final int SUMMON_COOLDOWN = 250;

    private int laserAttackCooldown = 0;
    /**
     * This includes the 80 firing ticks, so 270 ticks follow the end of a full beam before the
     * laser is ready again.
     */
    private static final int LASER_COOLDOWN = 350;

    // Trample animation
    private int trampleAnimationTick = 0;
    /**
     * Set by startTrampleAttack and cleared on impact or after 100 ticks. While it is true, no
     * other timed ability may start.
     */
    private boolean isTrampling = false;

    // Rotten flesh rain
    private int rainTickCounter = 0;
    /**
     * Rain is active while totalRainTicks is above zero; it is set to 200 on start and reset to 0
     * once rainTickCounter reaches it.
     */
    private int totalRainTicks = 0;

    // Laser attack
    private boolean isFiringLaser = false;
    /**
     * laserTick is incremented before it is tested, so beams fire on ticks 1 to laserDuration and
     * the next call ends the attack.
     */
    private int laserTick = 0;
    private int laserDuration = 80;

    // Scheduled lightning strikes
    private Map<BlockPos, Integer> scheduledLightning = new HashMap<>();

    // Scheduled ring jumps
    private Map<Integer, Integer> scheduledRings = new HashMap<>();

    // Track flesh projectiles for explosions
    private Map<UUID, FleshProjectileData> trackedFleshProjectiles = new HashMap<>();

    /**
     * Record kept per rain projectile in trackedFleshProjectiles, keyed by the entity's m_20148_
     * value. In the two schedule maps above, values are countdowns in calls to their handlers,
     * keyed by target block for lightning and by radius for rings, and a repeated key replaces the
     * earlier countdown.
     */
    private static class FleshProjectileData {
        FallingBlockEntity entity;
        BlockPos targetGroundPos;
        int ticksAlive;
        boolean hasExploded;

        FleshProjectileData(FallingBlockEntity entity, BlockPos targetGroundPos) {
            this.entity = entity;
            this.targetGroundPos = targetGroundPos;
            this.ticksAlive = 0;
            this.hasExploded = false;
        }
    }

    /**
     * Used when the entity is built from a spawn packet; it ignores the packet's contents and
     * delegates to the main constructor with the type registered in TitansmodModEntities.
     */
    public ZombieTitanEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(TitansmodModEntities.ZOMBIE_TITAN.get(), world);
    }

    /**
     * Configuration only: no ability state is touched here, so every cooldown and flag starts at
     * its field default.
     */
    public ZombieTitanEntity(EntityType<ZombieTitanEntity> type, Level world) {
        super(type, world);
        this.m_274367_(0.6F);
        this.f_21364_ = 1700;
        this.m_21557_(false);
        this.m_21530_();
        this.m_6210_();
    }

    @Override
    public boolean m_6673_(DamageSource source) {
        // The check passes for any source carrying either of the two DamageTypeTags tags, and
        // every other source is left to Monster's rule.
        if (source.m_269533_(DamageTypeTags.f_268745_)) {
            return true;
        }
        if (source.m_269533_(DamageTypeTags.f_268725_)) {
            return true;
        }
        return super.m_6673_(source);
    }

    @Override
    public boolean m_5825_() {
        return true;
    }

    /**
     * Uses Forge's NetworkHooks spawn packet, which the packet constructor above receives on the
     * other side.
     */
    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    /**
     * Lower numbers take precedence within each selector. Action goals go to f_21345_ and
     * targeting goals to f_21346_, where players come first (1), then whoever hurt it (3), then
     * any titan (4).
     */
    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2, false) {
            @Override
            protected double m_6639_(LivingEntity entity) {
                // Reach is the square of this titan's m_20205_ plus the target's, so it grows
                // quadratically with the titan's own value; if these were 6 and 0.6, the threshold
                // would be 36 + 0.6 = 36.6.
                return this.f_25540_.m_20205_() * this.f_25540_.m_20205_() + entity.m_20205_();
            }
        });
        this.f_21345_.m_25352_(2, new RandomStrollGoal(this, 1.0));
        this.f_21346_.m_25352_(3, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true, false));
        
        // Target all titan entities except itself
        this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 100, false, false, (entity) -> {
            // Matching is on the text of m_7755_, so any living entity whose name text contains
            // "Titan" qualifies, whatever its type. The 100 is the goal's random-interval
            // argument, so the search is not tried every tick.
            boolean isTitan = entity.m_7755_().getString().contains("Titan");
            boolean isSelf = entity == this;
            return isTitan && !isSelf;
        }));
        
        this.f_21345_.m_25352_(6, new RandomLookAroundGoal(this));
        this.f_21345_.m_25352_(7, new FloatGoal(this));
    }

    @Override
    public void m_8024_() {
        super.m_8024_();

        // Everything below runs only when m_5776_ is false, and each handler repeats that test
        // before casting the level to ServerLevel.
        if (!this.m_9236_().m_5776_()) {
            // ONE-SHOT kill non-titan mobs in 20 block radius
            AABB killBox = this.m_20191_().m_82400_(20.0);
            List<LivingEntity> nearbyMobs = this.m_9236_().m_45976_(LivingEntity.class, killBox);
            
            // Because this sweep runs every tick, a qualifying mob is hit on the first tick it
            // spends inside the box.
            for (LivingEntity mob : nearbyMobs) {
                // Don't kill players, titans, or other zombies
                if (!(mob instanceof Player) && mob != this && 
                    !mob.m_7755_().getString().contains("Titan") &&
                    !(mob instanceof Zombie)) {
                    mob.m_6074_();
                }
            }

            // Update cooldowns
            if (trampleCooldown > 0) trampleCooldown--;
            // Counters stop at zero rather than going negative. They are decremented before
            // ability selection below, so a counter at 1 here is ready in this same tick.
            if (rottenFleshRainCooldown > 0) rottenFleshRainCooldown--;
            if (summonZombiesCooldown > 0) summonZombiesCooldown--;
            if (laserAttackCooldown > 0) laserAttackCooldown--;

            // Handle trample animation
            if (isTrampling) {
                // Order matters: the trample impact is handled before handleScheduledRings, so the
                // radius-5 ring, scheduled with delay 1, fires in the same tick as the impact.
                handleTrampleAnimation();
            }

            // Track flesh projectiles
            handleTrackedFleshProjectiles();

            // Handle rotten flesh rain
            if (totalRainTicks > 0) {
                handleRottenFleshRain();
            }

            // Handle laser attack
            if (isFiringLaser) {
                handleLaserAttack();
            }

            // Handle scheduled lightning
            handleScheduledLightning();

            // Handle scheduled rings
            handleScheduledRings();

            // Read once for both selection branches. The fighting branch needs it non-null and the
            // idle branch needs it null, so at most one of them runs per tick.
            LivingEntity target = this.m_5448_();
            
            // Base chance to use abilities when fighting
            if (target != null && !isTrampling && totalRainTicks == 0 && !isFiringLaser) {
                // This is a squared distance, so the thresholds below are squares: 225 is 15
                // blocks, 400 is 20, 1225 is 35, 1600 is 40 and 2500 is 50.
                double distanceSqToTarget = this.m_20280_(target);

                // 2% chance per tick when fighting
                if (this.f_19796_.m_188501_() < 0.02) {
                    // RANDOM attack selection with equal chances
                    int attackChoice = this.f_19796_.m_188503_(4);
                    // When the drawn ability is still cooling down, nothing else is tried this
                    // tick. The range-based preferences below are reached only when the 2% roll
                    // fails, and summoning is never chosen by them.
                    if (attackChoice == 0 && laserAttackCooldown <= 0) {
                        startLaserAttack();
                    } else if (attackChoice == 1 && trampleCooldown <= 0) {
                        startTrampleAttack();
                    } else if (attackChoice == 2 && rottenFleshRainCooldown <= 0) {
                        startRottenFleshRain();
                    } else if (attackChoice == 3 && summonZombiesCooldown <= 0) {
                        summonZombies();
                    }
                }
                // Far from target: Prefer laser
                else if (distanceSqToTarget > 400 && distanceSqToTarget < 2500 && laserAttackCooldown <= 0) {
                    // The chain is ordered, so between 20 and 35 blocks the laser wins when it is
                    // ready; at 30 blocks (900) with both ready, the laser starts.
                    startLaserAttack();
                }
                // Medium range: Prefer trample
                else if (distanceSqToTarget < 1225 && distanceSqToTarget > 225 && trampleCooldown <= 0) {
                    // In practice trample is picked at 15–20 blocks, or at 20–35 blocks while the
                    // laser cools down.
                    startTrampleAttack();
                }
                // Ranged or low health: Prefer flesh rain
                else if ((distanceSqToTarget > 1600 || this.m_21223_() < this.m_21233_() * 0.3) && rottenFleshRainCooldown <= 0) {
                    // Compares m_21223_ with 30% of m_21233_; if the latter were 21000, the cutoff
                    // would be 6300. The branch fires below that at any range, or beyond 40
                    // blocks, but only when neither earlier branch was taken.
                    startRottenFleshRain();
                }
            }
            
            // WHEN NOT FIGHTING: 0.5% chance per tick (very occasional, doesn't spam)
            if (target == null && !isTrampling && totalRainTicks == 0 && !isFiringLaser && this.f_19796_.m_188501_() < 0.005) {
                // At 0.5% per tick, the idle roll succeeds about once every 200 ticks on average.
                // It uses the same four-way draw, and a drawn ability that is on cooldown is
                // simply skipped.
                int randomAttack = this.f_19796_.m_188503_(4);
                
                if (randomAttack == 0 && laserAttackCooldown <= 0) {
                    startLaserAttack();
                } else if (randomAttack == 1 && trampleCooldown <= 0) {
                    startTrampleAttack();
                } else if (randomAttack == 2 && rottenFleshRainCooldown <= 0) {
                    startRottenFleshRain();
                } else if (randomAttack == 3 && summonZombiesCooldown <= 0) {
                    summonZombies();
                }
            }
        }
    }

    // === LASER ATTACK ===
    private void startLaserAttack() {
        if (this.m_9236_().m_5776_()) return;

        // Together with laserTick = 0, this restarts the sequence even if a beam ends and restarts
        // later; the cooldown starts now, so it counts down during firing.
        isFiringLaser = true;
        laserTick = 0;
        laserAttackCooldown = LASER_COOLDOWN;

        this.m_5496_(net.minecraft.sounds.SoundEvents.f_11736_, 4.0f, 0.5f);
    }

    private void handleLaserAttack() {
        if (this.m_9236_().m_5776_()) return;

        ServerLevel serverLevel = (ServerLevel) this.m_9236_();
        laserTick++;

        // With laserDuration 80, the sound plays on ticks 10, 20 … 80, eight times per attack.
        if (laserTick <= laserDuration) {
            fireLaserBeams(serverLevel);

            if (laserTick % 10 == 0) {
                this.m_5496_(net.minecraft.sounds.SoundEvents.f_11737_, 3.0f, 0.7f);
            }
        } else {
            isFiringLaser = false;
            laserTick = 0;
            this.m_5496_(net.minecraft.sounds.SoundEvents.f_11738_, 3.0f, 0.5f);
        }
    }

    private void fireLaserBeams(ServerLevel level) {
        // When there is a target, the beam height follows its mid-height; otherwise it sits at
        // m_20186_ plus 0.6 of the titan's own m_20206_. It is recomputed every tick, so the beam
        // tracks a target that rises or falls.
        LivingEntity target = this.m_5448_();
        double laserY = this.m_20186_() + this.m_20206_() * 0.6;
        if (target != null) {
            laserY = target.m_20186_() + target.m_20206_() * 0.5;
        }

        // Only Y is shifted, so all four beams start at the X and Z of m_20182_.
        Vec3 titanPos = this.m_20182_().m_82520_(0, laserY - this.m_20186_(), 0);

        // The four unit steps along −Z, +Z, +X and −X. The beams are axis-aligned and never turn
        // toward the target horizontally.
        double[][] directions = {{0, -1}, {0, 1}, {1, 0}, {-1, 0}};

        for (double[] dir : directions) {
            fireSingleLaser(level, titanPos, dir[0], dir[1], laserY);
        }
    }

    private void fireSingleLaser(ServerLevel level, Vec3 start, double dirX, double dirZ, double laserY) {
        // A new java.util.Random per call drives only the fire chance below.
        Random random = new Random();

        // Each beam samples 80 points one block apart. Each point gets 28 particles (one more at
        // multiples of 5) and one box query, so the four beams make 320 queries per tick.
        for (int distance = 1; distance <= 80; distance++) {
            double x = start.f_82479_ + dirX * distance;
            double y = laserY;
            double z = start.f_82481_ + dirZ * distance;

            // Core beam particles
            level.m_8767_(ParticleTypes.f_123744_, x, y, z, 8, 0.3, 0.3, 0.3, 0.02);
            level.m_8767_(ParticleTypes.f_123745_, x, y, z, 6, 0.25, 0.25, 0.25, 0.01);
            level.m_8767_(ParticleTypes.f_123810_, x, y, z, 5, 0.4, 0.4, 0.4, 0.05);

            // Outer beam particles
            level.m_8767_(ParticleTypes.f_123756_, x, y, z, 2, 0.2, 0.2, 0.2, 0.0);
            level.m_8767_(ParticleTypes.f_123755_, x, y, z, 4, 0.5, 0.5, 0.5, 0.01);

            // Environmental particles
            level.m_8767_(ParticleTypes.f_123797_, x, y, z, 3, 0.3, 0.3, 0.3, 0.1);
            
            // Extra particle every 5 blocks
            if (distance % 5 == 0) {
                level.m_8767_(ParticleTypes.f_123747_, x, y, z, 1, 0.0, 0.0, 0.0, 0.0);
            }

            // Damage entities
            AABB laserBox = new AABB(x - 1.5, y - 1.5, z - 1.5, x + 1.5, y + 1.5, z + 1.5);
            List<LivingEntity> hitEntities = level.m_45976_(LivingEntity.class, laserBox);

            for (LivingEntity entity : hitEntities) {
                // Unlike the proximity sweep, this hits players and zombies too; only this titan
                // and entities whose name text contains "Titan" are spared.
                if (entity != this && !entity.m_7755_().getString().contains("Titan")) {
                    // DEVASTATING damage
                    entity.m_6469_(level.m_269111_().m_269333_(this), 40.0f);
                    entity.m_20254_(8);
                    
                    // Knock entity away from laser
                    Vec3 knockback = new Vec3(dirX, 0.3, dirZ).m_82541_().m_82490_(1.5);
                    entity.m_20256_(entity.m_20184_().m_82549_(knockback));
                    
                    // Hit sound
                    level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12273_, SoundSource.HOSTILE, 1.0f, 1.0f);
                }
            }

            // Beam sound every 20 blocks
            if (distance % 20 == 0) {
                // This happens at distances 20, 40, 60 and 80: four sounds per beam per tick.
                BlockPos soundPos = BlockPos.m_274561_(x, y, z);
                level.m_5594_(null, soundPos, SoundEvents.f_11936_, SoundSource.HOSTILE, 0.5f, 1.5f);
            }

            // Occasionally set fires
            if (distance % 10 == 0 && random.nextFloat() < 0.3) {
                // Checked at distances 10, 20 … 80, eight points per beam, each with a 30% chance.
                // Fire goes one block above the flammable block, and only where that block's
                // m_60795_ is true.
                BlockPos burnPos = BlockPos.m_274561_(x, y - 1, z);
                BlockState state = level.m_8055_(burnPos);
                if (state.isFlammable(level, burnPos, null)) {
                    BlockPos firePos = burnPos.m_7494_();
                    if (level.m_8055_(firePos).m_60795_()) {
                        level.m_46597_(firePos, Blocks.f_50083_.m_49966_());
                    }
                }
            }
        }
    }

    /**
     * Each call lowers every countdown by one and spawns a bolt at the block centre in X and Z for
     * each entry that reaches zero. Finished keys are collected and removed after the loop,
     * because removing from a HashMap while iterating its entry set throws, whereas replacing an
     * existing key's value does not.
     */
    private void handleScheduledLightning() {
        if (this.m_9236_().m_5776_()) return;

        ServerLevel serverLevel = (ServerLevel) this.m_9236_();

        List<BlockPos> toRemove = new ArrayList<>();
        for (Map.Entry<BlockPos, Integer> entry : scheduledLightning.entrySet()) {
            // A value of 8 set by createBlockJumpRing strikes on the eighth call after it was
            // stored; a value of 1 or less strikes on the next call.
            int ticksLeft = entry.getValue() - 1;
            if (ticksLeft <= 0) {
                BlockPos pos = entry.getKey();
                // Any exception from creating or adding the bolt is discarded, and the position is
                // still removed.
                try {
                    LightningBolt lightning = EntityType.f_20465_.m_20615_(serverLevel);
                    if (lightning != null) {
                        lightning.m_6027_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
                        lightning.m_20874_(false);
                        serverLevel.m_7967_(lightning);
                    }
                } catch (Exception e) {}
                toRemove.add(pos);
            } else {
                scheduledLightning.put(entry.getKey(), ticksLeft);
            }
        }
        for (BlockPos pos : toRemove) {
            scheduledLightning.remove(pos);
        }
    }

    /**
     * Same countdown pattern as handleScheduledLightning, keyed by ring radius.
     */
    private void handleScheduledRings() {
        if (this.m_9236_().m_5776_()) return;

        ServerLevel serverLevel = (ServerLevel) this.m_9236_();

        List<Integer> toRemove = new ArrayList<>();
        for (Map.Entry<Integer, Integer> entry : scheduledRings.entrySet()) {
            int ticksLeft = entry.getValue() - 1;
            if (ticksLeft <= 0) {
                int radius = entry.getKey();
                // The centre is read from m_20183_ when each ring fires rather than at impact. If
                // the titan moves during the wave, later rings are centred on its new position.
                BlockPos centerPos = this.m_20183_();
                createBlockJumpRing(centerPos, radius, serverLevel);
                toRemove.add(radius);
            } else {
                scheduledRings.put(entry.getKey(), ticksLeft);
            }
        }
        for (Integer radius : toRemove) {
            scheduledRings.remove(radius);
        }
    }

    private void startTrampleAttack() {
        if (this.m_9236_().m_5776_()) return;

        isTrampling = true;
        trampleAnimationTick = 0;
        trampleCooldown = TRAMPLE_COOLDOWN;

        // Adds 1.5 upward to the current velocity; the landing is detected later in
        // handleTrampleAnimation through m_20096_.
        this.m_20256_(this.m_20184_().m_82520_(0, 1.5, 0));
        this.m_5496_(net.minecraft.sounds.SoundEvents.f_12057_, 3.0f, 0.5f);
    }

    private void handleTrampleAnimation() {
        if (this.m_9236_().m_5776_()) return;
        trampleAnimationTick++;

        // The impact waits for more than 30 ticks since the leap, so a ground reading in the
        // leap's first ticks cannot end it early; the earliest impact is on tick 31.
        if (this.m_20096_() && trampleAnimationTick > 30) {
            performTrampleImpact();
            isTrampling = false;
            trampleAnimationTick = 0;
        }

        // After 100 ticks with no qualifying landing, the trample ends with no rings or damage,
        // but the cooldown still applies.
        if (trampleAnimationTick > 100) {
            isTrampling = false;
            trampleAnimationTick = 0;
        }
    }

    private void performTrampleImpact() {
        if (this.m_9236_().m_5776_()) return;

        ServerLevel serverLevel = (ServerLevel) this.m_9236_();

        this.m_5496_(net.minecraft.sounds.SoundEvents.f_11913_, 4.0f, 0.6f);
        serverLevel.m_8767_(ParticleTypes.f_123812_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 10, 5, 1, 5, 0.1);

        // Clear old scheduled events
        scheduledRings.clear();
        // This drops any rings and pending lightning left by an earlier trample, so a new impact
        // starts a fresh wave instead of merging with the old one.
        scheduledLightning.clear();

        // Create multiple rings with delays
        for (int radius = 5; radius <= 50; radius += 3) {
            // Sixteen rings at radii 5, 8 … 50, with delay radius / 3 in integer division (5→1,
            // 8→2, 50→16). Radius r therefore fires r/3 − 1 ticks after impact, and the wave grows
            // three blocks per tick.
            int delay = radius / 3;
            scheduledRings.put(radius, delay);
        }
    }

    /**
     * Samples 18 spokes at 20° steps. For each spoke with ground, it may launch that block upward
     * as a falling block and schedule lightning, then damages and lifts grounded entities around
     * it.
     */
    private void createBlockJumpRing(BlockPos center, int radius, ServerLevel level) {
        Random random = new Random();

        for (int angle = 0; angle < 360; angle += 20) {
            double radians = Math.toRadians(angle);
            // The int cast truncates toward zero, pulling points slightly inward: radius 5 at 20°
            // gives (4.70, 1.71) → (4, 1).
            int x = (int)(radius * Math.cos(radians));
            int z = (int)(radius * Math.sin(radians));
            BlockPos pos = center.m_7918_(x, 0, z);

            // Find solid ground
            BlockPos groundPos = null;
            // Scans from 10 above to 10 below ring height for the highest block with m_60795_
            // false, whose fluid state's m_76178_ is true and with m_60795_ true above it. With no
            // match, groundPos stays null and the spoke is skipped entirely, damage included.
            for (int y = 10; y >= -10; y--) {
                BlockPos checkPos = pos.m_7918_(0, y, 0);
                BlockState state = level.m_8055_(checkPos);
                BlockState above = level.m_8055_(checkPos.m_7494_());
                if (!state.m_60795_() && state.m_60819_().m_76178_() && above.m_60795_()) {
                    groundPos = checkPos;
                    break;
                }
            }

            if (groundPos != null) {
                // The launch excludes Blocks.f_50752_, any block with negative m_60800_ and any
                // whose fluid state reports m_76170_. Ground that fails these tests still gets the
                // damage zone below.
                BlockState blockState = level.m_8055_(groundPos);
               
                // Check valid block
                if (!blockState.m_60795_() && blockState.m_60734_() != Blocks.f_50752_ && !blockState.m_60819_().m_76170_() && blockState.m_60800_(level, groundPos) >= 0) {
                
                        FallingBlockEntity fallingBlock = FallingBlockEntity.m_201971_(level, groundPos, blockState);
                        fallingBlock.m_6034_(groundPos.m_123341_() + 0.5, groundPos.m_123342_() + 0.5, groundPos.m_123343_() + 0.5);
                        fallingBlock.f_31942_ = 1;
                        fallingBlock.f_31943_ = true;
                        fallingBlock.m_149656_(2.0f, 40);

                        // The launch is mostly vertical: 0.6–0.9 upward, with at most ±0.05
                        // sideways on each axis.
                        double velocityX = (random.nextDouble() - 0.5) * 0.1;
                        double velocityY = 0.6 + random.nextDouble() * 0.3;
                        double velocityZ = (random.nextDouble() - 0.5) * 0.1;

                        fallingBlock.m_20334_(velocityX, velocityY, velocityZ);
                        level.m_7967_(fallingBlock);

                        level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, blockState),
                            groundPos.m_123341_() + 0.5, groundPos.m_123342_() + 1.5, groundPos.m_123343_() + 0.5,
                            8, 0.3, 0.3, 0.3, 0.15);

                        // The sound plays with a 1-in-5 chance per launching spoke, about 3.6 of
                        // 18 on average.
                        if (random.nextInt(5) == 0) {
                            level.m_5594_(null, groundPos, net.minecraft.sounds.SoundEvents.f_12442_, 
                                SoundSource.BLOCKS, 0.5f, 0.8f);
                        }

                        // Lightning strikes
                        if (angle % 40 == 0) {
                            // Angles 0, 40 … 320 give nine of the 18 spokes, and only those where
                            // a launch happened. The bolt lands above the ground block after 8
                            // calls to handleScheduledLightning.
                            BlockPos lightningPos = groundPos.m_7494_();
                            scheduledLightning.put(lightningPos, 8);
                        }
                    }

                // Damage zone
                AABB damageBox = new AABB(groundPos != null ? groundPos : pos).m_82377_(2.0, 3.0, 2.0);
                List<LivingEntity> entities = level.m_45976_(LivingEntity.class, damageBox);

                for (LivingEntity entity : entities) {
                    // Only entities whose m_20096_ is true are hit, so one still airborne from an
                    // earlier ring is skipped; players and other titans are not excluded. At small
                    // radii neighbouring spokes' boxes overlap, so an entity can be hit more than
                    // once per ring.
                    if (entity != this && entity.m_20096_()) {
                        entity.m_6469_(level.m_269111_().m_269333_(this), 25.0f);
                        entity.m_20256_(entity.m_20184_().m_82520_(0, 0.8, 0));
                        level.m_5594_(null, entity.m_20183_(), net.minecraft.sounds.SoundEvents.f_12323_, 
                            entity.m_5720_(), 1.0f, 1.0f);
                    }
                }
            }
        }
    }

    private void startRottenFleshRain() {
        if (this.m_9236_().m_5776_()) return;

        // 200 ticks at one projectile every 4 ticks gives 50 projectiles in all.
        totalRainTicks = 200;
        rainTickCounter = 0;
        rottenFleshRainCooldown = FLESH_RAIN_COOLDOWN;

        this.m_5496_(net.minecraft.sounds.SoundEvents.f_11894_, 3.0f, 0.7f);
    }

    private void handleRottenFleshRain() {
        if (this.m_9236_().m_5776_()) return;

        ServerLevel serverLevel = (ServerLevel) this.m_9236_();
        rainTickCounter++;

        // Spawn projectiles every 4 ticks
        if (rainTickCounter % 4 == 0) {
            // Centred on m_20182_ at each spawn, so the rain follows the titan as it moves.
            spawnRottenFleshProjectile(this.m_20182_(), serverLevel);
        }

        // End the rain after duration
        if (rainTickCounter >= totalRainTicks) {
            // Resetting to 0 is what ends the rain, because m_8024_ calls this handler only while
            // the value is positive.
            totalRainTicks = 0;
            rainTickCounter = 0;
        }
    }

    private void spawnRottenFleshProjectile(Vec3 bossPos, ServerLevel level) {
        Random random = new Random();

        // Random X,Z spread
        double offsetX = (random.nextDouble() - 0.5) * 60;
        // Each offset is uniform in [−30, 30), so targets fall in a 60×60 square around the titan.
        double offsetZ = (random.nextDouble() - 0.5) * 60;

        double spawnX = bossPos.f_82479_ + offsetX;
        double spawnZ = bossPos.f_82481_ + offsetZ;

        // Find target ground position
        BlockPos targetPos = BlockPos.m_274561_(spawnX, bossPos.f_82480_, spawnZ);
        BlockPos groundPos = targetPos;

        // Scans from 30 above to 30 below the titan's height for the highest block with m_60795_
        // false and an empty fluid state per m_76178_. With no match, groundPos stays at the
        // titan's height.
        for (int y = 30; y >= -30; y--) {
            BlockPos checkPos = targetPos.m_7918_(0, y, 0);
            BlockState state = level.m_8055_(checkPos);
            if (!state.m_60795_() && state.m_60819_().m_76178_()) {
                groundPos = checkPos;
                break;
            }
        }

        // High above target
        double spawnY = groundPos.m_123342_() + 50;

        // The spawn height is 50 above the found ground rather than above the titan, so the drop
        // height stays the same on uneven terrain.
        BlockPos spawnPos = BlockPos.m_274561_(spawnX, spawnY, spawnZ);
        FallingBlockEntity fallingFlesh = FallingBlockEntity.m_201971_(level, spawnPos, Blocks.f_50504_.m_49966_());
        fallingFlesh.m_6034_(spawnX, spawnY, spawnZ);

        fallingFlesh.f_31942_ = 1;
        fallingFlesh.f_31943_ = false;
        fallingFlesh.m_149656_(7.5f, 40);

        double velocityX = (random.nextDouble() - 0.5) * 0.2;
        // Starts falling at 2 per tick with sideways drift of at most ±0.1.
        double velocityY = -2.0;
        double velocityZ = (random.nextDouble() - 0.5) * 0.2;

        fallingFlesh.m_20334_(velocityX, velocityY, velocityZ);
        level.m_7967_(fallingFlesh);

        // Track projectile for explosion
        trackedFleshProjectiles.put(fallingFlesh.m_20148_(), new FleshProjectileData(fallingFlesh, groundPos));

        // Particles
        level.m_8767_(new ItemParticleOption(ParticleTypes.f_123752_, new ItemStack(Items.f_42583_)), 
            spawnX, spawnY, spawnZ, 40, 1.0, 1.0, 1.0, 0.15);
        level.m_8767_(ParticleTypes.f_123755_, spawnX, spawnY, spawnZ, 15, 0.8, 0.8, 0.8, 0.05);

        level.m_5594_(null, spawnPos, net.minecraft.sounds.SoundEvents.f_11874_, 
            SoundSource.HOSTILE, 1.5f, 0.5f);
    }

    /**
     * Each tick, every record ages by one and is tested for landing. The first landing runs one
     * explosion sequence, and finished keys are removed after the loop for the same HashMap reason
     * as the schedules.
     */
    private void handleTrackedFleshProjectiles() {
        if (this.m_9236_().m_5776_()) return;

        ServerLevel serverLevel = (ServerLevel) this.m_9236_();
        List<UUID> toRemove = new ArrayList<>();

        for (Map.Entry<UUID, FleshProjectileData> entry : trackedFleshProjectiles.entrySet()) {
            FleshProjectileData data = entry.getValue();
            data.ticksAlive++;

            // Projectiles that were removed or died elsewhere are dropped without exploding. One
            // that landed within its own tick (placed itself and was removed) is on the ground and
            // explodes below.
            if ((data.entity.m_213877_() || !data.entity.m_6084_()) && !data.entity.m_20096_()) {
                toRemove.add(entry.getKey());
                continue;
            }

            // The height test lets a projectile explode before it reports m_20096_: with ground at
            // Y 64, any projectile at Y 66 or lower counts as landed.
            boolean hasLanded = data.entity.m_20096_() || data.entity.m_20186_() <= data.targetGroundPos.m_123342_() + 2;

            if (hasLanded && !data.hasExploded) {
                data.hasExploded = true;

                BlockPos explosionPos = data.entity.m_20183_();
                // One that landed within its own tick has placed its block here: it is taken away.
                if (data.entity.m_213877_() && serverLevel.m_8055_(explosionPos).m_60734_() == Blocks.f_50504_) {
                    serverLevel.m_7471_(explosionPos, false);
                }
                // Power 6.0 with this titan as source, centred on the projectile's current block;
                // ExplosionInteraction.MOB selects the mob rule for block effects.
                serverLevel.m_254849_(this, explosionPos.m_123341_() + 0.5, explosionPos.m_123342_(), explosionPos.m_123343_() + 0.5,
                    6.0f, Level.ExplosionInteraction.MOB);

                // Create fire at impact
                for (int x = -3; x <= 3; x++) {
                    for (int z = -3; z <= 3; z++) {
                        for (int y = -1; y <= 1; y++) {
                            if (serverLevel.f_46441_.m_188501_() < 0.4f) {
                                BlockPos firePos = explosionPos.m_7918_(x, y, z);
                                if (serverLevel.m_8055_(firePos).m_60795_()) {
                                    serverLevel.m_46597_(firePos, Blocks.f_50083_.m_49966_());
                                }
                            }
                        }
                    }
                }

                // Lightning strike at impact
                try {
                    LightningBolt lightning = EntityType.f_20465_.m_20615_(serverLevel);
                    if (lightning != null) {
                        lightning.m_6027_(explosionPos.m_123341_() + 0.5, explosionPos.m_123342_(), explosionPos.m_123343_() + 0.5);
                        lightning.m_20874_(false);
                        serverLevel.m_7967_(lightning);
                    }
                } catch (Exception e) {}

                // Apply hunger effect to nearby players
                AABB hungerBox = new AABB(explosionPos).m_82400_(8.0);
                // The impact block grown by 8 on every side; only Player instances are affected.
                List<Player> nearbyPlayers = serverLevel.m_45976_(Player.class, hungerBox);
                for (Player player : nearbyPlayers) {
                    // Lasts 400 ticks at amplifier 2. A player inside several impact zones
                    // receives the effect again from each one.
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19612_, 400, 2));
                    serverLevel.m_8767_(ParticleTypes.f_123753_, player.m_20185_(), player.m_20186_() + 1, player.m_20189_(),
                        20, 0.5, 1.0, 0.5, 0.1);
                    serverLevel.m_5594_(null, player.m_20183_(), net.minecraft.sounds.SoundEvents.f_12321_, 
                        SoundSource.HOSTILE, 1.0f, 0.8f);
                }

                // Explosion particle effects
                serverLevel.m_8767_(ParticleTypes.f_123813_,
                    explosionPos.m_123341_() + 0.5, explosionPos.m_123342_() + 1, explosionPos.m_123343_() + 0.5,
                    30, 2.0, 1.0, 2.0, 0.0);
                serverLevel.m_8767_(ParticleTypes.f_123744_,
                    explosionPos.m_123341_() + 0.5, explosionPos.m_123342_() + 1, explosionPos.m_123343_() + 0.5,
                    50, 2.5, 1.5, 2.5, 0.1);
                serverLevel.m_8767_(new ItemParticleOption(ParticleTypes.f_123752_, new ItemStack(Items.f_42583_)), 
                    explosionPos.m_123341_() + 0.5, explosionPos.m_123342_() + 1, explosionPos.m_123343_() + 0.5,
                    60, 2.0, 2.0, 2.0, 0.2);

                // Together with hasExploded, this ensures each projectile explodes at most once.
                data.entity.m_146870_();
                toRemove.add(entry.getKey());
            }

            // Cleanup after 10 seconds
            if (data.ticksAlive > 200) {
                // A projectile still tracked after 200 ticks is removed without exploding.
                data.entity.m_146870_();
                toRemove.add(entry.getKey());
            }
        }

        for (UUID uuid : toRemove) {
            trackedFleshProjectiles.remove(uuid);
        }
    }

    /**
     * Summons 5–8 zombies evenly spaced around the titan, 8 to 12 blocks out; with 6 zombies they
     * stand at 0°, 60° … 300°.
     */
    private void summonZombies() {
        if (this.m_9236_().m_5776_()) return;

        ServerLevel serverLevel = (ServerLevel) this.m_9236_();
        summonZombiesCooldown = SUMMON_COOLDOWN;

        int zombieCount = 5 + this.f_19796_.m_188503_(4);

        this.m_5496_(net.minecraft.sounds.SoundEvents.f_12598_, 2.0f, 0.5f);

        for (int i = 0; i < zombieCount; i++) {
            double angle = (360.0 / zombieCount) * i;
            double radians = Math.toRadians(angle);
            double distance = 8.0 + this.f_19796_.m_188500_() * 4.0;

            double spawnX = this.m_20185_() + distance * Math.cos(radians);
            double spawnZ = this.m_20189_() + distance * Math.sin(radians);

            BlockPos spawnPos = BlockPos.m_274561_(spawnX, this.m_20186_(), spawnZ);

            // Find ground
            for (int y = 5; y >= -5; y--) {
                // Scans from 5 above to 5 below the titan's height and places the zombie on top of
                // the first block whose m_60795_ is false. If none is found, it spawns at the
                // titan's height.
                BlockPos checkPos = spawnPos.m_7918_(0, y, 0);
                if (!serverLevel.m_8055_(checkPos).m_60795_()) {
                    spawnPos = checkPos.m_7494_();
                    break;
                }
            }

            Zombie zombie = EntityType.f_20501_.m_20615_(serverLevel);
            if (zombie != null) {
                zombie.m_7678_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5, 
                    this.f_19796_.m_188501_() * 360, 0);
                // m_6518_ runs with MobSpawnType.MOB_SUMMONED and the local difficulty from
                // m_6436_ before the zombie is added to the level.
                zombie.m_6518_(serverLevel, serverLevel.m_6436_(spawnPos), 
                    MobSpawnType.MOB_SUMMONED, null, null);

                if (this.m_5448_() != null) {
                    zombie.m_6710_(this.m_5448_());
                }

                // These zombies survive the proximity sweep in m_8024_ because they are Zombie
                // instances.
                serverLevel.m_7967_(zombie);

                serverLevel.m_8767_(ParticleTypes.f_123759_, spawnPos.m_123341_() + 0.5, spawnPos.m_123342_() + 1, 
                    spawnPos.m_123343_() + 0.5, 20, 0.5, 0.5, 0.5, 0.05);
                serverLevel.m_5594_(null, spawnPos, net.minecraft.sounds.SoundEvents.f_12609_, 
                    SoundSource.HOSTILE, 1.0f, 1.0f);
            }
        }
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        // False for every distance to the nearest player.
        return false;
    }

    @Override
    public SoundEvent m_7515_() {
        // Each call looks the sound up in Forge's registry by its vanilla zombie name rather than
        // caching it.
        return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.zombie.ambient"));
    }

    @Override
    public void m_7355_(BlockPos pos, BlockState blockIn) {
        // Steps play at volume 0.15 and pitch 1.
        this.m_5496_(ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.zombie.step")), 0.15f, 1);
    }

    @Override
    public SoundEvent m_7975_(DamageSource ds) {
        return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.zombie.hurt"));
    }

    @Override
    public SoundEvent m_5592_() {
        return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.zombie.death"));
    }
	
	@Override
public EntityDimensions m_6972_(Pose pose) {
    // Multiplies the parent's dimensions by 10 through m_20388_, for every pose.
    return super.m_6972_(pose).m_20388_(10.0F);
}


    public static void init() {
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Starts from the Mob.m_21552_ defaults and overrides six attribute base values, returning
        // the builder unbuilt.
        AttributeSupplier.Builder builder = Mob.m_21552_();
        builder = builder.m_22268_(Attributes.f_22279_, 0.3);
        builder = builder.m_22268_(Attributes.f_22276_, 21000.0);
        builder = builder.m_22268_(Attributes.f_22284_, 22.0);
        builder = builder.m_22268_(Attributes.f_22281_, 27.0);
        builder = builder.m_22268_(Attributes.f_22277_, 64.0);
        builder = builder.m_22268_(Attributes.f_22278_, 1.0);
        return builder;
    }
}
