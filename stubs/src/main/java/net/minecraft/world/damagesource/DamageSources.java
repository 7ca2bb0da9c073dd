// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;

/** A level's factory of damage sources. */
public class DamageSources {
	/**
	 * A new source each call here; the host reuses one instance for each sourceless type.
	 */
	private DamageSource source(ResourceKey<DamageType> key) {
		return new DamageSource(key, null, null);
	}

	private DamageSource source(ResourceKey<DamageType> key, Entity direct, Entity causing) {
		return new DamageSource(key, direct, causing);
	}

	/** onFire */
	public DamageSource m_269549_() {
		return source(DamageTypes.f_268631_);
	}

	/** fall */
	public DamageSource m_268989_() {
		return source(DamageTypes.f_268671_);
	}

	/** genericKill */
	public DamageSource m_287172_() {
		return source(DamageTypes.f_286979_);
	}

	/** magic */
	public DamageSource m_269425_() {
		return source(DamageTypes.f_268515_);
	}

	/** wither */
	public DamageSource m_269251_() {
		return source(DamageTypes.f_268584_);
	}

	/** lightningBolt */
	public DamageSource m_269548_() {
		return source(DamageTypes.f_268450_);
	}

	/** mobAttack */
	public DamageSource m_269333_(LivingEntity mob) {
		return source(DamageTypes.f_268464_, mob, mob);
	}

	/** playerAttack */
	public DamageSource m_269075_(Player player) {
		return source(DamageTypes.f_268566_, player, player);
	}

	/** arrow */
	public DamageSource m_269418_(AbstractArrow arrow, Entity owner) {
		return source(DamageTypes.f_268739_, arrow, owner);
	}

	/** thrown */
	public DamageSource m_269390_(Entity projectile, Entity owner) {
		return source(DamageTypes.f_268679_, projectile, owner);
	}

	/** fireball */
	public DamageSource m_269093_(Entity fireball, Entity owner) {
		return source(DamageTypes.f_268752_, fireball, owner);
	}

	/** indirectMagic */
	public DamageSource m_269104_(Entity direct, Entity causing) {
		return source(DamageTypes.f_268731_, direct, causing);
	}

	/** explosion: with both entities known it is a player explosion, as in vanilla */
	public DamageSource m_269036_(Entity direct, Entity causing) {
		return source(causing != null && direct != null ? DamageTypes.f_268448_ : DamageTypes.f_268565_, direct, causing);
	}

	/** sonicBoom */
	public DamageSource m_269564_(Entity entity) {
		return source(DamageTypes.f_268641_, entity, entity);
	}

	/** fallingBlock */
	public DamageSource m_268952_(Entity entity) {
		return source(DamageTypes.f_268618_, entity, entity);
	}
}
