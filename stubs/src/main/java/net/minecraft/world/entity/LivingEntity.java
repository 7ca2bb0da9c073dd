// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;

/**
 * A living entity: health, attributes (from the type's registered AttributeSupplier), effects, equipment, the
 * damage path with its Forge events, death and drops, and the tick chain tick → aiStep → serverAiStep → travel.
 */
public abstract class LivingEntity extends Entity {
	private final AttributeMap attributes;
	private final Map<MobEffect, MobEffectInstance> activeEffects = new HashMap<>();
	private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
	private float health;
	private float absorptionAmount;
	private float speed;
	private LivingEntity lastHurtByMob;
	private int lastHurtByMobTimestamp;
	private Player lastHurtByPlayer;
	private DamageSource lastDamageSource;
	private ItemStack useItem = ItemStack.f_41583_;
	private int useItemRemaining;
	private InteractionHand usedItemHand = InteractionHand.MAIN_HAND;
	private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);

	/** dead */
	protected boolean f_20890_;
	/** jumping */
	protected boolean f_20899_;
	/** hurtTime */
	public int f_20916_;
	/** deathTime */
	public int f_20919_;
	/** xxa, yya, zza: strafe, up and forward input */
	public float f_20900_, f_20901_, f_20902_;
	/** yBodyRot */
	public float f_20883_;
	/** yBodyRotO */
	public float f_20884_;
	/** yHeadRot */
	public float f_20885_;
	/** yHeadRotO */
	public float f_20886_;
	/** swinging */
	public boolean f_20911_;
	/** swingTime */
	public int f_20913_;
	/** attackAnim */
	public float f_20921_;
	/** oAttackAnim */
	public float f_20920_;

	protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
		super(type, level);
		this.attributes = new AttributeMap(DefaultAttributes.m_22297_(type));
		this.health = m_21233_();
	}

	// ---- attributes ----

	/** getAttribute: null when the entity has no such attribute */
	public AttributeInstance m_21051_(Attribute attribute) {
		return attributes.m_22146_(attribute);
	}

	/** getAttributeValue */
	public double m_21133_(Attribute attribute) {
		return attributes.m_22181_(attribute);
	}

	private double valueOr0(Attribute attribute) {
		AttributeInstance instance = attributes.m_22146_(attribute);
		return instance == null ? 0.0D : instance.m_22135_();
	}

	/** getArmorValue */
	public int m_21230_() {
		return (int) Math.floor(valueOr0(Attributes.f_22284_));
	}

	// ---- health ----

	/** getHealth */
	public float m_21223_() {
		return health;
	}

	/** setHealth: kept within 0 and the max health */
	public void m_21153_(float health) {
		this.health = Math.max(0.0F, Math.min(health, m_21233_()));
	}

	/** getMaxHealth */
	public float m_21233_() {
		return (float) m_21133_(Attributes.f_22276_);
	}

	/** heal */
	public void m_5634_(float amount) {
		// Unlike Forge, no LivingHealEvent is posted first.
		float h = m_21223_();
		if (h > 0.0F)
			m_21153_(h + amount);
	}

	/** getAbsorptionAmount */
	public float m_6103_() {
		return absorptionAmount;
	}

	/** setAbsorptionAmount */
	public void m_7911_(float amount) {
		this.absorptionAmount = Math.max(0.0F, amount);
	}

	/** isDeadOrDying */
	public boolean m_21224_() {
		return m_21223_() <= 0.0F;
	}

	/** isAlive */
	@Override
	public boolean m_6084_() {
		return !m_213877_() && m_21223_() > 0.0F;
	}

	/** getRandom */
	public RandomSource m_217043_() {
		return f_19796_;
	}

	/** getMobType */
	public MobType m_6336_() {
		return MobType.f_21640_;
	}

	/** getMainArm */
	public HumanoidArm m_5737_() {
		return HumanoidArm.RIGHT;
	}

	/** isPushable */
	@Override
	public boolean m_6094_() {
		return m_6084_() && !m_5833_();
	}

	/** getEyeHeight(pose, dimensions): for living entities, the standing eye height */
	@Override
	protected float m_6380_(Pose pose, EntityDimensions dimensions) {
		return m_6431_(pose, dimensions);
	}

	/** getStandingEyeHeight: 85% of the height */
	protected float m_6431_(Pose pose, EntityDimensions dimensions) {
		return dimensions.f_20378_ * 0.85F;
	}

	// ---- last attackers ----

	/** canBeSeenAsEnemy */
	public boolean m_142066_() {
		return !m_20147_() && m_6084_() && !m_5833_();
	}

	/** getLastHurtByMob */
	public LivingEntity m_21188_() {
		return lastHurtByMob;
	}

	/** getLastHurtByMobTimestamp */
	public int m_21213_() {
		return lastHurtByMobTimestamp;
	}

	/** setLastHurtByMob */
	public void m_6703_(LivingEntity mob) {
		this.lastHurtByMob = mob;
		this.lastHurtByMobTimestamp = f_19797_;
	}

	/** setLastHurtByPlayer */
	public void m_6598_(Player player) {
		this.lastHurtByPlayer = player;
	}

	// ---- damage and death ----

	/**
	 * hurt: refused when invulnerable to the source, on the client, when dead, or for fire under fire resistance.
	 * Then LivingHurtEvent, armour, resistance, absorption, LivingDamageEvent, health; the hurt (or death) sound;
	 * at 0 health die(source).
	 */
	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		// Unlike Minecraft and Forge, there is no LivingAttackEvent, hurt cooldown, shield block
		// or knockback, so every hit lands.
		if (m_6673_(source))
			return false;
		if (m_9236_().f_46443_)
			return false;
		if (m_21224_())
			return false;
		if (source.m_269533_(DamageTypeTags.f_268745_) && m_21023_(MobEffects.f_19607_))
			return false;
		Entity attacker = source.m_7639_();
		if (attacker instanceof LivingEntity living && attacker != this)
			m_6703_(living);
		if (attacker instanceof Player player)
			m_6598_(player);
		f_20916_ = 10;
		m_6475_(source, amount);
		f_19864_ = true;
		lastDamageSource = source;
		SoundEvent sound = m_21224_() ? m_5592_() : m_7975_(source);
		if (sound != null)
			m_5496_(sound, m_6121_(), 1.0F);
		if (m_21224_())
			m_6667_(source);
		return true;
	}

	/** actuallyHurt: LivingHurtEvent, armour, resistance, absorption, LivingDamageEvent, then health goes down. */
	protected void m_6475_(DamageSource source, float amount) {
		if (m_6673_(source))
			return;
		LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
		if (MinecraftForge.EVENT_BUS.post(hurt))
			return;
		amount = hurt.getAmount();
		if (amount <= 0.0F)
			return;
		amount = m_21161_(source, amount);
		amount = m_6515_(source, amount);
		float afterAbsorption = Math.max(amount - m_6103_(), 0.0F);
		m_7911_(m_6103_() - (amount - afterAbsorption));
		LivingDamageEvent damage = new LivingDamageEvent(this, source, afterAbsorption);
		if (MinecraftForge.EVENT_BUS.post(damage))
			return;
		afterAbsorption = damage.getAmount();
		if (afterAbsorption != 0.0F)
			m_21153_(m_21223_() - afterAbsorption);
	}

	/** getDamageAfterArmorAbsorb: vanilla's armour and toughness formula, unless the damage bypasses armour */
	protected float m_21161_(DamageSource source, float amount) {
		if (source.m_269533_(DamageTypeTags.f_268490_))
			return amount;
		m_6472_(source, amount);
		float armor = m_21230_();
		float toughness = (float) valueOr0(Attributes.f_22285_);
		float f = 2.0F + toughness / 4.0F;
		float g = Math.max(armor - amount / f, armor * 0.2F);
		g = Math.min(g, 20.0F);
		return amount * (1.0F - g / 25.0F);
	}

	/** hurtArmor: worn armour wears (players only) */
	protected void m_6472_(DamageSource source, float amount) {
	}

	/** getDamageAfterMagicAbsorb: resistance takes 20% per level */
	protected float m_6515_(DamageSource source, float amount) {
		if (source.m_269533_(DamageTypeTags.f_268437_))
			return amount;
		MobEffectInstance resistance = m_21124_(MobEffects.f_19606_);
		if (resistance != null) {
			int level = (resistance.m_19564_() + 1) * 5;
			amount = Math.max(amount * (25 - level) / 25.0F, 0.0F);
		}
		// Unlike Minecraft, protection enchantments reduce nothing here.
		return amount;
	}

	/**
	 * die: posts LivingDeathEvent (canceled: no death), then the drops (dropCustomDeathLoot) and removal. Players
	 * are not removed: they wait for their respawn.
	 */
	public void m_6667_(DamageSource source) {
		if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source)))
			return;
		if (m_213877_() || f_20890_)
			return;
		f_20890_ = true;
		if (!m_9236_().f_46443_)
			m_6668_(source);
		// Minecraft removes a dead mob after its 20-tick death animation; this stub removes it at
		// once.
		if (!(this instanceof Player))
			m_142687_(RemovalReason.KILLED);
	}

	/** dropAllDeathLoot: the entity's custom drops (the host has no loot tables). */
	protected void m_6668_(DamageSource source) {
		// Unlike Forge, looting is always 0, no LivingDropsEvent is posted, and any earlier player
		// hit counts as recent.
		boolean recentlyHit = lastHurtByPlayer != null;
		m_7472_(source, 0, recentlyHit);
	}

	/** dropCustomDeathLoot */
	protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
	}

	/** kill: generic kill damage of Float.MAX_VALUE */
	@Override
	public void m_6074_() {
		m_6469_(m_269291_().m_287172_(), Float.MAX_VALUE);
	}

	/** causeFallDamage: posts LivingFallEvent (canceled: nothing), then fall damage of ceil(distance - 3) * multiplier. */
	@Override
	public boolean m_142535_(float distance, float multiplier, DamageSource source) {
		LivingFallEvent event = new LivingFallEvent(this, distance, multiplier);
		if (MinecraftForge.EVENT_BUS.post(event))
			return false;
		distance = event.getDistance();
		multiplier = event.getDamageMultiplier();
		MobEffectInstance jump = m_21124_(MobEffects.f_19603_);
		float reduce = jump == null ? 0.0F : jump.m_19564_() + 1;
		int damage = (int) Math.ceil((distance - 3.0F - reduce) * multiplier);
		if (damage > 0) {
			m_6469_(source, damage);
			return true;
		}
		return false;
	}

	/** getHurtSound */
	protected SoundEvent m_7975_(DamageSource source) {
		return null;
	}

	/** getDeathSound */
	protected SoundEvent m_5592_() {
		return null;
	}

	/** getSoundVolume */
	protected float m_6121_() {
		return 1.0F;
	}

	// ---- effects ----

	/** canBeAffected: MobEffectEvent.Applicable decides first (DENY/ALLOW), then undead refuse regeneration and poison. */
	public boolean m_7301_(MobEffectInstance instance) {
		MobEffectEvent.Applicable event = new MobEffectEvent.Applicable(this, instance);
		MinecraftForge.EVENT_BUS.post(event);
		if (event.getResult() != Event.Result.DEFAULT)
			return event.getResult() == Event.Result.ALLOW;
		if (m_6336_() == MobType.f_21641_) {
			MobEffect effect = instance.m_19544_();
			return effect != MobEffects.f_19605_ && effect != MobEffects.f_19614_;
		}
		return true;
	}

	/** addEffect */
	public boolean m_7292_(MobEffectInstance instance) {
		return m_147207_(instance, null);
	}

	/** addEffect: refused when the entity cannot be affected; an existing effect of the kind is updated. */
	public boolean m_147207_(MobEffectInstance instance, Entity source) {
		// Unlike Forge, no MobEffectEvent.Added is posted for a new or updated effect.
		if (!m_7301_(instance))
			return false;
		MobEffectInstance old = activeEffects.get(instance.m_19544_());
		if (old == null) {
			activeEffects.put(instance.m_19544_(), new MobEffectInstance(instance));
			return true;
		}
		return old.m_19558_(instance);
	}

	/** hasEffect */
	public boolean m_21023_(MobEffect effect) {
		return activeEffects.containsKey(effect);
	}

	/** getEffect */
	public MobEffectInstance m_21124_(MobEffect effect) {
		return activeEffects.get(effect);
	}

	/** removeEffect */
	public boolean m_21195_(MobEffect effect) {
		// Unlike Forge, no MobEffectEvent.Remove is posted and nothing can cancel the removal.
		return activeEffects.remove(effect) != null;
	}

	/** tickEffects: each effect acts and counts down; run-out ones go. */
	protected void m_21217_() {
		for (MobEffectInstance instance : new ArrayList<>(activeEffects.values())) {
			if (!instance.m_19552_(this, () -> {
			}))
				activeEffects.remove(instance.m_19544_(), instance);
		}
	}

	// ---- equipment and using items ----

	/** getItemBySlot */
	public ItemStack m_6844_(EquipmentSlot slot) {
		return equipment.getOrDefault(slot, ItemStack.f_41583_);
	}

	/** setItemSlot */
	public void m_8061_(EquipmentSlot slot, ItemStack stack) {
		equipment.put(slot, stack == null ? ItemStack.f_41583_ : stack);
	}

	/** getArmorSlots: feet, legs, chest, head */
	public Iterable<ItemStack> m_6168_() {
		List<ItemStack> armor = new ArrayList<>();
		for (EquipmentSlot slot : EquipmentSlot.values())
			if (slot.m_20743_() == EquipmentSlot.Type.ARMOR)
				armor.add(m_6844_(slot));
		return armor;
	}

	/** getItemInHand */
	public ItemStack m_21120_(InteractionHand hand) {
		return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
	}

	/** setItemInHand */
	public void m_21008_(InteractionHand hand, ItemStack stack) {
		m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
	}

	/** getMainHandItem */
	public ItemStack m_21205_() {
		return m_6844_(EquipmentSlot.MAINHAND);
	}

	/** getOffhandItem */
	public ItemStack m_21206_() {
		return m_6844_(EquipmentSlot.OFFHAND);
	}

	/** broadcastBreakEvent: the break animation, nothing to do in the stand-in */
	public void m_21190_(InteractionHand hand) {
	}

	/** getAttackAnim */
	public float m_21324_(float partialTick) {
		float diff = f_20921_ - f_20920_;
		if (diff < 0.0F)
			diff++;
		return f_20920_ + diff * partialTick;
	}

	/** startUsingItem: the hand's stack is used for its use duration */
	public void m_6672_(InteractionHand hand) {
		ItemStack stack = m_21120_(hand);
		if (!stack.m_41619_() && !m_6117_()) {
			useItem = stack;
			useItemRemaining = stack.m_41779_();
			usedItemHand = hand;
		}
	}

	/** isUsingItem */
	public boolean m_6117_() {
		return !useItem.m_41619_() && useItemRemaining > 0;
	}

	/** getUsedItemHand */
	public InteractionHand m_7655_() {
		return usedItemHand;
	}

	/** releaseUsingItem: the used stack's releaseUsing with the ticks left, then the use stops */
	public void m_21253_() {
		if (!useItem.m_41619_())
			useItem.m_41674_(m_9236_(), this, useItemRemaining);
		m_5810_();
	}

	/** stopUsingItem */
	public void m_5810_() {
		useItem = ItemStack.f_41583_;
		useItemRemaining = 0;
	}

	/** detectEquipmentUpdates: a changed slot swaps the old stack's attribute modifiers for the new one's. */
	private void detectEquipmentUpdates() {
		for (EquipmentSlot slot : EquipmentSlot.values()) {
			ItemStack old = lastEquipment.getOrDefault(slot, ItemStack.f_41583_);
			ItemStack now = m_6844_(slot);
			if (old == now)
				continue;
			if (!old.m_41619_())
				attributes.m_22161_(old.m_41638_(slot));
			if (!now.m_41619_())
				attributes.m_22178_(now.m_41638_(slot));
			lastEquipment.put(slot, now);
		}
	}

	// ---- tick chain ----

	/** tick: the entity's base tick, effects, death, item use, then aiStep. */
	@Override
	public void m_8119_() {
		super.m_8119_();
		f_20884_ = f_20883_;
		f_20886_ = f_20885_;
		f_20920_ = f_20921_;
		if (f_20916_ > 0)
			f_20916_--;
		if (!m_9236_().f_46443_) {
			detectEquipmentUpdates();
			m_21217_();
		}
		if (m_21224_()) {
			f_20919_++;
			return;
		}
		if (m_6117_() && --useItemRemaining <= 0)
			m_5810_();
		if (f_20911_ && ++f_20913_ >= 6) {
			f_20911_ = false;
			f_20913_ = 0;
		}
		f_20921_ = f_20911_ ? f_20913_ / 6.0F : 0.0F;
		m_8107_();
	}

	/** aiStep: jumping, serverAiStep on the server, then travel by the inputs and the delta movement. */
	public void m_8107_() {
		if (f_20899_ && m_20096_())
			m_6135_();
		if (!m_9236_().f_46443_)
			m_6140_();
		m_7023_(new Vec3(f_20900_, f_20901_, f_20902_));
		m_6138_();
	}

	/** serverAiStep: nothing for a plain living entity (Mob runs its goals here). */
	protected void m_6140_() {
	}

	/** setJumping */
	public void m_6862_(boolean jumping) {
		this.f_20899_ = jumping;
	}

	/** getJumpPower */
	protected float m_6118_() {
		return 0.42F;
	}

	/** jumpFromGround */
	protected void m_6135_() {
		MobEffectInstance jump = m_21124_(MobEffects.f_19603_);
		double power = m_6118_() + (jump == null ? 0.0F : 0.1F * (jump.m_19564_() + 1));
		Vec3 dm = m_20184_();
		m_20334_(dm.f_82479_, power, dm.f_82481_);
		f_19812_ = true;
	}

	/** setSpeed */
	public void m_7910_(float speed) {
		this.speed = speed;
	}

	/** setZza */
	public void m_21564_(float zza) {
		this.f_20902_ = zza;
	}

	/**
	 * travel: the entity moves by its delta movement (landing on the first solid block below), then gravity and
	 * drag act on it. The inputs (xxa, zza) move nobody: a mob's move control moves it itself.
	 */
	public void m_7023_(Vec3 input) {
		// Ground friction is fixed at 0.546 (0.6 × 0.91); Minecraft takes it from the block below,
		// so ice slides no further than stone here.
		float friction = m_20096_() ? 0.546F : 0.91F;
		move(m_20184_());
		Vec3 dm = m_20184_();
		double dy = dm.f_82480_;
		MobEffectInstance levitation = m_21124_(MobEffects.f_19620_);
		if (levitation != null)
			dy += (0.05D * (levitation.m_19564_() + 1) - dy) * 0.2D;
		else if (!m_20068_() && !(m_20096_() && dy <= 0.0D))
			dy -= m_21023_(MobEffects.f_19591_) && dy <= 0.0D ? 0.01D : 0.08D;
		m_20334_(dm.f_82479_ * friction, dy * 0.98D, dm.f_82481_ * friction);
	}

	/** pushEntities: the stand-in pushes nobody. */
	protected void m_6138_() {
	}

	/** doPush */
	protected void m_7324_(Entity entity) {
	}
}
