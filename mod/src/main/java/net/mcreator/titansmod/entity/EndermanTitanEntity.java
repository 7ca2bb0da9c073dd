/*
 * Runs a boss monster whose behaviour is driven almost entirely from m_8024_ on the server side.
 * Each tick it first clears nearby mobs and then drains five queues of timed actions plus a queue
 * of crystal spawns, along with a map of falling crystals. Next it updates the phase and rage
 * state from the health fraction and counts every cooldown down by one. It then rolls at most one
 * new attack and advances any multi-tick attacks still in progress. Attacks either queue
 * Scheduled* entries for a later value of f_19797_ or set state flags that a handle method steps
 * each tick, and m_6469_ filters the damage the titan accepts.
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
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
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
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.DragonFireball;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Each ability follows one of two patterns. In the first, a start method sets flags and counters
 * that a handle method advances each tick. In the second, a perform method queues entries whose
 * tick is f_19797_ plus a delay, and a process method runs each entry once f_19797_ reaches that
 * tick.
 */
public class EndermanTitanEntity extends Monster {
	// ==================== ATTACK VARIABLES ====================
	private int endStormCooldown = 0;
	private int enderAttackCooldown = 0;
	private int runZoneCooldown = 0;
	private int enderRythmCooldown = 0;
	private int teleportChaseCooldown = 0;
	/**
	 * A nonzero value means a teleport chase is running. startTeleportChase sets it to 1,
	 * handleTeleportChase sets it back to 0, and m_8024_ only tests whether it is above 0.
	 */
	private int teleportChasePhase = 0;
	/**
	 * Counts hops in the current chase. handleTeleportChase compares it against a limit that is
	 * re-rolled on every hop.
	 */
	private int teleportChaseCount = 0;
	private int enderBreathCooldown = 0;
	private int rapidBreathCooldown = 0;
	private int enderLaserCooldown = 0;
	/**
	 * True from startEnderLaser until handleEnderLaser fires. While it is set,
	 * selectAndExecuteAttack does not path toward a target that is more than 40 blocks away.
	 */
	private boolean isChargingLaser = false;
	private int laserChargeTicks = 0;
	/**
	 * Captured when the charge starts. fireLaser aims at this entity's position at firing time and
	 * does nothing if the field is null.
	 */
	private LivingEntity laserTarget = null;

	// ==================== LASER BARRAGE ====================
	private int laserBarrageCooldown = 0;
	/**
	 * While true, handleLaserBarrage runs every tick and fires one shot each 30 ticks, three shots
	 * in all.
	 */
	private boolean isLaserBarrageActive = false;
	private int laserBarrageCount = 0;
	private int laserBarrageDelay = 0;
	/**
	 * This target may die during the barrage. handleLaserBarrage then skips the shot but still
	 * counts it, so the barrage ends on schedule.
	 */
	private LivingEntity laserBarrageTarget = null;

	// ==================== PHASE / RAGE ====================
	private int enderNovaCooldown = 0;
	/**
	 * Set once by enterRageMode and never cleared in this class. It changes cooldowns, damage,
	 * counts and speeds across nearly every attack.
	 */
	private boolean isRageMode = false;
	/**
	 * Keeps enterRageMode to a single run, so its endless effects and particle burst are applied
	 * only once even if health later climbs back above 30%.
	 */
	private boolean hasEnteredRage = false;
	/**
	 * The phase is 1 above 66% health, 2 above 33%, and 3 otherwise. updatePhase announces only
	 * the step from 1 to 2 and the entry into 3.
	 */
	private int currentPhase = 1;

	// ==================== STATE VARIABLES ====================
	private boolean isRunZoneActive = false;
	private int runZoneDuration = 0;
	private boolean isCharging = false;
	/**
	 * Ender Rythm charge state: the counter rises each tick until it reaches 100, at which point
	 * the expanding wave is released.
	 */
	private boolean isEnderRythmCharging = false;
	private int enderRythmChargeTicks = 0;
	/**
	 * State of the expanding wave. The ring grows out from waveCenter until it passes
	 * waveMaxRadius, and all of these fields are reset when it stops, which leaves waveCenter
	 * null.
	 */
	private boolean isWaveExpanding = false;
	private int waveCurrentRadius = 0;
	private int waveMaxRadius = 0;
	private Vec3 waveCenter = null;
	private int waveTickCounter = 0;

	private int enderBallStormCooldown = 0;

	/**
	 * A single generator serves the dodge roll, the attack rolls and every spread and offset in
	 * this class.
	 */
	private Random random = new Random();

	// ==================== INNER CLASSES ====================
	private static class ScheduledTeleport {
		int tickToExecute;
		Vec3 targetPos;
		boolean isLast;
		Vec3 originalPos;

		ScheduledTeleport(int tick, Vec3 targetPos, boolean isLast, Vec3 originalPos) {
			this.tickToExecute = tick;
			this.targetPos = targetPos;
			this.isLast = isLast;
			this.originalPos = originalPos;
		}
	}

	/**
	 * A queued move back to the spot where the Ender attack started.
	 */
	private static class ScheduledReturn {
		int tickToExecute;
		Vec3 returnPos;

		ScheduledReturn(int tick, Vec3 pos) {
			this.tickToExecute = tick;
			this.returnPos = pos;
		}
	}

	/**
	 * A queued shockwave at a fixed point, planted 6 ticks after each Ender attack hop.
	 */
	private static class ScheduledWave {
		int tickToExecute;
		double x, y, z;

		ScheduledWave(int tick, double x, double y, double z) {
			this.tickToExecute = tick;
			this.x = x;
			this.y = y;
			this.z = z;
		}
	}

	/**
	 * A queued dragon fireball. Its aim point is fixed when the entry is queued and does not
	 * follow the target.
	 */
	private static class ScheduledFireball {
		int tickToExecute;
		Vec3 targetPos;

		ScheduledFireball(int tick, Vec3 targetPos) {
			this.tickToExecute = tick;
			this.targetPos = targetPos;
		}
	}

	/**
	 * A queued nova blast. The center is where the titan stood when it cast the nova, not where it
	 * is when the blast goes off.
	 */
	private static class ScheduledNova {
		int tickToExecute;
		Vec3 center;
		double radius;

		ScheduledNova(int tick, Vec3 center, double radius) {
			this.tickToExecute = tick;
			this.center = center;
			this.radius = radius;
		}
	}

	// ==================== COLLECTIONS ====================
	private ArrayList<ScheduledTeleport> scheduledTeleports = new ArrayList<>();
	private ArrayList<ScheduledReturn> scheduledReturns = new ArrayList<>();
	private ArrayList<ScheduledWave> scheduledWaves = new ArrayList<>();
	private ArrayList<ScheduledFireball> scheduledFireballs = new ArrayList<>();
	private ArrayList<ScheduledNova> scheduledNovas = new ArrayList<>();

	/**
	 * Falling crystals in flight, keyed by entity UUID. handleTrackedCrystals checks them for
	 * landing each tick and drops an entry after impact, silent loss, or 200 ticks.
	 */
	private Map<UUID, CrystalProjectileData> trackedCrystals = new HashMap<>();

	/**
	 * targetGroundPos is the block found by the downward scan in spawnEndCrystal. hasExploded
	 * stops a second impact from firing for the same crystal.
	 */
	private static class CrystalProjectileData {
		FallingBlockEntity entity;
		BlockPos targetGroundPos;
		int ticksAlive;
		boolean hasExploded;

		CrystalProjectileData(FallingBlockEntity entity, BlockPos targetGroundPos) {
			this.entity = entity;
			this.targetGroundPos = targetGroundPos;
			this.ticksAlive = 0;
			this.hasExploded = false;
		}
	}

