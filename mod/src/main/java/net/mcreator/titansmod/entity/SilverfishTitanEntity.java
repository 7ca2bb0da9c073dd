/*
 * Runs a giant hostile silverfish mob whose server-side tick adds behaviour beyond its vanilla
 * goals. Each tick it kills nearby mobs that are not players, silverfish or named with "Titan". It
 * then runs, in order, a one-time half-health summon, a three-phase leap-and-dive attack, a ranged
 * surge attack and a cleanup of the surge list. The leap state lives in the phase, timer,
 * target-position and cooldown fields, which move forward one step per tick. The surge attack
 * spawns a line of nested SilverfishSurgeEntity mobs that the titan tracks in activeSurgeWave;
 * only the half-health flag is saved and loaded.
 */
package net.mcreator.titansmod.entity;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.titansmod.init.TitansmodModEntities;
import net.mcreator.titansmod.init.TitansmodModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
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
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Silverfish;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

public class SilverfishTitanEntity extends Monster {

	/**
	 * Ticks left before another leap may start; set to 120 when a dive explodes and counted down
	 * once per tick in handleJumpAttack, even while an attack is running.
	 */
	private int jumpAttackCooldown = 0;
	/**
	 * Set the first time health falls to half, so the silverfish army spawns only once; saved
	 * under "HasUsedHalfHealthAbility" so reloading the world does not re-arm it.
	 */
	private boolean hasUsedHalfHealthAbility = false;
	/**
	 * 0 = idle, 1 = rising after the launch, 2 = diving toward jumpTargetPos; changed only by
	 * startJumpAttack and continueJumpAttack.
	 */
	private int jumpAttackPhase = 0;
	/**
	 * Ticks left in the current leap phase: 10 for the rise, 30 for the dive.
	 */
	private int jumpAttackTimer = 0;
	/**
	 * Target position captured at launch; the dive aims at this fixed point, not at where the
	 * target has since moved.
	 */
	private Vec3 jumpTargetPos = null;
	/**
	 * Ticks until the next surge may fire; reset to 300 after each surge.
	 */
	private int surgeAttackCooldown = 0;
	/**
	 * Surge silverfish from the latest wave; the list lives only in memory, so after a reload the
	 * old surge mobs are no longer tracked or cleared.
	 */
	private List<SilverfishSurgeEntity> activeSurgeWave = new ArrayList<>();

