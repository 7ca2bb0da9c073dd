package net.mcreator.titansmod.entity;

import java.util.List;
import java.util.Random;

import net.mcreator.titansmod.TitansmodMod;
import net.mcreator.titansmod.init.TitansmodModEntities;
import net.mcreator.titansmod.init.TitansmodModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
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
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

public class CreeperTitanEntity extends Monster {

	// Cooldown trackers for abilities
	private int tntRainCooldown = 600;
	/**
	 * This first wait is 1200 ticks, but after each pull it resets to 2400 when the pull fires.
	 */
	private int pullAndExplodeCooldown = 1200;
	private int pullTime = 0;
	private boolean isPulling = false;
	private int explosionLineCooldown = 0;
	private int fireballRainCooldown = 400;
	private int creeperSpawnCooldown = 800;

	// Cooldown constants (in ticks - 20 ticks = 1 second)
	private static final int EXPLOSION_LINE_COOLDOWN_TICKS = 500;
	private static final int TNT_RAIN_COOLDOWN_TICKS = 600;
	private static final int FIREBALL_RAIN_COOLDOWN_TICKS = 400;
	private static final int CREEPER_SPAWN_COOLDOWN_TICKS = 800;

	// Tick counter
	private int tickCounter = 0;

	// Track the number of nearby Creepers
	private int creeperCount = 0;
	private static final int MAX_CREEPERS = 8; // Cap at 8

	// Cooldown for the periodic nearby mob check
	private int mobCheckCooldown = 0;
	private static final int MOB_CHECK_INTERVAL = 40; // Check every 2 seconds

