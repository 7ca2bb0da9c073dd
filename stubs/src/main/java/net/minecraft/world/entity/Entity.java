// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** An entity: type, level, uuid, position, rotation, delta movement, the flags the mod sets and Forge's persistent data. */
public abstract class Entity {
	private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

	private final EntityType<?> type;
	private Level level;
	private UUID uuid = UUID.randomUUID();
	private int id = ENTITY_COUNTER.incrementAndGet();
	private RemovalReason removalReason;
	private double x, y, z;
	private float yRot, xRot;
	private Vec3 deltaMovement = new Vec3(0, 0, 0);
	private boolean onGround;
	private boolean noGravity;
	private boolean invulnerable;
	private boolean glowingTag;
	private boolean invisible;
	private boolean shiftKeyDown;
	private int remainingFireTicks;
	private float maxUpStep;
	private Pose pose = Pose.STANDING;
	private EntityDimensions dimensions;
	private float eyeHeight;
	private final Set<String> tags = new HashSet<>();
	private CompoundTag persistentData;
	private final SynchedEntityData entityData = new SynchedEntityData(this);

	/** random */
	protected final RandomSource f_19796_ = RandomSource.m_216327_();
	/** tickCount */
	public int f_19797_;
	/** xo, yo, zo: the position at the start of this tick */
	public double f_19854_, f_19855_, f_19856_;
	/** yRotO */
	public float f_19859_;
	/** xRotO */
	public float f_19860_;
	/** horizontalCollision */
	public boolean f_19862_;
	/** verticalCollision */
	public boolean f_19863_;
	/** hurtMarked */
	public boolean f_19864_;
	/** hasImpulse */
	public boolean f_19812_;
	/** fallDistance */
	public float f_19789_;
	/** noPhysics */
	public boolean f_19794_;

