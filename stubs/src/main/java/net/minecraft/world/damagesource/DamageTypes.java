// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;

/** The vanilla damage types (keys), with their message ids and the damage type tags they are in. */
public interface DamageTypes {
	/** IN_FIRE */
	ResourceKey<DamageType> f_268468_ = DamageType.register("in_fire", "inFire", "is_fire");
	/** ON_FIRE */
	ResourceKey<DamageType> f_268631_ = DamageType.register("on_fire", "onFire", "is_fire", "bypasses_armor");
	/** LAVA */
	ResourceKey<DamageType> f_268546_ = DamageType.register("lava", "lava", "is_fire");
	/** HOT_FLOOR */
	ResourceKey<DamageType> f_268434_ = DamageType.register("hot_floor", "hotFloor", "is_fire");
	/** IN_WALL */
	ResourceKey<DamageType> f_268684_ = DamageType.register("in_wall", "inWall", "bypasses_armor");
	/** FALL */
	ResourceKey<DamageType> f_268671_ = DamageType.register("fall", "fall", "is_fall", "bypasses_armor");
	/** LIGHTNING_BOLT */
	ResourceKey<DamageType> f_268450_ = DamageType.register("lightning_bolt", "lightningBolt");
	/** EXPLOSION */
	ResourceKey<DamageType> f_268565_ = DamageType.register("explosion", "explosion", "is_explosion");
	/** PLAYER_EXPLOSION */
	ResourceKey<DamageType> f_268448_ = DamageType.register("player_explosion", "explosion.player", "is_explosion");
	/** DRAGON_BREATH */
	ResourceKey<DamageType> f_268482_ = DamageType.register("dragon_breath", "dragonBreath", "bypasses_armor");
	/** MAGIC */
	ResourceKey<DamageType> f_268515_ = DamageType.register("magic", "magic", "bypasses_armor");
	/** MOB_ATTACK */
	ResourceKey<DamageType> f_268464_ = DamageType.register("mob_attack", "mob");
	/** ARROW */
	ResourceKey<DamageType> f_268739_ = DamageType.register("arrow", "arrow");
	/** PLAYER_ATTACK */
	ResourceKey<DamageType> f_268566_ = DamageType.register("player_attack", "player");
	/** THROWN */
	ResourceKey<DamageType> f_268679_ = DamageType.register("thrown", "thrown");
	/** GENERIC_KILL */
	ResourceKey<DamageType> f_286979_ = DamageType.register("generic_kill", "genericKill", "bypasses_armor", "bypasses_invulnerability", "bypasses_resistance");
	/** SONIC_BOOM */
	ResourceKey<DamageType> f_268641_ = DamageType.register("sonic_boom", "sonic_boom", "bypasses_armor");
	/** WITHER */
	ResourceKey<DamageType> f_268584_ = DamageType.register("wither", "wither", "bypasses_armor");
	/** INDIRECT_MAGIC */
	ResourceKey<DamageType> f_268731_ = DamageType.register("indirect_magic", "indirectMagic", "bypasses_armor");
	/** FIREBALL */
	ResourceKey<DamageType> f_268752_ = DamageType.register("fireball", "fireball", "is_fire");
	/** FALLING_BLOCK */
	ResourceKey<DamageType> f_268618_ = DamageType.register("falling_block", "fallingBlock");

	/** Makes sure every type above is made. */
	static void init() {
	}
}