	/**
	 * Client-side constructor used with the spawn packet below; it delegates to the registered
	 * entity type.
	 */
	public SilverfishTitanEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(TitansmodModEntities.SILVERFISH_TITAN.get(), world);
	}

	/**
	 * Sets step height 0.6 and an experience reward of 1400, keeps AI on and marks the mob
	 * persistent. It then refreshes dimensions so the 13x scaling from the dimension override
	 * applies.
	 */
	public SilverfishTitanEntity(EntityType<SilverfishTitanEntity> type, Level world) {
		super(type, world);
		this.m_274367_(0.6F);
		this.f_21364_ = 1400;
		this.m_21557_(false);
		this.m_21530_();
		this.m_6210_();
	}

	// Immune to explosions, fall damage and fireworks
	@Override
	public boolean m_6469_(DamageSource damageSource, float amount) {
		// Damage is refused when its message id is "fall" or "fireworks" or contains "explosion",
		// so the titan's own dive explosion and its surges' explosions cannot hurt it; anything
		// else goes to the normal hurt logic.
		if (!damageSource.m_19385_().equals("explosion") && !damageSource.m_19385_().equals("explosion.player") && !damageSource.m_19385_().equals("fall")
				&& !damageSource.m_19385_().equals("fireworks") && !damageSource.m_19385_().contains("explosion")) {
			return super.m_6469_(damageSource, amount);
		}
		return false;
	}

	/**
	 * Uses Forge's spawning packet so the client builds the entity through the packet constructor
	 * above.
	 */
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	/**
	 * Lower priority numbers win: players are the preferred target (1), retaliation comes next
	 * (3), then other Titans (4).
	 */
	@Override
	protected void m_8099_() {
		super.m_8099_();
		this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2D, false) {
			// Squared attack reach: this mob's width squared plus the target's width. For example,
			// a width of 5 gives 25 plus the target's width, so the large hitbox can land hits on
			// targets standing beside it.
			protected double m_6639_(LivingEntity entity) {
				if (f_25540_ == null) {
					return 4.0D;
				}
				return f_25540_.m_20205_() * f_25540_.m_20205_() + entity.m_20205_();
			}

			@Override
			public boolean m_8036_() {
				if (f_25540_ == null) {
					return false;
				}
				return super.m_8036_();
			}
		});
		this.f_21345_.m_25352_(2, new RandomStrollGoal(this, 1.0D));
		this.f_21346_.m_25352_(3, new HurtByTargetGoal(this, new Class[0]));
		// Needs line of sight to a player and skips creative and spectator players.
		this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, 100, true, false, entity -> {
			if (entity == null) {
				return false;
			}
			if (entity instanceof Player player) {
				return !player.m_7500_() && !player.m_5833_();
			}
			return false;
		}));
		// Targets any other living entity whose display name contains "Titan", with no
		// line-of-sight requirement; a custom name counts, so a renamed mob can match.
		this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 100, false, false, entity -> {
			if (entity == null) {
				return false;
			}
			boolean isTitan = entity.m_7755_().getString().contains("Titan");
			boolean isSelf = entity == this;
			return isTitan && !isSelf;
		}));
		this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
		this.f_21345_.m_25352_(6, new FloatGoal(this));
	}

	@Override
	protected void m_7472_(DamageSource damageSource, int looting, boolean recentlyHit) {
		super.m_7472_(damageSource, looting, recentlyHit);
		for (int i = 0; i < 28; i++) {
			ItemStack chitinStack = new ItemStack(TitansmodModItems.CHITIN.get(), 1);
			ItemEntity itemEntity = new ItemEntity(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_(), chitinStack);
			itemEntity.m_32060_();
			this.m_9236_().m_7967_(itemEntity);
		}
	}

	@Override
	public void m_8024_() {
		super.m_8024_();
		if (!this.m_9236_().m_5776_()) {
			// Every tick, any living entity within 20 blocks of the hitbox is killed outright
			// unless it is a player, this titan, a silverfish (surge silverfish included, since
			// they extend Silverfish) or named with "Titan".
			AABB killBox = this.m_20191_().m_82400_(20.0D);
			List<LivingEntity> nearbyMobs = this.m_9236_().m_45976_(LivingEntity.class, killBox);
			for (LivingEntity mob : nearbyMobs) {
				if (mob != null && !(mob instanceof Player) && mob != this && !mob.m_7755_().getString().contains("Titan") && !(mob instanceof Silverfish)) {
					mob.m_6074_();
				}
			}
			this.checkHalfHealthAbility();
			this.handleJumpAttack();
			this.handleSurgeAttack();
			// Runs after the surge attack so mobs of a just-cleared wave, and any that died this
			// tick, drop out of the list.
			this.updateSurgeWave();
		}
	}

	/**
	 * Fires when a target is found and the cooldown is zero, then counts the cooldown down; at 20
	 * ticks per second, 300 gives 15 seconds between surges.
	 */
	private void handleSurgeAttack() {
		LivingEntity target = this.findSurgeAttackTarget();
		if (target != null && this.surgeAttackCooldown <= 0) {
			double distance = this.m_20270_(target);
			if (distance >= 20.0D && distance <= 60.0D) {
				this.executeSurgeAttack(target);
				this.surgeAttackCooldown = 300;
			}
		}
		if (this.surgeAttackCooldown > 0) {
			this.surgeAttackCooldown--;
		}
	}

	private LivingEntity findSurgeAttackTarget() {
		// A 70-block cube holds every point 60 blocks away, so the distance test decides. The
		// first match in list order wins, not the nearest.
		List<Player> nearbyPlayers = this.m_9236_().m_45976_(Player.class, new AABB(this.m_20183_()).m_82400_(70.0D));
		for (Player player : nearbyPlayers) {
			if (player != null && !player.m_7500_() && !player.m_5833_()) {
				double distance = this.m_20270_(player);
				if (distance >= 20.0D && distance <= 60.0D) {
					return player;
				}
			}
		}
		// Titans are considered only when no eligible player is 20 to 60 blocks away.
		List<LivingEntity> nearbyEntities = this.m_9236_().m_45976_(LivingEntity.class, new AABB(this.m_20183_()).m_82400_(70.0D));
		for (LivingEntity entity : nearbyEntities) {
			if (entity != null && entity != this && entity.m_7755_().getString().contains("Titan")) {
				double distance = this.m_20270_(entity);
				if (distance >= 20.0D && distance <= 60.0D) {
					return entity;
				}
			}
		}
		return null;
	}

	private void executeSurgeAttack(LivingEntity target) {
		if (this.m_9236_() instanceof ServerLevel) {
			ServerLevel serverLevel = (ServerLevel) this.m_9236_();
			// Unit vector toward the target; the wave line is centred 3 blocks in front of the
			// titan.
			Vec3 direction = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
			Vec3 startPos = this.m_20182_().m_82549_(direction.m_82490_(3.0D));
			// Horizontal vector at right angles to the direction: (x, z) becomes (-z, x), so the
			// wave forms a line across the path of travel.
			Vec3 perpendicular = new Vec3(-direction.m_7094_(), 0.0D, direction.m_7096_()).m_82541_();
			// Any previous wave still alive is killed first, so at most one wave is tracked at a
			// time.
			clearActiveSurgeWave();
			for (int i = 0; i < 40; i++) {
				// Centres the 40 mobs on startPos: i = 0 gives -23.4 and i = 39 gives +23.4,
				// spaced 1.2 apart, making a line about 47 blocks wide.
				double offset = (i - 19.5D) * 1.2D;
				Vec3 spawnPos = startPos.m_82549_(perpendicular.m_82490_(offset));
				// Each spawn point is snapped to the ground below it, and every surge mob gets the
				// same direction, target and owning titan.
				BlockPos surfacePos = findSurfacePos(serverLevel, new BlockPos((int) spawnPos.m_7096_(), (int) spawnPos.m_7098_(), (int) spawnPos.m_7094_()));
				SilverfishSurgeEntity surgeSilverfish = new SilverfishSurgeEntity(serverLevel, direction, target, this);
				surgeSilverfish.m_6027_(surfacePos.m_123341_() + 0.5D, surfacePos.m_123342_(), surfacePos.m_123343_() + 0.5D);
				serverLevel.m_7967_(surgeSilverfish);
				activeSurgeWave.add(surgeSilverfish);
				serverLevel.m_8767_(ParticleTypes.f_123762_, surfacePos.m_123341_() + 0.5D, surfacePos.m_123342_() + 1, surfacePos.m_123343_() + 0.5D, 5, 0.2D, 0.2D,
						0.2D, 0.05D);
			}
			this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_12419_, SoundSource.HOSTILE, 5.0F, 0.3F);
			this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_12563_, SoundSource.HOSTILE, 3.0F, 1.5F);
			serverLevel.m_8767_(ParticleTypes.f_123812_, this.m_20185_(), this.m_20186_() + 1.0D, this.m_20189_(), 3, 0.0D, 0.0D, 0.0D, 0.0D);
		}
	}

	private void updateSurgeWave() {
		// Drops dead or discarded surge mobs so the list stops holding references to them.
		this.activeSurgeWave.removeIf(surge -> !surge.m_6084_());
	}

	/**
	 * Kills still-alive surges before forgetting them; clearing the list without killing them
	 * would leave an untracked wave running.
	 */
	private void clearActiveSurgeWave() {
		for (SilverfishSurgeEntity surge : this.activeSurgeWave) {
			if (surge.m_6084_()) {
				surge.m_6074_();
			}
		}
		this.activeSurgeWave.clear();
	}

	@Override
	public void m_7380_(CompoundTag tag) {
		// Only the half-health flag is persisted; after a load the jump and surge fields start
		// again from their initial values.
		super.m_7380_(tag);
		tag.m_128379_("HasUsedHalfHealthAbility", this.hasUsedHalfHealthAbility);
	}

	@Override
	public void m_7378_(CompoundTag tag) {
		super.m_7378_(tag);
		// A tag without the key reads as false, which re-arms the ability.
		this.hasUsedHalfHealthAbility = tag.m_128471_("HasUsedHalfHealthAbility");
	}

	private void checkHalfHealthAbility() {
		// With the 15000 max health from createAttributes, this fires at 7500 health or less, and
		// only once because of the flag.
		if (!this.hasUsedHalfHealthAbility && this.m_21223_() <= this.m_21233_() * 0.5F) {
			this.hasUsedHalfHealthAbility = true;
			this.spawnSilverfishArmy();
		}
	}

	private void spawnSilverfishArmy() {
		if (this.m_9236_() instanceof ServerLevel) {
			ServerLevel serverLevel = (ServerLevel) this.m_9236_();
			RandomSource random = this.m_217043_();
			// Spawns 400 vanilla silverfish in a ring 20 to 100 blocks out at random angles. Their
			// y ranges from 10 below to 9 above the titan, since nextInt(20) gives 0 to 19. Each
			// is moved onto the surface found below its point.
			for (int i = 0; i < 400; i++) {
				double angle = random.m_188500_() * 2.0D * Math.PI;
				double distance = 20.0D + random.m_188500_() * 80.0D;
				double x = this.m_20185_() + Math.cos(angle) * distance;
				double z = this.m_20189_() + Math.sin(angle) * distance;
				double y = this.m_20186_() + random.m_188503_(20) - 10.0D;
				BlockPos spawnPos = new BlockPos((int) x, (int) y, (int) z);
				BlockPos surfacePos = this.findSurfacePos(serverLevel, spawnPos);
				Silverfish silverfish = new Silverfish(EntityType.f_20523_, serverLevel);
				silverfish.m_6027_(surfacePos.m_123341_() + 0.5D, surfacePos.m_123342_(), surfacePos.m_123343_() + 0.5D);
				serverLevel.m_7967_(silverfish);
				serverLevel.m_8767_(ParticleTypes.f_123759_, surfacePos.m_123341_() + 0.5D, surfacePos.m_123342_() + 1, surfacePos.m_123343_() + 0.5D, 10, 0.5D, 0.5D,
						0.5D, 0.1D);
			}
			this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_12419_, SoundSource.HOSTILE, 3.0F, 0.5F);
		}
	}

	// Searches downwards for the first solid block with air above it
	private BlockPos findSurfacePos(ServerLevel level, BlockPos startPos) {
		BlockPos pos = startPos;
		// Walks down at most 50 blocks. For example, if startPos is air and the ground is 3 blocks
		// below, the air block just above that ground is returned. If no solid-under-air pair is
		// found, startPos itself is returned, even if it lies inside a solid block.
		for (int i = 0; i < 50; i++) {
			if (!level.m_8055_(pos).m_60795_() && level.m_8055_(pos.m_7494_()).m_60795_()) {
				return pos.m_7494_();
			}
			pos = pos.m_7495_();
		}
		return startPos;
	}

	/**
	 * A leap starts only from phase 0, with a target 15 to 80 blocks away and no cooldown. Once
	 * started, continueJumpAttack runs every tick whether or not a target is still found, so each
	 * attack runs through to its explosion.
	 */
	private void handleJumpAttack() {
		LivingEntity target = this.findJumpAttackTarget();
		if (target != null) {
			double distance = this.m_20270_(target);
			if (this.jumpAttackPhase == 0) {
				if (distance >= 15.0D && distance <= 80.0D && this.jumpAttackCooldown <= 0) {
					this.startJumpAttack(target, distance);
				}
			} else {
				this.continueJumpAttack();
			}
		} else if (this.jumpAttackPhase != 0) {
			this.continueJumpAttack();
		}
		if (this.jumpAttackCooldown > 0) {
			this.jumpAttackCooldown--;
		}
	}

	/**
	 * Same preference as the surge search, but with a 100-block box and a 15 to 80 range, so a
	 * target 20 to 60 blocks away can start both attacks in the same tick.
	 */
	private LivingEntity findJumpAttackTarget() {
		List<Player> nearbyPlayers = this.m_9236_().m_45976_(Player.class, new AABB(this.m_20183_()).m_82400_(100.0D));
		for (Player player : nearbyPlayers) {
			if (player != null && !player.m_7500_() && !player.m_5833_()) {
				double distance = this.m_20270_(player);
				if (distance >= 15.0D && distance <= 80.0D) {
					return player;
				}
			}
		}
		List<LivingEntity> nearbyEntities = this.m_9236_().m_45976_(LivingEntity.class, new AABB(this.m_20183_()).m_82400_(100.0D));
		for (LivingEntity entity : nearbyEntities) {
			if (entity != null && entity != this && entity.m_7755_().getString().contains("Titan")) {
				double distance = this.m_20270_(entity);
				if (distance >= 15.0D && distance <= 80.0D) {
					return entity;
				}
			}
		}
		return null;
	}

	private void startJumpAttack(LivingEntity target, double distance) {
		this.jumpAttackPhase = 1;
		this.jumpAttackTimer = 10;
		this.jumpTargetPos = target.m_20182_();
		Vec3 direction = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
		// At distance 40, horizontal force is min(6, 4) = 4 and vertical is min(4.7, 6) = 4.7, so
		// the launch is 1.2 per tick toward the target and 4.7 up. Distances above about 26.7 hit
		// the horizontal cap, and those above 56.25 hit the vertical cap.
		double horizontalForce = Math.min(distance * 0.15D, 4.0D);
		double verticalForce = Math.min(distance * 0.08D + 1.5D, 6.0D);
		Vec3 initialJump = direction.m_82490_(horizontalForce * 0.3D).m_82520_(0.0D, verticalForce, 0.0D);
		this.m_20256_(initialJump);
		this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11932_, SoundSource.HOSTILE, 3.0F, 0.8F);
	}

	private void continueJumpAttack() {
		// Called every tick of a started attack, whether or not a target is still in range, so a
		// dive that lands near its target still ends in the explosion.
		this.jumpAttackTimer--;
		// After the 10-tick rise, velocity is re-aimed from the current position at the stored
		// point, at 1.5 times the capped force plus a fixed 1 per tick downward, and the 30-tick
		// dive starts. For example, 30 blocks away gives min(4.5, 4) × 1.5 = 6.
		if (this.jumpAttackPhase == 1 && this.jumpAttackTimer <= 0) {
			if (this.jumpTargetPos != null) {
				Vec3 currentPos = this.m_20182_();
				Vec3 newDirection = this.jumpTargetPos.m_82546_(currentPos).m_82541_();
				double distance = currentPos.m_82554_(this.jumpTargetPos);
				double horizontalForce = Math.min(distance * 0.15D, 4.0D);
				Vec3 missileVelocity = newDirection.m_82490_(horizontalForce * 1.5D).m_82520_(0.0D, -1.0D, 0.0D);
				this.m_20256_(missileVelocity);
				this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11934_, SoundSource.HOSTILE, 2.0F, 1.2F);
				this.jumpAttackPhase = 2;
				this.jumpAttackTimer = 30;
			}
		} else if (this.jumpAttackPhase == 2 && this.jumpAttackTimer <= 0) {
			this.performExplosion();
			this.jumpAttackPhase = 0;
			this.jumpAttackCooldown = 120;
			this.jumpTargetPos = null;
		}
	}

	private void performExplosion() {
		// Power-10 explosion sourced from this titan, which the damage override above refuses
		// because the explosion's message id contains "explosion".
		this.m_9236_().m_254849_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(), 10.0F, Level.ExplosionInteraction.MOB);
		this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11913_, SoundSource.HOSTILE, 5.0F, 0.5F);
		if (this.m_9236_() instanceof ServerLevel) {
			ServerLevel serverLevel = (ServerLevel) this.m_9236_();
			serverLevel.m_8767_(ParticleTypes.f_123812_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 3, 0.0D, 0.0D, 0.0D, 0.0D);
		}
	}

	private void executeInstantKillAttack() {
		List<Player> nearbyPlayers = this.m_9236_().m_45976_(Player.class, new AABB(this.m_20183_()).m_82400_(8.0D));
		for (Player player : nearbyPlayers) {
			if (player != null && !player.m_7500_() && !player.m_5833_()) {
				double distance = this.m_20270_(player);
				if (distance <= 8.0D) {
					player.m_6469_(this.m_269291_().m_269333_(this), 500.0F);
					Vec3 launchVelocity = new Vec3(0.0D, 5.0D, 0.0D);
					player.m_20256_(launchVelocity);
					if (this.m_9236_() instanceof ServerLevel) {
						ServerLevel serverLevel = (ServerLevel) this.m_9236_();
						serverLevel.m_8767_(ParticleTypes.f_123812_, player.m_20185_(), player.m_20186_(), player.m_20189_(), 3, 0.5D, 1.0D, 0.5D, 0.0D);
					}
				}
			}
		}
		List<LivingEntity> nearbyTitans = this.m_9236_().m_45976_(LivingEntity.class, new AABB(this.m_20183_()).m_82400_(8.0D));
		for (LivingEntity entity : nearbyTitans) {
			if (entity != null && entity != this && entity.m_7755_().getString().contains("Titan")) {
				double distance = this.m_20270_(entity);
				if (distance <= 8.0D) {
					entity.m_6469_(this.m_269291_().m_269333_(this), 200.0F);
					Vec3 launchVelocity = new Vec3(0.0D, 3.0D, 0.0D);
					entity.m_20256_(launchVelocity);
				}
			}
		}
		if (this.m_9236_() instanceof ServerLevel) {
			ServerLevel serverLevel = (ServerLevel) this.m_9236_();
			serverLevel.m_8767_(ParticleTypes.f_123812_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 5, 0.0D, 0.0D, 0.0D, 0.0D);
			serverLevel.m_8767_(ParticleTypes.f_123756_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 50, 5.0D, 2.0D, 5.0D, 0.1D);
		}
		this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11913_, SoundSource.HOSTILE, 5.0F, 0.5F);
		this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_12419_, SoundSource.HOSTILE, 3.0F, 0.3F);
	}

	public MobType m_6336_() {
		return MobType.f_21640_;
	}

	/**
	 * Never despawns for being far from players.
	 */
	public boolean m_6785_(double distanceToClosestPlayer) {
		return false;
	}

	public double m_6049_() {
		return 0.1D;
	}

	/**
	 * Reuses the vanilla silverfish sounds, looked up by id in the Forge sound registry.
	 */
	public SoundEvent m_7515_() {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.silverfish.ambient"));
	}

	public void m_7355_(BlockPos pos, BlockState blockIn) {
		this.m_5496_(ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.silverfish.step")), 0.15F, 1.0F);
	}

	public SoundEvent m_7975_(DamageSource ds) {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.silverfish.hurt"));
	}

	public SoundEvent m_5592_() {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.silverfish.death"));
	}

	@Override
	public EntityDimensions m_6972_(Pose pose) {
		// Scales the type's base dimensions 13 times in every pose.
		return super.m_6972_(pose).m_20388_(13.0F);
	}

	public static void init() {
	}

	/**
	 * Movement speed 0.35, max health 15000, armor 15, attack damage 17 and follow range 128;
	 * checkHalfHealthAbility's threshold depends on the max health here.
	 */
	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.35D);
		builder = builder.m_22268_(Attributes.f_22276_, 15000.0D);
		builder = builder.m_22268_(Attributes.f_22284_, 15.0D);
		builder = builder.m_22268_(Attributes.f_22281_, 17.0D);
		builder = builder.m_22268_(Attributes.f_22277_, 128.0D);
		return builder;
	}

	/**
	 * Vanilla-type silverfish launched by the titan in a line. Each server tick it is pushed 2
	 * blocks along its fixed direction until it touches a player or another Titan, or its timer
	 * forces an explosion.
	 */
	public static class SilverfishSurgeEntity extends Silverfish {

		private Vec3 moveDirection;
		private LivingEntity originalTarget;
		/**
		 * The titan that launched this surge; it is never a collision target and is credited as
		 * the attacker when a Titan is hit.
		 */
		private SilverfishTitanEntity titan;
		/**
		 * Counts down one per server tick from 600; the auto-explosion fires when it reaches 400,
		 * which is 200 ticks (10 seconds) after spawning.
		 */
		private int lifeTimer = 600;
		/**
		 * Guards every explosion path so a surge explodes at most once, even when a collision and
		 * the timer fall on the same tick.
		 */
		private boolean hasExploded = false;

		public SilverfishSurgeEntity(ServerLevel level, Vec3 direction, LivingEntity target, SilverfishTitanEntity titanEntity) {
			super(EntityType.f_20523_, level);
			this.moveDirection = direction.m_82541_();
			this.originalTarget = target;
			this.titan = titanEntity;
			// Overrides base attributes to speed 2.5, max health 5 and attack damage 1, then adds
			// two effects lasting Integer.MAX_VALUE ticks, the second at amplifier 4.
			this.m_21051_(Attributes.f_22279_).m_22100_(2.5D);
			this.m_21051_(Attributes.f_22276_).m_22100_(5.0D);
			this.m_21051_(Attributes.f_22281_).m_22100_(1.0D);
			this.m_7292_(new MobEffectInstance(MobEffects.f_19619_, Integer.MAX_VALUE));
			this.m_7292_(new MobEffectInstance(MobEffects.f_19596_, Integer.MAX_VALUE, 4));
		}

		@Override
		public void m_8119_() {
			super.m_8119_();
			// Client copies run only the inherited tick.
			if (!this.m_9236_().m_5776_() && !this.hasExploded) {
				this.lifeTimer--;
				if (this.lifeTimer <= 400) {
					this.performAutoExplosion();
					return;
				}
				if (this.lifeTimer <= 0) {
					this.hasExploded = true;
					this.m_6074_();
					return;
				}
				// Velocity is set every tick, replacing whatever the inherited AI chose, so the
				// surge travels in a straight line at 2 blocks per tick.
				Vec3 motion = this.moveDirection.m_82490_(2.0D);
				this.m_20256_(motion);
				this.checkPlayerCollision();
				if (this.f_19797_ % 2 == 0) {
					ServerLevel serverLevel = (ServerLevel) this.m_9236_();
					serverLevel.m_8767_(ParticleTypes.f_123797_, this.m_20185_(), this.m_20186_() + 0.3D, this.m_20189_(), 2, 0.1D, 0.1D, 0.1D, 0.05D);
				}
			}
		}

		private void performAutoExplosion() {
			// Power-2 explosion with particles and sound, after which the surge is discarded
			// instead of killed.
			if (this.hasExploded)
				return;
			this.hasExploded = true;
			this.m_9236_().m_254849_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(), 2.0F, Level.ExplosionInteraction.MOB);
			if (this.m_9236_() instanceof ServerLevel) {
				ServerLevel serverLevel = (ServerLevel) this.m_9236_();
				serverLevel.m_8767_(ParticleTypes.f_123812_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 3, 1.0D, 1.0D, 1.0D, 0.0D);
				serverLevel.m_8767_(ParticleTypes.f_123762_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 20, 2.0D, 1.0D, 2.0D, 0.1D);
			}
			this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11913_, SoundSource.HOSTILE, 3.0F, 1.0F);
			this.m_146870_();
		}

		private void checkPlayerCollision() {
			if (this.hasExploded)
				return;
			// Searches a box 1.5 larger than the hitbox, testing players first. The first
			// non-creative, non-spectator player triggers a power-2 explosion and gets two
			// 400-tick effects before the surge is discarded.
			List<Player> nearbyPlayers = this.m_9236_().m_45976_(Player.class, this.m_20191_().m_82400_(1.5D));
			for (Player player : nearbyPlayers) {
				if (player != null && !player.m_7500_() && !player.m_5833_()) {
					this.hasExploded = true;
					this.m_9236_().m_254849_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(), 2.0F, Level.ExplosionInteraction.MOB);
					player.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 400, 2));
					player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 400, 3));
					if (this.m_9236_() instanceof ServerLevel) {
						ServerLevel serverLevel = (ServerLevel) this.m_9236_();
						serverLevel.m_8767_(ParticleTypes.f_123812_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 10, 2.0D, 2.0D, 2.0D, 0.0D);
						serverLevel.m_8767_(ParticleTypes.f_123756_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 100, 8.0D, 4.0D, 8.0D, 0.3D);
					}
					this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11913_, SoundSource.HOSTILE, 10.0F, 0.3F);
					this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_12556_, SoundSource.HOSTILE, 5.0F, 1.5F);
					this.m_146870_();
					return;
				}
			}
			// Only when no player was hit: any other entity named with "Titan", except this
			// surge's own titan, triggers a power-15 explosion plus 100 damage from a source built
			// from this surge and the titan.
			List<LivingEntity> nearbyTitans = this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82400_(1.5D));
			for (LivingEntity entity : nearbyTitans) {
				if (entity != null && entity != this && entity != this.titan && entity.m_7755_().getString().contains("Titan")) {
					this.hasExploded = true;
					this.m_9236_().m_254849_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(), 15.0F, Level.ExplosionInteraction.MOB);
					entity.m_6469_(this.m_269291_().m_269036_(this, this.titan), 100.0F);
					if (this.m_9236_() instanceof ServerLevel) {
						ServerLevel serverLevel = (ServerLevel) this.m_9236_();
						serverLevel.m_8767_(ParticleTypes.f_123812_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 5, 1.0D, 1.0D, 1.0D, 0.0D);
					}
					this.m_146870_();
					return;
				}
			}
		}
	}
}
