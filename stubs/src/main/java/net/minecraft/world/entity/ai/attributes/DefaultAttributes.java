// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraftforge.common.ForgeMod;

/** The attributes each living entity type is created with: vanilla's own, plus those the mod puts in
 * EntityAttributeCreationEvent (Forge keeps these apart; here one map over the vanilla one). */
public class DefaultAttributes {
	private static final Map<EntityType<?>, AttributeSupplier> VANILLA = new HashMap<>();
	private static final Map<EntityType<?>, AttributeSupplier> ADDED = new HashMap<>();

	static {
		VANILLA.put(EntityType.f_20532_, living().m_22268_(Attributes.f_22281_, 1.0D)
				.m_22268_(Attributes.f_22279_, 0.1D).m_22266_(Attributes.f_22283_).m_22266_(Attributes.f_22286_)
				.m_22266_(ForgeMod.ENTITY_REACH.get()).m_22266_(ForgeMod.BLOCK_REACH.get()).m_22265_());
		VANILLA.put(EntityType.f_20501_, monster().m_22268_(Attributes.f_22277_, 35.0D).m_22268_(Attributes.f_22279_, 0.23D)
				.m_22268_(Attributes.f_22281_, 3.0D).m_22268_(Attributes.f_22284_, 2.0D).m_22265_());
		VANILLA.put(EntityType.f_20524_, monster().m_22268_(Attributes.f_22279_, 0.25D).m_22265_());
		VANILLA.put(EntityType.f_20558_, monster().m_22268_(Attributes.f_22279_, 0.25D).m_22265_());
		VANILLA.put(EntityType.f_20479_, monster().m_22268_(Attributes.f_22276_, 16.0D).m_22268_(Attributes.f_22279_, 0.3D).m_22265_());
		VANILLA.put(EntityType.f_20554_, monster().m_22268_(Attributes.f_22276_, 12.0D).m_22268_(Attributes.f_22279_, 0.3D).m_22265_());
		VANILLA.put(EntityType.f_20566_, monster().m_22268_(Attributes.f_22276_, 40.0D).m_22268_(Attributes.f_22279_, 0.3D)
				.m_22268_(Attributes.f_22281_, 7.0D).m_22268_(Attributes.f_22277_, 64.0D).m_22265_());
		VANILLA.put(EntityType.f_20453_, mob().m_22268_(Attributes.f_22276_, 10.0D).m_22268_(Attributes.f_22277_, 100.0D).m_22265_());
		VANILLA.put(EntityType.f_20523_, monster().m_22268_(Attributes.f_22276_, 8.0D).m_22268_(Attributes.f_22279_, 0.25D)
				.m_22268_(Attributes.f_22281_, 1.0D).m_22265_());
		VANILLA.put(EntityType.f_20526_, monster().m_22265_());
		VANILLA.put(EntityType.f_20495_, monster().m_22268_(Attributes.f_22276_, 26.0D).m_22268_(Attributes.f_22279_, 0.25D).m_22265_());
		VANILLA.put(EntityType.f_20460_, mob().m_22268_(Attributes.f_22276_, 100.0D).m_22268_(Attributes.f_22279_, 0.25D)
				.m_22268_(Attributes.f_22278_, 1.0D).m_22268_(Attributes.f_22281_, 15.0D).m_22265_());
		VANILLA.put(EntityType.f_20492_, mob().m_22268_(Attributes.f_22279_, 0.5D).m_22268_(Attributes.f_22277_, 48.0D).m_22265_());
	}

	/** LivingEntity.createLivingAttributes */
	public static AttributeSupplier.Builder living() {
		return AttributeSupplier.m_22244_().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_).m_22266_(Attributes.f_22279_)
				.m_22266_(Attributes.f_22284_).m_22266_(Attributes.f_22285_);
	}

	/** Mob.createMobAttributes */
	public static AttributeSupplier.Builder mob() {
		return living().m_22268_(Attributes.f_22277_, 16.0D).m_22266_(Attributes.f_22282_);
	}

	/** Monster.createMonsterAttributes */
	public static AttributeSupplier.Builder monster() {
		return mob().m_22266_(Attributes.f_22281_);
	}

	/** getSupplier: never null; a type with no entry gets the plain living attributes. */
	public static AttributeSupplier m_22297_(EntityType<?> type) {
		AttributeSupplier supplier = ADDED.get(type);
		if (supplier == null)
			supplier = VANILLA.get(type);
		// Only the types listed above have vanilla entries here, while the game lists every living
		// type; any other type gets bare living attributes.
		return supplier != null ? supplier : living().m_22265_();
	}

	/** Whether vanilla gives this type its attributes. */
	public static boolean isVanilla(EntityType<?> type) {
		return VANILLA.containsKey(type);
	}

	/** Stores what EntityAttributeCreationEvent was given. */
	public static void put(EntityType<?> type, AttributeSupplier supplier) {
		// No duplicate check, whereas Forge's creation event refuses a type that already has
		// attributes.
		ADDED.put(type, supplier);
	}
}