	public Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
		this.dimensions = type != null ? type.m_20680_() : EntityDimensions.m_20395_(0.6F, 1.8F);
		this.m_8097_();
		this.eyeHeight = m_6380_(pose, dimensions);
	}

	/** getType */
	public EntityType<?> m_6095_() {
		return type;
	}

	/** level */
	public Level m_9236_() {
		return level;
	}

	/** getServer */
	public MinecraftServer m_20194_() {
		return level instanceof ServerLevel serverLevel ? serverLevel.m_7654_() : null;
	}

	/** damageSources: the level's damage source factory. */
	public DamageSources m_269291_() {
		return level.m_269111_();
	}

	/** getUUID */
	public UUID m_20148_() {
		return uuid;
	}

	/** setUUID */
	public void m_20084_(UUID uuid) {
		this.uuid = uuid;
	}

	/** getId */
	public int m_19879_() {
		return id;
	}

	/** setId */
	public void m_20234_(int id) {
		this.id = id;
	}

	/** getEntityData */
	public SynchedEntityData m_20088_() {
		return entityData;
	}

	/** defineSynchedData */
	protected void m_8097_() {
	}

	/** readAdditionalSaveData */
	protected void m_7378_(CompoundTag tag) {
	}

	/** addAdditionalSaveData */
	protected void m_7380_(CompoundTag tag) {
	}

	/** getAddEntityPacket */
	public Packet<ClientGamePacketListener> m_5654_() {
		// Null here; in the host each entity type builds its own spawn packet.
		return null;
	}

	/** Forge getPersistentData: the entity's own tag (a respawned player starts with a new one). */
	public CompoundTag getPersistentData() {
		if (persistentData == null)
			persistentData = new CompoundTag();
		return persistentData;
	}

	/** As the host's load of the saved entity: its persistent data ("ForgeData") is read back. */
	public void readPersistentData(CompoundTag tag) {
		persistentData = tag;
	}

	/** Forge onAddedToWorld: run by the level when the entity joins it. */
	public void onAddedToWorld() {
	}

	/** Forge onRemovedFromWorld: run by the level when the entity leaves it. */
	public void onRemovedFromWorld() {
	}

	// ---- tick ----

	/** tick: one server (or client) tick of this entity. */
	public void m_8119_() {
		m_6075_();
	}

	/** baseTick: remembers the old position and rotation, counts the tick, burns down fire. */
	public void m_6075_() {
		// Nothing here removes an entity that falls below the world, as the host's baseTick does.
		f_19854_ = x;
		f_19855_ = y;
		f_19856_ = z;
		f_19859_ = yRot;
		f_19860_ = xRot;
		f_19797_++;
		// Fire-immune entities lose 1 tick of fire per tick here; the host takes 4 off them.
		if (remainingFireTicks > 0) {
			if (!m_5825_() && remainingFireTicks % 20 == 0 && !level.f_46443_)
				m_6469_(m_269291_().m_269549_(), 1.0F);
			remainingFireTicks--;
		}
	}

	/** move: plain movement by the given offset, landing on the first solid block below (no other collision). */
	public void move(Vec3 movement) {
		double nx = x + movement.f_82479_, ny = y + movement.f_82480_, nz = z + movement.f_82481_;
		boolean landed = false;
		if (!f_19794_ && movement.f_82480_ <= 0) {
			int bx = (int) Math.floor(nx), bz = (int) Math.floor(nz);
			for (int by = (int) Math.ceil(y) - 1; by + 1 >= ny - 1.0E-7; by--) {
				if (by + 1 > y + 1.0E-7)
					continue;
				if (level.m_8055_(new BlockPos(bx, by, bz)).m_280296_()) {
					ny = by + 1;
					landed = true;
					break;
				}
			}
		}
		double dy = ny - y;
		m_6034_(nx, ny, nz);
		f_19863_ = landed;
		m_6853_(landed);
		if (landed)
			deltaMovement = new Vec3(deltaMovement.f_82479_, 0, deltaMovement.f_82481_);
		if (!f_19794_) {
			BlockPos pos = m_20183_().m_7495_();
			m_7840_(dy, landed, level.m_8055_(pos), pos);
		}
	}

	/** checkFallDamage: adds up the fall; on landing, the fall is turned into fall damage. */
	protected void m_7840_(double y, boolean onGround, BlockState state, BlockPos pos) {
		if (onGround) {
			// The fall goes straight to damage; in the host the block landed on can scale it, as
			// hay does.
			if (f_19789_ > 0.0F)
				m_142535_(f_19789_, 1.0F, m_269291_().m_268989_());
			f_19789_ = 0.0F;
		} else if (y < 0.0D) {
			f_19789_ -= (float) y;
		}
	}

	/** playStepSound */
	protected void m_7355_(BlockPos pos, BlockState state) {
	}

	/** causeFallDamage: nothing for a plain entity. */
	public boolean m_142535_(float distance, float multiplier, DamageSource source) {
		return false;
	}

	// ---- removal ----

	/** isRemoved */
	public boolean m_213877_() {
		return removalReason != null;
	}

	/** remove */
	public void m_142687_(RemovalReason reason) {
		if (removalReason == null)
			removalReason = reason;
	}

	/** discard */
	public void m_146870_() {
		m_142687_(RemovalReason.DISCARDED);
	}

	/** kill */
	public void m_6074_() {
		m_142687_(RemovalReason.KILLED);
	}

	/** isAlive */
	public boolean m_6084_() {
		return !m_213877_();
	}

	// ---- position ----

	/** getX */
	public double m_20185_() {
		return x;
	}

	/** getY */
	public double m_20186_() {
		return y;
	}

	/** getZ */
	public double m_20189_() {
		return z;
	}

	/** getY(scale): the height at that fraction of the entity's height */
	public double m_20227_(double scale) {
		return y + dimensions.f_20378_ * scale;
	}

	/** getEyeY */
	public double m_20188_() {
		return y + eyeHeight;
	}

	/** getEyeHeight */
	public float m_20192_() {
		return eyeHeight;
	}

	/** getEyeHeight(pose, dimensions): 85% of the height */
	protected float m_6380_(Pose pose, EntityDimensions dimensions) {
		return dimensions.f_20378_ * 0.85F;
	}

	/** getEyePosition */
	public Vec3 m_146892_() {
		return new Vec3(x, m_20188_(), z);
	}

	/** position */
	public Vec3 m_20182_() {
		return new Vec3(x, y, z);
	}

	/** blockPosition */
	public BlockPos m_20183_() {
		return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}

	/** getBoundingBox */
	public AABB m_20191_() {
		double w = dimensions.f_20377_ / 2.0D;
		return new AABB(x - w, y, z - w, x + w, y + dimensions.f_20378_, z + w);
	}

	/** getBbWidth */
	public float m_20205_() {
		return dimensions.f_20377_;
	}

	/** getBbHeight */
	public float m_20206_() {
		return dimensions.f_20378_;
	}

	/** setPos */
	public void m_6034_(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/** setPos */
	public void m_146884_(Vec3 pos) {
		m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
	}

	/** moveTo */
	public void m_20219_(Vec3 pos) {
		m_6027_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
	}

	/** moveTo */
	public void m_6027_(double x, double y, double z) {
		m_7678_(x, y, z, yRot, xRot);
	}

	/** moveTo */
	public void m_20035_(BlockPos pos, float yRot, float xRot) {
		m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, yRot, xRot);
	}

	/** moveTo: position and rotation, old position too */
	public void m_7678_(double x, double y, double z, float yRot, float xRot) {
		m_6034_(x, y, z);
		this.f_19854_ = x;
		this.f_19855_ = y;
		this.f_19856_ = z;
		m_146922_(yRot);
		m_146926_(xRot);
		this.f_19859_ = this.yRot;
		this.f_19860_ = this.xRot;
	}

	/** teleportTo */
	public void m_6021_(double x, double y, double z) {
		m_7678_(x, y, z, yRot, xRot);
	}

	/** distanceTo */
	public float m_20270_(Entity other) {
		return (float) Math.sqrt(m_20280_(other));
	}

	/** distanceToSqr */
	public double m_20280_(Entity other) {
		return m_20275_(other.x, other.y, other.z);
	}

	/** distanceToSqr */
	public double m_20238_(Vec3 pos) {
		return m_20275_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
	}

	/** distanceToSqr */
	public double m_20275_(double x, double y, double z) {
		double dx = this.x - x, dy = this.y - y, dz = this.z - z;
		return dx * dx + dy * dy + dz * dz;
	}

	// ---- movement and rotation ----

	/** getDeltaMovement */
	public Vec3 m_20184_() {
		return deltaMovement;
	}

	/** setDeltaMovement */
	public void m_20256_(Vec3 motion) {
		this.deltaMovement = motion;
	}

	/** setDeltaMovement */
	public void m_20334_(double x, double y, double z) {
		m_20256_(new Vec3(x, y, z));
	}

	/** getYRot */
	public float m_146908_() {
		return yRot;
	}

	/** setYRot */
	public void m_146922_(float yRot) {
		// NaN or infinite angles are kept here; the host discards them.
		this.yRot = yRot;
	}

	/** getXRot */
	public float m_146909_() {
		return xRot;
	}

	/** setXRot */
	public void m_146926_(float xRot) {
		this.xRot = xRot;
	}

	/** getLookAngle */
	public Vec3 m_20154_() {
		return m_20252_(1.0F);
	}

	/** getViewVector */
	public Vec3 m_20252_(float partialTick) {
		// partialTick is ignored here; the host blends between the old and current rotation.
		float pitch = xRot * ((float) Math.PI / 180F);
		float yaw = -yRot * ((float) Math.PI / 180F);
		double cosYaw = Math.cos(yaw), sinYaw = Math.sin(yaw), cosPitch = Math.cos(pitch), sinPitch = Math.sin(pitch);
		return new Vec3(sinYaw * cosPitch, -sinPitch, cosYaw * cosPitch);
	}

	/** onGround */
	public boolean m_20096_() {
		return onGround;
	}

	/** setOnGround */
	public void m_6853_(boolean onGround) {
		this.onGround = onGround;
	}

	/** isNoGravity */
	public boolean m_20068_() {
		return noGravity;
	}

	/** setNoGravity */
	public void m_20242_(boolean noGravity) {
		this.noGravity = noGravity;
	}

	/** setMaxUpStep */
	public void m_274367_(float maxUpStep) {
		this.maxUpStep = maxUpStep;
	}

	/** isPassenger */
	public boolean m_20159_() {
		return false;
	}

	/** isInWater */
	public boolean m_20069_() {
		// Always false here; the host checks the fluid around the entity.
		return false;
	}

	/** isInLava */
	public boolean m_20077_() {
		return false;
	}

	/** isPushable */
	public boolean m_6094_() {
		return false;
	}

	// ---- dimensions and pose ----

	/** getDimensions: the type's size */
	public EntityDimensions m_6972_(Pose pose) {
		return m_6095_() != null ? m_6095_().m_20680_() : dimensions;
	}

	/** refreshDimensions */
	public void m_6210_() {
		this.dimensions = m_6972_(pose);
		this.eyeHeight = m_6380_(pose, dimensions);
	}

	// ---- flags ----

	/** isInvulnerable */
	public boolean m_20147_() {
		return invulnerable;
	}

	/** setInvulnerable */
	public void m_20331_(boolean invulnerable) {
		this.invulnerable = invulnerable;
	}

	/** isInvulnerableTo: removed entities; invulnerable ones unless the damage bypasses it; fire-immune ones to fire */
	public boolean m_6673_(DamageSource source) {
		return m_213877_() || invulnerable && !source.bypassesInvulnerability() && !source.m_269014_()
				|| source.m_269533_(DamageTypeTags.f_268745_) && m_5825_();
	}

	/** setGlowingTag */
	public void m_146915_(boolean glowing) {
		this.glowingTag = glowing;
	}

	/** hasGlowingTag */
	public boolean m_142038_() {
		return glowingTag;
	}

	/** isInvisible */
	public boolean m_20145_() {
		return invisible;
	}

	/** setShiftKeyDown */
	public void m_20260_(boolean shiftKeyDown) {
		this.shiftKeyDown = shiftKeyDown;
	}

	/** isCrouching: the host crouches whoever holds the sneak key */
	public boolean m_6047_() {
		return shiftKeyDown;
	}

	/** isSpectator */
	public boolean m_5833_() {
		return false;
	}

	/** fireImmune: as the type says */
	public boolean m_5825_() {
		return type != null && type.m_20672_();
	}

	/** ignoreExplosion */
	public boolean m_6128_() {
		return false;
	}

	/** setSecondsOnFire */
	public void m_20254_(int seconds) {
		// Fire Protection does not shorten the burn here, as it does in the host for living
		// entities.
		int ticks = seconds * 20;
		if (remainingFireTicks < ticks)
			remainingFireTicks = ticks;
	}

	/** getRemainingFireTicks */
	public int m_20094_() {
		return remainingFireTicks;
	}

	/** isOnFire */
	public boolean m_6060_() {
		return remainingFireTicks > 0 && !m_5825_();
	}

	/** getTags */
	public Set<String> m_19880_() {
		return tags;
	}

	/** addTag */
	public boolean m_20049_(String tag) {
		return tags.add(tag);
	}

	// ---- damage ----

	/** hurt: a plain entity takes no damage. */
	public boolean m_6469_(DamageSource source, float amount) {
		if (m_6673_(source))
			return false;
		f_19864_ = true;
		return false;
	}

	// ---- sound, names, messages ----

	/** getSoundSource */
	public SoundSource m_5720_() {
		return SoundSource.NEUTRAL;
	}

	/** playSound: played in the level at the entity. */
	public void m_5496_(SoundEvent sound, float volume, float pitch) {
		// Silent entities still play sounds here, unlike the host.
		level.m_6263_(null, x, y, z, sound, m_5720_(), volume, pitch);
	}

	/** getName: the translated type name */
	public Component m_7755_() {
		// Custom names are ignored here; the host returns one when set.
		return Component.m_237115_(m_6095_() != null ? m_6095_().m_20675_() : "entity.unknown");
	}

	/** sendSystemMessage: entities that are no player ignore messages. */
	public void m_213846_(Component message) {
	}

	public enum RemovalReason {
		KILLED(true, false), DISCARDED(true, false), UNLOADED_TO_CHUNK(false, true), UNLOADED_WITH_PLAYER(false, false), CHANGED_DIMENSION(false, false);

		private final boolean destroy;
		private final boolean save;

		RemovalReason(boolean destroy, boolean save) {
			this.destroy = destroy;
			this.save = save;
		}
	}
}
