/*
 * A very large flying hostile mob that fights players and other Titans with fireball barrages and
 * summoned Ghasts, and kills most other living things near it. On the server, m_8107_ counts four
 * attack cooldowns down. GhastTitanAttackGoal reads those counters, fires the first attack whose
 * counter has run out, and writes the counter back. The goal sets the counters when it starts, so
 * the counters are state shared between the entity and that goal. GhastTitanMoveControl and
 * GhastTitanMoveRandomGoal both steer by adding small pushes to the velocity, to hold height and
 * distance from the target or to wander when there is none. Other Titans are recognised only by
 * the word "Titan" in their name.
 */
package net.mcreator.titansmod.entity;

import java.util.EnumSet;
import java.util.List;

import net.mcreator.titansmod.TitansmodMod;
import net.mcreator.titansmod.init.TitansmodModEntities;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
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
import net.minecraft.world.entity.monster.Ghast;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

public class GhastTitanEntity extends Monster implements RangedAttackMob {
	/**
	 * Goes up by one on each server-side m_8024_ call.
	 */
	private int customAiCycles = 0;
	/**
	 * A ready attack is one whose counter is zero or below; after the attack fires, the attack
	 * goal resets its counter to the matching constant.
	 */
	private int attackCooldown = 0;
	/**
	 * At the 20 ticks per second implied by the 60-tick, 3-second delay below, 100 ticks is one
	 * regular shot every 5 seconds.
	 */
	private static final int ATTACK_COOLDOWN_TICKS = 100;

	private int fireballRainCooldown = 0;
	private static final int FIREBALL_RAIN_COOLDOWN_TICKS = 300;

	private int epicAttackCooldown = 0;
	private static final int EPIC_ATTACK_COOLDOWN_TICKS = 600;

	private int minionSpawnCooldown = 0;
	private static final int MINION_SPAWN_COOLDOWN_TICKS = 250;

