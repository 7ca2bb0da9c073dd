// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/** A hit: its damage type, the entity that dealt it directly and the entity behind it. */
public class DamageSource {
	private final DamageType type;
	private final Entity directEntity;
	private final Entity causingEntity;
	private final Vec3 damageSourcePosition;

	public DamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity, Vec3 position) {
		this(type.m_203334_(), directEntity, causingEntity, position);
	}

	public DamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity) {
		this(type, directEntity, causingEntity, null);
	}

	public DamageSource(Holder<DamageType> type, Entity entity) {
		this(type, entity, entity);
	}

	public DamageSource(Holder<DamageType> type) {
		this(type, null, null, null);
	}

	/** The host's own: a source of a vanilla damage type. */
	public DamageSource(ResourceKey<DamageType> key, Entity directEntity, Entity causingEntity) {
		this(DamageType.byKey(key), directEntity, causingEntity, null);
	}

	private DamageSource(DamageType type, Entity directEntity, Entity causingEntity, Vec3 position) {
		this.type = type;
		this.directEntity = directEntity;
		this.causingEntity = causingEntity;
		this.damageSourcePosition = position;
	}

	/** type */
	public DamageType m_269415_() {
		return type;
	}

	/** getMsgId */
	public String m_19385_() {
		return type.msgId();
	}

	/** getEntity: the entity behind the damage (the shooter of an arrow) */
	public Entity m_7639_() {
		return causingEntity;
	}

	/** getDirectEntity: the entity that hit (the arrow) */
	public Entity m_7640_() {
		return directEntity;
	}

	/** getSourcePosition */
	public Vec3 m_7270_() {
		if (damageSourcePosition != null)
			return damageSourcePosition;
		return directEntity != null ? directEntity.m_20182_() : null;
	}

	/** is(key) */
	public boolean m_276093_(ResourceKey<DamageType> key) {
		return key.equals(type.key());
	}

	/** is(tag) */
	public boolean m_269533_(TagKey<DamageType> tag) {
		return type.is(tag);
	}

	/** isCreativePlayer */
	public boolean m_269014_() {
		return causingEntity instanceof Player player && player.m_150110_().f_35937_;
	}

	/** Whether the damage ignores invulnerability (the bypasses_invulnerability tag). */
	public boolean bypassesInvulnerability() {
		return type.is(DamageTypeTags.f_268738_);
	}

	@Override
	public String toString() {
		return "DamageSource (" + type.msgId() + ")";
	}
}
