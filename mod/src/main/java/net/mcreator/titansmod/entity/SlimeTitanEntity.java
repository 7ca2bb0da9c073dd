/*
 * Defines a large hostile mob. Its per-call server step m_8024_ counts down ability cooldowns,
 * prunes its list of spawned slimes and fires abilities: an attack on landing after a spell with
 * m_20096_() false, a three-ring shockwave, a lightning storm around the target, and occasional
 * spawning of two big slimes. Four nested goal classes share one custom move control: each goal
 * sets a direction or a speed on it, and its m_8126_ turns that into yaw, speed and timed jumps.
 * Tracked slimes are skipped by the area attacks and retargeted by the attack goal, and m_6667_
 * kills them before spawning a hundred small slimes.
 */
package net.mcreator.titansmod.entity;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import net.mcreator.titansmod.init.TitansmodModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

public class SlimeTitanEntity extends Monster {
	private BlockPos lastPos = null;
	/**
	 * Set on each call where m_20096_() is false and cleared on the first later call where it is
	 * true, so performGroundPound runs once per landing rather than on every grounded call.
	 */
	private boolean wasInAir = false;
	/**
	 * Each of these counters loses one per m_8024_ call down to zero, and an ability may fire only
	 * once its counter is at zero or below.
	 */
	private int groundPoundCooldown = 0;
	private int bodySlammCooldown = 0;
	private int shockwaveAttackCooldown = 0;
	private int summonSlimesCooldown = 0;
	private int lightningAttackCooldown = 0;
	/**
	 * Slimes from summonGiantSlimes only. Dead entries are pruned every m_8024_ call. Summoning is
	 * allowed only while fewer than four are tracked, and each summon adds up to two.
	 */
	private List<Slime> summonedMinions = new ArrayList<>();