	/**
	 * The packet is ignored, and the entity is built from the registered type.
	 */
	public GhastTitanEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(TitansmodModEntities.GHAST_TITAN.get(), world);
	}

	public GhastTitanEntity(EntityType<GhastTitanEntity> type, Level world) {
		super(type, world);
		m_274367_(2.0F);
		f_21364_ = 1700;

		// AI stays off until re-enabled in onAddedToWorld
		m_21557_(true);
		m_21530_();
		// Replaces the default move control, so flight is steered by GhastTitanMoveControl's
		// velocity pushes.
		this.f_21342_ = new GhastTitanMoveControl(this);
		// No gravity: the move control's pushes alone hold the Titan's height
		m_20242_(true);
		m_21441_(BlockPathTypes.DANGER_FIRE, -1.0F);
		m_21441_(BlockPathTypes.DAMAGE_FIRE, -1.0F);
		m_6210_();
	}

	@Override
	public EntityDimensions m_6972_(Pose pose) {
		return new EntityDimensions(45.0F, 45.0F, false); // 45x45 hitbox
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	public void onAddedToWorld() {
		super.onAddedToWorld();
		if (!m_9236_().m_5776_()) {
			// Queued only on the server, so the client copy never runs this re-enable.
			TitansmodMod.queueServerWork(60, () -> m_21557_(false)); // Enable AI after 60 ticks (3 seconds)
		}
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		// Both movement goals claim MOVE, and the attack goal sits at the lower number, so the
		// wander goal cannot run alongside it; the wander goal also stops by itself once a target
		// exists.
		this.f_21345_.m_25352_(1, new GhastTitanAttackGoal(this));
		this.f_21345_.m_25352_(2, new GhastTitanMoveRandomGoal(this));
		this.f_21346_.m_25352_(3, new HurtByTargetGoal(this));
		this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal(this, Player.class, true, false));
		// Add targeting for other Titans
		this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 100, false, false,
				entity -> {
					// Find and target other Titans
					String entityName = entity.m_7755_().getString();
					// The match is case-sensitive, on the display name, so a mob renamed to
					// include "Titan" is treated as one too; m_8024_ uses the same test to spare
					// Titans.
					boolean isTitan = entityName.contains("Titan");
					boolean isSelf = entity == this;
					return isTitan && !isSelf;
				}));
	}

	@Override
	public void m_8107_() {
		super.m_8107_();

		// Tick cooldowns only on server side
		if (!m_9236_().m_5776_()) {
			// Handle cooldown
			if (attackCooldown > 0) {
				// Each counter stops at zero instead of going negative, so a counter that has run
				// out reads exactly 0.
				attackCooldown--;
			}
			if (fireballRainCooldown > 0) {
				fireballRainCooldown--;
			}
			if (epicAttackCooldown > 0) {
				epicAttackCooldown--;
			}
			if (minionSpawnCooldown > 0) {
				minionSpawnCooldown--;
			}
		}
	}

	@Override
	public void m_8024_() {
		super.m_8024_();

		// Only perform AI operations on server side
		if (!m_9236_().m_5776_()) {
			// Count custom AI cycles
			customAiCycles++;

			// Kill all nearby mobs within 30 blocks (except players, Ghasts and Titans)
			AABB killBox = this.m_20191_().m_82400_(30.0);
			List<LivingEntity> nearbyMobs = this.m_9236_().m_45976_(LivingEntity.class, killBox);
			for (LivingEntity mob : nearbyMobs) {
				// Players, this entity, anything named as a Titan and every Ghast are skipped, so
				// the Ghasts made by spawnMinions survive this sweep.
				if (!(mob instanceof Player) && mob != this && !(mob.m_7755_().getString().contains("Titan"))
						&& !(mob instanceof Ghast)) {
					// Kill the mob
					mob.m_6074_();
				}
			}
		}
	}

	@Override
	public boolean m_6673_(DamageSource source) {
		// Immune to a fixed set of damage types
		if (source.m_276093_(DamageTypes.f_268631_) ||
				source.m_276093_(DamageTypes.f_268671_) ||
				source.m_276093_(DamageTypes.f_268565_) ||
				source.m_276093_(DamageTypes.f_268448_) ||
				source.m_276093_(DamageTypes.f_268684_) ||
				source.m_276093_(DamageTypes.f_268468_)) {
			// Any source outside these six types falls through to the parent's check.
			return true;
		}
		return super.m_6673_(source);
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
		// Each call looks the sound up again by resource location.
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.ghast.ambient"));
	}

	@Override
	public SoundEvent m_7975_(DamageSource ds) {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.ghast.hurt"));
	}

	@Override
	public SoundEvent m_5592_() {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.ghast.death"));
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
	public boolean m_6128_() {
		return true;
	}

	@Override
	public boolean m_5825_() {
		return true;
	}

	@Override
	protected void m_7840_(double y, boolean onGroundIn, BlockState blockstate, BlockPos pos) {
	}

	public static void init() {
	}

	/**
	 * Starts from the base mob defaults and overrides eight values for this type.
	 */
	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.35);  // Moderate movement speed
		builder = builder.m_22268_(Attributes.f_22276_, 27000.0);  // Very strong max health for a ghast
		builder = builder.m_22268_(Attributes.f_22284_, 35.0);  // Strong armor
		builder = builder.m_22268_(Attributes.f_22281_, 40.0);  // Strong attack damage
		builder = builder.m_22268_(Attributes.f_22277_, 128.0);  // Large follow range
		builder = builder.m_22268_(Attributes.f_22278_, 35.0);  // Knockback resistance
		builder = builder.m_22268_(Attributes.f_22282_, 18.0);  // Attack knockback
		builder = builder.m_22268_(Attributes.f_22280_, 0.4);  // Flying speed
		return builder;
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
	}

	@Override
	protected float m_6431_(Pose pose, EntityDimensions dimensions) {
		// Fixed at 1.62 whatever pose and dimensions are passed in, so the 45-block box does not
		// change it.
		return 1.62F;
	}

	/**
	 * Works only by adding to velocity each call, never by setting a position, so pushes from
	 * different checks add up.
	 */
	static class GhastTitanMoveControl extends MoveControl {
		private final GhastTitanEntity ghast;
		/**
		 * With no target, the Titan rises below this height, sinks above 110, and gets no vertical
		 * push in between.
		 */
		private final double DESIRED_HEIGHT = 100.0;

		public GhastTitanMoveControl(GhastTitanEntity ghast) {
			super(ghast);
			this.ghast = ghast;
		}

		@Override
		public void m_8126_() {
			// Always stay above y = 80
			if (ghast.m_20186_() < 80.0) {
				// This push is separate from the branch below. With no target at y 70, both add
				// 0.05, for 0.10 upward per call.
				ghast.m_20256_(ghast.m_20184_().m_82520_(0, 0.05, 0));
			}

			// Always maintain significant height
			if (ghast.m_5448_() == null) {
				if (ghast.m_20186_() < DESIRED_HEIGHT) {
					ghast.m_20256_(ghast.m_20184_().m_82520_(0, 0.05, 0));
				} else if (ghast.m_20186_() > DESIRED_HEIGHT + 10) {
					ghast.m_20256_(ghast.m_20184_().m_82520_(0, -0.01, 0)); // Gentle descent if too high
				}
			} else {
				LivingEntity target = ghast.m_5448_();
				double distance = ghast.m_20270_(target);

				// Stay between 30 and 60 blocks above the target
				if (ghast.m_20186_() < target.m_20186_() + 30) {
					ghast.m_20256_(ghast.m_20184_().m_82520_(0, 0.05, 0));
				} else if (ghast.m_20186_() > target.m_20186_() + 60) {
					ghast.m_20256_(ghast.m_20184_().m_82520_(0, -0.05, 0));
				}

				// Between 32 and 64 blocks nothing horizontal is done. Beyond 64 it closes in, and
				// inside 32 it drifts away, each at 0.05 per tick.
				if (distance > 64) {
					// Move closer to target, horizontally, as the height is held above
					Vec3 towardTarget = new Vec3(target.m_20185_() - ghast.m_20185_(), 0, target.m_20189_() - ghast.m_20189_()).m_82541_();
					ghast.m_20256_(ghast.m_20184_().m_82549_(towardTarget.m_82490_(0.05)));
				} else if (distance < 32) {
					// Keep some distance from target
					Vec3 awayFromTarget = ghast.m_20182_().m_82546_(target.m_20182_()).m_82541_();
					ghast.m_20256_(ghast.m_20184_().m_82549_(awayFromTarget.m_82490_(0.05)));
				}
			}
		}
	}

	static class GhastTitanAttackGoal extends Goal {
		private final GhastTitanEntity ghast;

		public GhastTitanAttackGoal(GhastTitanEntity ghast) {
			this.ghast = ghast;
			// Claims MOVE and LOOK, which keeps lower-priority goals that need them from running
			// at the same time.
			this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
		}

		@Override
		public boolean m_8036_() {
			// Any current target is enough; range and the check below are handled in m_8037_.
			return this.ghast.m_5448_() != null;
		}

		@Override
		public void m_8056_() {
			// The regular shot is ready at once, while the specials wait their full periods. From
			// the start, shots land at 0, 100 and 200 ticks, minions at 250, rain at 300 and the
			// epic attack at 600.
			this.ghast.attackCooldown = 0;
			this.ghast.fireballRainCooldown = FIREBALL_RAIN_COOLDOWN_TICKS;
			this.ghast.epicAttackCooldown = EPIC_ATTACK_COOLDOWN_TICKS;
			this.ghast.minionSpawnCooldown = MINION_SPAWN_COOLDOWN_TICKS;
		}

		@Override
		public void m_8041_() {
		}

		@Override
		public boolean m_183429_() {
			return true;
		}

		@Override
		public void m_8037_() {
			LivingEntity target = this.ghast.m_5448_();
			if (target == null)
				return;

			double distanceSq = this.ghast.m_20280_(target);
			// Squared distance is compared with 128 squared, 16384, which matches the 128
			// follow-range attribute.
			if (distanceSq <= 128 * 128) { // Max attack range
				// When this check fails, nothing fires; the counters keep running down, so the
				// first ready attack fires as soon as it passes.
				if (this.ghast.m_21574_().m_148306_(target)) {
					// Set look direction towards target
					this.ghast.m_21563_().m_24960_(target, 10.0F, 10.0F);

					// Cast epic attack every X seconds
					if (this.ghast.epicAttackCooldown <= 0) {
						this.ghast.spawnEpicFireballs(target);
						this.ghast.epicAttackCooldown = EPIC_ATTACK_COOLDOWN_TICKS;
					}
					// Cast fireball rain every Y seconds
					else if (this.ghast.fireballRainCooldown <= 0) {
						// With spread 50, each fireball lands within 25 blocks of the target on
						// the x and z axes.
						this.ghast.spawnFireballs(target, 300, 50.0); // Spawn 300 fireballs in an area
						this.ghast.fireballRainCooldown = FIREBALL_RAIN_COOLDOWN_TICKS;
					}
					// Spawn minions every Z seconds
					else if (this.ghast.minionSpawnCooldown <= 0) {
						this.ghast.spawnMinions(target); // Spawn regular Ghasts as minions
						this.ghast.minionSpawnCooldown = MINION_SPAWN_COOLDOWN_TICKS;
					}
					// Regular fireball attack
					else if (this.ghast.attackCooldown <= 0) {
						// The 1.0 distance factor is not used by m_6504_.
						this.ghast.m_6504_(target, 1.0F);
						this.ghast.attackCooldown = ATTACK_COOLDOWN_TICKS;
					}
				}
			}
		}
	}

	static class GhastTitanMoveRandomGoal extends Goal {
		private final GhastTitanEntity ghast;
		private double targetX;
		private double targetY;
		private double targetZ;
		private int moveTime;
		private final double MIN_Y = 80.0; // Minimum height for movement
		private final double MAX_Y = 120.0; // Maximum height for movement

		public GhastTitanMoveRandomGoal(GhastTitanEntity ghast) {
			this.ghast = ghast;
			this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
		}

		@Override
		public boolean m_8036_() {
			// Starts only when there is no target, and then on a 1-in-5 roll at each check.
			return this.ghast.m_5448_() == null && this.ghast.m_217043_().m_188503_(5) == 0;
		}

		@Override
		public void m_8056_() {
			RandomSource random = this.ghast.m_217043_();
			// Each offset is uniform in [-1, 1) scaled: ±32 across on x and z, ±16 on y.
			double x = this.ghast.m_20185_() + ((random.m_188501_() * 2.0F - 1.0F) * 32.0F);
			double y = this.ghast.m_20186_() + ((random.m_188501_() * 2.0F - 1.0F) * 16.0F);
			double z = this.ghast.m_20189_() + ((random.m_188501_() * 2.0F - 1.0F) * 32.0F);

			// Ensure y is within bounds
			y = Mth.m_14008_(y, MIN_Y, MAX_Y);

			this.targetX = x;
			this.targetY = y;
			this.targetZ = z;
			// The move lasts between 100 and 199 calls.
			this.moveTime = 100 + random.m_188503_(100);
		}

		@Override
		public boolean m_8045_() {
			// The move ends early as soon as a target appears, which hands control to the attack
			// goal.
			return this.moveTime > 0 && this.ghast.m_5448_() == null;
		}

		@Override
		public void m_8037_() {
			this.moveTime--;

			double deltaX = this.targetX - this.ghast.m_20185_();
			double deltaY = this.targetY - this.ghast.m_20186_();
			double deltaZ = this.targetZ - this.ghast.m_20189_();
			double distance = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ);

			// Stops within 1 block of the point or when time runs out, whichever comes first.
			if (distance < 1.0D || this.moveTime <= 0) {
				this.moveTime = 0;
				return;
			}

			// Adds 0.08 along the unit direction each call, on top of the move control's pushes,
			// so the speed builds until the goal ends.
			Vec3 moveVector = new Vec3(deltaX / distance * 0.08D, deltaY / distance * 0.08D, deltaZ / distance * 0.08D);
			this.ghast.m_20256_(this.ghast.m_20184_().m_82549_(moveVector));
		}
	}

	/**
	 * Only a ServerLevel gets minions or the scream sound.
	 */
	private void spawnMinions(LivingEntity target) {
		if (this.m_9236_() instanceof ServerLevel serverLevel) {
			// Spawn 3 regular Ghasts as minions
			for (int i = 0; i < 3; i++) {
				// Creation can return null; that minion is then skipped, and the loop still makes
				// the remaining attempts.
				Ghast minion = EntityType.f_20453_.m_20615_(serverLevel);
				if (minion != null) {
					// Position the minion near the Titan Ghast
					double spawnX = this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 10.0;
					// Each minion spawns within ±5 blocks across and 0 to 5 blocks above this
					// entity.
					double spawnY = this.m_20186_() + this.f_19796_.m_188500_() * 5.0;
					double spawnZ = this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 10.0;

					minion.m_6034_(spawnX, spawnY, spawnZ);
					// The target is set before the minion is added to the level.
					minion.m_6710_(target); // Make it attack the same target
					serverLevel.m_7967_(minion);
				}
			}

			// Play spawn sound
			this.m_5496_(
					ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.ghast.scream")),
					5.0F,
					1.0F);
		}
	}

	private void spawnFireballs(LivingEntity target, int count, double spread) {
		Vec3 targetPos = target.m_20182_();

		for (int i = 0; i < count; i++) {
			// Random position around target
			double spawnX = targetPos.f_82479_ + (this.f_19796_.m_188500_() - 0.5) * spread;
			// Each fireball starts 15 blocks above the target, give or take 2.5.
			double spawnY = targetPos.f_82480_ + 15.0 + (this.f_19796_.m_188500_() - 0.5) * 5.0;
			double spawnZ = targetPos.f_82481_ + (this.f_19796_.m_188500_() - 0.5) * spread;

			// Create the fireball aiming down
			Vec3 spawnPoint = new Vec3(spawnX, spawnY, spawnZ);
			Vec3 direction = new Vec3(0, -1, 0); // Pointing straight down

			// Aimed straight down, with the power drawn by Mth.m_216287_ between the bounds 2 and
			// 4.
			LargeFireball largeFireball = new LargeFireball(this.m_9236_(),
					this, direction.f_82479_, direction.f_82480_, direction.f_82481_,
					Mth.m_216287_(this.f_19796_, 2, 4));
			largeFireball.m_6034_(spawnPoint.f_82479_, spawnPoint.f_82480_, spawnPoint.f_82481_);
			this.m_9236_().m_7967_(largeFireball);
		}

		// Play shooting sound
		this.m_5496_(
				ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.ghast.shoot")),
				3.0F,
				(this.f_19796_.m_188501_() - this.f_19796_.m_188501_()) * 0.2F + 1.0F);
	}

	// Epic attack: a disc of fireballs falling around the target
	private void spawnEpicFireballs(LivingEntity target) {
		// A 5-block grid from -200 to 200 gives 81 by 81 points. Keeping those inside the circle
		// leaves about π·200²/25, roughly 5,000 fireballs, in one call.
		int radius = 200;
		int interval = 5;
		double spawnHeight = 80.0; // Hauteur constante de 80 blocs

		Vec3 targetPos = target.m_20182_();
		int count = 0;

		// Grille pour créer le cercle de feu
		for (double x = -radius; x <= radius; x += interval) {
			for (double z = -radius; z <= radius; z += interval) {
				// A point at x 150, z 150 lies about 212 away and is skipped.
				if (Math.sqrt(x * x + z * z) <= radius) {
					double spawnX = targetPos.f_82479_ + x;
					double spawnY = targetPos.f_82480_ + spawnHeight; // Hauteur constante
					double spawnZ = targetPos.f_82481_ + z;

					LargeFireball largeFireball = new LargeFireball(this.m_9236_(),
							this, 0, -1, 0, Mth.m_216287_(this.f_19796_, 2, 4));
					largeFireball.m_6034_(spawnX, spawnY, spawnZ);
					this.m_9236_().m_7967_(largeFireball);
					count++;
				}
			}
		}

		this.m_5496_(
				ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.ghast.shoot")),
				5.0F,
				0.5F);

		// Message envoyé à tous les joueurs du serveur
		if (!this.m_9236_().f_46443_) {
			this.m_9236_().m_7654_().m_6846_().m_240416_(
					Component.m_237113_("LOOK AT THE SKY MOTHERFUCKER!!! :D")
							.m_130948_(Style.f_131099_.m_131140_(ChatFormatting.DARK_RED).m_131136_(true)),
					false);
		}
	}

	// Override ranged attack to shoot at the target from a distance
	@Override
	public void m_6504_(LivingEntity target, float distanceFactor) {
		// Get position of ghast Titan
		Vec3 myPos = this.m_20182_();
		// The direction is a full 3D unit vector, so the shot also aims up or down at the target.
		Vec3 targetPos = target.m_20182_();

		// Calculate direction vector from ghast to target
		Vec3 direction = targetPos.m_82546_(myPos).m_82541_();

		// Create the fireball larger than normal
		LargeFireball largeFireball = new LargeFireball(this.m_9236_(),
				this, direction.f_82479_, direction.f_82480_, direction.f_82481_, 2);

		// Position the fireball 20 blocks in front of the ghast
		Vec3 spawnPoint = myPos.m_82549_(direction.m_82490_(20.0));
		largeFireball.m_6034_(spawnPoint.f_82479_, spawnPoint.f_82480_, spawnPoint.f_82481_);

		this.m_9236_().m_7967_(largeFireball);

		// Play shooting sound
		this.m_5496_(
				ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.ghast.shoot")),
				3.0F,
				(this.f_19796_.m_188501_() - this.f_19796_.m_188501_()) * 0.2F + 1.0F);
	}
}
