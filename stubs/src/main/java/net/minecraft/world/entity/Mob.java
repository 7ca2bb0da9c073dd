// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.ai.control.JumpControl;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;

/** A living entity with AI: goal and target selectors, controls, navigation, a target. On the server its
 * serverAiStep runs the sensing, target selector, goal selector, navigation, customServerAiStep, then the move,
 * look and jump controls. */
public abstract class Mob extends LivingEntity {
	/** xpReward */
	protected int f_21364_;
	/** goalSelector */
	public final GoalSelector f_21345_ = new GoalSelector();
	/** targetSelector */
	public final GoalSelector f_21346_ = new GoalSelector();
	/** lookControl */
	protected LookControl f_21365_;
	/** moveControl */
	protected MoveControl f_21342_;
	/** jumpControl */
	protected JumpControl f_21343_;
	/** navigation */
	protected PathNavigation f_21344_;
	/** sensing */
	private final Sensing f_21349_;
	private final Map<BlockPathTypes, Float> pathfindingMalus = new EnumMap<>(BlockPathTypes.class);
	private LivingEntity target;
	private boolean persistenceRequired;
	private boolean noAi;
	private boolean aggressive;

	protected Mob(EntityType<? extends Mob> type, Level level) {
		super(type, level);
		this.f_21365_ = new LookControl(this);
		this.f_21342_ = new MoveControl(this);
		this.f_21343_ = new JumpControl(this);
		this.f_21344_ = m_6037_(level);
		this.f_21349_ = new Sensing(this);
		if (level != null && !level.m_5776_())
			m_8099_();
	}

	/** registerGoals: run once by the constructor on the server. */
	protected void m_8099_() {
	}

	/** createMobAttributes */
	public static AttributeSupplier.Builder m_21552_() {
		return DefaultAttributes.mob();
	}

	/** createNavigation */
	protected PathNavigation m_6037_(Level level) {
		return new PathNavigation(this, level);
	}

	/** checkMobSpawnRules: the stand-in has no natural spawning conditions to check. */
	public static boolean m_217057_(EntityType<? extends Mob> type, LevelAccessor level, MobSpawnType spawnType, BlockPos pos, RandomSource random) {
		return true;
	}

	/** finalizeSpawn: as vanilla, a random follow-range bonus (MULTIPLY_BASE, triangle around 0 with spread 0.11485). */
	public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, SpawnGroupData groupData, CompoundTag tag) {
		AttributeInstance followRange = m_21051_(Attributes.f_22277_);
		if (followRange != null)
			followRange.m_22125_(new AttributeModifier("Random spawn bonus", m_217043_().m_216328_(0.0D, 0.11485D), AttributeModifier.Operation.MULTIPLY_BASE));
		// Vanilla also makes the mob left-handed with chance 0.05 here; this stub skips that.
		return groupData;
	}

	/** serverAiStep: nothing while NoAI is set. */
	@Override
	protected void m_6140_() {
		if (noAi)
			return;
		f_21349_.m_26789_();
		// Vanilla runs full target and goal selection only on alternate ticks, otherwise just
		// ticking running goals; this stub selects every tick.
		f_21346_.m_25373_();
		f_21345_.m_25373_();
		f_21344_.m_7638_();
		m_8024_();
		f_21342_.m_8126_();
		f_21365_.m_8128_();
		f_21343_.m_8124_();
	}

	/** customServerAiStep */
	protected void m_8024_() {
	}

	/** getLookControl */
	public LookControl m_21563_() {
		return f_21365_;
	}

	/** getMoveControl */
	public MoveControl m_21566_() {
		return f_21342_;
	}

	/** getJumpControl */
	public JumpControl m_21569_() {
		return f_21343_;
	}

	/** getNavigation */
	public PathNavigation m_21573_() {
		return f_21344_;
	}

	/** getSensing */
	public Sensing m_21574_() {
		return f_21349_;
	}

	/** getTarget */
	public LivingEntity m_5448_() {
		return target;
	}

	/** setTarget: posts LivingChangeTargetEvent; unless canceled, the event's new target is taken. */
	public void m_6710_(LivingEntity target) {
		LivingChangeTargetEvent event = new LivingChangeTargetEvent(this, target);
		if (!MinecraftForge.EVENT_BUS.post(event))
			this.target = event.getNewTarget();
	}

	/** canAttackType */
	public boolean m_6549_(EntityType<?> type) {
		return type != EntityType.f_20453_;
	}

	/** setNoAi */
	public void m_21557_(boolean noAi) {
		this.noAi = noAi;
	}

	/** setPersistenceRequired */
	public void m_21530_() {
		persistenceRequired = true;
	}

	/** removeWhenFarAway */
	public boolean m_6785_(double distanceToClosestPlayer) {
		return true;
	}

	/** setAggressive */
	public void m_21561_(boolean aggressive) {
		this.aggressive = aggressive;
	}

	/** getAmbientSound */
	protected SoundEvent m_7515_() {
		return null;
	}

	/** setPathfindingMalus */
	public void m_21441_(BlockPathTypes type, float malus) {
		pathfindingMalus.put(type, malus);
	}

	/** lookAt: turns the body (yaw, pitch) toward the entity by at most the given steps. */
	public void m_21391_(Entity entity, float maxYRotIncrease, float maxXRotIncrease) {
		double dx = entity.m_20185_() - m_20185_();
		double dz = entity.m_20189_() - m_20189_();
		double dy = (entity instanceof LivingEntity ? entity.m_20188_() : entity.m_20186_() + entity.m_20206_() / 2.0D) - m_20188_();
		double horizontal = Math.sqrt(dx * dx + dz * dz);
		float yRot = (float) (Math.atan2(dz, dx) * (180.0D / Math.PI)) - 90.0F;
		float xRot = (float) (-(Math.atan2(dy, horizontal) * (180.0D / Math.PI)));
		m_146926_(rotlerp(m_146909_(), xRot, maxXRotIncrease));
		m_146922_(rotlerp(m_146908_(), yRot, maxYRotIncrease));
	}

	private static float rotlerp(float current, float wanted, float maxStep) {
		float diff = wanted - current;
		diff = (diff % 360.0F + 540.0F) % 360.0F - 180.0F;
		diff = Math.max(-maxStep, Math.min(maxStep, diff));
		return current + diff;
	}

	/** doHurtTarget: hurts the target with a mob attack of this mob's attack damage. */
	public boolean m_7327_(Entity target) {
		float damage = (float) m_21133_(Attributes.f_22281_);
		// Vanilla also adds enchantment damage, knockback and fire aspect and records the last
		// hurt mob; this stub deals only attack damage.
		return target.m_6469_(m_269291_().m_269333_(this), damage);
	}
}
