// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/** A hit: its damage type, the entity that dealt it directly and the entity behind it. */
public class DamageSource {
	private final DamageType type;
	private final Entity directEntity;
	private final Entity causingEntity;

	public DamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity) {
		this(type.m_203334_(), directEntity, causingEntity);
	}

	public DamageSource(Holder<DamageType> type, Entity entity) {
		this(type, entity, entity);
	}

	public DamageSource(Holder<DamageType> type) {
		this(type, null, null);
	}

	/** The host's own: a source of a vanilla damage type. */
	public DamageSource(ResourceKey<DamageType> key, Entity directEntity, Entity causingEntity) {
		this(DamageType.byKey(key), directEntity, causingEntity);
	}

	private DamageSource(DamageType type, Entity directEntity, Entity causingEntity) {
		this.type = type;
		this.directEntity = directEntity;
		this.causingEntity = causingEntity;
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