	/**
	 * The packet's contents are not read. The entity is built from the registered ENDERMAN_TITAN
	 * type through the other constructor.
	 */
	public EndermanTitanEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(TitansmodModEntities.ENDERMAN_TITAN.get(), world);
	}

	public EndermanTitanEntity(EntityType<EndermanTitanEntity> type, Level world) {
		super(type, world);
		this.m_274367_(0.6f);
		this.f_21364_ = 0;
		this.m_21557_(false);
		this.m_21530_();
		this.m_6210_();
	}

	// ==================== SYSTÈME DE DÉGÂTS PERSONNALISÉ ====================
	@Override
	public boolean m_6469_(DamageSource damageSource, float amount) {
		// Aucun dégât des explosions
		if (damageSource.m_19385_().equals("explosion")
				|| damageSource.m_19385_().equals("explosion.player")
				|| damageSource.m_19385_().equals("fireworks")
				|| damageSource.m_19385_().contains("explosion")) {
			// Refusing damage by returning false here also skips the dodge roll and the superclass
			// below. The explosion test matches on the message id string, and only the fireworks
			// comparison adds a case that the contains check does not already cover.
			return false;
		}

		// Aucun dégât des chutes
		if (damageSource.m_276093_(DamageTypes.f_268671_)) {
			return false;
		}

		// Aucun dégât du feu/lave
		if (damageSource.m_276093_(DamageTypes.f_268631_)
				|| damageSource.m_276093_(DamageTypes.f_268468_)
				|| damageSource.m_276093_(DamageTypes.f_268546_)) {
			return false;
		}

		if (damageSource.m_276093_(DamageTypes.f_268434_)) {
			return false;
		}

		// Gérer les dégâts spéciaux de boule de feu
		Entity directEntity = damageSource.m_7640_();
		// Any hit whose direct entity is a DragonFireball is refused. That includes the titan's
		// own fireballs from executeFireball, so its breath attacks can never damage it.
		if (directEntity instanceof DragonFireball) {
			return false;
		}

		// Dragon breath is caught either by damage type or by a message id containing
		// dragonBreath, so a source that matches on only one of the two is still refused.
		if (damageSource.m_276093_(DamageTypes.f_268482_) // DRAGON BREATH
				|| damageSource.m_19385_().contains("dragonBreath")) {
			return false;
		}

		// Chance d'esquiver par téléportation
		if (!(this.m_9236_().m_5776_()) && random.nextInt(4) == 0) {
			performEvasiveTeleport();
		}

		// Appliquer les dégâts normaux (épée, arc, etc.)
		return super.m_6469_(damageSource, amount);
	}

	@Override
	public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
		return false;
	}

	@Override
	public boolean m_5825_() {
		return true;
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		// The titan targets its attacker first, then the nearest Player. The ServerPlayer entry at
		// priority 3 matches players that priority 2 already covers, since ServerPlayer extends
		// Player.
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, false, false));
		this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, ServerPlayer.class, false, false));
		// This melee goal widens its reach and refuses to start when the titan is hurt and the
		// target is far away.
		this.f_21345_.m_25352_(4, new MeleeAttackGoal(this, 1.2, false) {
			@Override
			protected double m_6639_(LivingEntity entity) {
				// With either side missing the reach is 4.0. Otherwise it is the titan's width
				// squared plus the target's width; for example, a width of 6 and a target width of
				// 0.6 give 36 + 0.6 = 36.6.
				if (this.f_25540_ == null || entity == null) {
					return 4.0D;
				}
				return this.f_25540_.m_20205_() * this.f_25540_.m_20205_() + entity.m_20205_();
			}

			@Override
			public boolean m_8036_() {
				// Check if mob exists
				if (this.f_25540_ == null) {
					return false;
				}
				LivingEntity target = this.f_25540_.m_5448_();
				if (target != null && target.m_6084_()) {
					// Below 50% HP, melee only when close
					if (this.f_25540_ instanceof EndermanTitanEntity) {
						EndermanTitanEntity titan = (EndermanTitanEntity) this.f_25540_;
						// Below half health, melee will not start while the target is more than 15
						// blocks away, which leaves that range to the ranged attacks. For example,
						// 18000 of a 38000 maximum is 0.47, which is below the 0.5 line.
						float healthPercent = titan.m_21223_() / titan.m_21233_();

						if (healthPercent < 0.5f && titan.m_20270_(target) > 15.0f) {
							return false;
						}
					}
					return super.m_8036_();
				}
				return false;
			}
		});
		this.f_21345_.m_25352_(5, new RandomStrollGoal(this, 1.0));
		this.f_21345_.m_25352_(6, new RandomLookAroundGoal(this));
		this.f_21345_.m_25352_(7, new FloatGoal(this));
	}

	/**
	 * The tick order matters. Queued actions run before cooldowns drop, and a new attack is chosen
	 * before ongoing attacks advance, so an attack started this tick also gets its first handle
	 * step in the same tick.
	 */
	@Override
	public void m_8024_() {
		super.m_8024_();

		if (!m_9236_().m_5776_()) {
			// Tuer toutes les entités proches
			AABB killBox = m_20191_().m_82400_(20.0);
			List<LivingEntity> nearbyMobs = m_9236_().m_45976_(LivingEntity.class, killBox);
			for (LivingEntity mob : nearbyMobs) {
				if (!(mob instanceof Player) && mob != this
						&& !mob.m_7755_().getString().contains("Titan")
						&& !(mob instanceof EnderMan)) {
					mob.m_6074_();
				}
			}

			// Traitement des actions planifiées
			if (m_9236_() instanceof ServerLevel serverLevel) {
				// Crystal handling runs first and also spawns the crystals that are due. A crystal
				// spawned this tick therefore gets its first landing check right away.
				handleTrackedCrystals(serverLevel);
				processTeleports(serverLevel);
				processReturns(serverLevel);
				processWaves(serverLevel);
				processFireballs(serverLevel);
				processNova(serverLevel);
			}

			// Update phase system
			updatePhase();
			checkRageMode();

			// Decrease all cooldowns
			if (endStormCooldown > 0) endStormCooldown--;
			if (enderAttackCooldown > 0) enderAttackCooldown--;
			if (runZoneCooldown > 0) runZoneCooldown--;
			if (enderRythmCooldown > 0) enderRythmCooldown--;
			if (teleportChaseCooldown > 0) teleportChaseCooldown--;
			if (enderBreathCooldown > 0) enderBreathCooldown--;
			if (rapidBreathCooldown > 0) rapidBreathCooldown--;
			if (enderLaserCooldown > 0) enderLaserCooldown--;
			if (laserBarrageCooldown > 0) laserBarrageCooldown--;
			if (enderNovaCooldown > 0) enderNovaCooldown--;
			if (enderBallStormCooldown > 0) enderBallStormCooldown--;

			// At most one attack is rolled per tick, using the distance from m_20270_ and the
			// current health fraction.
			LivingEntity target = this.m_5448_();
			if (target != null) {
				double distanceToTarget = this.m_20270_(target);
				float healthPercent = this.m_21223_() / this.m_21233_();
				selectAndExecuteAttack(target, distanceToTarget, healthPercent);
			}

			if (isChargingLaser) handleEnderLaser();
			if (isLaserBarrageActive) handleLaserBarrage();
			if (teleportChasePhase > 0) handleTeleportChase();

			// The duration counts down even when there is no target. Charging resumes only while
			// both a target and isCharging are present.
			if (isRunZoneActive) {
				runZoneDuration--;

				if (runZoneDuration <= 0) {
					endRunZone();
				} else if (target != null && isCharging) {
					chargeAtPlayer(target);
				}
			}

			// The charge step runs before the wave step, so a wave released at charge tick 100
			// expands for the first time in that same tick.
			if (isEnderRythmCharging) handleEnderRythmCharging();
			if (isWaveExpanding) handleWaveExpansion();
		}
	}

	// ==================== PHASE SYSTEM ====================
	private void updatePhase() {
		float healthPercent = this.m_21223_() / this.m_21233_();

		if (healthPercent > 0.66f) {
			currentPhase = 1;
		} else if (healthPercent > 0.33f) {
			if (currentPhase == 1) {
				currentPhase = 2;
				announcePhaseChange(2);
			}
		} else {
			if (currentPhase != 3) {
				currentPhase = 3;
				announcePhaseChange(3);
			}
		}
	}

	/**
	 * The sound pitch is 0.5 + phase × 0.2, which gives 0.9 on entering phase 2 and 1.1 on
	 * entering phase 3. After the effects, 50 is passed to m_5634_.
	 */
	private void announcePhaseChange(int phase) {
		if (!(m_9236_() instanceof ServerLevel serverLevel)) return;

		// Draws 100 bursts on a ring 5 to 15 blocks out, at random heights within the titan's
		// m_20206_ height.
		for (int i = 0; i < 100; i++) {
			double angle = random.nextDouble() * Math.PI * 2;
			double radius = 5 + random.nextDouble() * 10;
			serverLevel.m_8767_(ParticleTypes.f_123760_,
					m_20185_() + Math.cos(angle) * radius,
					m_20186_() + random.nextDouble() * m_20206_(),
					m_20189_() + Math.sin(angle) * radius,
					10, 0.5, 0.5, 0.5, 0.1);
		}

		serverLevel.m_5594_(null, m_20183_(),
				SoundEvents.f_11894_, m_5720_(), 3.0F, 0.5F + phase * 0.2F);

		m_5634_(50.0F);
	}

	private void checkRageMode() {
		float healthPercent = this.m_21223_() / this.m_21233_();

		// Fires only once, because hasEnteredRage stays true afterward. For example, 11000 of a
		// 38000 maximum is 0.289, which is below the 0.3 line.
		if (healthPercent < 0.3f && !hasEnteredRage) {
			enterRageMode();
		}
	}

	private void enterRageMode() {
		isRageMode = true;
		hasEnteredRage = true;

		// Rage effects use Integer.MAX_VALUE duration so they last for the entity's life.
		// endRunZone leaves effects of these types alone in rage, so it keeps the rage versions.
		m_7292_(new MobEffectInstance(MobEffects.f_19596_, Integer.MAX_VALUE, 2));
		m_7292_(new MobEffectInstance(MobEffects.f_19600_, Integer.MAX_VALUE, 2));
		m_7292_(new MobEffectInstance(MobEffects.f_19606_, Integer.MAX_VALUE, 1));

		if (m_9236_() instanceof ServerLevel serverLevel) {
			for (int i = 0; i < 200; i++) {
				double angle = random.nextDouble() * Math.PI * 2;
				double radius = random.nextDouble() * 20;
				serverLevel.m_8767_(ParticleTypes.f_123799_,
						m_20185_() + Math.cos(angle) * radius,
						m_20186_() + random.nextDouble() * 20,
						m_20189_() + Math.sin(angle) * radius,
						5, 1.0, 1.0, 1.0, 0.1);
			}

			serverLevel.m_5594_(null, m_20183_(),
					SoundEvents.f_11891_, m_5720_(), 4.0F, 0.5F);
			serverLevel.m_5594_(null, m_20183_(),
					SoundEvents.f_12563_, m_5720_(), 3.0F, 0.8F);
		}
	}

	// ==================== ATTACK SELECTION (PHASE-BASED) ====================
	private void selectAndExecuteAttack(LivingEntity target, double distance, float healthPercent) {
		// Si le joueur est trop loin (>40 blocs), forcer le rapprochement
		if (distance > 40.0 && !isChargingLaser && !isLaserBarrageActive && !isEnderRythmCharging) {
			// Forcer le titan à se déplacer vers le joueur
			this.m_21573_().m_5624_(target, 1.2);
		}

		// The pathing call above does not return, so an attack can still be chosen in the same
		// tick. The checks run in a fixed order, and the first one that passes its cooldown, range
		// and roll fires and returns, so earlier entries win.
		int rythmCooldownTime = isRageMode ? 2000 : 2600; // 100 sec / 130 sec
		// Has no range limit. A 1 in 200 roll per tick averages one start every 200 ticks, about
		// 10 seconds, once the cooldown is clear.
		if (enderRythmCooldown <= 0 && random.nextInt(200) == 0) {
			startEnderRythm();
			enderRythmCooldown = rythmCooldownTime;
			return;
		}

		int stormCooldownTime = isRageMode ? 500 : 700; // 25 sec / 35 sec
		if (enderBallStormCooldown <= 0 && random.nextInt(120) == 0) {
			performEnderBallStorm(target);
			enderBallStormCooldown = stormCooldownTime;
			return;
		}

		int barrageCooldownTime = isRageMode ? 300 : 400; // 15 sec / 20 sec
		// Needs a distance of 25 to 80 blocks. A barrage lasts 3 shots × 30 ticks = 90 ticks,
		// which is shorter than its 300 or 400 tick cooldown, so two barrages never overlap.
		if (laserBarrageCooldown <= 0 && distance >= 25.0 && distance <= 80.0
				&& random.nextInt(50) == 0) {
			startLaserBarrage(target);
			laserBarrageCooldown = barrageCooldownTime;
			return;
		}

		// Only from phase 2 onward and only with the target within 20 blocks. The nova goes off 20
		// ticks after it is cast.
		if (enderNovaCooldown <= 0 && currentPhase >= 2 && distance < 20.0
				&& random.nextInt(80) == 0) {
			performEnderNova();
			enderNovaCooldown = 600; // 30 sec
			return;
		}

		int laserCooldownTime = isRageMode ? 200 : 300; // 10 sec / 15 sec
		// Needs 20 to 80 blocks. The 200 or 300 tick cooldown outlasts the 20 or 30 tick charge,
		// so a new charge cannot restart one that is already running.
		if (enderLaserCooldown <= 0 && distance >= 20.0 && distance <= 80.0
				&& random.nextInt(40) == 0) {
			startEnderLaser(target);
			enderLaserCooldown = laserCooldownTime;
			return;
		}

		// Rage takes precedence over phase: the cooldown is 150 in rage, otherwise 180 from phase
		// 2 on and 240 in phase 1. Even the longest chase, 12 intervals of 12 ticks or 144 ticks,
		// ends before the cooldown does.
		int chaseCooldownTime = isRageMode ? 150 : (currentPhase >= 2 ? 180 : 240); // 7.5/9/12 sec
		if (teleportChaseCooldown <= 0 && distance >= 30.0 && distance <= 100.0
				&& random.nextInt(40) == 0) {
			startTeleportChase(target);
			teleportChaseCooldown = chaseCooldownTime;
			return;
		}

		int breathCooldownTime = isRageMode ? 100 : 160; // 5/8 sec
		// Fires a barrage at 15 to 60 blocks, with 5 to 8 fireballs queued 6 ticks apart (more in
		// rage).
		if (enderBreathCooldown <= 0 && distance >= 15.0 && distance <= 60.0
				&& random.nextInt(30) == 0) {
			performEnderBreathBarrage(target);
			enderBreathCooldown = breathCooldownTime;
			return;
		}

		int rapidCooldownTime = isRageMode ? 40 : 60; // 2/3 sec
		// Has a lower bound of 10 blocks and no upper bound, which makes it the most frequent
		// ranged option once the checks above have failed.
		if (rapidBreathCooldown <= 0 && distance >= 10.0 && random.nextInt(15) == 0) {
			performRapidFireBreath(target);
			rapidBreathCooldown = rapidCooldownTime;
			return;
		}

		// Basic attacks
		if (endStormCooldown <= 0 && random.nextInt(40) == 0) {
			performEndStorm(target);
			endStormCooldown = isRageMode ? 200 : 300; // 10/15 sec
			return;
		}

		if (enderAttackCooldown <= 0 && random.nextInt(30) == 0) {
			performEnderAttack(target);
			enderAttackCooldown = isRageMode ? 150 : 200; // 7.5/10 sec
			return;
		}

		// The zone lasts 200 ticks, which is shorter than the 300 or 400 tick cooldown set here.
		if (runZoneCooldown <= 0 && !isRunZoneActive && random.nextInt(50) == 0) {
			startRunZone(target);
			runZoneCooldown = isRageMode ? 300 : 400; // 15/20 sec
			return;
		}
	}


	// ==================== ATTACKS ====================

	private void performEnderBallStorm(LivingEntity target) {
		if (!(m_9236_() instanceof ServerLevel serverLevel)) return;

		// Integer division sets the number of groups: 400 / 6 = 66 groups, or 396 balls, in normal
		// mode, and 400 / 10 = 40 groups, or 400 balls, in rage.
		int totalBalls = 400;
		int ballsPerTick = isRageMode ? 10 : 6;
		int ticks = totalBalls / ballsPerTick;

		Vec3 targetPos = target.m_20182_();

		for (int t = 0; t < ticks; t++) {
			for (int b = 0; b < ballsPerTick; b++) {
				// b is always below ballsPerTick, so b / ballsPerTick is 0 in integer division and
				// every ball in a group shares the delay t × 2. The last group fires at tick 130
				// in normal mode and tick 78 in rage.
				int delay = t * 2 + (b / ballsPerTick);

				// Petit spread autour de la cible
				double spreadX = (random.nextDouble() - 0.5) * 4.0;
				double spreadY = (random.nextDouble() - 0.5) * 2.0;
				double spreadZ = (random.nextDouble() - 0.5) * 4.0;

				// Aim points are fixed now, from the target's current position, with spread of up
				// to ±2 blocks horizontally and ±1 vertically.
				Vec3 spreadTarget = targetPos.m_82520_(spreadX, spreadY, spreadZ);
				// These balls share scheduledFireballs with the breath attacks, and
				// executeFireball launches each one from wherever the titan stands when it comes
				// due.
				scheduledFireballs.add(new ScheduledFireball(f_19797_ + delay, spreadTarget));
			}
		}

		m_7292_(new MobEffectInstance(MobEffects.f_19619_, 200, 0));

		serverLevel.m_5594_(null, m_20183_(), SoundEvents.f_11894_, m_5720_(), 4.0F, 0.5F);
		serverLevel.m_5594_(null, m_20183_(), SoundEvents.f_11896_, m_5720_(), 4.0F, 0.7F);

		// Particules autour du titan
		for (int i = 0; i < 80; i++) {
			double angle = random.nextDouble() * Math.PI * 2;
			double radius = 3 + random.nextDouble() * 3;
			serverLevel.m_8767_(ParticleTypes.f_123799_,
					m_20185_() + Math.cos(angle) * radius,
					m_20186_() + m_20206_() * 0.5 + random.nextDouble() * 2,
					m_20189_() + Math.sin(angle) * radius,
					2, 0.2, 0.2, 0.2, 0.05);
		}
	}

	private void performEvasiveTeleport() {
		if (!(m_9236_() instanceof ServerLevel serverLevel)) return;

		// Picks a spot 10 to 20 blocks away in a random horizontal direction and keeps the current
		// Y.
		double distance = 10 + random.nextDouble() * 10;
		double angle = random.nextDouble() * Math.PI * 2;

		double newX = m_20185_() + Math.cos(angle) * distance;
		double newZ = m_20189_() + Math.sin(angle) * distance;

		serverLevel.m_8767_(ParticleTypes.f_123760_, m_20185_(), m_20186_() + 1, m_20189_(),
				30, 0.5, 1.0, 0.5, 0.1);

		this.m_6021_(newX, m_20186_(), newZ);

		serverLevel.m_8767_(ParticleTypes.f_123760_, newX, m_20186_() + 1, newZ,
				30, 0.5, 1.0, 0.5, 0.1);
	}

	/**
	 * This only arms the barrage. The ring particles and the three shots come from
	 * handleLaserBarrage, stepped every tick from m_8024_.
	 */
	private void startLaserBarrage(LivingEntity target) {
		isLaserBarrageActive = true;
		laserBarrageCount = 0;
		laserBarrageDelay = 0;
		laserBarrageTarget = target;

		m_7292_(new MobEffectInstance(MobEffects.f_19619_, 120, 0));

		if (m_9236_() instanceof ServerLevel serverLevel) {
			serverLevel.m_5594_(null, m_20183_(),
					SoundEvents.f_11894_, m_5720_(), 3.0F, 0.6F);

			for (int i = 0; i < 50; i++) {
				double angle = random.nextDouble() * Math.PI * 2;
				double radius = 3.0;
				serverLevel.m_8767_(ParticleTypes.f_123810_,
						m_20185_() + Math.cos(angle) * radius,
						m_20186_() + m_20206_() * 0.7,
						m_20189_() + Math.sin(angle) * radius,
						1, 0, 0, 0, 0);
			}
		}
	}

	private void handleLaserBarrage() {
		if (!(m_9236_() instanceof ServerLevel serverLevel)) return;

		laserBarrageDelay++;

		// laserBarrageDelay counts ticks between shots. A ring is drawn every 3 ticks, a shot
		// fires at 30, and then the counter resets.
		if (laserBarrageDelay % 3 == 0) {
			double radius = 2.5;
			for (int i = 0; i < 12; i++) {
				double angle = (i / 12.0) * Math.PI * 2;
				serverLevel.m_8767_(ParticleTypes.f_123760_,
						m_20185_() + Math.cos(angle) * radius,
						m_20186_() + m_20206_() * 0.7,
						m_20189_() + Math.sin(angle) * radius,
						3, 0.1, 0.1, 0.1, 0.05);
			}
		}

		if (laserBarrageDelay >= 30) {
			if (laserBarrageTarget != null && laserBarrageTarget.m_6084_()) {
				fireQuickLaser(serverLevel, laserBarrageTarget);
			}

			laserBarrageCount++;
			laserBarrageDelay = 0;

			// The barrage ends after the third counted shot, whether or not each shot actually
			// fired.
			if (laserBarrageCount >= 3) {
				isLaserBarrageActive = false;
				laserBarrageCount = 0;
				laserBarrageTarget = null;
			}
		}
	}

	private void fireQuickLaser(ServerLevel level, LivingEntity target) {
		// The beam runs from 70% of the titan's height to the middle of the target. Damage is
		// sampled at points along it rather than applied along the whole line.
		Vec3 start = m_20182_().m_82520_(0, m_20206_() * 0.7, 0);
		Vec3 end = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0);

		Vec3 direction = end.m_82546_(start).m_82541_();
		double distance = start.m_82554_(end);

		// Visual effect
		int particleCount = (int)(distance * 4);
		for (int i = 0; i < particleCount; i++) {
			double progress = (double) i / particleCount;
			Vec3 particlePos = start.m_82549_(direction.m_82490_(distance * progress));

			level.m_8767_(ParticleTypes.f_123810_, particlePos.f_82479_, particlePos.f_82480_, particlePos.f_82481_, 4, 0.15, 0.15, 0.15, 0);
			level.m_8767_(ParticleTypes.f_123799_, particlePos.f_82479_, particlePos.f_82480_, particlePos.f_82481_, 3, 0.2, 0.2, 0.2, 0.02);
			level.m_8767_(ParticleTypes.f_123760_, particlePos.f_82479_, particlePos.f_82480_, particlePos.f_82481_, 2, 0.1, 0.1, 0.1, 0.05);
		}

		// Damage
		float damage = isRageMode ? 75.0f : 60.0f;

		// Damage is checked at every third point, 0.75 blocks apart, each with a 3-block cube.
		// Neighbouring cubes overlap, so an entity inside several cubes is passed to m_6469_ once
		// per cube.
		for (int i = 0; i < particleCount; i += 3) {
			double progress = (double) i / particleCount;
			Vec3 checkPos = start.m_82549_(direction.m_82490_(distance * progress));

			AABB damageBox = new AABB(
					checkPos.f_82479_ - 1.5, checkPos.f_82480_ - 1.5, checkPos.f_82481_ - 1.5,
					checkPos.f_82479_ + 1.5, checkPos.f_82480_ + 1.5, checkPos.f_82481_ + 1.5
			);

			List<LivingEntity> entities = level.m_45976_(LivingEntity.class, damageBox);
			for (LivingEntity entity : entities) {
				// Entities whose m_7755_ text contains Titan take half damage and get no fire or
				// push; this titan itself is always skipped. The damage source is built without
				// this titan as an argument.
				if (entity != this && !entity.m_7755_().getString().contains("Titan")) {
					entity.m_6469_(level.m_269111_().m_269425_(), damage);
					entity.m_20254_(5); // Feu

					// Knockback
					Vec3 knockback = direction.m_82490_(0.7);
					entity.m_20256_(entity.m_20184_().m_82520_(knockback.f_82479_, 0.4, knockback.f_82481_));
				} else if (entity != this && entity.m_7755_().getString().contains("Titan")) {
					entity.m_6469_(level.m_269111_().m_269425_(), damage * 0.5f);
				}
			}
		}

		// Impact
		level.m_8767_(ParticleTypes.f_123812_, end.f_82479_, end.f_82480_, end.f_82481_, 5, 1, 1, 1, 0);
		level.m_8767_(ParticleTypes.f_123799_, end.f_82479_, end.f_82480_, end.f_82481_, 60, 1.5, 1.5, 1.5, 0.1);

		level.m_5594_(null, m_20183_(), SoundEvents.f_11896_, m_5720_(), 4.0F, 0.6F);
		level.m_5594_(null, new BlockPos((int)end.f_82479_, (int)end.f_82480_, (int)end.f_82481_),
				SoundEvents.f_11913_, m_5720_(), 3.0F, 1.2F);
	}

	private void performEnderNova() {
		if (!(m_9236_() instanceof ServerLevel serverLevel)) return;

		// Center and radius are fixed now, so the blast lands where the titan stood when it cast
		// the nova, even if it has since moved.
		Vec3 center = m_20182_();
		double radius = 25.0;

		for (int i = 0; i < 100; i++) {
			double angle = random.nextDouble() * Math.PI * 2;
			double dist = random.nextDouble() * radius;
			serverLevel.m_8767_(ParticleTypes.f_123760_,
					center.f_82479_ + Math.cos(angle) * dist,
					center.f_82480_ + random.nextDouble() * 5,
					center.f_82481_ + Math.sin(angle) * dist,
					1, 0, 0, 0, 0.1);
		}

		serverLevel.m_5594_(null, m_20183_(),
				SoundEvents.f_11894_, m_5720_(), 3.0F, 0.5F);

		// The nova is delayed 20 ticks, which gives the particle and sound warning time before the
		// damage.
		int executeTick = f_19797_ + 20;
		scheduledNovas.add(new ScheduledNova(executeTick, center, radius));
	}

	private void processNova(ServerLevel level) {
		scheduledNovas.removeIf(nova -> {
			if (f_19797_ >= nova.tickToExecute) {
				executeNova(level, nova);
				return true;
			}
			return false;
		});
	}

	private void executeNova(ServerLevel level, ScheduledNova nova) {
		// Visual expansion
		for (int angle = 0; angle < 360; angle += 3) {
			double radian = Math.toRadians(angle);
			// Rings are drawn at r = 5, 7, up to 25, across 120 angles: 11 × 120 = 1320 positions,
			// with two particle calls each.
			for (int r = 5; r <= nova.radius; r += 2) {
				double x = nova.center.f_82479_ + Math.cos(radian) * r;
				double z = nova.center.f_82481_ + Math.sin(radian) * r;

				level.m_8767_(ParticleTypes.f_123799_, x, nova.center.f_82480_ + 1, z, 5, 0.3, 0.3, 0.3, 0.05);
				level.m_8767_(ParticleTypes.f_123760_, x, nova.center.f_82480_ + 1, z, 3, 0.2, 0.2, 0.2, 0.08);
			}
		}

		// Damage, decreasing with distance
		AABB damageBox = new AABB(
				nova.center.f_82479_ - nova.radius, nova.center.f_82480_ - 5, nova.center.f_82481_ - nova.radius,
				nova.center.f_82479_ + nova.radius, nova.center.f_82480_ + 10, nova.center.f_82481_ + nova.radius
		);

		List<LivingEntity> entities = level.m_45976_(LivingEntity.class, damageBox);
		for (LivingEntity entity : entities) {
			// Unlike the lasers, there is no Titan exemption: every living entity in range other
			// than this one is hit.
			if (entity != this) {
				double distance = entity.m_20182_().m_82554_(nova.center);
				if (distance <= nova.radius) {
					// Damage falls off linearly from 40 at the center to 0 at the radius. At 10
					// blocks it is 40 × (1 − 0.4) = 24.
					float damage = (float)(40.0 * (1.0 - distance / nova.radius));
					entity.m_6469_(level.m_269111_().m_269425_(), damage);

					Vec3 knockback = entity.m_20182_().m_82546_(nova.center).m_82541_().m_82490_(2.5);
					// The velocity is replaced rather than added to: 2.5 outward horizontally and
					// 1.2 upward.
					entity.m_20334_(knockback.f_82479_, 1.2, knockback.f_82481_);
				}
			}
		}

		level.m_5594_(null, m_20183_(), SoundEvents.f_11913_, m_5720_(), 4.0F, 0.5F);
	}

	// ==================== END STORM / TELEPORTS / BREATH / LASER ====================

	private void performEndStorm(LivingEntity target) {
		if (!(m_9236_() instanceof ServerLevel serverLevel)) return;

		Vec3 targetPos = target.m_20182_();
		// Drops 15 to 20 crystals, or 20 to 30 in rage, spread over a 40 × 40 square centred on
		// the target's current position.
		int crystalCount = isRageMode ? (20 + random.nextInt(11)) : (15 + random.nextInt(6));

		for (int i = 0; i < crystalCount; i++) {
			double offsetX = (random.nextDouble() - 0.5) * 40;
			double offsetZ = (random.nextDouble() - 0.5) * 40;

			double crystalX = targetPos.f_82479_ + offsetX;
			double crystalZ = targetPos.f_82481_ + offsetZ;

			int delay = i * (isRageMode ? 2 : 3);

			// This keeps every spawn at least one tick ahead of the current f_19797_. In rage the
			// delays run 1, 2, 4, 6, and so on; otherwise 1, 3, 6, and so on.
			if (delay == 0) {
				delay = 1;
			}

			// The Y passed on is the target's Y. spawnEndCrystal scans 30 blocks above and below
			// it for ground.
			scheduleDelayedCrystal(serverLevel, crystalX, targetPos.f_82480_, crystalZ, delay);
		}

		serverLevel.m_5594_(null, m_20183_(), SoundEvents.f_11850_, m_5720_(), 2.0F, 0.8F);
	}

	private void scheduleDelayedCrystal(ServerLevel level, double x, double y, double z, int delay) {
		int spawnTick = f_19797_ + delay;
		scheduledCrystalSpawns.add(new ScheduledCrystalSpawn(spawnTick, x, y, z));
	}

	private static class ScheduledCrystalSpawn {
		int tickToSpawn;
		double x, y, z;

		ScheduledCrystalSpawn(int tick, double x, double y, double z) {
			this.tickToSpawn = tick;
			this.x = x;
			this.y = y;
			this.z = z;
		}
	}

	/**
	 * Drained by processScheduledCrystalSpawns, which handleTrackedCrystals calls at the start of
	 * every tick.
	 */
	private ArrayList<ScheduledCrystalSpawn> scheduledCrystalSpawns = new ArrayList<>();

	private void processScheduledCrystalSpawns(ServerLevel level) {
		scheduledCrystalSpawns.removeIf(spawn -> {
			if (f_19797_ >= spawn.tickToSpawn) {
				spawnEndCrystal(spawn.x, spawn.y, spawn.z, level);
				return true;
			}
			return false;
		});
	}

	private void spawnEndCrystal(double x, double y, double z, ServerLevel level) {
		BlockPos targetPos = BlockPos.m_274561_(x, y, z);
		BlockPos groundPos = targetPos;

		// Scans from 30 blocks above down to 30 below and takes the first position whose state
		// passes both checks. If none passes, groundPos stays at the target point.
		for (int yCheck = 30; yCheck >= -30; yCheck--) {
			BlockPos checkPos = targetPos.m_7918_(0, yCheck, 0);
			BlockState state = level.m_8055_(checkPos);
			if (!state.m_60795_() && state.m_60819_().m_76178_()) {
				groundPos = checkPos;
				break;
			}
		}

		// The crystal appears 50 blocks above the ground found by the scan. With ground at 64, it
		// spawns at Y 114.
		double spawnY = groundPos.m_123342_() + 50;
		BlockPos spawnPos = BlockPos.m_274561_(x, spawnY, z);
		FallingBlockEntity fallingCrystal = FallingBlockEntity.m_201971_(
				level, spawnPos, Blocks.f_50259_.m_49966_());

		fallingCrystal.m_6034_(x, spawnY, z);
		fallingCrystal.f_31942_ = 1;
		fallingCrystal.f_31943_ = false;
		fallingCrystal.m_149656_(5.0F, 40);

		double velocityX = (random.nextDouble() - 0.5) * 0.15;
		// Starts with a strong downward speed of 2 and a horizontal drift of less than ±0.075 on
		// each axis.
		double velocityY = -2.0;
		double velocityZ = (random.nextDouble() - 0.5) * 0.15;

		fallingCrystal.m_20334_(velocityX, velocityY, velocityZ);

		// Tracking uses the entity's UUID. The landing check later compares its height against
		// groundPos rather than waiting only for contact.
		trackedCrystals.put(fallingCrystal.m_20148_(),
				new CrystalProjectileData(fallingCrystal, groundPos));

		level.m_8767_(ParticleTypes.f_123760_, x, spawnY, z, 40, 1.0, 1.0, 1.0, 0.15);
		level.m_8767_(ParticleTypes.f_123799_, x, spawnY, z, 20, 0.8, 0.8, 0.8, 0.05);
		level.m_5594_(null, spawnPos, SoundEvents.f_11852_, m_5720_(), 1.5F, 0.5F);
	}

	/**
	 * Removals are collected in toRemove and applied after the loop, because the map's entry set
	 * is being iterated while entries are examined.
	 */
	private void handleTrackedCrystals(ServerLevel level) {
		processScheduledCrystalSpawns(level);

		List<UUID> toRemove = new ArrayList<>();

		for (Map.Entry<UUID, CrystalProjectileData> entry : trackedCrystals.entrySet()) {
			CrystalProjectileData data = entry.getValue();
			data.ticksAlive++;

			// A crystal that landed within its own tick (placed itself and was removed) is on the
			// ground and still lands below.
			if ((data.entity.m_213877_() || !data.entity.m_6084_()) && !data.entity.m_20096_()) {
				toRemove.add(entry.getKey());
				continue;
			}

			// A crystal counts as landed when it is on the ground or within 2 blocks of the
			// scanned ground Y. With ground at 64, any Y up to 66 counts, so a fast crystal can
			// trigger before contact.
			boolean hasLanded = data.entity.m_20096_() || data.entity.m_20186_() <= data.targetGroundPos.m_123342_() + 2;

			if (hasLanded && !data.hasExploded) {
				data.hasExploded = true;

				BlockPos explosionPos = data.entity.m_20183_();

				level.m_8767_(ParticleTypes.f_123812_, explosionPos.m_123341_(), explosionPos.m_123342_(),
						explosionPos.m_123343_(), 3, 0.5, 0.5, 0.5, 0);

				level.m_8767_(ParticleTypes.f_123799_, explosionPos.m_123341_(), explosionPos.m_123342_(),
						explosionPos.m_123343_(), 30, 1.0, 1.0, 1.0, 0.1);

				// Blocs 3x3 autour de l'impact
				for (int dx = -1; dx <= 1; dx++) {
					for (int dz = -1; dz <= 1; dz++) {
						BlockPos stonePos = explosionPos.m_7918_(dx, 0, dz);
						if (level.m_8055_(stonePos).m_60795_() ||
								level.m_8055_(stonePos).m_60734_() == Blocks.f_50440_ ||
								level.m_8055_(stonePos).m_60734_() == Blocks.f_50493_ ||
								level.m_8055_(stonePos).m_60734_() == Blocks.f_50069_) {

							level.m_7731_(stonePos, Blocks.f_50259_.m_49966_(), 3);
						}
					}
				}

				// Everything within 4 blocks of the impact block, including players and titans but
				// not this titan, takes 20 damage (25 in rage) and gets a 1.2 outward push plus
				// 0.6 upward.
				AABB damageBox = new AABB(explosionPos).m_82400_(4);
				List<LivingEntity> entities = level.m_45976_(LivingEntity.class, damageBox);
				for (LivingEntity entity : entities) {
					if (entity != this) {
						entity.m_6469_(level.m_269111_().m_269425_(),
								isRageMode ? 25.0f : 20.0f);

						Vec3 knockback = entity.m_20182_().m_82546_(
								new Vec3(explosionPos.m_123341_(), explosionPos.m_123342_(), explosionPos.m_123343_())
						).m_82541_().m_82490_(1.2);
						entity.m_20256_(entity.m_20184_().m_82520_(knockback.f_82479_, 0.6, knockback.f_82481_));
					}
				}

				level.m_5594_(null, explosionPos, SoundEvents.f_11913_, m_5720_(), 2.0F, 1.0F);

				data.entity.m_146870_();
				toRemove.add(entry.getKey());
			}

			// A fallback for crystals that never land: after 200 ticks the entity is discarded. If
			// its key is already in toRemove, the second removal does nothing.
			if (data.ticksAlive > 200) {
				data.entity.m_146870_();
				toRemove.add(entry.getKey());
			}
		}

		for (UUID uuid : toRemove) {
			trackedCrystals.remove(uuid);
		}
	}

	private void performEnderAttack(LivingEntity target) {
		if (!(m_9236_() instanceof ServerLevel serverLevel)) return;

		Vec3 originalPos = m_20182_();
		// Makes 5 to 7 hops, or 7 to 10 in rage, spaced 10 ticks apart, or 8 in rage. With 6
		// normal hops they fall at ticks 0 to 50, and the return comes at 60.
		int teleportCount = isRageMode ? (7 + random.nextInt(4)) : (5 + random.nextInt(3));

		for(int i = 0; i < teleportCount; i++) {
			int delay = i * (isRageMode ? 8 : 10);
			// Only the final hop carries isLast, which queues the return. Every hop shares the
			// same originalPos.
			scheduleTeleportAttack(target, delay, i == teleportCount - 1, originalPos);
		}
	}

	private void scheduleTeleportAttack(LivingEntity target, int delay, boolean isLast, Vec3 originalPos) {
		// All destinations are rolled now, from the target's current position, on a ring 15 to 30
		// blocks around it at the target's Y, so later hops do not follow the target.
		Vec3 targetPos = target.m_20182_();
		double distance = 15 + random.nextDouble() * 15;
		double angle = random.nextDouble() * Math.PI * 2;

		double newX = targetPos.f_82479_ + Math.cos(angle) * distance;
		double newZ = targetPos.f_82481_ + Math.sin(angle) * distance;
		double newY = targetPos.f_82480_;

		Vec3 teleportPos = new Vec3(newX, newY, newZ);
		int executeTick = f_19797_ + delay;
		// A hop with delay 0 is queued for the current tick. Because processTeleports has already
		// run this tick, that hop executes on the next one.
		scheduledTeleports.add(new ScheduledTeleport(executeTick, teleportPos, isLast, originalPos));
	}

	private void processTeleports(ServerLevel level) {
		scheduledTeleports.removeIf(teleport -> {
			if (f_19797_ >= teleport.tickToExecute) {
				executeTeleport(level, teleport);
				return true;
			}
			return false;
		});
	}

	private void executeTeleport(ServerLevel level, ScheduledTeleport teleport) {
		level.m_8767_(ParticleTypes.f_123760_, m_20185_(), m_20186_() + 1, m_20189_(),
				50, 0.5, 1.0, 0.5, 0.1);

		this.m_6021_(teleport.targetPos.f_82479_, teleport.targetPos.f_82480_, teleport.targetPos.f_82481_);

		level.m_8767_(ParticleTypes.f_123760_, teleport.targetPos.f_82479_, teleport.targetPos.f_82480_ + 1,
				teleport.targetPos.f_82481_, 50, 0.5, 1.0, 0.5, 0.1);

		// Each hop plants a shockwave 6 ticks later at the landing spot. That is before the next
		// hop 8 or 10 ticks on, and executeEnderWave skips this titan.
		scheduleEnderWaveImpact(teleport.targetPos.f_82479_, teleport.targetPos.f_82480_,
				teleport.targetPos.f_82481_, 6);

		level.m_5594_(null, new BlockPos((int)teleport.targetPos.f_82479_,
						(int)teleport.targetPos.f_82480_, (int)teleport.targetPos.f_82481_),
				SoundEvents.f_11852_, m_5720_(), 1.0F, 1.0F);

		// Only the last hop queues the move back, 10 ticks after it lands.
		if (teleport.isLast) {
			int returnTick = f_19797_ + 10;
			scheduledReturns.add(new ScheduledReturn(returnTick, teleport.originalPos));
		}
	}

	private void processReturns(ServerLevel level) {
		scheduledReturns.removeIf(ret -> {
			if (f_19797_ >= ret.tickToExecute) {
				this.m_6021_(ret.returnPos.f_82479_, ret.returnPos.f_82480_, ret.returnPos.f_82481_);
				level.m_8767_(ParticleTypes.f_123760_, ret.returnPos.f_82479_, ret.returnPos.f_82480_ + 1,
						ret.returnPos.f_82481_, 50, 0.5, 1.0, 0.5, 0.1);
				return true;
			}
			return false;
		});
	}

	private void scheduleEnderWaveImpact(double x, double y, double z, int delay) {
		int executeTick = f_19797_ + delay;
		scheduledWaves.add(new ScheduledWave(executeTick, x, y, z));
	}

	private void processWaves(ServerLevel level) {
		scheduledWaves.removeIf(wave -> {
			if (f_19797_ >= wave.tickToExecute) {
				executeEnderWave(level, wave.x, wave.y, wave.z);
				return true;
			}
			return false;
		});
	}

	private void executeEnderWave(ServerLevel level, double x, double y, double z) {
		level.m_8767_(ParticleTypes.f_123760_, x, y + 1, z, 100, 2.0, 1.0, 2.0, 0.2);
		level.m_8767_(ParticleTypes.f_123799_, x, y + 1, z, 30, 1.5, 1.0, 1.5, 0.1);

		// The 5-block inflation is built around the block at the truncated point. Everything in it
		// except this titan takes 15 damage, or 18 in rage.
		AABB damageBox = new AABB(new BlockPos((int)x, (int)y, (int)z)).m_82400_(5);
		List<LivingEntity> entities = level.m_45976_(LivingEntity.class, damageBox);
		for (LivingEntity entity : entities) {
			if (entity != this) {
				entity.m_6469_(level.m_269111_().m_269425_(), isRageMode ? 18.0f : 15.0f);
				// The push is added to the current velocity: 1.5 outward horizontally plus 0.5
				// upward.
				Vec3 knockback = entity.m_20182_().m_82546_(new Vec3(x, y, z)).m_82541_().m_82490_(1.5);
				entity.m_20256_(entity.m_20184_().m_82520_(knockback.f_82479_, 0.5, knockback.f_82481_));
			}
		}
		level.m_5594_(null, new BlockPos((int)x, (int)y, (int)z), SoundEvents.f_11913_, m_5720_(), 1.0F, 1.2F);
	}

	private void startRunZone(LivingEntity target) {
		isRunZoneActive = true;
		runZoneDuration = 200;
		isCharging = true;

		// Only Player targets receive the two 60-tick effects. Other targets are simply charged.
		if (target instanceof Player) {
			Player player = (Player) target;
			player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 60, 0));
			player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 60, 0));
		}

		// The self effects last 200 ticks, the same as runZoneDuration, with amplifiers 2 and 1,
		// or 3 and 2 in rage.
		int speedLevel = isRageMode ? 3 : 2;
		int strengthLevel = isRageMode ? 2 : 1;

		this.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 200, speedLevel));
		this.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 200, strengthLevel));

		if (m_9236_() instanceof ServerLevel serverLevel) {
			Vec3 targetPos = target.m_20182_();
			for(int i = 0; i < 100; i++) {
				double offsetX = (random.nextDouble() - 0.5) * 30;
				double offsetZ = (random.nextDouble() - 0.5) * 30;
				serverLevel.m_8767_(ParticleTypes.f_123760_, targetPos.f_82479_ + offsetX,
						targetPos.f_82480_, targetPos.f_82481_ + offsetZ,
						1, 0, 0, 0, 0.1);
			}
		}

		this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11850_,
				this.m_5720_(), 3.0F, 0.5F);
	}

	private void chargeAtPlayer(LivingEntity target) {
		// The direction includes its vertical part, and the velocity is set toward the target at
		// 2.0, or 2.5 in rage, on every tick of the charge.
		Vec3 direction = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
		double speed = isRageMode ? 2.5 : 2.0;

		this.m_20256_(direction.m_82490_(speed));

		// The hit lands only once: within 5 blocks the target is launched 6 horizontally, 7 in
		// rage, and 2 up, takes 25 or 35 damage from a source built with this titan, and the
		// charge stops.
		if (this.m_20270_(target) < 5.0) {
			Vec3 knockback = direction.m_82490_(isRageMode ? 7.0 : 6.0);
			target.m_20334_(knockback.f_82479_, 2.0, knockback.f_82481_);
			target.m_6469_(this.m_9236_().m_269111_().m_269333_(this), isRageMode ? 35.0f : 25.0f);

			isCharging = false;
			this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12057_,
					this.m_5720_(), 2.0F, 0.8F);
		}
	}

	private void endRunZone() {
		isRunZoneActive = false;
		isCharging = false;

		// Outside rage, both effect types are removed outright.
		if (!isRageMode) {
			this.m_21195_(MobEffects.f_19596_);
			this.m_21195_(MobEffects.f_19600_);
		}
	}

	/**
	 * This only arms the chase. handleTeleportChase makes the hops and reads the current target
	 * each time.
	 */
	private void startTeleportChase(LivingEntity target) {
		teleportChasePhase = 1;
		teleportChaseCount = 0;

		m_9236_().m_5594_(null, m_20183_(),
				SoundEvents.f_11850_, m_5720_(), 2.0F, 0.7F);
	}

	private void handleTeleportChase() {
		if (!(m_9236_() instanceof ServerLevel serverLevel)) return;

		LivingEntity target = this.m_5448_();
		if (target == null) {
			teleportChasePhase = 0;
			return;
		}

		int teleportInterval = isRageMode ? 10 : 12;

		// Hops happen only on ticks where f_19797_ is a multiple of the interval, so the first hop
		// can come up to 11 ticks after the start, or 9 in rage.
		if (f_19797_ % teleportInterval == 0) {
			teleportChaseCount++;

			// The limit is re-rolled each hop and tested before moving. A normal chase therefore
			// makes 7 to 11 hops, since counts up to 7 always pass and 12 always ends it; a rage
			// chase makes 9 to 14.
			int maxTeleports = isRageMode ? (10 + random.nextInt(6)) : (8 + random.nextInt(5));

			if (teleportChaseCount >= maxTeleports) {
				teleportChasePhase = 0;
				teleportChaseCount = 0;
				return;
			}

			Vec3 targetPos = target.m_20182_();
			double currentDistance = this.m_20270_(target);
			// Each hop closes 60% to 80% of the gap. From 50 blocks with a factor of 0.7, the hop
			// is 35 blocks, leaving about 15 if it goes straight.
			double closerPercent = 0.6 + random.nextDouble() * 0.2;

			Vec3 direction = targetPos.m_82546_(this.m_20182_()).m_82541_();
			double teleportDistance = currentDistance * closerPercent;

			// Turns the direction by up to ±0.15π, about 27 degrees, around the vertical axis
			// only. The Y part is kept, so hops also follow height differences.
			double angleOffset = (random.nextDouble() - 0.5) * Math.PI * 0.3;
			double cos = Math.cos(angleOffset);
			double sin = Math.sin(angleOffset);
			Vec3 rotatedDir = new Vec3(
					direction.f_82479_ * cos - direction.f_82481_ * sin,
					direction.f_82480_,
					direction.f_82479_ * sin + direction.f_82481_ * cos
			);

			Vec3 newPos = this.m_20182_().m_82549_(rotatedDir.m_82490_(teleportDistance));

			serverLevel.m_8767_(ParticleTypes.f_123760_, m_20185_(), m_20186_() + 1, m_20189_(),
					30, 0.5, 1.0, 0.5, 0.1);

			this.m_6021_(newPos.f_82479_, newPos.f_82480_, newPos.f_82481_);

			serverLevel.m_8767_(ParticleTypes.f_123760_, newPos.f_82479_, newPos.f_82480_ + 1, newPos.f_82481_,
					30, 0.5, 1.0, 0.5, 0.1);

			serverLevel.m_8767_(ParticleTypes.f_123799_, newPos.f_82479_, newPos.f_82480_ + 1, newPos.f_82481_,
					15, 0.3, 0.5, 0.3, 0.05);

			serverLevel.m_5594_(null, new BlockPos((int)newPos.f_82479_,
							(int)newPos.f_82480_, (int)newPos.f_82481_),
					SoundEvents.f_11852_, m_5720_(), 1.5F, 1.0F);

			// A hop that lands within 8 blocks deals 15 damage, or 20 in rage, and adds a 1.0 push
			// away plus 0.3 upward.
			if (this.m_20270_(target) < 8.0) {
				float damage = isRageMode ? 20.0f : 15.0f;
				target.m_6469_(serverLevel.m_269111_().m_269333_(this), damage);

				Vec3 knockback = target.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82490_(1.0);
				target.m_20256_(target.m_20184_().m_82520_(knockback.f_82479_, 0.3, knockback.f_82481_));

				serverLevel.m_8767_(ParticleTypes.f_123797_, target.m_20185_(), target.m_20186_() + 1,
						target.m_20189_(), 20, 0.5, 0.5, 0.5, 0.1);
			}
		}
	}

	private void performEnderBreathBarrage(LivingEntity target) {
		if (!(m_9236_() instanceof ServerLevel serverLevel)) return;

		// Queues 5 to 8 fireballs, or 6 to 10 in rage, spaced 6 ticks apart. Each aim point is
		// computed when it is queued.
		int fireballCount = isRageMode ? (6 + random.nextInt(5)) : (5 + random.nextInt(4));

		for (int i = 0; i < fireballCount; i++) {
			scheduleFireball(target, i * 6);
		}

		serverLevel.m_5594_(null, m_20183_(),
				SoundEvents.f_11896_, m_5720_(), 2.5F, 1.0F);
	}

	private void performRapidFireBreath(LivingEntity target) {
		if (!(m_9236_() instanceof ServerLevel serverLevel)) return;

		// Queues 2 to 3 fireballs, or 3 to 4 in rage, spaced 4 ticks apart.
		int fireballCount = isRageMode ? (3 + random.nextInt(2)) : (2 + random.nextInt(2));

		for (int i = 0; i < fireballCount; i++) {
			scheduleFireball(target, i * 4);
		}

		serverLevel.m_5594_(null, m_20183_(),
				SoundEvents.f_11896_, m_5720_(), 1.5F, 1.3F);
	}

	private void scheduleFireball(LivingEntity target, int delay) {
		// Leads the target by ten times its current horizontal velocity. Moving 0.2 per tick on X
		// puts the aim point 2 blocks ahead. The aim is fixed at queue time.
		Vec3 targetPos = target.m_20182_().m_82520_(
				target.m_20184_().f_82479_ * 10,
				0,
				target.m_20184_().f_82481_ * 10
		);

		int executeTick = f_19797_ + delay;
		scheduledFireballs.add(new ScheduledFireball(executeTick, targetPos));
	}

	private void processFireballs(ServerLevel level) {
		scheduledFireballs.removeIf(fb -> {
			if (f_19797_ >= fb.tickToExecute) {
				executeFireball(level, fb.targetPos);
				return true;
			}
			return false;
		});
	}

	private void executeFireball(ServerLevel level, Vec3 targetPos) {
		// Fires from mid-height at the titan's current position toward the saved point, so the
		// shot's direction depends on where the titan has moved since the fireball was queued.
		Vec3 titanPos = this.m_20182_().m_82520_(0, this.m_20206_() * 0.5, 0);
		Vec3 direction = targetPos.m_82546_(titanPos).m_82541_();

		DragonFireball fireball = new DragonFireball(level, this,
				direction.f_82479_, direction.f_82480_, direction.f_82481_);

		fireball.m_6027_(titanPos.f_82479_, titanPos.f_82480_, titanPos.f_82481_);
		level.m_7967_(fireball);

		level.m_8767_(ParticleTypes.f_123799_, titanPos.f_82479_, titanPos.f_82480_, titanPos.f_82481_,
				20, 0.3, 0.3, 0.3, 0.05);

		level.m_5594_(null, m_20183_(),
				SoundEvents.f_11896_, m_5720_(), 1.5F, 1.2F);
	}

	private void startEnderLaser(LivingEntity target) {
		isChargingLaser = true;
		laserChargeTicks = 0;
		laserTarget = target;

		// Applies a 60-tick self effect, which covers the full 30-tick charge.
		m_7292_(new MobEffectInstance(MobEffects.f_19619_, 60, 0));

		m_9236_().m_5594_(null, m_20183_(),
				SoundEvents.f_11736_, m_5720_(), 3.0F, 0.5F);
	}

	private void handleEnderLaser() {
		if (!(m_9236_() instanceof ServerLevel serverLevel)) return;

		laserChargeTicks++;

		if (laserChargeTicks % 3 == 0) {
			double radius = 2.0;
			for (int i = 0; i < 8; i++) {
				double angle = (i / 8.0) * Math.PI * 2;
				double x = m_20185_() + Math.cos(angle) * radius;
				double z = m_20189_() + Math.sin(angle) * radius;

				serverLevel.m_8767_(ParticleTypes.f_123760_,
						x, m_20186_() + m_20206_() * 0.7, z,
						2, 0.1, 0.1, 0.1, 0.05);

				serverLevel.m_8767_(ParticleTypes.f_123810_,
						x, m_20186_() + m_20206_() * 0.7, z,
						1, 0, 0, 0, 0);
			}
		}

		// Rage is checked on every tick of the charge, so entering rage midway cuts the charge
		// time from 30 to 20.
		int chargeTime = isRageMode ? 20 : 30;

		if (laserChargeTicks >= chargeTime) {
			fireLaser(serverLevel);
			isChargingLaser = false;
			laserChargeTicks = 0;
			laserTarget = null;
		}
	}

	private void fireLaser(ServerLevel level) {
		// Only a null target skips the shot. A target that has died is still aimed at, at its last
		// position.
		if (laserTarget == null) return;

		Vec3 start = this.m_20182_().m_82520_(0, this.m_20206_() * 0.7, 0);
		Vec3 end = laserTarget.m_20182_().m_82520_(0, laserTarget.m_20206_() * 0.5, 0);

		Vec3 direction = end.m_82546_(start).m_82541_();
		double distance = start.m_82554_(end);

		// Three points per block, sparser than the barrage's four. Damage sampling at every third
		// point puts the cubes 1 block apart.
		int particleCount = (int)(distance * 3);
		for (int i = 0; i < particleCount; i++) {
			double progress = (double)i / particleCount;
			Vec3 particlePos = start.m_82549_(direction.m_82490_(distance * progress));

			level.m_8767_(ParticleTypes.f_123810_,
					particlePos.f_82479_, particlePos.f_82480_, particlePos.f_82481_,
					3, 0.1, 0.1, 0.1, 0);

			level.m_8767_(ParticleTypes.f_123799_,
					particlePos.f_82479_, particlePos.f_82480_, particlePos.f_82481_,
					2, 0.15, 0.15, 0.15, 0.02);

			level.m_8767_(ParticleTypes.f_123760_,
					particlePos.f_82479_, particlePos.f_82480_, particlePos.f_82481_,
					2, 0.1, 0.1, 0.1, 0.05);
		}

		float damage = isRageMode ? 75.0f : 60.0f;

		for (int i = 0; i < particleCount; i += 3) {
			double progress = (double)i / particleCount;
			Vec3 checkPos = start.m_82549_(direction.m_82490_(distance * progress));

			AABB damageBox = new AABB(
					checkPos.f_82479_ - 1.5, checkPos.f_82480_ - 1.5, checkPos.f_82481_ - 1.5,
					checkPos.f_82479_ + 1.5, checkPos.f_82480_ + 1.5, checkPos.f_82481_ + 1.5
			);

			List<LivingEntity> entities = level.m_45976_(LivingEntity.class, damageBox);
			for (LivingEntity entity : entities) {
				// Same Titan rule as fireQuickLaser. Here the push is 0.5 along the beam plus 0.3
				// upward.
				if (entity != this && !entity.m_7755_().getString().contains("Titan")) {
					entity.m_6469_(level.m_269111_().m_269425_(), damage);
					entity.m_20254_(5);

					Vec3 knockback = direction.m_82490_(0.5);
					entity.m_20256_(entity.m_20184_().m_82520_(knockback.f_82479_, 0.3, knockback.f_82481_));
				} else if (entity != this && entity.m_7755_().getString().contains("Titan")) {
					entity.m_6469_(level.m_269111_().m_269425_(), damage * 0.5f);
				}
			}
		}

		level.m_8767_(ParticleTypes.f_123812_, end.f_82479_, end.f_82480_, end.f_82481_,
				3, 0.5, 0.5, 0.5, 0);
		level.m_8767_(ParticleTypes.f_123799_, end.f_82479_, end.f_82480_, end.f_82481_,
				50, 1.0, 1.0, 1.0, 0.1);

		level.m_5594_(null, m_20183_(), SoundEvents.f_11896_, m_5720_(), 4.0F, 0.5F);
		level.m_5594_(null, new BlockPos((int)end.f_82479_, (int)end.f_82480_, (int)end.f_82481_),
				SoundEvents.f_11913_, m_5720_(), 3.0F, 1.2F);
	}

	private void startEnderRythm() {
		isEnderRythmCharging = true;
		enderRythmChargeTicks = 0;

		// The effect lasts 100 ticks, the same as the charge, and releaseEnderRythm removes it
		// when the wave goes out.
		m_7292_(new MobEffectInstance(MobEffects.f_19620_, 100, 1));

		m_9236_().m_5594_(null, m_20183_(),
				SoundEvents.f_11894_, m_5720_(), 3.0F, 0.8F);
	}

	private void handleEnderRythmCharging() {
		// The counter rises before the server check. Particles come every other tick on a radius
		// of 3 + ticks / 20, so at tick 40 the ring is 5 blocks out.
		enderRythmChargeTicks++;

		if (!(m_9236_() instanceof ServerLevel serverLevel)) return;

		if (enderRythmChargeTicks % 2 == 0) {
			double radius = 3 + (enderRythmChargeTicks / 20.0);
			for (int i = 0; i < 10; i++) {
				double angle = random.nextDouble() * Math.PI * 2;
				double x = m_20185_() + Math.cos(angle) * radius;
				double z = m_20189_() + Math.sin(angle) * radius;

				serverLevel.m_8767_(ParticleTypes.f_123760_,
						x, m_20186_() + 1, z,
						1, 0, 0, 0, 0.05);

				serverLevel.m_8767_(ParticleTypes.f_123799_,
						x, m_20186_() + 1, z,
						1, 0, 0, 0, 0.02);
			}
		}

		if (enderRythmChargeTicks >= 100) {
			releaseEnderRythm(serverLevel);
			isEnderRythmCharging = false;
			enderRythmChargeTicks = 0;
		}
	}

	private void releaseEnderRythm(ServerLevel level) {
		// The wave center is fixed at the titan's position at release, with a maximum radius of
		// 150, or 180 in rage.
		Vec3 center = this.m_20182_();

		m_21195_(MobEffects.f_19620_);

		level.m_5594_(null, m_20183_(),
				SoundEvents.f_11913_, m_5720_(), 5.0F, 0.5F);

		level.m_5594_(null, m_20183_(),
				SoundEvents.f_11891_, m_5720_(), 3.0F, 1.0F);

		int radius = isRageMode ? 180 : 150;
		startExpandingWave(center, radius);
	}

	private void startExpandingWave(Vec3 center, int maxRadius) {
		isWaveExpanding = true;
		waveCurrentRadius = 0;
		waveMaxRadius = maxRadius;
		waveCenter = center;
		waveTickCounter = 0;
	}

	private void handleWaveExpansion() {
		if (!(m_9236_() instanceof ServerLevel level)) return;

		waveTickCounter++;
		// Grows 2 blocks per tick, or 3 in rage. A 150 wave stops on tick 76, when the radius
		// reaches 152, and a 180 wave stops on tick 61, at 183.
		int expansionSpeed = isRageMode ? 3 : 2;

		if (waveTickCounter % 1 == 0) {
			waveCurrentRadius += expansionSpeed;

			if (waveCurrentRadius > waveMaxRadius) {
				isWaveExpanding = false;
				waveCurrentRadius = 0;
				waveMaxRadius = 0;
				waveCenter = null;
				waveTickCounter = 0;
				return;
			}

			int currentRadius = waveCurrentRadius;

			// 72 points per ring. Each is moved to the WORLD_SURFACE height of its column, with a
			// 15-block particle column above it.
			for (int angle = 0; angle < 360; angle += 5) {
				double radian = Math.toRadians(angle);
				double x = waveCenter.f_82479_ + Math.cos(radian) * currentRadius;
				double z = waveCenter.f_82481_ + Math.sin(radian) * currentRadius;

				BlockPos pos = new BlockPos((int)x, (int)waveCenter.f_82480_, (int)z);
				pos = level.m_5452_(Heightmap.Types.WORLD_SURFACE, pos);

				for (int height = 0; height < 15; height++) {
					level.m_8767_(ParticleTypes.f_123760_,
							pos.m_123341_(), pos.m_123342_() + height, pos.m_123343_(),
							8, 0.2, 0.2, 0.2, 0.08);

					level.m_8767_(ParticleTypes.f_123799_,
							pos.m_123341_(), pos.m_123342_() + height, pos.m_123343_(),
							5, 0.15, 0.15, 0.15, 0.05);
				}

				level.m_8767_(ParticleTypes.f_123813_,
						pos.m_123341_(), pos.m_123342_(), pos.m_123343_(),
						2, 0.3, 0.3, 0.3, 0.01);

				level.m_8767_(ParticleTypes.f_123789_,
						pos.m_123341_(), pos.m_123342_() + 5, pos.m_123343_(),
						3, 0.3, 0.3, 0.3, 0.03);

				// 40% of ring points re-read the surface. Only the eight listed blocks are
				// replaced with Blocks.f_50259_.
				if (random.nextDouble() < 0.4) {
					BlockPos surfacePos = level.m_5452_(Heightmap.Types.WORLD_SURFACE,
							new BlockPos((int)x, (int)waveCenter.f_82480_, (int)z));

					BlockState blockState = level.m_8055_(surfacePos);
					Block block = blockState.m_60734_();

					if (block == Blocks.f_50493_ ||
							block == Blocks.f_50440_ ||
							block == Blocks.f_49992_ ||
							block == Blocks.f_49993_ ||
							block == Blocks.f_50069_ ||
							block == Blocks.f_49994_ ||
							block == Blocks.f_50546_ ||
							block == Blocks.f_50599_) {

						level.m_7731_(surfacePos, Blocks.f_50259_.m_49966_(), 3);
					}
				}
			}

			// Radius multiples of 10 get extra pillars. Stepping by 2 reaches 10, 20, and so on;
			// stepping by 3 in rage only reaches 30, 60, 90 and up.
			if (currentRadius % 10 == 0) {
				for (int angle = 0; angle < 360; angle += 15) {
					double radian = Math.toRadians(angle);
					double x = waveCenter.f_82479_ + Math.cos(radian) * currentRadius;
					double z = waveCenter.f_82481_ + Math.sin(radian) * currentRadius;

					for (int y = 0; y < 30; y++) {
						level.m_8767_(ParticleTypes.f_123760_,
								x, waveCenter.f_82480_ + y, z,
								15, 0.5, 0.5, 0.5, 0.1);
					}
				}
			}

			// Damage is a flat 150, or 175 in rage, with no falloff and no Titan exemption.
			float waveDamage = isRageMode ? 175.0f : 150.0f;

			AABB damageBox = new AABB(
					waveCenter.f_82479_ - currentRadius, waveCenter.f_82480_ - 10,
					waveCenter.f_82481_ - currentRadius,
					waveCenter.f_82479_ + currentRadius, waveCenter.f_82480_ + 10,
					waveCenter.f_82481_ + currentRadius
			);

			List<LivingEntity> entities = level.m_45976_(LivingEntity.class, damageBox);

			for (LivingEntity entity : entities) {
				double distance = entity.m_20182_().m_82554_(waveCenter);

				// Only entities within 3 blocks of the current radius are hit. Moving 2 per tick
				// across a 6-wide band, an entity standing still is inside for three or four ticks
				// and is passed to m_6469_ each time.
				if (distance >= currentRadius - 3 && distance <= currentRadius + 3) {
					if (entity != this) {
						entity.m_6469_(level.m_269111_().m_269425_(), waveDamage);

						Vec3 knockback = entity.m_20182_().m_82546_(waveCenter).m_82541_().m_82490_(3.0);
						// The velocity is replaced: 3.0 outward horizontally and 1.5 upward.
						entity.m_20334_(knockback.f_82479_, 1.5, knockback.f_82481_);
					}
				}
			}

			// The pitch rises from 0.8 by 0.4 per 150 blocks of radius. At radius 40 it is 0.8 +
			// 0.267 × 0.4 ≈ 0.907.
			if (currentRadius % 20 == 0) {
				BlockPos soundPos = new BlockPos((int)waveCenter.f_82479_,
						(int)waveCenter.f_82480_,
						(int)waveCenter.f_82481_);
				level.m_5594_(null, soundPos,
						SoundEvents.f_11913_, m_5720_(), 2.0F,
						0.8F + (currentRadius / 150.0F) * 0.4F);
			}
		}
	}

	@Override
	public MobType m_6336_() {
		return MobType.f_21640_;
	}

	@Override
	public boolean m_6785_(double distanceToClosestPlayer) {
		return false;
	}

	@Override
	public SoundEvent m_7515_() {
		// Each sound is looked up in the Forge registry by an id with no namespace. The method
		// returns whatever that registry holds for the id.
		return ForgeRegistries.SOUND_EVENTS.getValue(
				new ResourceLocation("entity.enderman.ambient"));
	}

	@Override
	public SoundEvent m_7975_(DamageSource ds) {
		return ForgeRegistries.SOUND_EVENTS.getValue(
				new ResourceLocation("entity.enderman.hurt"));
	}

	@Override
	public SoundEvent m_5592_() {
		return ForgeRegistries.SOUND_EVENTS.getValue(
				new ResourceLocation("entity.endermite.death"));
	}

	@Override
	public boolean m_6094_() {
		return false;
	}

	/**
	 * The empty body replaces the superclass behaviour for this call with nothing.
	 */
	@Override
	protected void m_7324_(Entity entityIn) {
	}

	/**
	 * The empty body replaces the superclass behaviour for this call with nothing.
	 */
	@Override
	protected void m_6138_() {
	}

	@Override
	public EntityDimensions m_6972_(Pose pose) {
		// The superclass dimensions are scaled by 11 for every pose. A 1 × 2 box becomes 11 × 22.
		return super.m_6972_(pose).m_20388_(11);
	}

	public static void init() {
	}

	public static AttributeSupplier.Builder createAttributes() {
		// Chains six attribute values onto Mob's base builder and returns the builder.
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.3);
		builder = builder.m_22268_(Attributes.f_22276_, 38000);
		builder = builder.m_22268_(Attributes.f_22284_, 25);
		builder = builder.m_22268_(Attributes.f_22281_, 15);
		builder = builder.m_22268_(Attributes.f_22277_, 128);
		builder = builder.m_22268_(Attributes.f_22278_, 1);
		return builder;
	}
}
