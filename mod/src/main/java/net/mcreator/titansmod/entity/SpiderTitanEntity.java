/*
 * Defines a large hostile monster whose server-side update, m_8024_, sweeps nearby non-spider,
 * non-Titan mobs and fires five ranged attacks. Each attack is gated by its own countdown field
 * and a squared-distance limit to the current target. Two snowball-based projectile classes place
 * blocks where they land, and the web ball also spawns spiders, which the sweep exempts.
 * throwBlocks lifts nearby blocks as falling-block entities and registers each in the static
 * flyingBlocks map, and FlyingBlockHandler then moves every entry once per server tick through
 * rise, launch and flight, ending in a blast. onLivingHurt reacts to damage from those tagged
 * blocks with a smaller blast and drops their entries, so both handlers share that one map across
 * all instances.
 */
package net.mcreator.titansmod.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.mcreator.titansmod.init.TitansmodModEntities;
import net.mcreator.titansmod.init.TitansmodModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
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
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.CaveSpider;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

@SuppressWarnings({"deprecation", "unused"})
public class SpiderTitanEntity extends Monster {
    // Countdowns measured in m_8024_ calls. Each starts at 0, so on the first call with a living
    // target in range, every attack whose distance limit is met fires at once.
    private int laserCooldown = 0;
    private int webBallCooldown = 0;
    private int cobwebSprayCooldown = 0;
    private int blockThrowCooldown = 0;
    private int fireballCooldown = 0;
    // Per-instance generator for spreads, block picks and fireball jitter; the projectile classes
    // use their inherited f_19796_ instead.
    private Random random = new Random();
    // Static, so one map holds the thrown blocks of every titan, keyed by falling-block UUID.
    // throwBlocks writes it, onServerTick advances and prunes it, and onLivingHurt prunes it.
    private static Map<UUID, FlyingBlockData> flyingBlocks = new HashMap<>();