	public CreeperTitanEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(TitansmodModEntities.CREEPER_TITAN.get(), world);
	}

	public CreeperTitanEntity(EntityType<CreeperTitanEntity> type, Level world) {
		super(type, world);
		m_274367_(3.0F);
		this.f_21364_ = 1400;
		this.m_21557_(false);
		this.m_21530_();
		this.m_6210_();
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2D, false) {
			@Override
			protected double m_6639_(LivingEntity entity) {
				// Reach is the width squared plus the target's width; with the hitbox scaled by 8
				// this is large enough to hit from well outside normal melee range.
				return this.f_25540_.m_20205_() * this.f_25540_.m_20205_() + entity.m_20205_();
			}
		});
		this.f_21345_.m_25352_(2, new RandomStrollGoal(this, 1.0D));
		this.f_21346_.m_25352_(3, new HurtByTargetGoal(this));
		this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal(this, Player.class, true, false));
		this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 10, false, false, entity -> {
			if (entity == this)
				return false;

			// Only target other entities with "Titan" in the name
			String name = entity.m_7755_().getString();
			// Targeting is by display name, so any entity named with "Titan", including a
			// name-tagged mob, becomes a target.
			return name.contains("Titan");
		}));
		this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
		this.f_21345_.m_25352_(9, new FloatGoal(this));
	}

	@Override
	public void m_8024_() {
		super.m_8024_();
		if (!m_9236_().m_5776_()) {
			tickCounter++;

			// Count nearby creepers and clear out other mobs every few seconds
			if (mobCheckCooldown > 0) {
				mobCheckCooldown--;
			} else {
				// The scan runs once every 41 ticks: this reset to 40 is followed by 40 decrements
				// before the next scan.
				mobCheckCooldown = MOB_CHECK_INTERVAL;

				// Get all living entities in a 50-block radius
				AABB expandedBox = this.m_20191_().m_82400_(50);
				List<LivingEntity> nearbyMobs = m_9236_().m_45976_(LivingEntity.class, expandedBox);

				// Count creepers and kill other non-titan mobs
				creeperCount = 0;
				for (LivingEntity mob : nearbyMobs) {
					// Count creepers
					if (mob instanceof Creeper && !(mob instanceof CreeperTitanEntity)) {
						creeperCount++;
						continue;
					}

					// Don't count or kill players
					if (mob instanceof Player)
						continue;

					// Don't count or kill this entity
					if (mob == this)
						continue;

					// Don't kill anything with 'Titan' in the name
					String name = mob.m_7755_().getString();
					if (name.contains("Titan"))
						continue;

					// Kill any mob (non-player) that's not a creeper or titan
					if (!(mob instanceof Creeper)) {
						// Removal is unconditional, so nothing but creepers, players, the titan
						// itself and "Titan"-named entities survives inside the 50-block box.
						mob.m_6074_();
					}
				}
			}

			// Handle pull and explode ability
			if (!isPulling) {
				if (pullAndExplodeCooldown > 0) {
					pullAndExplodeCooldown--;
				} else {
					isPulling = true;
					pullTime = 0;
				}
			}

			if (isPulling) {
				pullTime++;
				// The pull is applied every 5 ticks for 160 ticks, which is 32 impulses in all.
				if (pullTime % 5 == 0) {
					AABB pullBox = this.m_20191_().m_82400_(80);
					List<LivingEntity> nearbyEntities = m_9236_().m_45976_(LivingEntity.class, pullBox);
					for (LivingEntity entity : nearbyEntities) {
						if (entity != this && entity.m_6084_()) {
							double distance = entity.m_20270_(this);
							// Entities within 5 blocks are not pulled any further, so the
							// explosion check after the pull can find them.
							if (distance > 5) {
								double pullX = this.m_20185_() - entity.m_20185_();
								// Entities are pulled toward a point 10 blocks above the titan,
								// not toward its feet.
								double pullY = (this.m_20186_() + 10) - entity.m_20186_();
								double pullZ = this.m_20189_() - entity.m_20189_();
								// Dividing by distance makes the impulse equal to 0.8 times the
								// unit direction, so every entity gets the same pull speed no
								// matter how far away it is. For example, at 40 blocks: 40 *
								// 0.8/40 = 0.8.
								double pullStrength = 0.8 / distance;
								entity.m_20256_(entity.m_20184_().m_82520_(pullX * pullStrength, pullY * pullStrength, pullZ * pullStrength));
								// Marked so that the new velocity is sent to the client, which moves players
								entity.f_19864_ = true;
							}
						}
					}
				}

				if (pullTime >= 160) {
					isPulling = false;
					pullAndExplodeCooldown = 2400;
					AABB explodeBox = this.m_20191_().m_82400_(5);
					List<LivingEntity> entitiesToExplode = m_9236_().m_6443_(LivingEntity.class, explodeBox, entity -> entity != this);
					if (!entitiesToExplode.isEmpty()) {
						// The explosion only fires if some living entity other than the titan,
						// possibly its own creepers, is within 5 blocks when the pull ends;
						// otherwise the ability just goes on cooldown.
						m_9236_().m_254849_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(), 50, Level.ExplosionInteraction.TNT);
						// The titan discards itself and a fresh one is summoned 20 ticks later at
						// the same position, so health, cooldowns and target all reset.
						this.m_142687_(RemovalReason.DISCARDED);
						TitansmodMod.queueServerWork(20, () -> {
							Level _level = m_9236_();
							if (_level instanceof ServerLevel _server)
								TitansmodModEntities.CREEPER_TITAN.get().m_262496_(_server, BlockPos.m_274561_(this.m_20185_(), this.m_20186_(), this.m_20189_()), MobSpawnType.MOB_SUMMONED);
						});
					}
				}
			}

			// Store the current target for this update
			LivingEntity target = this.m_5448_();

			// Only run these abilities if we have a target
			if (target != null) {
				// Explosion line ability with 7% chance
				if (explosionLineCooldown > 0) {
					explosionLineCooldown--;
				} else {
					// 7% chance to perform explosion lines
					if (Math.random() < 0.07) {
						for (int i = 0; i < 8; i++) {
							final int direction = i;
							// Each of the 8 directions (45° apart) gets blasts at 5, 15, ..., 75
							// blocks. Delays come from integer division by 10, giving 0 to 7
							// ticks, so the line spreads outward.
							for (int distance = 5; distance <= 80; distance += 10) {
								final int finalDistance = distance;
								TitansmodMod.queueServerWork(distance / 10, () -> {
									if (!m_9236_().m_5776_()) {
										double radians = Math.toRadians(direction * 45);
										double x = Math.cos(radians);
										double z = Math.sin(radians);
										// Offsets are measured from the titan's position at the
										// moment each task runs, so the line follows the titan if
										// it moves.
										m_9236_().m_254849_(this, this.m_20185_() + finalDistance * x, this.m_20186_(), this.m_20189_() + finalDistance * z, 3.0f, Level.ExplosionInteraction.TNT);
									}
								});
							}
						}
						explosionLineCooldown = EXPLOSION_LINE_COOLDOWN_TICKS;
					}
				}

				// TNT rain ability
				if (tntRainCooldown > 0) {
					tntRainCooldown--;
				} else {
					tntRainCooldown = TNT_RAIN_COOLDOWN_TICKS;

					// Spawn 40 TNT entities around the target
					for (int i = 0; i < 40; i++) {
						// The TNT spawns in a 70×70 square centered on the target, 30 blocks above
						// it.
						double tntX = target.m_20185_() + (Math.random() * 70 - 35);
						double tntY = target.m_20186_() + 30;
						double tntZ = target.m_20189_() + (Math.random() * 70 - 35);

						if (m_9236_() instanceof ServerLevel serverLevel) {
							PrimedTnt tnt = new PrimedTnt(serverLevel, tntX, tntY, tntZ, this);
							serverLevel.m_7967_(tnt);
						}
					}
				}

				// Fireball rain ability
				if (fireballRainCooldown > 0) {
					fireballRainCooldown--;
				} else {
					fireballRainCooldown = FIREBALL_RAIN_COOLDOWN_TICKS;
					spawnFireballs(target, 25, 40);
				}

				// Creeper spawn ability with cap check
				if (creeperSpawnCooldown > 0) {
					// At zero with the cap reached, the cooldown stays at 0, so spawning resumes
					// on the first tick the count drops below 8.
					creeperSpawnCooldown--;
				} else if (creeperCount < MAX_CREEPERS) {
					// Only spawn if we're under the creeper cap
					creeperSpawnCooldown = CREEPER_SPAWN_COOLDOWN_TICKS;

					if (m_9236_() instanceof ServerLevel serverLevel) {
						Random random = new Random();
						// nextInt(2) gives 0 or 1, so 2 or 3 creepers spawn. A full cap check is
						// not repeated, so the total can rise to 10.
						int numCreepers = random.nextInt(2) + 2; // 2-3 creepers

						for (int i = 0; i < numCreepers; i++) {
							double spawnX = target.m_20185_() + (Math.random() * 40 - 20);
							double spawnZ = target.m_20189_() + (Math.random() * 40 - 20);

							EntityType.f_20558_.m_262496_(serverLevel, BlockPos.m_274561_(spawnX, target.m_20186_(), spawnZ), MobSpawnType.MOB_SUMMONED);
						}
					}
				}
			}
		}
	}

	private void spawnFireballs(LivingEntity target, int count, double spread) {
		if (!m_9236_().f_46443_) {
			Random random = new Random();

			for (int i = 0; i < count; i++) {
				double x = this.m_20185_() + (random.nextDouble() * spread - spread / 2);
				// Fireballs start 120 blocks above the titan within a spread-wide square, and are
				// aimed at a point within ±10 of the target's eyes.
				double y = this.m_20186_() + 120;
				double z = this.m_20189_() + (random.nextDouble() * spread - spread / 2);

				double targetX = target.m_20185_() + (random.nextDouble() * 20 - 10);
				double targetY = target.m_20186_() + target.m_20192_() + (random.nextDouble() * 20 - 10);
				double targetZ = target.m_20189_() + (random.nextDouble() * 20 - 10);

				double dx = targetX - x;
				double dy = targetY - y;
				double dz = targetZ - z;

				// Fireball aimed at a random point around the target, spawned high above the titan
				LargeFireball fireball = new LargeFireball(m_9236_(), this, dx, dy, dz, 1);
				fireball.m_6034_(x, y, z);

				m_9236_().m_7967_(fireball);
			}
		}
	}

	@Override
	public void m_6667_(DamageSource source) {
		super.m_6667_(source);
		if (!m_9236_().f_46443_) {
			if (m_9236_() instanceof ServerLevel serverLevel) {
				ItemStack hammerStack = new ItemStack(TitansmodModItems.TITAN_CREEPER_HAMMER.get());
				ItemEntity itemEntity = new ItemEntity(serverLevel, this.m_20185_(), this.m_20186_(), this.m_20189_(), hammerStack);

				// Presumably this makes the dropped hammer persist instead of despawning.
				itemEntity.m_32060_();
				serverLevel.m_7967_(itemEntity);
			}
		}
	}

	@Override
	public MobType m_6336_() {
		return MobType.f_21640_;
	}

	@Override
	public boolean m_6785_(double distanceToClosestPlayer) {
		// Returning false means the titan never despawns for distance.
		return false;
	}

	@Override
	public SoundEvent m_7975_(DamageSource ds) {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.creeper.hurt"));
	}

	@Override
	public SoundEvent m_5592_() {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.creeper.death"));
	}

	@Override
	public boolean m_6469_(DamageSource damagesource, float amount) {
		// Immune to a fixed set of damage types
		if (damagesource.m_276093_(DamageTypes.f_268671_))
			return false;

		if (damagesource.m_276093_(DamageTypes.f_268450_))
			return false;

		if (damagesource.m_276093_(DamageTypes.f_268565_))
			return false;

		if (damagesource.m_276093_(DamageTypes.f_268448_))
			return false;

		if (damagesource.m_276093_(DamageTypes.f_268468_))
			return false;

		if (damagesource.m_276093_(DamageTypes.f_268631_))
			return false;

		if (damagesource.m_276093_(DamageTypes.f_268546_))
			return false;

		if (damagesource.m_276093_(DamageTypes.f_268434_))
			return false;

		// All other damage passes through normally
		return super.m_6469_(damagesource, amount);
	}

	@Override
	public boolean m_6128_() {
		return true;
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
		// Every pose's hitbox is 8 times the base size, which also feeds the reach formula at line
		// 249.
		return super.m_6972_(pose).m_20388_(8f);
	}

	public static void init() {
		SpawnPlacements.m_21754_(TitansmodModEntities.CREEPER_TITAN.get(), SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
				(entityType, world, reason, pos, random) -> (world.m_46791_() != Difficulty.PEACEFUL && Monster.m_219009_(world, pos, random) && Mob.m_217057_(entityType, world, reason, pos, random)));
	}

	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.35);  // Movement speed
		builder = builder.m_22268_(Attributes.f_22276_, 25000); // Health
		builder = builder.m_22268_(Attributes.f_22284_, 25);    // Armor
		builder = builder.m_22268_(Attributes.f_22281_, 25);    // Attack damage
		builder = builder.m_22268_(Attributes.f_22277_, 128);   // Follow range
		builder = builder.m_22268_(Attributes.f_22278_, 30);    // Knockback resistance
		builder = builder.m_22268_(Attributes.f_22282_, 15);    // Attack knockback
		return builder;
	}
}
