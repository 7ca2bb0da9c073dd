package net.mcreator.titansmod.entity;

import java.util.List;
import java.util.Random;

import net.mcreator.titansmod.init.TitansmodModEntities;
import net.mcreator.titansmod.init.TitansmodModItems;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AreaEffectCloud;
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
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

public class WitchTitanEntity extends Monster {
	private int potionThrowCooldown = 0;
	private int healingSpellCooldown = 0;
	private Random random = new Random();

	
	public WitchTitanEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(TitansmodModEntities.WITCH_TITAN.get(), world);
	}

	public WitchTitanEntity(EntityType<WitchTitanEntity> type, Level world) {
		super(type, world);
		m_274367_(2.0F);
		f_21364_ = 1700;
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
		this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2, false) {
			@Override
			protected double m_6639_(LivingEntity entity) {
				// The attack reach scales with this entity's width squared, which matters because
				// its size is enlarged tenfold in m_6972_.
				return f_25540_.m_20205_() * f_25540_.m_20205_() + entity.m_20205_();
			}
		});
		this.f_21345_.m_25352_(2, new RandomStrollGoal(this, 1.0));
		this.f_21346_.m_25352_(3, new HurtByTargetGoal(this, new Class[0]));
		// Creative and spectator players are filtered out so they are never chosen as targets.
		this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal(this, Player.class, 10, true, false,
				player -> player instanceof Player && !((Player) player).m_7500_() && !((Player) player).m_5833_()));
		f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 100, false, false,
				entity -> {
					// Titans are recognised only by "Titan" appearing in the display name.
					// Renaming a mob therefore changes whether it is targeted or spared.
					boolean isTitan = entity.m_7755_().getString().contains("Titan"); // Target other titans
					boolean isSelf = entity == this; 
					return isTitan && !isSelf;
				}));
		this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
		this.f_21345_.m_25352_(6, new FloatGoal(this));
	}

	@Override
	public void m_6667_(DamageSource cause) {
		super.m_6667_(cause);
		// Only the server spawns the drops, so clients do not create duplicate item entities.
		if (!m_9236_().f_46443_) {
			for (int i = 0; i < 4; i++) {
				// Four items drop, each up to one block off centre on x and z, and one block up.
				// Each gets a small upward toss of 0.3 to 0.5.
				ItemStack heartPotion = new ItemStack(TitansmodModItems.HEART_POTION.get());
				ItemEntity itemEntity = new ItemEntity(m_9236_(), 
						m_20185_() + (random.nextDouble() - 0.5) * 2,
						m_20186_() + 1, 
						m_20189_() + (random.nextDouble() - 0.5) * 2,
						heartPotion);
				
				itemEntity.m_20334_(
						(random.nextDouble() - 0.5) * 0.3,
						0.3 + random.nextDouble() * 0.2,
						(random.nextDouble() - 0.5) * 0.3
				);
				
				m_9236_().m_7967_(itemEntity);
			}
		}
	}

	@Override
	public void m_8024_() {
		super.m_8024_();
		if (!m_9236_().m_5776_()) {
			// Each server tick, every living entity within 20 blocks is killed unless it is a
			// player, this witch, a vanilla Witch, or has "Titan" in its name.
			AABB killBox = this.m_20191_().m_82400_(20);
			List<LivingEntity> nearbyMobs = this.m_9236_().m_45976_(LivingEntity.class, killBox);
			for (LivingEntity mob : nearbyMobs) {
				// The name check must match the one in m_8099_, so other titans are spared here
				// and targeted there.
				if (!(mob instanceof Player) && mob != this && 
					!mob.m_7755_().getString().contains("Titan") && 
					!(mob instanceof Witch)) {
					mob.m_6074_();
				}
			}
			if (potionThrowCooldown > 0) {
				potionThrowCooldown--;
			}
			if (healingSpellCooldown > 0) {
            	            	healingSpellCooldown--;
            }
            // The cooldown is reset to 400 whether or not the 50% roll succeeds. A failed roll
            // still uses up the window, so heals come at most once every 400 ticks.
            if (healingSpellCooldown <= 0 && this.m_21223_() < this.m_21233_()) {
            	if (random.nextInt(100) < 50) {
            		performHealingSpell();
            	}
                healingSpellCooldown = 400;
            }
			LivingEntity currentTarget = this.m_5448_();
			if (currentTarget != null && currentTarget.m_6084_() && potionThrowCooldown <= 0) {
				double distanceSqToTarget = this.m_20280_(currentTarget);
				// 625 is 25 squared, so this check is a squared distance against a 25-block
				// radius.
				if (distanceSqToTarget <= 625.0D) {
					// Each volley throws ten potions at once. About 20% of them are poison, and
					// the rest take the other potion type in throwPotionAt.
					for (int i = 0; i < 10; i++) {
						boolean throwPoison = random.nextInt(100) < 20; // 20% chance for poison
						throwPotionAt(currentTarget, throwPoison);
					}
					// Ten ticks pass between volleys, and they only start while a live target is
					// in range.
					potionThrowCooldown = 10;
				}
			}
		}
	}

    /**
     * Performs a healing spell that throws 30 healing potions in all directions
     * and grants regeneration II effect
     */
    private void performHealingSpell() {
        if (!(this.m_9236_() instanceof ServerLevel)) return;
        
        // Restore health directly
        this.m_5634_(180.0f);
        
        // Throw 30 healing potions in different directions
        for (int i = 0; i < 30; i++) {
            // Create healing potion
            ItemStack healingPotion =
            	      PotionUtils.m_43549_(new ItemStack(Items.f_42736_), Potions.f_43581_);
            
            // Ownerless so the potion is not attributed to the witch
            ThrownPotion thrownPotion = new ThrownPotion(this.m_9236_(), this);
            thrownPotion.m_37446_(healingPotion);
            // The owner is cleared after construction, so the healing splash is not attributed to
            // the witch.
            thrownPotion.m_5602_(null);
            
            double angle = random.nextDouble() * Math.PI * 2;
            double horizontalSpeed = 0.05 + random.nextDouble() * 0.1; 
            
            // Calculate directional components
            double xVel = Math.cos(angle) * horizontalSpeed;
            // The vertical speed of 0.8–1.2 far exceeds the horizontal 0.05–0.15, so the potions
            // go almost straight up and fall back around the witch.
            double yVel = 0.8 + random.nextDouble() * 0.4; 
            double zVel = Math.sin(angle) * horizontalSpeed;
            
            thrownPotion.m_6686_(xVel, yVel, zVel, 1.0F, 0.0F);
            this.m_9236_().m_7967_(thrownPotion);
        }
        
        // Add regeneration II effect for 20 seconds
        this.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 400, 1));
    }

	private void throwPotionAt(LivingEntity target, boolean isPoison) {
	    // Projectiles are spawned only on the server level. Anywhere else, the call does nothing.
	    if (! (this.m_9236_() instanceof ServerLevel)) return;
	    
	    // Launch the potion from slightly below the witch's eyes
	    Vec3 witchEyePos = new Vec3(this.m_20185_(), this.m_20188_() - 0.5, this.m_20189_());
	    
	    // Calculate target position
	    Vec3 targetPos;
	    boolean isPlayer = target instanceof Player;
	    
	    if (isPlayer) {
	        // For players, predict movement
	        Vec3 targetVelocity = target.m_20184_();
	        // Travel time is estimated as distance over 1.5, the same launch speed used for
	        // players below. That keeps the lead on a moving player in step with the
	        // projectile speed.
	        double travelTime = m_20270_(target) / 1.5; // Estimate travel time
	        
	        // Predictive targeting - aim where the player will be
	        targetPos = new Vec3(
	            target.m_20185_() + targetVelocity.f_82479_ * travelTime,
	            target.m_20186_() + target.m_20206_() * 0.5, // Aim for center mass
	            target.m_20189_() + targetVelocity.f_82481_ * travelTime
	        );
	    } else {
	        // For other entities, aim slightly above center mass
	        targetPos = new Vec3(target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.6, target.m_20189_());
	    }
	    
	    // Calculate direction to target
	    Vec3 toTarget = targetPos.m_82546_(witchEyePos);
	    
	    // Calculate horizontal distance for ballistics calculation
	    double horizontalDist = Math.sqrt(toTarget.f_82479_ * toTarget.f_82479_ + toTarget.f_82481_ * toTarget.f_82481_);
	    
	    // Ballistic arc calculation
	    double verticalDist = toTarget.f_82480_;
	    double velocity = isPlayer ? 1.5 : 1.8;
	    double gravity = 0.05;
	    
	    // Calculate launch angle using the ballistic trajectory formula
	    double v2 = velocity * velocity;
	    double v4 = v2 * v2;
	    // Discriminant of the standard launch-angle equation, v^4 - g(g·x² + 2·y·v²). For example,
	    // with v = 1.5 and a level target 10 blocks away: 5.0625 - 0.05·(0.05·100 + 0) = 4.8125,
	    // which is non-negative, so the shot is reachable.
	    double discriminant = v4 - gravity * (gravity * horizontalDist * horizontalDist + 2 * verticalDist * v2);
	    
	    double angle;
	    if (discriminant >= 0) {
	        // Real solution exists - use the lower angle for flatter shots
	        angle = Math.atan((v2 - Math.sqrt(discriminant)) / (gravity * horizontalDist));
	    } else {
	        // Fallback for impossible shots - shoot at 45 degrees
	        angle = Math.PI / 4;
	    }
	    
	    // Calculate initial velocity components
	    double horizontalVelocity = velocity * Math.cos(angle);
	    double verticalVelocity = velocity * Math.sin(angle);
	    
	    // Distribute horizontal velocity based on direction to target
	    double horzNorm = horizontalVelocity / horizontalDist;
	    double velX = toTarget.f_82479_ * horzNorm;
	    double velZ = toTarget.f_82481_ * horzNorm;
	    
	    // Add a small random spread
	    double randomFactor = isPlayer ? 0.95 + random.nextDouble() * 0.1 : 0.98 + random.nextDouble() * 0.04;
	    velX *= randomFactor;
	    verticalVelocity *= randomFactor;
	    velZ *= randomFactor;
	    
	    // Create the potion item
	    ItemStack potionStack;
	    if (isPoison) {
	        potionStack = new ItemStack(Items.f_42736_);
	        potionStack = PotionUtils.m_43552_(potionStack, 
	            List.of(new MobEffectInstance(MobEffects.f_19614_, 400, 1)));
	    } else {
	        potionStack = PotionUtils.m_43549_(new ItemStack(Items.f_42736_), Potions.f_43583_);
	    }
	    
	    // Create and throw the splash potion with calculated trajectory
	    ThrownPotion thrownPotion = new ThrownPotion(this.m_9236_(), this);
	    thrownPotion.m_37446_(potionStack);
	    // The spawn point is half a block below eye height, matching the origin used in the aim
	    // calculation.
	    thrownPotion.m_6034_(witchEyePos.f_82479_, witchEyePos.f_82480_, witchEyePos.f_82481_);
	    thrownPotion.m_20334_(velX, verticalVelocity, velZ);
	    
	    // Spawn the potion in world
	    this.m_9236_().m_7967_(thrownPotion);
	}

	@Override
	public boolean m_7301_(MobEffectInstance effect) {
		// Harmful effects are rejected outright, while beneficial and neutral ones can still be
		// applied.
		return !effect.m_19544_().m_19483_().equals(MobEffectCategory.HARMFUL);
	}

	public MobType m_6336_() {
		return MobType.f_21640_;
	}

	@Override
	public boolean m_6785_(double distanceToClosestPlayer) {
		return false;
	}

	@Override
	public SoundEvent m_7515_() {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.witch.ambient"));
	}

	@Override
	public SoundEvent m_7975_(DamageSource damageSource) {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.witch.hurt"));
	}

	@Override
	public SoundEvent m_5592_() {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.witch.death"));
	}

	@Override
	public boolean m_6469_(DamageSource damageSource, float amount) {
	    // Potion and lingering-cloud damage is refused, so the witch's own poison and healing
	    // splashes cannot harm it.
	    if (damageSource.m_7640_() instanceof ThrownPotion || damageSource.m_7640_() instanceof AreaEffectCloud) {
	        return false;
	    }
	    
	    if (damageSource.m_276093_(DamageTypes.f_268671_)) {
	        return false;
	    }
	    
	    return super.m_6469_(damageSource, amount);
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
		return super.m_6972_(pose).m_20388_(10f);
	}

	public static void init() {

	}

	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.4);
		builder = builder.m_22268_(Attributes.f_22276_, 29000);
		builder = builder.m_22268_(Attributes.f_22284_, 23);
		builder = builder.m_22268_(Attributes.f_22281_, 21);
		builder = builder.m_22268_(Attributes.f_22277_, 128);
		return builder;
	}
}