    // Builds the entity from the registered SPIDER_TITAN type; the packet's contents are not read.
    public SpiderTitanEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(TitansmodModEntities.SPIDER_TITAN.get(), world);
    }

    public SpiderTitanEntity(EntityType<SpiderTitanEntity> type, Level world) {
        super(type, world);
        m_274367_(0.6F);
        f_21364_ = 1900;
        m_21557_(false);
        m_21530_();
        m_6210_();
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();

        // Attack reach comes from the override below rather than the inherited formula.
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2D, false) {
            @Override
            protected double m_6639_(LivingEntity entity) {
                // Returns this mob's m_20205_ value squared plus the target's unsquared value, so
                // reach grows with the square of this mob's size, which m_6972_ scales by 8.
                return this.f_25540_.m_20205_() * this.f_25540_.m_20205_() + entity.m_20205_();
            }
        });

        this.f_21345_.m_25352_(2, new RandomStrollGoal(this, 1.0D));
        this.f_21346_.m_25352_(3, new HurtByTargetGoal(this));
        this.f_21345_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true, false));
        // Matches any living entity whose m_7755_ text contains "Titan", other than this one, so
        // titans fight each other; the same substring test exempts them from the sweep in m_8024_.
        this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<LivingEntity>(this, LivingEntity.class, 100, false, false, (entity) -> {
            boolean isTitan = entity.m_7755_().getString().contains("Titan");
            boolean isSelf = entity == this;
            return isTitan && !isSelf;
        }));
        this.f_21345_.m_25352_(6, new RandomLookAroundGoal(this));
        this.f_21345_.m_25352_(7, new FloatGoal(this));
    }

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHitByPlayer) {
        super.m_7472_(source, looting, recentlyHitByPlayer);

        // Runs after the inherited drops and always adds one SPIDEHAUS item one unit above the
        // body, whatever the source, looting or player hit.
        ItemStack spidehausStack = new ItemStack(TitansmodModItems.SPIDEHAUS.get(), 1);
        ItemEntity itemEntity = new ItemEntity(this.m_9236_(), this.m_20185_(), this.m_20186_() + 1, this.m_20189_(), spidehausStack);

        itemEntity.m_32060_();
        itemEntity.m_146915_(true);
        itemEntity.m_32064_();
        itemEntity.m_20331_(true);

        this.m_9236_().m_7967_(itemEntity);
    }

    @Override
    public void m_8024_() {
        super.m_8024_();

        // All sweeping, countdown and attack logic runs only where m_5776_ is false.
        if (!this.m_9236_().m_5776_()) {
            // The box is this entity's bounding box grown by 20 on each side, so it widens along
            // with the 8x dimensions.
            AABB killBox = this.m_20191_().m_82400_(20);
            List<LivingEntity> nearbyMobs = this.m_9236_().m_45976_(LivingEntity.class, killBox);

            for (LivingEntity mob : nearbyMobs) {
                // Players, this entity, anything whose m_7755_ text contains "Titan", and the
                // Spider and CaveSpider kinds that the web ball spawns are skipped. Every other
                // living entity in the box gets m_6074_ on every call.
                if (!(mob instanceof Player) && mob != this &&
                        !mob.m_7755_().getString().contains("Titan") &&
                        !(mob instanceof Spider) &&
                        !(mob instanceof CaveSpider)) {
                    mob.m_6074_();
                }
            }

            // Decrementing before the checks means a cooldown of 100, set in one call, lets that
            // attack fire again exactly 100 calls later.
            if (laserCooldown > 0) laserCooldown--;
            if (webBallCooldown > 0) webBallCooldown--;
            if (cobwebSprayCooldown > 0) cobwebSprayCooldown--;
            if (blockThrowCooldown > 0) blockThrowCooldown--;
            if (fireballCooldown > 0) fireballCooldown--;

            LivingEntity target = this.m_5448_();
            // Without a living target the countdowns still run down, so every expired attack fires
            // together once a target appears.
            if (target != null && target.m_6084_()) {
                // This is a squared distance, so the limits below are squares: 900 is 30 units and
                // 400 is 20, while 32 and 40 are written as products.
                double distanceSq = this.m_20280_(target);

                // The checks are independent, not else-if: at 15 units with all cooldowns at zero,
                // all five attacks fire in the same call.
                if (laserCooldown <= 0 && distanceSq <= 900) {
                    shootHungerLaser(target);
                    laserCooldown = 100;
                }

                if (webBallCooldown <= 0 && distanceSq <= 900) {
                    shootWebBall(target);
                    webBallCooldown = 60;
                }

                if (cobwebSprayCooldown <= 0 && distanceSq <= 400) {
                    sprayCobwebs(target);
                    cobwebSprayCooldown = 80;
                }

                if (blockThrowCooldown <= 0 && distanceSq <= 32 * 32) {
                    throwBlocks(target);
                    blockThrowCooldown = 300;
                }

                if (fireballCooldown <= 0 && distanceSq <= 40 * 40) {
                    shootFireballBarrage(target);
                    fireballCooldown = 300;
                }
            }
        }
    }

    private void shootHungerLaser(LivingEntity target) {
        // Each attack method acts only when the level is a ServerLevel, but the caller resets the
        // cooldown regardless, so a skipped attack waits out its full period.
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            Vec3 eyePos = this.m_146892_();
            Vec3 targetPos = target.m_146892_();
            // Eye-to-eye unit vector; samples are placed along it up to the straight-line distance
            // from m_20270_.
            Vec3 direction = targetPos.m_82546_(eyePos).m_82541_();

            // One sample every 0.15 units. A target 3 units away gives about 20 samples, each
            // requesting 11 particles across the four calls, so about 220 particles; at 30 units
            // about 2200.
            for (double i = 0; i < this.m_20270_(target); i += 0.15) {
                Vec3 particlePos = eyePos.m_82549_(direction.m_82490_(i));
                serverLevel.m_8767_(ParticleTypes.f_175830_, particlePos.f_82479_, particlePos.f_82480_, particlePos.f_82481_, 5, 0.05, 0.05, 0.05, 0.01);
                serverLevel.m_8767_(ParticleTypes.f_123744_, particlePos.f_82479_, particlePos.f_82480_, particlePos.f_82481_, 3, 0.08, 0.08, 0.08, 0.02);
                serverLevel.m_8767_(ParticleTypes.f_123797_, particlePos.f_82479_, particlePos.f_82480_, particlePos.f_82481_, 2, 0.1, 0.1, 0.1, 0.01);
                serverLevel.m_8767_(ParticleTypes.f_123755_, particlePos.f_82479_, particlePos.f_82480_, particlePos.f_82481_, 1, 0.05, 0.05, 0.05, 0.01);
            }

            serverLevel.m_8767_(ParticleTypes.f_123813_, targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_, 5, 0.5, 0.5, 0.5, 0.1);

            // Only players lose food: 2 points, floored at 0, so a food level of 1 becomes 0.
            // Other targets get only the particles and sound.
            if (target instanceof Player) {
                Player player = (Player) target;
                FoodData foodData = player.m_36324_();
                int currentFood = foodData.m_38702_();
                int newFood = Math.max(0, currentFood - 2);
                foodData.m_38705_(newFood);
            }

            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    SoundEvents.f_11736_, this.m_5720_(), 0.5F, 2.0F);
        }
    }

    private void shootWebBall(LivingEntity target) {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            // The owner passed here is this titan; the hit behaviour lives in WebBallProjectile.
            WebBallProjectile webBall = new WebBallProjectile(this.m_9236_(), this);

            Vec3 eyePos = new Vec3(this.m_20185_(), this.m_20188_(), this.m_20189_());
            // Aims at the target's vertical middle (feet plus half height) from this entity's eye
            // height, not at the feet.
            Vec3 targetPos = new Vec3(target.m_20185_(), target.m_20186_() + target.m_20206_() / 2.0f, target.m_20189_());
            Vec3 direction = targetPos.m_82546_(eyePos).m_82541_();

            webBall.m_146884_(eyePos);
            webBall.m_6686_(direction.f_82479_, direction.f_82480_, direction.f_82481_, 1.5F, 1.0F);

            this.m_9236_().m_7967_(webBall);

            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    SoundEvents.f_12432_, this.m_5720_(), 1.0F, 0.8F);
        }
    }

    private void sprayCobwebs(LivingEntity target) {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            // Built from feet positions, and only this direction's horizontal components are used
            // below.
            Vec3 direction = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();

            for (int i = 0; i < 30; i++) {
                // Horizontal parts get up to ±0.4 of jitter. The vertical part ignores the target
                // and is always between 0.3 and 0.8, so the spray arcs upward even when the target
                // is below.
                double spreadX = direction.f_82479_ + (random.nextDouble() - 0.5) * 0.8;
                double spreadY = 0.3 + random.nextDouble() * 0.5;
                double spreadZ = direction.f_82481_ + (random.nextDouble() - 0.5) * 0.8;

                CobwebProjectile cobweb = new CobwebProjectile(this.m_9236_(), this);
                // Each projectile starts at this entity's eye height, above its feet x and z.
                cobweb.m_6034_(this.m_20185_(), this.m_20188_(), this.m_20189_());
                cobweb.m_6686_(spreadX, spreadY, spreadZ, 1.2F, 5.0F);

                this.m_9236_().m_7967_(cobweb);
            }

            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    SoundEvents.f_12434_, this.m_5720_(), 2.0F, 0.5F);
        }
    }

    private void throwBlocks(LivingEntity target) {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            // The scan area is 17 by 5 by 17 around the block position, from 3 below to 1 above,
            // so up to 1445 candidates.
            BlockPos spiderPos = this.m_20183_();

            List<BlockPos> blocksToThrow = new ArrayList<>();

            for (int x = -8; x <= 8; x++) {
                for (int y = -3; y <= 1; y++) {
                    for (int z = -8; z <= 8; z++) {
                        BlockPos checkPos = spiderPos.m_7918_(x, y, z);
                        BlockState state = this.m_9236_().m_8055_(checkPos);

                        // Candidates must fail m_60795_, have an m_60800_ value in [0, 50) and
                        // fail m_155947_. The blast in onServerTick uses the same test, so blocks
                        // outside that range are never lifted or broken.
                        if (!state.m_60795_() && state.m_60800_(this.m_9236_(), checkPos) >= 0
                                && state.m_60800_(this.m_9236_(), checkPos) < 50
                                && !state.m_155947_()) {
                            blocksToThrow.add(checkPos);
                        }
                    }
                }
            }

            int blocksThrown = 0;
            int maxBlocks = 25;

            // Up to 25 random picks. Each pick is removed from the list afterward so no position
            // is chosen twice, and a pick still counts when no entity was made.
            while (blocksThrown < maxBlocks && !blocksToThrow.isEmpty()) {
                BlockPos blockPos = blocksToThrow.get(random.nextInt(blocksToThrow.size()));
                // The state is read before the block is cleared, so the entity and the stored id
                // carry the original block.
                BlockState state = this.m_9236_().m_8055_(blockPos);

                this.m_9236_().m_7471_(blockPos, false);

                FallingBlockEntity fallingBlock = FallingBlockEntity.m_201971_(
                        this.m_9236_(), blockPos, state);

                if (fallingBlock != null) {
                    // Gives a starting upward push with m_20242_ set to true; onServerTick then
                    // overwrites the velocity with 0.6 upward for 35 ticks and clears m_20242_ at
                    // launch.
                    fallingBlock.m_20334_(0, 0.8, 0);
                    fallingBlock.m_20242_(true);
                    fallingBlock.f_31943_ = false;
                    fallingBlock.m_149656_(10.0F, 50);

                    UUID blockId = fallingBlock.m_20148_();
                    // Each entry starts at 0 ticks with a 35-tick rise. The target is captured
                    // now, so later target changes of the titan do not redirect this block.
                    FlyingBlockData data = new FlyingBlockData(fallingBlock, blockPos, target, 0, 35);
                    flyingBlocks.put(blockId, data);

                    // The boolean tag lets onLivingHurt recognise these blocks, and the integer
                    // state id lets the tick handler draw matching particles.
                    fallingBlock.getPersistentData().m_128379_("SpiderTitanBlock", true);
                    fallingBlock.getPersistentData().m_128405_("BlockStateId", Block.m_49956_(state));

                    serverLevel.m_8767_(ParticleTypes.f_123759_,
                            blockPos.m_123341_() + 0.5, blockPos.m_123342_() + 0.5, blockPos.m_123343_() + 0.5,
                            15, 0.3, 0.3, 0.3, 0.05);
                    serverLevel.m_8767_(ParticleTypes.f_123796_,
                            blockPos.m_123341_() + 0.5, blockPos.m_123342_() + 0.5, blockPos.m_123343_() + 0.5,
                            10, 0.2, 0.2, 0.2, 0.03);
                }

                blocksToThrow.remove(blockPos);
                blocksThrown++;
            }

            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    SoundEvents.f_12442_, this.m_5720_(), 2.0F, 0.5F);
        }
    }

    private void shootFireballBarrage(LivingEntity target) {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            // Forty fireballs per call, all starting from the same eye position.
            for (int i = 0; i < 40; i++) {
                Vec3 eyePos = this.m_146892_();

                // The aim point is the target's feet moved up to ±2 horizontally and 0 to 2
                // upward, so shots scatter around and above the feet.
                double spreadX = (random.nextDouble() - 0.5) * 4.0;
                double spreadY = random.nextDouble() * 2.0;
                double spreadZ = (random.nextDouble() - 0.5) * 4.0;

                Vec3 targetPos = target.m_20182_().m_82520_(spreadX, spreadY, spreadZ);
                Vec3 direction = targetPos.m_82546_(eyePos).m_82541_();

                // The unit direction gets a further ±0.05 of jitter in x and z; y is passed
                // unchanged.
                SmallFireball fireball = new SmallFireball(this.m_9236_(), this,
                        direction.f_82479_ + (random.nextDouble() - 0.5) * 0.1,
                        direction.f_82480_,
                        direction.f_82481_ + (random.nextDouble() - 0.5) * 0.1);

                // Position is set after construction so every fireball starts at the eye position.
                fireball.m_146884_(eyePos);

                this.m_9236_().m_7967_(fireball);
            }

            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    SoundEvents.f_11923_, this.m_5720_(), 2.0F, 0.8F);
        }
    }

    // Snowball subclass whose hit handler fills an area around the impact and spawns spiders.
    public static class WebBallProjectile extends Snowball {
        private Monster owner;

        public WebBallProjectile(Level level, Monster owner) {
            super(level, owner);
            this.owner = owner;
        }

        @Override
        protected void m_6532_(HitResult result) {
            // World changes run only where f_46443_ is false; the removal at the end runs on both
            // sides.
            if (!this.m_9236_().f_46443_) {
                BlockPos hitPos = BlockPos.m_274446_(result.m_82450_());

                // The region is 5 by 4 by 5, from 1 below to 2 above, so 100 positions. Each
                // position that passes m_60795_ gets the Blocks.f_50033_ default state with a 1 in
                // 3 chance, so about a third of the open positions are filled.
                for (int x = -2; x <= 2; x++) {
                    for (int y = -1; y <= 2; y++) {
                        for (int z = -2; z <= 2; z++) {
                            BlockPos placePos = hitPos.m_7918_(x, y, z);
                            if (this.m_9236_().m_8055_(placePos).m_60795_() && f_19796_.m_188503_(3) == 0) {
                                this.m_9236_().m_7731_(placePos, Blocks.f_50033_.m_49966_(), 3);
                            }
                        }
                    }
                }

                // The cast is reached only when f_46443_ is false, the same case the titan's
                // methods test with instanceof.
                ServerLevel serverLevel = (ServerLevel) this.m_9236_();
                // Spawns four Spider and then two CaveSpider, each offset by up to half a block
                // either way in x and z from the hit block's corner. The titan's sweep skips both
                // kinds, so they survive near it.
                for (int i = 0; i < 4; i++) {
                    Spider spider = new Spider(EntityType.f_20479_, this.m_9236_());
                    spider.m_6034_(hitPos.m_123341_() + f_19796_.m_188500_() - 0.5,
                            hitPos.m_123342_(),
                            hitPos.m_123343_() + f_19796_.m_188500_() - 0.5);
                    serverLevel.m_7967_(spider);
                }

                for (int i = 0; i < 2; i++) {
                    CaveSpider caveSpider =
                            new CaveSpider(EntityType.f_20554_, this.m_9236_());
                    caveSpider.m_6034_(hitPos.m_123341_() + f_19796_.m_188500_() - 0.5,
                            hitPos.m_123342_(),
                            hitPos.m_123343_() + f_19796_.m_188500_() - 0.5);
                    serverLevel.m_7967_(caveSpider);
                }

                serverLevel.m_8767_(ParticleTypes.f_123759_,
                        hitPos.m_123341_(), hitPos.m_123342_(), hitPos.m_123343_(),
                        50, 1.0, 1.0, 1.0, 0.1);

                this.m_9236_().m_5594_(null, hitPos, SoundEvents.f_12433_,
                        this.m_5720_(), 1.0F, 0.5F);
            }
            // Discarded after every hit, including hits where the world changes were skipped.
            this.m_146870_();
        }
    }

    // On a hit, places a single Blocks.f_50033_ state only when the hit block passes m_60795_, so
    // a failing block is left in place.
    public static class CobwebProjectile extends Snowball {
        public CobwebProjectile(Level level, LivingEntity shooter) {
            super(level, shooter);
        }

        @Override
        protected void m_6532_(HitResult result) {
            if (!this.m_9236_().f_46443_) {
                BlockPos hitPos = BlockPos.m_274446_(result.m_82450_());

                if (this.m_9236_().m_8055_(hitPos).m_60795_()) {
                    this.m_9236_().m_7731_(hitPos, Blocks.f_50033_.m_49966_(), 3);
                }
            }
            // Removed after any hit, whether or not a block was placed.
            this.m_146870_();
        }
    }

    @Mod.EventBusSubscriber
    public static class FlyingBlockHandler {
        @SubscribeEvent
        public static void onServerTick(TickEvent.ServerTickEvent event) {
            // Work happens only in the END phase, so each entry advances once per server tick.
            if (event.phase == TickEvent.Phase.END) {
                // Keys are collected and removed after the loop, because removing from a HashMap
                // while iterating its entry set would throw ConcurrentModificationException.
                List<UUID> toRemove = new ArrayList<>();

                for (Map.Entry<UUID, FlyingBlockData> entry : flyingBlocks.entrySet()) {
                    FlyingBlockData data = entry.getValue();

                    // A block that lands places itself and is removed in its own tick: it stays
                    // on the ground, so it still explodes below.
                    if (data.entity != null && (data.entity.m_6084_() && !data.entity.m_213877_() || data.entity.m_20096_())) {

                        // Incremented first, so with maxRiseTicks at 35, ticks 1 to 35 rise, tick
                        // 36 launches and ticks 37 onward fly.
                        data.ticksFlying++;

                        if (data.ticksFlying <= data.maxRiseTicks) {
                            // The velocity is overwritten on each rise tick, not added to.
                            data.entity.m_20334_(0, 0.6, 0);

                            if (data.entity.m_9236_() instanceof ServerLevel serverLevel) {
                                // Rebuilds the state from the stored integer; a null or m_60795_
                                // result falls back to the Blocks.f_50069_ default state for the
                                // particles.
                                BlockState state = Block.m_49803_(data.entity.getPersistentData().m_128451_("BlockStateId"));
                                if (state == null || state.m_60795_()) state = Blocks.f_50069_.m_49966_();

                                serverLevel.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, state),
                                        data.entity.m_20185_(), data.entity.m_20186_(), data.entity.m_20189_(),
                                        3, 0.2, 0.2, 0.2, 0.01);
                            }
                        } else if (data.ticksFlying == data.maxRiseTicks + 1) {
                            // Launch happens on exactly one tick. If the target is null or not
                            // m_6084_ then, m_20242_ is still cleared but no velocity is set.
                            data.entity.m_20242_(false);

                            if (data.target != null && data.target.m_6084_()) {
                                Vec3 currentPos = data.entity.m_20182_();
                                // Aims at the target's mid-height as it stands at launch; the
                                // flight is not steered afterward.
                                Vec3 targetPos = data.target.m_20182_().m_82520_(0, data.target.m_20206_() / 2.0f, 0);
                                Vec3 direction = targetPos.m_82546_(currentPos).m_82541_();

                                // Calculate speed based on distance (farther = faster)
                                double distance = currentPos.m_82554_(targetPos);
                                // For example, 12 units gives 1.2, 25 or more gives the 2.5 cap,
                                // and a very close target gives a very small launch speed.
                                double speed = Math.min(2.5, distance / 10.0); // Cap at 2.5 for very far targets

                                data.entity.m_20334_(
                                        direction.f_82479_ * speed,
                                        direction.f_82480_ * speed,
                                        direction.f_82481_ * speed
                                );

                                data.entity.m_9236_().m_6263_(null, data.entity.m_20185_(), data.entity.m_20186_(), data.entity.m_20189_(),
                                        SoundEvents.f_11913_, data.entity.m_5720_(), 0.8F, 1.2F);
                            }
                        } else {
                            // Flight phase
                            if (data.entity.m_9236_() instanceof ServerLevel serverLevel) {
                                BlockState state = Block.m_49803_(data.entity.getPersistentData().m_128451_("BlockStateId"));
                                if (state == null || state.m_60795_()) state = Blocks.f_50069_.m_49966_();

                                // Trail particles
                                serverLevel.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, state),
                                        data.entity.m_20185_(), data.entity.m_20186_(), data.entity.m_20189_(),
                                        5, 0.3, 0.3, 0.3, 0.05);
                            }

                            // Check for impact
                            Vec3 motion = data.entity.m_20184_();
                            // Length of the current motion, used only by the slow-speed test.
                            double speed = Math.sqrt(motion.f_82479_ * motion.f_82479_ + motion.f_82480_ * motion.f_82480_ + motion.f_82481_ * motion.f_82481_);

                            // The grace periods keep a just-launched block from exploding: with
                            // maxRiseTicks at 35, the contact tests need tick 41 or later and the
                            // slow test tick 51 or later.
                            boolean shouldExplode = false;

                            // Explode on any significant impact
                            if (data.entity.m_20096_() && data.ticksFlying > data.maxRiseTicks + 5) {
                                shouldExplode = true;
                            } else if (speed < 0.15 && data.ticksFlying > data.maxRiseTicks + 15) {
                                shouldExplode = true;
                            } else if (data.entity.f_19863_ && data.ticksFlying > data.maxRiseTicks + 5) {
                                shouldExplode = true;
                            } else if (data.entity.f_19862_ && data.ticksFlying > data.maxRiseTicks + 5) {
                                shouldExplode = true;
                            }

                            // The effects, block breaking and damage need a ServerLevel, but the
                            // discard and the queued removal happen either way.
                            if (shouldExplode) {
                                if (data.entity.m_9236_() instanceof ServerLevel serverLevel) {
                                    Vec3 pos = data.entity.m_20182_();
                                    BlockPos explosionPos = data.entity.m_20183_();

                                    // Explosion effects
                                    serverLevel.m_8767_(ParticleTypes.f_123812_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 2, 0, 0, 0, 0);

                                    serverLevel.m_8767_(ParticleTypes.f_123813_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 30, 2.5, 2.5, 2.5, 0.4);
                                    serverLevel.m_8767_(ParticleTypes.f_123756_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 50, 3.0, 3.0, 3.0, 0.2);
                                    serverLevel.m_8767_(ParticleTypes.f_123744_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 60, 3.0, 3.0, 3.0, 0.25);
                                    serverLevel.m_8767_(ParticleTypes.f_123755_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 40, 2.5, 2.5, 2.5, 0.15);

                                    // Sound effects
                                    serverLevel.m_5594_(null, explosionPos, SoundEvents.f_11913_,
                                            data.entity.m_5720_(), 4.0F, 0.6F);
                                    serverLevel.m_5594_(null, explosionPos, SoundEvents.f_12089_,
                                            data.entity.m_5720_(), 2.0F, 0.9F);

                                    // Destroy blocks within a radius of 3.5
                                    // The box is 7 x 5 x 7, so vertical reach is only 2 blocks
                                    // even though the sphere test allows 3.5.
                                    for (int x = -3; x <= 3; x++) {
                                        for (int y = -2; y <= 2; y++) {
                                            for (int z = -3; z <= 3; z++) {
                                                BlockPos destroyPos = explosionPos.m_7918_(x, y, z);
                                                // For example, offset (3, 0, 1) is about 3.16 away,
                                                // inside 3.5, so its chance is 1 - 3.16/4.5, about
                                                // 0.30. The centre has chance 1.0 and the 3.5 edge
                                                // about 0.22.
                                                double dist = Math.sqrt(x * x + y * y + z * z);

                                                if (dist <= 3.5) {
                                                    // Destruction probability based on distance
                                                    float destroyChance = (float)(1.0 - (dist / 4.5));

                                                    if (serverLevel.f_46441_.m_188501_() < destroyChance) {
                                                        BlockState state = serverLevel.m_8055_(destroyPos);
                                                        // Same filter as the candidate scan in throwBlocks,
                                                        // so the blast only breaks blocks that could have
                                                        // been lifted.
                                                        if (!state.m_60795_() && state.m_60800_(serverLevel, destroyPos) >= 0
                                                                && state.m_60800_(serverLevel, destroyPos) < 50
                                                                && !state.m_155947_()) {
                                                            serverLevel.m_46961_(destroyPos, true);

                                                            // Block break particles
                                                            serverLevel.m_8767_(
                                                                    new BlockParticleOption(ParticleTypes.f_123794_, state),
                                                                    destroyPos.m_123341_() + 0.5, destroyPos.m_123342_() + 0.5, destroyPos.m_123343_() + 0.5,
                                                                    15, 0.4, 0.4, 0.4, 0.15);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    // Damage radius of 5 blocks
                                    AABB explosionBox = new AABB(
                                            pos.m_82492_(5, 5, 5),
                                            pos.m_82520_(5, 5, 5)
                                    );
                                    // The distance check below narrows the cube query to a sphere.
                                    // No entity is excluded, so the titan and the target are both
                                    // hit if within 5.
                                    List<LivingEntity> nearbyEntities = serverLevel.m_45976_(
                                            LivingEntity.class, explosionBox);

                                    for (LivingEntity entity : nearbyEntities) {
                                        double distance = entity.m_20182_().m_82554_(pos);

                                        if (distance <= 5.0) {
                                            // Damage falls off with distance
                                            float damage = (float)(18.0 * (1.0 - (distance / 5.0)));
                                            // For example, 0 units gives 18, 2.5 gives 9 and 5
                                            // gives 0.
                                            entity.m_6469_(serverLevel.m_269111_().m_269036_(null, null), damage);

                                            if (entity instanceof Player) {
                                                Player player = (Player) entity;
                                                // Players within range also get MobEffects.f_19614_
                                                // for 300 ticks at amplifier 2.
                                                player.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 300, 2));
                                            }

                                            // Knockback away from the impact
                                            Vec3 knockback = entity.m_20182_().m_82546_(pos).m_82541_().m_82490_(2.0);
                                            // Adds to the existing velocity: a horizontal push of
                                            // 2 along the unit away-vector's x and z, plus a fixed
                                            // 0.8 upward in place of its y part.
                                            entity.m_20256_(entity.m_20184_().m_82520_(
                                                    knockback.f_82479_, 0.8, knockback.f_82481_));
                                        }
                                    }
                                }

                                data.entity.m_146870_();
                                // The key may be queued again below in the same tick; removing an
                                // absent key does nothing.
                                toRemove.add(entry.getKey());
                            }
                        }

                        // Past 200 ticks, an entry that never met an explosion condition is
                        // discarded with a small puff and no damage.
                        if (data.ticksFlying > 200) {
                            if (data.entity.m_9236_() instanceof ServerLevel serverLevel) {
                                Vec3 pos = data.entity.m_20182_();
                                serverLevel.m_8767_(ParticleTypes.f_123759_,
                                        pos.f_82479_, pos.f_82480_, pos.f_82481_, 10, 0.5, 0.5, 0.5, 0.05);
                            }
                            data.entity.m_146870_();
                            toRemove.add(entry.getKey());
                        }

                    } else {
                        // Entries whose entity is null, or dead or removed off the ground, are
                        // dropped without effects.
                        toRemove.add(entry.getKey());
                    }
                }

                for (UUID id : toRemove) {
                    flyingBlocks.remove(id);
                }
            }
        }

        @SubscribeEvent
        public static void onLivingHurt(LivingHurtEvent event) {
            // Reacts to any hurt event whose source entity is a FallingBlockEntity, then narrows
            // to the tagged ones from throwBlocks.
            if (event.getSource().m_7640_() instanceof FallingBlockEntity) {
                FallingBlockEntity fallingBlock =
                        (FallingBlockEntity) event.getSource().m_7640_();

                if (fallingBlock.getPersistentData().m_128471_("SpiderTitanBlock")) {
                    if (fallingBlock.m_9236_() instanceof ServerLevel serverLevel) {
                        Vec3 pos = fallingBlock.m_20182_();

                        serverLevel.m_8767_(ParticleTypes.f_123812_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 1, 0, 0, 0, 0);
                        serverLevel.m_8767_(ParticleTypes.f_123813_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 20, 1.5, 1.5, 1.5, 0.2);
                        serverLevel.m_8767_(ParticleTypes.f_123756_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 30, 2.0, 2.0, 2.0, 0.1);
                        serverLevel.m_8767_(ParticleTypes.f_123744_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 40, 2.0, 2.0, 2.0, 0.15);

                        fallingBlock.m_9236_().m_5594_(null, fallingBlock.m_20183_(),
                                SoundEvents.f_11913_, fallingBlock.m_5720_(), 2.0F, 0.8F);

                        // Smaller secondary blast: damage is 12 at the centre, falling to 0 at 4
                        // units, so 6 at 2 units. The hurt entity is skipped and takes only the
                        // original damage.
                        AABB explosionBox = new AABB(
                                pos.m_82492_(4, 4, 4),
                                pos.m_82520_(4, 4, 4)
                        );
                        List<LivingEntity> nearbyEntities = serverLevel.m_45976_(
                                LivingEntity.class, explosionBox);

                        for (LivingEntity entity : nearbyEntities) {
                            if (entity != event.getEntity()) {
                                double distance = entity.m_20182_().m_82554_(pos);

                                if (distance <= 4.0) {
                                    float damage = (float)(12.0 * (1.0 - (distance / 4.0)));
                                    entity.m_6469_(entity.m_269291_().m_269036_(null, null), damage);
                                }
                            }
                        }
                    }

                    // The effect and the map removal below do not need a ServerLevel.
                    if (event.getEntity() instanceof Player) {
                        Player player = (Player) event.getEntity();
                        player.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 300, 2));
                    }

                    // Dropping the entry ends tick handling, so this block gets no later launch or
                    // explosion, but the entity itself is not discarded here.
                    flyingBlocks.remove(fallingBlock.m_20148_());
                }
            }
        }
    }

    // FlyingBlockData for tracking flying blocks
    private static class FlyingBlockData {
        FallingBlockEntity entity;
        BlockPos originalPos;
        /**
         * The target is fixed at throw time and checked for null and m_6084_ only at launch.
         */
        LivingEntity target;
        /**
         * Counts handler ticks from 0; it is compared with maxRiseTicks to pick the phase and with
         * 200 for the limit.
         */
        int ticksFlying;
        /**
         * throwBlocks sets this to 35; the explosion grace periods are measured from it.
         */
        int maxRiseTicks;

        FlyingBlockData(FallingBlockEntity entity, BlockPos pos, LivingEntity target, int ticks, int maxRise) {
            this.entity = entity;
            this.originalPos = pos;
            this.target = target;
            this.ticksFlying = ticks;
            this.maxRiseTicks = maxRise;
        }
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        // Returns false for any distance.
        return false;
    }

    @Override
    public SoundEvent m_7515_() {
        // Each call looks the sound up by id in the Forge registry; the single-argument
        // ResourceLocation uses the default minecraft namespace.
        return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.spider.ambient"));
    }

    @Override
    public SoundEvent m_7975_(DamageSource damageSource) {
        return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.spider.hurt"));
    }

    @Override
    public SoundEvent m_5592_() {
        return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.spider.death"));
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    protected void m_7324_(Entity entityIn) {
    }

    @Override
    protected void m_6138_() {
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        // Every pose uses the inherited dimensions scaled by 8f, which also widens the sweep box
        // in m_8024_ and the melee reach.
        return super.m_6972_(pose).m_20388_(8f);
    }

    public static void init() {
    }

    public static AttributeSupplier.Builder createAttributes() {
        AttributeSupplier.Builder builder = Mob.m_21552_();
        builder = builder.m_22268_(Attributes.f_22279_, 0.3);
        builder = builder.m_22268_(Attributes.f_22276_, 21000);
        builder = builder.m_22268_(Attributes.f_22284_, 30);
        builder = builder.m_22268_(Attributes.f_22281_, 24);
        builder = builder.m_22268_(Attributes.f_22277_, 128);
        return builder;
    }
}
