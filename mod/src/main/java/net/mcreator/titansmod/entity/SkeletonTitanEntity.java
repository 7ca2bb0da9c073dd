/*
 * Runs a very large ranged boss mob. On the server, each tick it kills nearby living entities that
 * are not exempt, clears slow or old arrows, and every 20 ticks picks a bone rain or a leap attack
 * based on target distance and cooldowns. The leap is a small state machine spread over
 * startJumpAttack, handleJumpAttack and performAerialShot, sharing isJumpAttacking, jumpTarget and
 * jumpAttackPhase. Its ranged attack fires either 40 FireRainArrow from above or 100 spread
 * arrows, and does nothing while a leap is active. The nested GiantArrow and FireRainArrow add
 * lightning storms, explosions and fire on impact.
 */
package net.mcreator.titansmod.entity;

import java.util.List;

import net.mcreator.titansmod.TitansmodMod;
import net.mcreator.titansmod.init.TitansmodModEntities;
import net.mcreator.titansmod.init.TitansmodModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.RangedBowAttackGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

public class SkeletonTitanEntity extends Monster implements RangedAttackMob {

	/**
	 * Ticks left before bone rain may run again. It is set to 150 after use and counted down once
	 * per server tick, but only read when the 20-tick timer fires, so the real gap can run up to
	 * 19 ticks longer.
	 */
	private int boneRainCooldown = 0;
	/**
	 * Ticks left before a leap may start again. It is set to 200 after use and counted down the
	 * same way as boneRainCooldown.
	 */
	private int jumpAttackCooldown = 0;
	/**
	 * Set together with jumpTarget in startJumpAttack and cleared together in handleJumpAttack.
	 * While true, the attack trigger and the ranged attack method both do nothing.
	 */
	private boolean isJumpAttacking = false;
	private LivingEntity jumpTarget = null;
	/**
	 * 0 means launched but no shot fired yet; 1 means the GiantArrow has been fired and the mob is
	 * waiting to land.
	 */
	private int jumpAttackPhase = 0;
	/**
	 * Counts server ticks from 0 to 20. Reaching 20 lets one special attack be chosen, then the
	 * count restarts at 0.
	 */
	private int specialAttackTimer = 0;