	/**
	 * Delegates to the main constructor with the registered entity type, so both paths install the
	 * same move control.
	 */
	public SlimeTitanEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(TitansmodModEntities.SLIME_TITAN.get(), world);
	}

	public SlimeTitanEntity(EntityType<SlimeTitanEntity> type, Level world) {
		super(type, world);
		m_274367_(2.0F);
		f_21364_ = 1800;
		m_21557_(false);
		m_21530_();
		m_6210_();
		// The goals' canUse checks and their casts of m_21566_() to SlimeTitanMoveControl depend
		// on this control being installed.
		this.f_21342_ = new SlimeTitanEntity.SlimeTitanMoveControl(this);
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		// Uses Forge's spawning packet, which clients turn back into an entity through the
		// PlayMessages.SpawnEntity constructor above.
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		// Lower numbers win. The float goal and the keep-jumping goal both claim JUMP and MOVE, so
		// floating holds off keep-jumping. The attack and random-direction goals both claim LOOK.
		this.f_21345_.m_25352_(1, new SlimeTitanFloatGoal(this));
		this.f_21345_.m_25352_(2, new SlimeTitanAttackGoal(this));
		this.f_21345_.m_25352_(3, new SlimeTitanRandomDirectionGoal(this));
		this.f_21345_.m_25352_(5, new SlimeTitanKeepOnJumpingGoal(this));
		// Players are tried first (check interval 5, must be seen), then whoever hurt the titan,
		// then any living entity whose m_7755_ text contains "Titan".
		this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, 5, true, false, null));
		this.f_21346_.m_25352_(2, new HurtByTargetGoal(this));
		this.f_21346_.m_25352_(3,
				new NearestAttackableTargetGoal<>(this, LivingEntity.class, 50, false, false, entity -> {
					// Look for any titan mod entities
					boolean isTitan = entity.m_7755_().getString().contains("Titan");
					// Without this check the titan could pick itself whenever its own m_7755_ text
					// matched.
					boolean isSelf = entity == this;
					return isTitan && !isSelf;
				}));
	}

	@Override
	public void m_8024_() {
		super.m_8024_();
		if (!this.m_9236_().m_5776_()) {
			// Update cooldowns
			if (groundPoundCooldown > 0) groundPoundCooldown--;
			if (bodySlammCooldown > 0) bodySlammCooldown--;
			if (shockwaveAttackCooldown > 0) shockwaveAttackCooldown--;
			if (summonSlimesCooldown > 0) summonSlimesCooldown--;
			if (lightningAttackCooldown > 0) lightningAttackCooldown--;

			// Clean up dead minions
			summonedMinions.removeIf(slime -> !slime.m_6084_());

			// Check if we're in the air (titan was jumping)
			if (!this.m_20096_()) {
				wasInAir = true;
				
				// Summon giant slimes when jumping
				if (summonSlimesCooldown <= 0 && f_19796_.m_188501_() < 0.03f && summonedMinions.size() < 4) {
					summonGiantSlimes();
					summonSlimesCooldown = 600; // 30 seconds cooldown
				}
			}

			// Kill nearby mobs that are not players, titans or slimes
			AABB killBox = this.m_20191_().m_82400_(30.0);
			List<LivingEntity> nearbyMobs = this.m_9236_().m_45976_(LivingEntity.class, killBox);
			for (LivingEntity mob : nearbyMobs) {
				if (!(mob instanceof Player) && mob != this && !mob.m_7755_().getString().contains("Titan")
						&& !(mob instanceof Slime)) {
					// Kill instantly
					mob.m_6074_();
				}
			}

			// Check if we just landed - perform ground pound
			if (this.m_20096_() && wasInAir) {
				wasInAir = false;
				performGroundPound();
			}

			// Shockwave attack: every 4 seconds (80 ticks)
			if (shockwaveAttackCooldown <= 0 && this.m_5448_() != null && this.m_20096_()) {
				performShockwaveAttack();
				shockwaveAttackCooldown = 80; // 4 seconds
			}
			
			// Lightning storm: every 10 seconds
			if (lightningAttackCooldown <= 0 && this.m_5448_() != null && f_19796_.m_188501_() < 0.1f) {
				performLightningStorm();
				lightningAttackCooldown = 200; // 10 seconds
			}
		}
	}

	private void summonGiantSlimes() {
		// Nothing spawns and no sound plays unless the level is a ServerLevel, whose m_8767_ is
		// needed for the particles.
		if (this.m_9236_() instanceof ServerLevel serverLevel) {
			for (int i = 0; i < 2; i++) {
				Slime giantSlime = EntityType.f_20526_.m_20615_(this.m_9236_());
				// A null from m_20615_ skips just that slime; the closing summon sound still
				// plays.
				if (giantSlime != null) {
					// Position slimes around the titan
					double angle = i * Math.PI;
					double distance = 15.0;
					double offsetX = Math.cos(angle) * distance;
					double offsetZ = Math.sin(angle) * distance;
					
					giantSlime.m_7678_(this.m_20185_() + offsetX, this.m_20186_() + 5, this.m_20189_() + offsetZ, f_19796_.m_188501_() * 360, 0);
					giantSlime.m_7839_(45, true);
					
					// Configure giant slime attributes
					giantSlime.m_21051_(Attributes.f_22276_).m_22100_(500.0);
					giantSlime.m_21153_(500.0f);
					giantSlime.m_21051_(Attributes.f_22281_).m_22100_(35.0);
					giantSlime.m_21051_(Attributes.f_22279_).m_22100_(0.5);
					giantSlime.m_21051_(Attributes.f_22277_).m_22100_(64.0);
					
					// Set target to follow the titan's target
					if (this.m_5448_() != null) {
						giantSlime.m_6710_(this.m_5448_());
					}
					
					// Propel slimes
					giantSlime.m_20334_(0.0, 1.5, 0.0);
					
					this.m_9236_().m_7967_(giantSlime);
					// Added only after m_7967_, so the shockwave, ground pound and attack goal
					// skip this slime from now on.
					summonedMinions.add(giantSlime);
					
					// Particle effect
					serverLevel.m_8767_(ParticleTypes.f_123812_, 
						giantSlime.m_20185_(), giantSlime.m_20186_() + 5, giantSlime.m_20189_(),
						20, 3.0, 3.0, 3.0, 0.1);
					
					// Sound effect
					this.m_9236_().m_5594_(null, giantSlime.m_20183_(), SoundEvents.f_12388_, 
						SoundSource.HOSTILE, 3.0f, 0.5f);
				}
			}
			
			// Play summon sound
			this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11868_, 
				SoundSource.HOSTILE, 4.0f, 0.7f);
		}
	}

	private void performLightningStorm() {
		if (this.m_9236_() instanceof ServerLevel serverLevel) {
			LivingEntity target = this.m_5448_();
			// Rechecked here because the target may have changed since m_8024_ tested it.
			if (target == null) return;
			
			// Strike lightning in wider area around target
			for (int i = 0; i < 50; i++) {
				// Random position in a larger area around the target
				double angle = f_19796_.m_188500_() * Math.PI * 2;
				// Each of the 50 strikes picks a uniform angle and a radius of 5 to 40. For
				// example, angle π/2 with radius 20 gives an offset of (about 0, 20).
				double radius = 5 + f_19796_.m_188500_() * 35; // 5 to 40 blocks away (wider spread)
				double offsetX = Math.cos(angle) * radius;
				double offsetZ = Math.sin(angle) * radius;
				
				BlockPos strikePos = BlockPos.m_274561_(
					target.m_20185_() + offsetX,
					target.m_20186_(),
					target.m_20189_() + offsetZ
				);
				
				// Find ground level at this position
				strikePos = serverLevel.m_5452_(Heightmap.Types.WORLD_SURFACE, strikePos);
				
				// Check if position is valid
				if (serverLevel.m_46749_(strikePos)) {
					LightningBolt lightning = EntityType.f_20465_.m_20615_(serverLevel);
					if (lightning != null) {
						lightning.m_20219_(net.minecraft.world.phys.Vec3.m_82539_(strikePos));
						lightning.m_20874_(false); // This will deal damage
						serverLevel.m_7967_(lightning);
					}
				}
			}
			
			// Play thunder sound
			this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12090_, 
				SoundSource.HOSTILE, 5.0f, 0.8f);
			
			// Play additional thunder impact sound
			this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11862_, 
				SoundSource.HOSTILE, 4.0f, 0.6f);
			
			// Large sky particles around the titan
			for (int i = 0; i < 50; i++) {
				// Fifty single particles fill a 10 by 20 by 10 block region centred on the titan
				// horizontally and rising from its feet.
				serverLevel.m_8767_(ParticleTypes.f_175830_,
					this.m_20185_() + (f_19796_.m_188500_() - 0.5) * 10,
					this.m_20186_() + f_19796_.m_188500_() * 20,
					this.m_20189_() + (f_19796_.m_188500_() - 0.5) * 10,
					1, 0, 0.5, 0, 0.1);
			}
		}
	}

	private void performShockwaveAttack() {
		// Multi-wave shockwave for large area coverage
		for (int wave = 1; wave <= 3; wave++) {
			double radius = wave * 15.0;
			AABB waveBox = this.m_20191_().m_82400_(radius);
			// The inflated box is only a coarse prefilter; the distance test below decides who is
			// hit.
			List<LivingEntity> hitEntities = this.m_9236_().m_45976_(LivingEntity.class, waveBox);
			
			for (LivingEntity entity : hitEntities) {
				if (entity != this && entity.m_6084_() && !summonedMinions.contains(entity)) {
					double distance = this.m_20270_(entity);
					if (distance <= radius && distance > (wave - 1) * 15.0) {
						// Damage based on wave distance (wave 1 = 30, wave 2 = 20, wave 3 = 10)
						float baseDamage = 40.0f - (wave * 10.0f);
						// Damage is (40 - 10w) * 1.25, giving 37.5, 25 and 12.5 for waves one to
						// three.
						float damage = baseDamage * 1.25f;
						entity.m_6469_(this.m_269291_().m_269333_(this), damage);
						
						// Strong knockback
						net.minecraft.world.phys.Vec3 knockback = entity.m_20182_().m_82546_(this.m_20182_())
							.m_82541_().m_82490_(2.0).m_82520_(0, 1.5, 0);
						entity.m_20256_(knockback);
						entity.f_19864_ = true;
					}
				}
			}
		}
		
		// Play massive shockwave sound
		this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11913_, 
			SoundSource.HOSTILE, 4.0f, 0.5f);
		
		// Massive particle effects for visibility
		for (int i = 0; i < 100; i++) {
			// One hundred points spaced evenly on a 45-block circle, matching the outer ring
			// radius of 3 * 15.
			double angle = (i / 100.0) * Math.PI * 2;
			double radius = 45.0;
			this.m_9236_().m_7106_(ParticleTypes.f_123813_,
				this.m_20185_() + Math.cos(angle) * radius,
				this.m_20186_() + 1,
				this.m_20189_() + Math.sin(angle) * radius,
				0, 0.5, 0);
		}
	}

	private void performGroundPound() {
		// Massive area of effect damage
		AABB crushBox = this.m_20191_().m_82377_(8.0, 3.0, 8.0);
		List<LivingEntity> crushedEntities = this.m_9236_().m_45976_(LivingEntity.class, crushBox);
		
		// First: Crush entities close by
		for (LivingEntity entity : crushedEntities) {
			// Stage three repeats this filter, so an entity that survives the 100 damage here can
			// be hit again there. The m_6084_ recheck skips entities killed here.
			if (entity != this && entity.m_6084_() && !summonedMinions.contains(entity)) {
				// Extreme crushing damage
				float damage = 100.0f;
				entity.m_6469_(this.m_269291_().m_269333_(this), damage);
				
				// Massive knockback upward
				net.minecraft.world.phys.Vec3 knockback = entity.m_20182_().m_82546_(this.m_20182_())
					.m_82541_().m_82490_(1.5);
				entity.m_20256_(knockback.m_82520_(0, 2.5, 0));
				entity.f_19864_ = true;
			}
		}
		
		// Second: Massive shockwave explosion effect
		this.m_9236_().m_254849_(this, this.m_20185_(), this.m_20186_() - 5, this.m_20189_(), 20.0f, Level.ExplosionInteraction.MOB);
		this.m_9236_().m_254849_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(), 10.0f, Level.ExplosionInteraction.NONE);
		
		// Third: Large area damage from explosion
		AABB blastBox = this.m_20191_().m_82400_(25.0);
		List<LivingEntity> blastEntities = this.m_9236_().m_45976_(LivingEntity.class, blastBox);
		for (LivingEntity entity : blastEntities) {
			if (entity != this && entity.m_6084_() && !summonedMinions.contains(entity)) {
				double distance = this.m_20270_(entity);
				// Damage falls off with distance
				float baseDamage = Math.max(5.0f, 50.0f - (float)(distance * 1.5));
				float damage = baseDamage * 1.25f;
				entity.m_6469_(this.m_269291_().m_269036_(this, this), damage);
			}
		}
		
		// Play catastrophic landing sound
		this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11913_, 
			SoundSource.HOSTILE, 8.0f, 0.4f);
		
		// Huge particle shower
		for (int i = 0; i < 80; i++) {
			this.m_9236_().m_7106_(ParticleTypes.f_123812_,
				this.m_20185_() + (f_19796_.m_188500_() - 0.5) * 20,
				this.m_20186_() + f_19796_.m_188500_() * 5,
				this.m_20189_() + (f_19796_.m_188500_() - 0.5) * 20,
				0, 0, 0);
		}
	}

	/**
	 * Replaces the jump: horizontal velocity is multiplied by 4.5 and vertical velocity is set to
	 * a fixed 3.2. For example, (0.2, y, 0.1) becomes (0.9, 3.2, 0.45).
	 */
	protected void m_6135_() {
		Vec3 vec = this.m_20184_();
		double horizontalMultiplier = 4.5;
		this.m_20334_(vec.f_82479_ * horizontalMultiplier, 3.2, vec.f_82481_ * horizontalMultiplier);
		this.f_19812_ = true;
	}

	/**
	 * Returns false for every input and ignores its arguments.
	 */
	public boolean m_142535_(float l, float d, DamageSource source) {
		return false;
	}

	@Override
	public void m_6667_(DamageSource cause) {
		super.m_6667_(cause);
		if (!this.m_9236_().m_5776_()) {
			// Kill all minions
			for (Slime minion : summonedMinions) {
				if (minion.m_6084_()) {
					minion.m_6074_();
				}
			}
			summonedMinions.clear();
			
			// Create death explosion effect and spawn more slimes
			spawnSlimesOnDeath();
		}
	}
	
	/**
	 * Offsets fall in ±15 on X and Z and 0 to 10 upward. Velocities fall in ±1.25 horizontally and
	 * 0.5 to 2.5 upward. A null from m_20615_ just skips that slime.
	 */
	private void spawnSlimesOnDeath() {
		// Spawn 100 slimes flying through the air
		for (int i = 0; i < 100; i++) {
			Slime slime = EntityType.f_20526_.m_20615_(this.m_9236_());
			if (slime != null) {
				// Position slimes around the titan's location
				double offsetX = (f_19796_.m_188500_() - 0.5) * 30.0;
				double offsetY = f_19796_.m_188500_() * 10.0;
				double offsetZ = (f_19796_.m_188500_() - 0.5) * 30.0;
				
				slime.m_7678_(this.m_20185_() + offsetX, this.m_20186_() + offsetY, 
					this.m_20189_() + offsetZ, f_19796_.m_188501_() * 360, 0);
				
				// Small slimes
				slime.m_7839_(2, true);
				
				// Give them initial velocity (flying effect)
				double vx = (f_19796_.m_188500_() - 0.5) * 2.5;
				double vy = f_19796_.m_188500_() * 2.0 + 0.5;
				double vz = (f_19796_.m_188500_() - 0.5) * 2.5;
				slime.m_20334_(vx, vy, vz);
				
				this.m_9236_().m_7967_(slime);
			}
		}
		
		// Massive explosion effect
		this.m_9236_().m_254849_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(), 25.0f, Level.ExplosionInteraction.MOB);
		
		// Play death sound
		this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11913_, 
			SoundSource.HOSTILE, 10.0f, 0.4f);
		
		// Spawn explosion particles
		for (int i = 0; i < 100; i++) {
			this.m_9236_().m_7106_(ParticleTypes.f_123812_,
				this.m_20185_() + (f_19796_.m_188500_() - 0.5) * 15,
				this.m_20186_() + f_19796_.m_188500_() * 15,
				this.m_20189_() + (f_19796_.m_188500_() - 0.5) * 15,
				0, 0, 0);
		}
	}

	@Override
	public MobType m_6336_() {
		return MobType.f_21640_;
	}

	/**
	 * Returns false whatever the distance.
	 */
	public boolean m_6785_(double distanceToClosestPlayer) {
		return false;
	}

	/**
	 * In the move control, an aggressive move divides this by six with integer division, so any
	 * result under six becomes zero.
	 */
	private int getJumpDelay() {
		return this.f_19796_.m_188503_(4) + 1;
	}

	public double m_6049_() {
		return -0.35D;
	}

	@Override
	public SoundEvent m_7975_(DamageSource ds) {
		// Looks the sound up in the Forge registry on every call rather than caching it.
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.slime.hurt"));
	}

	@Override
	public SoundEvent m_5592_() {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.slime.death"));
	}

	@Override
	public EntityDimensions m_6972_(Pose pose) {
		return super.m_6972_(pose).m_20388_(15.0f);
	}

	public static void init() {
	}

	public static AttributeSupplier.Builder createAttributes() {
		// Starts from the base Mob builder and overrides seven attribute values. The 0.6 for
		// f_22279_ feeds the move control's speed formula.
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.6);
		builder = builder.m_22268_(Attributes.f_22276_, 20000);
		builder = builder.m_22268_(Attributes.f_22284_, 22);
		builder = builder.m_22268_(Attributes.f_22281_, 50);
		builder = builder.m_22268_(Attributes.f_22277_, 128);
		builder = builder.m_22268_(Attributes.f_22278_, 2);
		builder = builder.m_22268_(Attributes.f_22282_, 3);
		return builder;
	}

	/**
	 * Claims only LOOK, so it can run together with the float and keep-jumping goals, which claim
	 * JUMP and MOVE.
	 */
	static class SlimeTitanAttackGoal extends Goal {
		private final SlimeTitanEntity slime;
		private int growTiredTimer;
		private int leapCooldown = 0;

		public SlimeTitanAttackGoal(SlimeTitanEntity slime) {
			this.slime = slime;
			this.m_7021_(EnumSet.of(Goal.Flag.LOOK));
		}

		public boolean m_8036_() {
			LivingEntity livingentity = this.slime.m_5448_();

			if (livingentity == null) {
				return false;
			} else if (!livingentity.m_6084_()) {
				return false;
			} else {
				// The casts in m_8037_ depend on this type check.
				return this.slime.m_21566_() instanceof SlimeTitanEntity.SlimeTitanMoveControl;
			}
		}

		@Override
		public void m_8056_() {
			// The budget is set fresh on each start, so after stopping the goal can restart with a
			// full budget.
			this.growTiredTimer = m_186073_(1200);
			this.leapCooldown = 0;
			super.m_8056_();
		}

		public boolean m_8045_() {
			LivingEntity livingentity = this.slime.m_5448_();
			if (livingentity == null) {
				return false;
			} else if (!livingentity.m_6084_()) {
				return false;
			} else {
				// The pre-decrement means a budget of N allows N - 1 further continuation checks.
				return --this.growTiredTimer <= 0 ? false : true;
			}
		}

		public boolean m_183429_() {
			return true;
		}

		public void m_8037_() {
			LivingEntity target = this.slime.m_5448_();
			if (target != null) {
				this.slime.m_21391_(target, 30.0F, 30.0F);
				((SlimeTitanEntity.SlimeTitanMoveControl) this.slime.m_21566_()).setDirection(this.slime.m_146908_(), true);

				// Decrease leap cooldown
				if (leapCooldown > 0) leapCooldown--;

				// Calculate squared distance to target
				double distanceSq = this.slime.m_20280_(target);

				// Command minions to attack the same target
				for (Slime minion : this.slime.summonedMinions) {
					if (minion.m_6084_() && minion.m_5448_() != target) {
						minion.m_6710_(target);
					}
				}

				// Leap toward the target when far away (10-30 blocks = 100-900 distance squared)
				if (distanceSq < 900.0 && distanceSq > 100.0 && this.slime.m_20096_() && leapCooldown <= 0) {
					// Calculate direction to target
					double dx = target.m_20185_() - this.slime.m_20185_();
					double dy = target.m_20186_() - this.slime.m_20186_();
					double dz = target.m_20189_() - this.slime.m_20189_();
					double horizontalDistance = Math.sqrt(dx * dx + dz * dz);

					// When the target is almost straight above or below, no leap happens and the
					// cooldown is not reset.
					if (horizontalDistance > 0.001) {
						// Normalize and apply leap velocity
						double speedMultiplier = 2.5;
						net.minecraft.world.phys.Vec3 leapVelocity = new net.minecraft.world.phys.Vec3(
							(dx / horizontalDistance) * speedMultiplier,
							3.0 + (dy / horizontalDistance) * 0.5,
							(dz / horizontalDistance) * speedMultiplier
						);
						this.slime.m_20256_(leapVelocity);
						this.slime.f_19812_ = true;
						leapCooldown = 40; // 2 second cooldown
					}
				}

				// Direct attack when close (within 10 blocks = 100 distance squared)
				if (distanceSq < 100.0) {
					this.slime.m_7327_(target);
					
					// Area damage to other nearby entities
					AABB damageBox = this.slime.m_20191_().m_82400_(10.0);
					List<LivingEntity> nearbyEntities = this.slime.m_9236_().m_45976_(LivingEntity.class, damageBox);
					for (LivingEntity entity : nearbyEntities) {
						// Each other living, untracked entity within 10 of the titan's box takes a
						// flat 31.25, excluding the target, who is hit by m_7327_ instead.
						if (entity != this.slime && entity != target && entity.m_6084_() && !this.slime.summonedMinions.contains(entity)) {
							// 25% extra damage for nearby hits
							float damage = 25.0f * 1.25f;
							entity.m_6469_(this.slime.m_269291_().m_269333_(this.slime), damage);
						}
					}
				}

				((SlimeTitanEntity.SlimeTitanMoveControl) this.slime.m_21566_()).setWantedMovement(4.0);
			}
		}
	}

	static class SlimeTitanFloatGoal extends Goal {
		private final SlimeTitanEntity slime;

		public SlimeTitanFloatGoal(SlimeTitanEntity slime) {
			this.slime = slime;
			this.m_7021_(EnumSet.of(Goal.Flag.JUMP, Goal.Flag.MOVE));
			slime.m_21573_().m_7008_(true);
		}

		public boolean m_8036_() {
			// The casts in m_8037_ depend on this type check.
			return (this.slime.m_20069_() || this.slime.m_20077_()) && this.slime.m_21566_() instanceof SlimeTitanEntity.SlimeTitanMoveControl;
		}

		public boolean m_183429_() {
			return true;
		}

		public void m_8037_() {
			// An 80% chance per call to trigger m_24901_ while the condition at canUse holds.
			if (this.slime.m_217043_().m_188501_() < 0.8F) {
				this.slime.m_21569_().m_24901_();
			}

			((SlimeTitanEntity.SlimeTitanMoveControl) this.slime.m_21566_()).setWantedMovement(1.2);
		}
	}

	static class SlimeTitanKeepOnJumpingGoal extends Goal {
		private final SlimeTitanEntity slime;

		public SlimeTitanKeepOnJumpingGoal(SlimeTitanEntity slime) {
			this.slime = slime;
			this.m_7021_(EnumSet.of(Goal.Flag.JUMP, Goal.Flag.MOVE));
		}

		/**
		 * Active whenever m_20159_() is false, and yields to the float goal through the shared
		 * flags and its lower priority.
		 */
		public boolean m_8036_() {
			return !this.slime.m_20159_();
		}

		public void m_8037_() {
			((SlimeTitanEntity.SlimeTitanMoveControl) this.slime.m_21566_()).setWantedMovement(2.5);
		}
	}

	/**
	 * Goals supply the heading and aggression through setDirection and the speed through
	 * setWantedMovement. m_8126_ applies them and resets the request, so a speed lasts only one
	 * call.
	 */
	static class SlimeTitanMoveControl extends MoveControl {
		private float yRot;
		private int jumpDelay;
		private final SlimeTitanEntity slime;
		private boolean isAggressive;

		public SlimeTitanMoveControl(SlimeTitanEntity slime) {
			super(slime);
			this.slime = slime;
			// Starts from the mob's m_146908_() scaled by 180/π.
			this.yRot = 180.0F * slime.m_146908_() / (float) Math.PI;
		}

		public void setDirection(float yRot, boolean aggressive) {
			this.yRot = yRot;
			this.isAggressive = aggressive;
		}

		public void setWantedMovement(double speed) {
			this.f_24978_ = speed;
			this.f_24981_ = MoveControl.Operation.MOVE_TO;
		}

		public void m_8126_() {
			this.f_24974_.m_146922_(this.m_24991_(this.f_24974_.m_146908_(), this.yRot, 90.0F));
			this.f_24974_.f_20885_ = this.f_24974_.m_146908_();
			this.f_24974_.f_20883_ = this.f_24974_.m_146908_();
			// With no fresh request, speed is zeroed and only the turning above applies.
			if (this.f_24981_ != MoveControl.Operation.MOVE_TO) {
				this.f_24974_.m_21564_(0.0F);
			} else {
				this.f_24981_ = MoveControl.Operation.WAIT;
				if (this.f_24974_.m_20096_()) {
					// Ground speed is wanted speed times the f_22279_ attribute times 3.5. With
					// 4.0 and the base 0.6 this gives 8.4, and the airborne branch gives 4.0 * 0.6
					// * 2.5 = 6.0.
					this.f_24974_.m_7910_((float) (this.f_24978_ * this.f_24974_.m_21133_(Attributes.f_22279_) * 3.5));
					// The post-decrement jumps when the old value was at or below zero. Between
					// jumps the titan's f_20900_, f_20902_ and speed are zeroed, so ground
					// movement happens only on the call that jumps.
					if (this.jumpDelay-- <= 0) {
						this.jumpDelay = this.slime.getJumpDelay();
						if (this.isAggressive) {
							this.jumpDelay /= 6;
						}

						this.slime.m_21569_().m_24901_();
					} else {
						this.slime.f_20900_ = 0.0F;
						this.slime.f_20902_ = 0.0F;
						this.f_24974_.m_7910_(0.0F);
					}
				} else {
					this.f_24974_.m_7910_((float) (this.f_24978_ * this.f_24974_.m_21133_(Attributes.f_22279_) * 2.5));
				}

			}
		}
	}

	static class SlimeTitanRandomDirectionGoal extends Goal {
		private final SlimeTitanEntity slime;
		private float chosenDegrees;
		private int nextRandomizeTime;

		public SlimeTitanRandomDirectionGoal(SlimeTitanEntity slime) {
			this.slime = slime;
			this.m_7021_(EnumSet.of(Goal.Flag.LOOK));
		}

		public boolean m_8036_() {
			// Runs only without a target, and only while m_20096_(), m_20069_(), m_20077_() or the
			// MobEffects check holds.
			return this.slime.m_5448_() == null && (this.slime.m_20096_() || this.slime.m_20069_() || this.slime.m_20077_() || this.slime.m_21023_(MobEffects.f_19620_));
		}

		public void m_8037_() {
			if (--this.nextRandomizeTime <= 0) {
				// A new heading from m_188503_(360) is chosen after 40 + m_188503_(60) calls,
				// passed through m_183277_. It is sent with aggressive false, so jump delays keep
				// their full value.
				this.nextRandomizeTime = this.m_183277_(40 + this.slime.m_217043_().m_188503_(60));
				this.chosenDegrees = (float) this.slime.m_217043_().m_188503_(360);
			}

			((SlimeTitanEntity.SlimeTitanMoveControl) this.slime.m_21566_()).setDirection(this.chosenDegrees, false);
		}
	}
}
