package net.mcreator.titansmod.entity;

import java.util.List;

import net.mcreator.titansmod.TitansmodMod;
import net.mcreator.titansmod.init.TitansmodModEntities;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.Difficulty;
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
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

public class IronGolemTitanEntity extends PathfinderMob {
	
	private int chargeCooldown = 0;
	private boolean isCharging = false;
	private static final int CHARGE_COOLDOWN_TICKS = 1200;
	
	private int minionSpawnCooldown = 0;
	private static final int MINION_SPAWN_TICKS = 300;
	
	private int groundShatterCooldown = 0;
	private boolean isGroundShatterActive = false;
	private int groundShatterPhase = 0;
	private static final int GROUND_SHATTER_COOLDOWN_TICKS = 2400;
	private static final int GROUND_SHATTER_CHARGE_TICKS = 100;
	private static final int GROUND_SHATTER_PULL_TICKS = 100;
	private static final int GROUND_SHATTER_RANGE = 80;
	
	public IronGolemTitanEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(TitansmodModEntities.IRON_GOLEM_TITAN.get(), world);
	}
	
	public IronGolemTitanEntity(EntityType<IronGolemTitanEntity> type, Level world) {
		super(type, world);
		m_274367_(3.0F);
		f_21364_ = 2000;
		m_21557_(false);
		m_21530_();
		this.m_6210_();
	}
	
	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}
	
	@Override
	protected void m_8099_() {
		super.m_8099_();
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 100, false, false,
				entity -> {
					// Targets only entities whose display name contains "Titan", so this titan
					// hunts other titans and never itself.
					boolean isTitan = entity.m_7755_().getString().contains("Titan");
					boolean isSelf = (entity == this);
					return isTitan && !isSelf;
				}));
		this.f_21345_.m_25352_(3, new MeleeAttackGoal(this, 1.2, false) {
			@Override
			protected double m_6639_(LivingEntity entity) {
				// Reach is compared as a squared distance. For example, a width of 14 and a target
				// width of 0.6 give 196 + 0.6 + 10 = 206.6.
				return this.f_25540_.m_20205_() * this.f_25540_.m_20205_() + entity.m_20205_() + 10;
			}
		});
		this.f_21345_.m_25352_(4, new RandomStrollGoal(this, 1));
		this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
		this.f_21345_.m_25352_(6, new FloatGoal(this));
	}
	
	@Override
	public void m_8024_() {
		super.m_8024_();
		
		if (!m_9236_().m_5776_()) {
			// Passive behavior: kill all nearby mobs except titans, villagers, iron golems, and player
			AABB killBox = this.m_20191_().m_82400_(20.0);
			List<LivingEntity> nearbyMobs = this.m_9236_().m_45976_(LivingEntity.class, killBox);

			for (LivingEntity mob : nearbyMobs) {
				// Skip if it's a player
				if (mob instanceof Player) continue;

				// Skip if it's itself
				if (mob == this) continue;

				// Skip if it's another titan
				if (mob.m_7755_().getString().contains("Titan")) continue;

				// Skip if it's an Iron Golem
				if (mob instanceof IronGolem) continue;

				// Skip if it's a Villager
				if (mob instanceof Villager) continue;

				// Kill everything else
				mob.m_6074_();
			}
			
			// Runs only on the server side; everything in this block changes world state.
			if (minionSpawnCooldown > 0) {
				minionSpawnCooldown--;
			} else {
				// Check if there are already 10 or more iron golems nearby
				AABB searchBox = this.m_20191_().m_82400_(100.0);
				java.util.List<IronGolem> nearbyGolems = this.m_9236_().m_45976_(IronGolem.class, searchBox);
				
				// The cap is checked once, before the batch, so three golems can be added to a
				// count of 9, leaving up to 12 nearby.
				if (nearbyGolems.size() < 10 && this.m_9236_() instanceof ServerLevel serverLevel) {
					for (int i = 0; i < 3; i++) {
						IronGolem minion = EntityType.f_20460_.m_20615_(serverLevel);
						if (minion != null) {
							java.util.Random random = new java.util.Random();
							// Minions land up to 10 blocks from the titan on each horizontal axis,
							// at its own Y; the int casts truncate toward zero rather than
							// flooring.
							double spawnX = this.m_20185_() + (random.nextDouble() - 0.5) * 20;
							double spawnZ = this.m_20189_() + (random.nextDouble() - 0.5) * 20;
							net.minecraft.core.BlockPos spawnPos = new net.minecraft.core.BlockPos((int) spawnX, (int) this.m_20186_(), (int) spawnZ);
							minion.m_20035_(spawnPos, this.m_146908_(), this.m_146909_());
							serverLevel.m_7967_(minion);
						}
					}
				}
				// The 300-tick wait restarts whether or not any golem was spawned, so the cap is
				// rechecked only every 300 ticks.
				minionSpawnCooldown = MINION_SPAWN_TICKS;
			}

			LivingEntity target = this.m_5448_();

			// Charge attack cooldown management
			// Only handle charge attacks if ground shatter is not active
			if (!isGroundShatterActive) {
				// The cooldown counts down only while not charging, so the 1200 ticks start after
				// the charge is triggered, not after it ends.
				if (chargeCooldown > 0 && !isCharging) {
					chargeCooldown--;
				} else if (!isCharging && target != null && target.m_20270_(this) > 20.0 && target.m_20270_(this) < 100.0) {
					// Trigger charge attack
					isCharging = true;
					this.m_146915_(true);
					this.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 300, 3, false, false));
					// The cooldown is set at trigger time, so a charge that is cut short still
					// costs the full 1200 ticks.
					chargeCooldown = CHARGE_COOLDOWN_TICKS;
				}

				// Execute charge attack, for as long as its 300-tick speed boost lasts
				if (isCharging) {
					if (target != null && this.m_21023_(MobEffects.f_19596_)) {
						this.m_21573_().m_5624_(target, 3.0);
						
						// Check if reached target
						if (this.m_20191_().m_82381_(target.m_20191_())) {
							// End charge and deal massive damage
							this.m_146915_(false);
							isCharging = false;
							this.m_21195_(MobEffects.f_19596_);
							
							// Calculate knockback direction
							double dX = target.m_20185_() - this.m_20185_();
							double dZ = target.m_20189_() - this.m_20189_();
							double horizontalDistance = Math.sqrt(dX * dX + dZ * dZ);
							// 20 blocks per tick of horizontal push along the unit vector toward
							// the target, plus 10 upward.
							double launchPower = 2.0 * 10.0;
							
							// Create explosion
							this.m_9236_().m_254849_(this, target.m_20185_(), target.m_20186_(), target.m_20189_(), 50.0f, Level.ExplosionInteraction.TNT);
							
							// Launch target
							target.m_20256_(target.m_20184_().m_82520_(
									dX / horizontalDistance * launchPower,
									10.0,
									dZ / horizontalDistance * launchPower));
							
							// Apply massive damage
							target.m_6469_(this.m_269291_().m_269333_(this), 500);
						}
					} else {
						// Lost target or the speed boost ran out, end charge
						isCharging = false;
						this.m_146915_(false);
						this.m_21195_(MobEffects.f_19596_);
					}
				}
			}
			
			// Ground Shatter Attack Logic
			if (!isCharging) {
				if (groundShatterCooldown > 0) {
					groundShatterCooldown--;
				} else if (Math.random() < 0.2 && !isGroundShatterActive && target != null) {
					isGroundShatterActive = true;
					groundShatterPhase = 0;
				}
			}
			
			if (isGroundShatterActive) {
				// Stops navigation every tick the attack is active, so the titan stands still
				// until phase 1 ends it.
				this.m_21573_().m_26573_();
				
				if (groundShatterPhase == 0) {
					// Phase 0: start glowing and move on to the strike phase
					this.m_146915_(true);
					// Because the phase is incremented here, phase 1 runs on the very next tick.
					groundShatterPhase++;
					
					// Set the strike phase again after 60 ticks if the attack is still running
					TitansmodMod.queueServerWork(60, () -> {
						// The queued task only sets the phase if the attack is still active and
						// the titan is alive, so it does nothing once phase 1 has finished.
						if (isGroundShatterActive && this.m_6084_()) {
							groundShatterPhase = 1;
						}
					});
				} else if (groundShatterPhase == 1) {
					this.m_146915_(false);
					// Execute ground shatter - lightning and emerald bombs
					if (this.m_9236_() instanceof ServerLevel serverLevel) {
						java.util.Random random = new java.util.Random();

						// Summon 100 lightning bolts around the titan
						for (int i = 0; i < 100; i++) {
							// Create random offset using a Gaussian distribution with a spread of 40 blocks
							double offsetX = random.nextGaussian() * 40;
							double offsetZ = random.nextGaussian() * 40;
							double strikeX = this.m_20185_() + offsetX;
							double strikeZ = this.m_20189_() + offsetZ;

							// Get ground level
							int groundY = serverLevel.m_6924_(
								Heightmap.Types.MOTION_BLOCKING,
								(int) strikeX, (int) strikeZ);

							// Summon lightning bolt
							net.minecraft.world.entity.LightningBolt lightning =
								EntityType.f_20465_.m_20615_(serverLevel);
							if (lightning != null) {
								lightning.m_6027_(strikeX, groundY, strikeZ);
								lightning.m_20874_(false);
								serverLevel.m_7967_(lightning);
							}

							// Add particle effect above the strike point
							serverLevel.m_8767_(
								net.minecraft.core.particles.ParticleTypes.f_123747_,
								strikeX, groundY + 20, strikeZ,
								1, 0, 0, 0, 0
							);
						}
						// Summon 5 falling emerald blocks at random positions
						for (int i = 0; i < 5; i++) {
							// Blocks start up to 50 blocks off on each axis, 100 to 149 blocks
							// above the titan.
							double offsetX = (random.nextDouble() - 0.5) * 100;
							double offsetZ = (random.nextDouble() - 0.5) * 100;
							double emeraldX = this.m_20185_() + offsetX;
							double emeraldZ = this.m_20189_() + offsetZ;
							double startY = this.m_20186_() + 100 + random.nextInt(50);

							// Create falling block entity
							net.minecraft.world.entity.item.FallingBlockEntity emerald =
								net.minecraft.world.entity.item.FallingBlockEntity.m_201971_(
									serverLevel,
									net.minecraft.core.BlockPos.m_274561_(emeraldX, startY, emeraldZ),
									net.minecraft.world.level.block.Blocks.f_50268_.m_49966_()
								);

							if (emerald != null) {
								// Give random downward velocity
								emerald.m_20334_(
									(random.nextDouble() - 0.5) * 6.0,
									-3.0,
									(random.nextDouble() - 0.5) * 6.0
								);
								// Set the fall timer
								emerald.f_31942_ = 1;
								// Add custom tag to track titan emerald block
								emerald.m_19880_().add("titan_emerald_bomb");

								// Set up delayed explosion
								final net.minecraft.world.entity.item.FallingBlockEntity finalEmerald = emerald;
								// The blast fires 60 to 119 ticks later, and only if the block
								// has landed (the falling entity is then gone, its block placed)
								// and still exists; otherwise it is skipped.
								TitansmodMod.queueServerWork(60 + random.nextInt(60), () -> {
									if (serverLevel.m_8055_(finalEmerald.m_20183_()).m_60734_() == net.minecraft.world.level.block.Blocks.f_50268_) {
										// Create one explosion just above the emerald
										serverLevel.m_254849_(
											this, // source entity
											finalEmerald.m_20185_(), finalEmerald.m_20186_() + 2, finalEmerald.m_20189_(),
											7.0f, // radius
											net.minecraft.world.level.Level.ExplosionInteraction.TNT
										);

										// Add explosion particle effects at the emerald's position
										serverLevel.m_8767_(
											net.minecraft.core.particles.ParticleTypes.f_123812_,
											finalEmerald.m_20185_(), finalEmerald.m_20186_() + 2, finalEmerald.m_20189_(),
											1, 0, 0, 0, 0
										);
										serverLevel.m_8767_(
											net.minecraft.core.particles.ParticleTypes.f_123809_,
											finalEmerald.m_20185_(), finalEmerald.m_20186_() + 5, finalEmerald.m_20189_(),
											100, 4.0, 8.0, 4.0, 0.5
										);

										// Remove the emerald block
										serverLevel.m_7471_(finalEmerald.m_20183_(), false);
									}
								});
							}
						}

						// Add particle effects at titan's position
						serverLevel.m_8767_(
							net.minecraft.core.particles.ParticleTypes.f_123808_,
							this.m_20185_(), this.m_20186_() + 8, this.m_20189_(),
							200, 5.0, 8.0, 5.0, 0.4
						);
					}

					// The cooldown is applied when the strike ends, so the next shatter needs 2400
					// ticks of non-charging time.
					isGroundShatterActive = false;
					groundShatterCooldown = GROUND_SHATTER_COOLDOWN_TICKS;
				}
			}
			
		}
	}
	
	@Override
	public MobType m_6336_() {
		return MobType.f_21640_;
	} 
	
	@Override
	public boolean m_6785_(double distanceToClosestPlayer) {
		// Returning false means the titan never despawns, whatever the player distance.
		return false;
	}
	
	@Override
	public SoundEvent m_7975_(DamageSource ds) {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.iron_golem.hurt"));
	}
	
	@Override
	public SoundEvent m_5592_() {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.iron_golem.death"));
	}
	
	@Override
	public boolean m_6469_(DamageSource damagesource, float amount) {
		// Make titan completely immune to damage while ground shatter is active
		if (isGroundShatterActive) {
			return false;
		}
		if (damagesource.m_276093_(DamageTypes.f_268450_)) {
			return false;
		}
		if (damagesource.m_276093_(DamageTypes.f_268671_)) {
			return false;
		}
		return super.m_6469_(damagesource, amount);
	}
	
	@Override
	public boolean m_6094_() {
		return false;
	}
	
	@Override
	protected void m_7324_(Entity entityIn) {
		// Prevent pushing
	}
	
	@Override
	protected void m_6138_() {
		// Prevent pushing entities
	}
	
	@Override
	public EntityDimensions m_6972_(Pose pose) {
		// Scales the collision box and the eye height tenfold; the melee reach formula grows with
		// the square of this width.
		return super.m_6972_(pose).m_20388_(10.0f);
	}
	
	public static void init() {
		// Natural spawns need a non-peaceful world as well as the standard mob spawn rule.
		SpawnPlacements.m_21754_(TitansmodModEntities.IRON_GOLEM_TITAN.get(), SpawnPlacements.Type.ON_GROUND,
				Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
				(entityType, world, reason, pos, random) -> (world.m_46791_() != Difficulty.PEACEFUL
						&& Mob.m_217057_(entityType, world, reason, pos, random)));
	}
	
	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.35);
		builder = builder.m_22268_(Attributes.f_22276_, 30000);
		builder = builder.m_22268_(Attributes.f_22284_, 40);
		builder = builder.m_22268_(Attributes.f_22281_, 35);
		builder = builder.m_22268_(Attributes.f_22277_, 128);
		builder = builder.m_22268_(Attributes.f_22278_, 45);
		builder = builder.m_22268_(Attributes.f_22282_, 17);
		return builder;
	}
}