	/**
	 * The packet contents are not read; the entity is built from the registered SKELETON_TITAN
	 * type.
	 */
	public SkeletonTitanEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(TitansmodModEntities.SKELETON_TITAN.get(), world);
	}

	public SkeletonTitanEntity(EntityType<SkeletonTitanEntity> type, Level world) {
		super(type, world);
		m_274367_(0.6f);
		f_21364_ = 1700;
		m_21557_(false);
		m_21530_();
		// Gives the mob a fixed item in its main hand at creation.
		m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42411_));
		m_6210_();
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		// The bow goal gets speed 1.0, an attack interval of 20 and a range of 50.0.
		this.f_21345_.m_25352_(1, new RangedBowAttackGoal<>(this, 1.0, 20, 50.0f));
		this.f_21345_.m_25352_(2, new RandomStrollGoal(this, 1.0));
		this.f_21346_.m_25352_(3, new HurtByTargetGoal(this));
		this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, Player.class, true, false));
		// Targets any living entity whose shown name contains "Titan", except this mob. The match
		// is a case-sensitive substring, so any entity carrying that name is attacked.
		this.f_21346_.m_25352_(5, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 100, false, false, entity -> {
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

		if (!m_9236_().m_5776_()) {
			// Kill non-skeleton mobs and clean arrows
			AABB killBox = this.m_20191_().m_82400_(20.0);
			List<net.minecraft.world.entity.LivingEntity> nearbyMobs = m_9236_().m_45976_(net.minecraft.world.entity.LivingEntity.class, killBox);
			// The scan runs every server tick, so a non-exempt mob that enters the box dies on the
			// next tick. Like the targeting predicate, the "Titan" exemption is a substring match
			// on the shown name.
			for (net.minecraft.world.entity.LivingEntity mob : nearbyMobs) {
				// Kill if it's not: a player, this mob, an ally titan, or another skeleton
				if (!(mob instanceof net.minecraft.world.entity.player.Player) && mob != this &&
 !mob.m_7755_().getString().contains("Titan") && !(mob instanceof net.minecraft.world.entity.monster.Skeleton)) {
					mob.m_6074_();
				}
			}
			// Clean stuck or old arrows periodically
			if (this.f_19797_ % 100 == 0) {
				AABB arrowCleanupBox = this.m_20191_().m_82400_(100.0);
				List<net.minecraft.world.entity.projectile.Arrow> arrows = m_9236_().m_45976_(net.minecraft.world.entity.projectile.Arrow.class, arrowCleanupBox);
				for (net.minecraft.world.entity.projectile.Arrow arrow : arrows) {
					// A squared speed below 0.001 means a speed below about 0.032 blocks per tick.
					boolean isStuck = arrow.m_20184_().m_82556_() < 0.001;
					if (isStuck || arrow.f_19797_ > 200) {
						arrow.m_146870_();
					}
				}
			}

			// Special attacks on combat
			specialAttackTimer++;

			if (boneRainCooldown > 0)
				boneRainCooldown--;
			if (jumpAttackCooldown > 0)
				jumpAttackCooldown--;

			// Handle jump attack movement
			if (isJumpAttacking && jumpTarget != null) {
				// Leap movement is handled every tick, before the trigger below, so a landing or a
				// lost target clears isJumpAttacking before the trigger checks it.
				handleJumpAttack();
			}

			// Trigger attacks (once per second when not jumping)
			if (specialAttackTimer >= 20) {
				specialAttackTimer = 0; // Reset timer immediately

				// No attack is chosen without a living target, or while a leap is still in
				// progress; the timer resets either way.
				LivingEntity target = this.m_5448_();
				if (target != null && target.m_6084_() && !isJumpAttacking) {
					double distance = this.m_20270_(target);

					// Bone rain is checked first. At distance 30 with both cooldowns at 0, bone
					// rain runs and the leap waits at least one more 20-tick round. At distance 8
					// bone rain is out of range and only a leap can start. At 50 only bone rain
					// fits, since a leap needs under 40.
					if (boneRainCooldown == 0 && distance > 10.0 && distance < 60.0) {
						performBoneRain(target);
						boneRainCooldown = 150;
						// Returning here keeps both attacks from starting in the same round.
						return; // Don't do other attacks this tick
					}

					if (jumpAttackCooldown == 0 && distance > 5.0 && distance < 40.0) {
						startJumpAttack(target);
						jumpAttackCooldown = 200;
						return;
					}
				}
			}
		}
	}

	/**
	 * Spawns up to 250 falling blocks high above the target, then queues one delayed lightning
	 * bolt at the ground below each one that spawned.
	 */
	private void performBoneRain(LivingEntity target) {
		// Server-side only to avoid client issues
		if (m_9236_().m_5776_()) {
			return;
		}

		// Bone rain effect
		this.m_5496_(ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("block.anvil.land")), 3.0f, 0.5f);

		// Particles above titan
		if (m_9236_() instanceof ServerLevel serverLevel) {
			// 30 particles spread 2.0, 1.0 and 2.0 around a point one block above the mob's feet.
			serverLevel.m_8767_(ParticleTypes.f_123813_, this.m_20185_(), this.m_20186_() + 1, this.m_20189_(), 30, 2.0, 1.0, 2.0,
					0.1);
		}

		// Rain HUGE amount of bones across the entire arena
		int boneCount = 250;
		// Each offset lies in [-20, 20), so the bones cover a 40 by 40 square centered on the
		// target, 70 blocks above its feet.
		for (int i = 0; i < boneCount; i++) {
			// Random positions across arena
			double offsetX = (this.m_217043_().m_188500_() - 0.5) * 40;
			double offsetZ = (this.m_217043_().m_188500_() - 0.5) * 40;
			double startX = target.m_20185_() + offsetX;
			double startY = target.m_20186_() + 70; // Very high up
			double startZ = target.m_20189_() + offsetZ;

			// Server-side operations only
			BlockPos pos = new BlockPos((int) startX, (int) startY, (int) startZ);
			// The falling-block helper takes the block at pos out of the level, so no bone starts
			// inside a block.
			if (!m_9236_().m_8055_(pos).m_60795_())
				continue;
			// This is reached only for air positions, so fewer than 250 bones, and fewer lightning
			// bolts, appear when some positions are occupied.
			net.minecraft.world.entity.item.FallingBlockEntity fallingBone = net.minecraft.world.entity.item.FallingBlockEntity
					.m_201971_(m_9236_(), pos, Blocks.f_50453_.m_49966_());
			fallingBone.m_6034_(startX, startY, startZ);

			fallingBone.f_31942_ = 1;
			fallingBone.f_31943_ = false;
			// Make bones hurt on impact
			fallingBone.m_149656_(7.5f, 40);

			// Set velocity with some horizontal spread
			double velocityX = (this.m_217043_().m_188500_() - 0.5) * 0.2;
			double velocityY = -2.0; // Fall downward
			double velocityZ = (this.m_217043_().m_188500_() - 0.5) * 0.2;
			// Horizontal drift is in [-0.1, 0.1) per tick, and the fall starts at 2.0 blocks per
			// tick downward.
			fallingBone.m_20334_(velocityX, velocityY, velocityZ);

			m_9236_().m_7967_(fallingBone);

			// Calculate landing position for lightning
			if (m_9236_() instanceof ServerLevel serverLevel) {
				// The landing spot is the top of the MOTION_BLOCKING heightmap in the bone's
				// column, found when the bone spawns, not where it really lands. Each bolt is
				// queued on the server executor with a delay of 35 to 40 ticks.
				BlockPos landingPos = new BlockPos((int) startX, (int) target.m_20186_(), (int) startZ);
				landingPos = serverLevel.m_5452_(Heightmap.Types.MOTION_BLOCKING, landingPos);

				// Schedule lightning strike when bone reaches ground
				final BlockPos finalLandingPos = landingPos;
				int delay = 35 + this.m_217043_().m_188503_(6); // Random delay ~35-40 ticks

				// Schedule lightning using server execution
				serverLevel.m_7654_().execute(() -> scheduleDelayedLightning(serverLevel, finalLandingPos, delay));
			}
		}

		// Ambient sound
		this.m_5496_(ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.wither.spawn")), 2.0f, 1.0f);
	}

	/**
	 * Counts up through repeated one-tick re-queues and then places one lightning bolt at pos. A
	 * delay of 0 or less strikes on the first call.
	 */
	private void scheduleDelayedLightning(ServerLevel serverLevel, BlockPos pos, int delay) {
		// Wait for the delay
		new Object() {
			int ticks = 0;

			void tick() {
				// ticks counts server ticks: each call of tick waits one more before the next.
				if (ticks >= delay) {
					// Spawn lightning after the delay
					net.minecraft.world.entity.LightningBolt lightning = net.minecraft.world.entity.EntityType.f_20465_
							.m_20615_(serverLevel);
					// The created bolt is checked for null before it is moved and added.
					if (lightning != null) {
						lightning.m_20219_(net.minecraft.world.phys.Vec3.m_82539_(pos));
						serverLevel.m_7967_(lightning);
					}
				} else {
					// With delay 35, calls 1 through 35 each add one and re-queue; the 36th call
					// sees ticks equal to 35 and strikes.
					ticks++;
					// Continue waiting
					TitansmodMod.queueServerWork(1, this::tick);
				}
			}
		}.tick();
	}

	/**
	 * Starts a leap by storing the target and phase 0, then setting the mob's velocity toward it.
	 * handleJumpAttack picks up from here on later ticks.
	 */
	private void startJumpAttack(LivingEntity target) {
		isJumpAttacking = true;
		jumpTarget = target;
		jumpAttackPhase = 0;

		// Launch towards target with SUPER launch
		Vec3 direction = new Vec3(target.m_20185_() - this.m_20185_(), 0, target.m_20189_() - this.m_20189_()).m_82541_();
		// Add vertical component for high arc
		net.minecraft.world.phys.Vec3 jumpVelocity = new net.minecraft.world.phys.Vec3(direction.f_82479_ * 2.0, 2.5, direction.f_82481_ * 2.0);
		// The horizontal direction has unit length, so a target 30 blocks due east gives a
		// velocity of (2.0, 2.5, 0) regardless of distance.
		this.m_20256_(jumpVelocity);
		this.f_19812_ = true;

		// Sound effect
		this.m_5496_(ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.iron_golem.attack")), 3.0f,
				0.5f);

		// Jump particles
		if (m_9236_() instanceof ServerLevel serverLevel) {
			serverLevel.m_8767_(ParticleTypes.f_123796_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 50, 2.0, 0.5, 2.0,
					0.3);
		}
	}

	/**
	 * On the ground in phase 0, which includes the launch tick before the mob leaves the ground,
	 * neither branch below runs and the leap stays active.
	 */
	private void handleJumpAttack() {
		// If target is gone, cancel jump attack
		if (jumpTarget == null || !jumpTarget.m_6084_()) {
			isJumpAttacking = false;
			jumpTarget = null;
			return;
		}

		// Check if mid-air (jumping phase)
		boolean inAir = !this.m_20096_();

		// The shot fires once, on the first airborne tick whose vertical speed is between -0.5 and
		// 0.5. Setting phase 1 first keeps it from firing again on later ticks near the peak.
		if (inAir && jumpAttackPhase == 0) {
			// Near the peak of jump (velocity near zero)
			if (this.m_20184_().f_82480_ < 0.5 && this.m_20184_().f_82480_ > -0.5) {
				jumpAttackPhase = 1; // Move to shooting phase

				// Shoot MASSIVE arrow at target
				performAerialShot();
			}
		} else if (!inAir && jumpAttackPhase > 0) {
			// Landed - end jump attack
			isJumpAttacking = false;
			// The three leap fields are cleared together, so the next 20-tick round may pick a new
			// attack.
			jumpTarget = null;
			jumpAttackPhase = 0;

			// Landing impact
			this.m_5496_(ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.iron_golem.damage")),
					3.0f, 0.5f);

			if (m_9236_() instanceof ServerLevel serverLevel) {
				serverLevel.m_8767_(ParticleTypes.f_123813_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 30, 3.0,
						0.5, 3.0, 0.1);
			}
		}
	}

	/**
	 * Aims one GiantArrow at jumpTarget from the mob's current position in mid-air.
	 */
	private void performAerialShot() {
		if (jumpTarget == null)
			return;

		// Create HUGE arrow
		GiantArrow giantArrow = new GiantArrow(m_9236_(), this);

		double deltaX = jumpTarget.m_20185_() - this.m_20185_();
		// Height is aimed at half the target's height, measured from the arrow's own spawn height.
		double deltaY = jumpTarget.m_20227_(0.5) - giantArrow.m_20186_();
		double deltaZ = jumpTarget.m_20189_() - this.m_20189_();
		double horizontalDistance = Math.sqrt(deltaX * deltaX + deltaZ * deltaZ);

		// SUPER powerful shot
		giantArrow.m_6686_(deltaX, deltaY + horizontalDistance * 0.1, deltaZ, 4.0F, 0.0F);
		giantArrow.m_36781_(10.0); // 5x normal arrow damage
		// Raising the aim by 10% of the horizontal distance adds a little arc; a target 20 blocks
		// away and 10 below gives a vertical component of -10 + 2 = -8. It fires at speed 4.0 with
		// no spread.
		giantArrow.setTarget(jumpTarget);

		m_9236_().m_7967_(giantArrow);

		// Epic sound
		this.m_5496_(ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.lightning_bolt.thunder")),
				2.0f, 1.5f);
	}

	// Giant Arrow with lightning effects
	public static class GiantArrow extends net.minecraft.world.entity.projectile.Arrow {
		/**
		 * Kept so that a block hit can still center the lightning storm on the intended target.
		 */
		private LivingEntity targetEntity;
		/**
		 * Makes the effects on the server run for the first hit only, whether entity or block.
		 */
		private boolean hasHit = false;

		public GiantArrow(Level level, LivingEntity owner) {
			super(level, owner);
		}

		public void setTarget(LivingEntity target) {
			this.targetEntity = target;
		}

		@Override
		public void m_8119_() {
			super.m_8119_();

			// Particle trail
			if (m_9236_().m_5776_()) {
				// Particles are drawn only on the client, 8 of each kind per tick, at the arrow's
				// position.
				for (int i = 0; i < 8; i++) {
					m_9236_().m_7106_(ParticleTypes.f_123797_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 0, 0, 0);
					m_9236_().m_7106_(ParticleTypes.f_175830_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 0, 0, 0);
				}
			}
		}

		@Override
		protected void m_5790_(net.minecraft.world.phys.EntityHitResult result) {
			super.m_5790_(result);

			// super has already handled the normal arrow hit before these extra effects run.
			if (!m_9236_().m_5776_() && !hasHit) {
				hasHit = true;

				// Hit effect
				Entity hitEntity = result.m_82443_();

				// Base damage
				if (hitEntity instanceof SkeletonTitanEntity) {
					// Any SkeletonTitanEntity that is hit just removes the arrow, with no extra
					// damage or storm.
					this.m_146870_(); // Don't hurt fellow titans
					return;
				} else if (hitEntity instanceof LivingEntity living) {
					// Adds 10 damage on top of the normal hit, using a source built from this
					// arrow and m_19749_(). A non-living entity gets no extra effect and the arrow
					// is simply removed.
					living.m_6469_(this.m_269291_().m_269418_(this, this.m_19749_()), 10.0F);
					spawnLightningStorm(living);
				}

				this.m_146870_();
			}
		}

		@Override
		protected void m_8060_(net.minecraft.world.phys.BlockHitResult result) {
			super.m_8060_(result);

			if (!m_9236_().m_5776_() && !hasHit) {
				hasHit = true;

				// Create lightning storm at target location
				if (targetEntity != null && targetEntity.m_6084_()) {
					// The storm is centered on the stored target, not on the block that was hit.
					// Nothing happens if the target is missing or dead.
					spawnLightningStorm(targetEntity);
				}

				this.m_146870_();
			}
		}

		/**
		 * Places 50 lightning bolts at random columns around the target, each on the top of the
		 * MOTION_BLOCKING heightmap.
		 */
		private void spawnLightningStorm(LivingEntity target) {
			// Create 50 lightning strikes across a 25 block wide area
			if (m_9236_() instanceof ServerLevel serverLevel) {
				for (int i = 0; i < 50; i++) {
					// Offsets lie in [-12.5, 12.5) on each horizontal axis.
					double offsetX = (this.f_19796_.m_188500_() - 0.5) * 25;
					double offsetZ = (this.f_19796_.m_188500_() - 0.5) * 25;

					BlockPos strikePos = new BlockPos((int) (target.m_20185_() + offsetX), (int) target.m_20186_(),
							(int) (target.m_20189_() + offsetZ));

					// Find ground level
					strikePos = serverLevel.m_5452_(Heightmap.Types.MOTION_BLOCKING, strikePos);

					// Create lightning
					net.minecraft.world.entity.LightningBolt lightning = net.minecraft.world.entity.EntityType.f_20465_
							.m_20615_(serverLevel);
					if (lightning != null) {
						lightning.m_20219_(net.minecraft.world.phys.Vec3.m_82539_(strikePos));
						serverLevel.m_7967_(lightning);
					}
				}
			}
		}

		@Override
		public net.minecraft.world.entity.EntityDimensions m_6972_(net.minecraft.world.entity.Pose pose) {
			// MUCH BIGGER hitbox - 8x size
			return super.m_6972_(pose).m_20388_(8.0F);
		}
	}

	/**
	 * Does nothing during a leap. Otherwise it fires either fire rain or a spread volley at the
	 * target.
	 */
	@Override
	public void m_6504_(LivingEntity target, float power) {
		// Don't interrupt jump attacks
		if (isJumpAttacking)
			return;

		// 30% chance for FIRE RAIN, 70% chance for regular arrows
		boolean useFireRain = this.m_217043_().m_188501_() < 0.3f;

		// A random float below 0.3 picks fire rain, so about 3 in 10 calls.
		if (useFireRain) {
			// Fire rain attack - 40 arrows from above
			for (int i = 0; i < 40; i++) {
				// Spawn arrows at random spots above target
				double offsetX = (this.m_217043_().m_188500_() - 0.5) * 30;
				// Spawn points cover a 30 by 30 square over the target, 50 blocks above its feet.
				double offsetZ = (this.m_217043_().m_188500_() - 0.5) * 30;
				double startX = target.m_20185_() + offsetX;
				double startY = target.m_20186_() + 50; // Very high
				double startZ = target.m_20189_() + offsetZ;

				// The constructor already places the arrow and sets its damage to 10.
				FireRainArrow fireArrow = new FireRainArrow(m_9236_(), this, startX, startY, startZ);

				// Set velocity mostly downward
				double velocityX = (this.m_217043_().m_188500_() - 0.5) * 0.2;
				double velocityY = -2.0; // Fast downward
				double velocityZ = (this.m_217043_().m_188500_() - 0.5) * 0.2;

				fireArrow.m_20334_(velocityX, velocityY, velocityZ);
				fireArrow.m_6034_(startX, startY, startZ);

				m_9236_().m_7967_(fireArrow);
			}

			// The pitch is 1 / (r * 0.4 + 0.8) with r in [0, 1), so it lies in (0.833, 1.25].
			this.m_5496_(ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.blaze.shoot")), 1.0f,
					1.0f / (this.m_217043_().m_188501_() * 0.4f + 0.8f));
		} else {
			// Regular rapid fire - 100 arrows
			for (int i = 0; i < 100; i++) {
				Arrow arrow = new Arrow(m_9236_(), this);

				double deltaX = target.m_20185_() - this.m_20185_();
				// Aims at one third of the target's height, measured from the new arrow's spawn
				// height.
				double deltaY = target.m_20227_(0.3333333333333333) - arrow.m_20186_();
				double deltaZ = target.m_20189_() - this.m_20189_();
				double horizontalDistance = Math.sqrt(deltaX * deltaX + deltaZ * deltaZ);

				// Add random spread to create area denial
				double spreadX = (this.m_217043_().m_188500_() - 0.5) * 3;
				double spreadY = (this.m_217043_().m_188500_() - 0.5) * 2;
				double spreadZ = (this.m_217043_().m_188500_() - 0.5) * 3;

				// The aim is lifted by 20% of the horizontal distance, plus spread of ±1.5
				// horizontally and ±1 vertically. Speed is 1.6, and the inaccuracy is 14 minus 4
				// times m_46791_().m_19028_(): a value of 3 gives 2, a value of 0 gives 14.
				arrow.m_6686_(deltaX + spreadX, deltaY + horizontalDistance * 0.2F + spreadY, deltaZ + spreadZ, 1.6F,
						(float) (14 - this.m_9236_().m_46791_().m_19028_() * 4));
				// Each arrow's damage becomes 30 times its current value.
				arrow.m_36781_(arrow.m_36789_() * 30.0D);

				m_9236_().m_7967_(arrow);
			}

			this.m_5496_(ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.skeleton.shoot")), 1.0f,
					1.0f / (this.m_217043_().m_188501_() * 0.4f + 0.8f));
		}
	}

	// Fire Rain Arrow - Explosive and on fire
	public static class FireRainArrow extends net.minecraft.world.entity.projectile.Arrow {
		/**
		 * Explosion strength used by all three explosion paths in this class.
		 */
		private int explosionPower = 2;

		public FireRainArrow(Level level, LivingEntity owner, double x, double y, double z) {
			super(level, owner);
			this.m_6034_(x, y, z);
			this.m_36781_(10.0); // Higher damage
		}

		@Override
		public void m_8119_() {
			// Flame particles are drawn on the client, jittered within ±0.25 of the arrow. The
			// explosion runs only on the server.
			super.m_8119_();

			// Flame particles
			if (m_9236_().m_5776_()) {
				for (int i = 0; i < 4; i++) {
					m_9236_().m_7106_(ParticleTypes.f_123744_, this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 0.5,
							this.m_20186_() + (this.f_19796_.m_188500_() - 0.5) * 0.5,
							this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 0.5, 0, 0, 0);
					m_9236_().m_7106_(ParticleTypes.f_123762_, this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 0.5,
							this.m_20186_() + (this.f_19796_.m_188500_() - 0.5) * 0.5,
							this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 0.5, 0, 0, 0);
				}
			}

			// Explode once nearly stopped or after time
			if (!m_9236_().m_5776_() && (this.m_20184_().m_82556_() < 0.01 || this.f_19797_ > 100)) {
				// Explodes once the squared speed drops below 0.01 (speed under 0.1) or the arrow
				// is over 100 ticks old. The arrow is then removed, so this runs at most once.
				m_9236_().m_254849_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(), explosionPower,
						net.minecraft.world.level.Level.ExplosionInteraction.MOB);

				// Create fire in area
				if (m_9236_() instanceof ServerLevel serverLevel) {
					// The fire loop covers 5x5x3 = 75 positions around the arrow. Each air one is set
					// with a 50% chance.
					for (int x = -2; x <= 2; x++) {
						for (int z = -2; z <= 2; z++) {
							for (int y = -1; y <= 1; y++) {
								// Offsets are taken from the arrow's block position. Blocks that
								// are not air are left alone.
								if (this.f_19796_.m_188501_() < 0.5f && serverLevel.m_8055_(this.m_20183_().m_7918_(x, y, z)).m_60795_()) {
									serverLevel.m_46597_(this.m_20183_().m_7918_(x, y, z),
											Blocks.f_50083_.m_49966_());
								}
							}
						}
					}
				}

				this.m_146870_();
			}
		}

		@Override
		protected void m_5790_(net.minecraft.world.phys.EntityHitResult result) {
			// Explodes wherever an entity is hit, even a non-living one, and then removes the
			// arrow.
			super.m_5790_(result);

			if (!m_9236_().m_5776_()) {
				// Explode on impact
				m_9236_().m_254849_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(), explosionPower,
						net.minecraft.world.level.Level.ExplosionInteraction.MOB);

				// Set victim on fire
				if (result.m_82443_() instanceof LivingEntity living) {
					living.m_20254_(10);
				}

				this.m_146870_();
			}
		}

		@Override
		protected void m_8060_(net.minecraft.world.phys.BlockHitResult result) {
			// A block hit explodes and spreads fire with the same 75-position, 50% loop as the
			// tick path.
			super.m_8060_(result);

			if (!m_9236_().m_5776_()) {
				// Explode on impact
				m_9236_().m_254849_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(), explosionPower,
						net.minecraft.world.level.Level.ExplosionInteraction.MOB);

				// Create fire
				if (m_9236_() instanceof ServerLevel serverLevel) {
					for (int x = -2; x <= 2; x++) {
						for (int z = -2; z <= 2; z++) {
							for (int y = -1; y <= 1; y++) {
								if (this.f_19796_.m_188501_() < 0.5f && serverLevel.m_8055_(this.m_20183_().m_7918_(x, y, z)).m_60795_()) {
									serverLevel.m_46597_(this.m_20183_().m_7918_(x, y, z),
											Blocks.f_50083_.m_49966_());
								}
							}
						}
					}
				}

				this.m_146870_();
			}
		}
	}

	/**
	 * True when the stack returned by m_21205_() holds the given item.
	 */
	public boolean m_21055_(Item item) {
		return m_21205_().m_150930_(item);
	}

	@Override
	public HumanoidArm m_5737_() {
		return HumanoidArm.RIGHT;
	}

	@Override
	public MobType m_6336_() {
		return MobType.f_21640_;
	}

	@Override
	public SoundEvent m_7515_() {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.skeleton.ambient"));
	}

	@Override
	public SoundEvent m_7975_(DamageSource ds) {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.skeleton.hurt"));
	}

	@Override
	public SoundEvent m_5592_() {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.skeleton.death"));
	}

	@Override
	public boolean m_6469_(DamageSource damagesource, float amount) {
		// Damage of any of these six types is refused outright and never reaches super.
		if (damagesource.m_276093_(DamageTypes.f_268671_) || damagesource.m_276093_(DamageTypes.f_268631_) || damagesource.m_276093_(DamageTypes.f_268468_)
				|| damagesource.m_276093_(DamageTypes.f_268546_) || damagesource.m_276093_(DamageTypes.f_268434_)
				|| damagesource.m_276093_(DamageTypes.f_268684_)) {
			return false;
		}
		// Ignore damage caused by itself
		if (damagesource.m_276093_(DamageTypes.f_268739_) || damagesource.m_276093_(DamageTypes.f_268565_) || damagesource.m_276093_(DamageTypes.f_268450_)
				|| damagesource.m_276093_(DamageTypes.f_268448_)) {
			Entity attacker = damagesource.m_7639_();
			// A null attacker falls through to super. An attacker that is this mob, or has the
			// same m_20148_() value, is refused.
			if (attacker == this || (attacker != null && attacker.m_20148_().equals(this.m_20148_()))) {
				return false;
			}
		}
		return super.m_6469_(damagesource, amount);
	}

	@Override
	public boolean m_6094_() {
		return false;
	}

	@Override
	protected void m_7472_(DamageSource damagesource, int looting, boolean recentlyHit) {
		// Runs the inherited drops first, then adds the two stacks below one block above the mob.
		super.m_7472_(damagesource, looting, recentlyHit);

		// Drop Omega Bow
		ItemStack omegaBow = new ItemStack(TitansmodModItems.OMEGA_BOW.get(), 1);
		// Creates the bow drop; the four calls after it adjust the item entity before it is added
		// to the level.
		ItemEntity omegaBowEntity = new ItemEntity(this.m_9236_(), this.m_20185_(), this.m_20186_() + 1, this.m_20189_(), omegaBow);
		omegaBowEntity.m_32060_();
		omegaBowEntity.m_146915_(true);
		omegaBowEntity.m_32064_();
		omegaBowEntity.m_20331_(true);
		this.m_9236_().m_7967_(omegaBowEntity);

		// Drop bones
		ItemStack bones = new ItemStack(Items.f_42500_, 128);
		// One stack of 128 bones is dropped, set up the same way as the bow.
		ItemEntity bonesEntity = new ItemEntity(this.m_9236_(), this.m_20185_(), this.m_20186_() + 1, this.m_20189_(), bones);
		bonesEntity.m_32060_();
		bonesEntity.m_146915_(true);
		bonesEntity.m_32064_();
		bonesEntity.m_20331_(true);
		this.m_9236_().m_7967_(bonesEntity);
	}

	@Override
	public boolean m_6785_(double distanceToClosestPlayer) {
		// Returns false regardless of the distance passed in.
		return false;
	}

	@Override
	public boolean m_5825_() {
		return true;
	}

	/**
	 * The empty body keeps the inherited behavior from running.
	 */
	@Override
	protected void m_7324_(Entity entityIn) {
	}

	/**
	 * The empty body keeps the inherited behavior from running.
	 */
	@Override
	protected void m_6138_() {
	}

	@Override
	public EntityDimensions m_6972_(Pose pose) {
		// Scales the inherited dimensions by 12, so every pose is twelve times larger.
		return super.m_6972_(pose).m_20388_(12f);
	}

	public static void init() {
	}

	public static AttributeSupplier.Builder createAttributes() {
		// Starts from the inherited mob attributes and overrides five values; each call returns
		// the builder, which is reassigned so the chain continues.
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.4);
		builder = builder.m_22268_(Attributes.f_22276_, 25000);
		builder = builder.m_22268_(Attributes.f_22284_, 16);
		builder = builder.m_22268_(Attributes.f_22281_, 13);
		builder = builder.m_22268_(Attributes.f_22277_, 64);
		return builder;
	}
}
