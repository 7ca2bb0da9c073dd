/*
 * A melee weapon that can also strike at range, with a splash shared by both attacks. In the main
 * hand it adds two reach modifiers on top of the sword's own attributes. A melee hit runs the hit
 * procedure on the target and, for a player attacker, splashes the entities around it. Using the
 * item runs the right-click procedure, and on the server it strikes the closest living entity in a
 * cone up to 15 blocks ahead. That strike also splashes, pushes the target and charges the stack.
 */
package net.mcreator.titansmod.item;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.UUID;

import net.mcreator.titansmod.procedures.TitanCreeperHammerLivingEntityIsHitWithToolProcedure;
import net.mcreator.titansmod.procedures.TitanCreeperHammerRightclickedProcedure;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;

public class TitanCreeperHammerItem extends SwordItem {

	/**
	 * This is both the length of the aim ray and the farthest a target may be; closestDistance
	 * starts at 16, so any entity within range can become the first pick.
	 */
	private static final double EXTENDED_REACH = 15.0D;
	/**
	 * A fixed UUID keeps the reach modifiers the same across calls, so the attribute map can match
	 * and remove them when the hammer leaves the main hand.
	 */
	private static final UUID REACH_MODIFIER_UUID = UUID.fromString("7f5c9b2a-3d4e-4f1a-8c7e-9b2a3d4e5f6a");

	public TitanCreeperHammerItem() {
		super(new Tier() {
			public int m_6609_() {
				return 3000;
			}

			public float m_6624_() {
				return 25f;
			}

			public float m_6631_() {
				return 146f;
			}

			public int m_6604_() {
				return 4;
			}

			public int m_6601_() {
				return 35;
			}

			public Ingredient m_6282_() {
				return Ingredient.m_151265_();
			}
		}, 3, -2.8f, new Item.Properties());
	}

	@Override
	public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
		// A new map is made on every call, so any slot other than the main hand gets it empty and
		// the hammer adds nothing there, not even the sword's own modifiers.
		Multimap<Attribute, AttributeModifier> multimap = HashMultimap.create();
		if (slot == EquipmentSlot.MAINHAND) {
			multimap.putAll(super.m_7167_(slot));
			multimap.put(ForgeMod.ENTITY_REACH.get(), new AttributeModifier(REACH_MODIFIER_UUID, "Weapon reach modifier", 11.5D, AttributeModifier.Operation.ADDITION));
			multimap.put(ForgeMod.BLOCK_REACH.get(), new AttributeModifier(REACH_MODIFIER_UUID, "Block reach modifier", 10.5D, AttributeModifier.Operation.ADDITION));
		}
		return multimap;
	}

	@Override
	public boolean m_7579_(ItemStack stack, LivingEntity entity, LivingEntity sourceentity) {
		// The result from super is returned unchanged. The hit procedure runs for any attacker,
		// but the splash needs a Player attacker, so a mob holding the hammer deals no area
		// damage.
		boolean retval = super.m_7579_(stack, entity, sourceentity);
		TitanCreeperHammerLivingEntityIsHitWithToolProcedure.execute(entity.m_9236_(), entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), entity);
		if (sourceentity instanceof Player player) {
			performAreaDamage(entity, player, stack);
		}
		return retval;
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
		InteractionResultHolder<ItemStack> result = super.m_7203_(world, player, hand);
		TitanCreeperHammerRightclickedProcedure.execute(world, player);

		// The procedure above runs on both sides, but only the server looks for a ranged target;
		// either way the result from super is returned.
		if (!world.f_46443_) {
			performRangedAttack(player, player.m_21120_(hand));
		}

		return result;
	}

	private void performRangedAttack(Player player, ItemStack weapon) {
		Level level = player.m_9236_();
		Vec3 eyePos = player.m_146892_();
		Vec3 lookVec = player.m_20154_();
		Vec3 endPos = eyePos.m_82549_(lookVec.m_82490_(EXTENDED_REACH));

		AABB searchArea = new AABB(eyePos, endPos).m_82400_(2.0D);
		List<LivingEntity> entities = level.m_45976_(LivingEntity.class, searchArea);

		LivingEntity closestTarget = null;
		double closestDistance = EXTENDED_REACH + 1;

		for (LivingEntity entity : entities) {
			if (entity == player)
				continue;

			double distance = player.m_20270_(entity);
			if (distance > EXTENDED_REACH)
				continue;

			// This aims at the entity's middle by raising its position by half of m_20206_(), then
			// taking the direction from the eye.
			Vec3 toEntity = entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.5, 0).m_82546_(eyePos).m_82541_();
			double dotProduct = lookVec.m_82526_(toEntity);

			// For unit-length vectors, a dot product above 0.8 keeps targets within about 37
			// degrees of the view. Because the comparison is strict, the first of two equally
			// distant entities wins.
			if (dotProduct > 0.8 && distance < closestDistance) {
				closestDistance = distance;
				closestTarget = entity;
			}
		}

		if (closestTarget != null) {
			attackTargetAtRange(player, closestTarget, weapon);
		}
	}

	private void attackTargetAtRange(Player player, LivingEntity target, ItemStack weapon) {
		Level level = player.m_9236_();
		float damage = this.m_43299_();

		DamageSource damageSource = new DamageSource(level.m_9598_().m_175515_(Registries.f_268580_).m_246971_(DamageTypes.f_268464_), player);
		target.m_6469_(damageSource, damage);

		TitanCreeperHammerLivingEntityIsHitWithToolProcedure.execute(target.m_9236_(), target.m_20185_(), target.m_20186_(), target.m_20189_(), target);

		// The splash is centred on the ranged target and skips it, so that target takes the full
		// hit only once.
		performAreaDamage(target, player, weapon);

		// The push is the look direction scaled by 0.8 on X and Z, with a fixed 0.2 upward, added
		// to the target's current motion.
		Vec3 knockback = player.m_20154_().m_82490_(0.8D);
		target.m_20256_(target.m_20184_().m_82520_(knockback.f_82479_, 0.2D, knockback.f_82481_));

		weapon.m_41622_(1, player, living -> living.m_21190_(player.m_7655_()));
	}

	private void performAreaDamage(LivingEntity mainTarget, Player player, ItemStack weapon) {
		Level world = mainTarget.m_9236_();
		if (world.f_46443_)
			return;

		double targetX = mainTarget.m_20185_();
		double targetY = mainTarget.m_20186_();
		double targetZ = mainTarget.m_20189_();

		int areaRadius = 5;
		// The query takes a cube of half-width 5 and the distance check below trims it to a
		// sphere, so a bystander offset by (4, 4, 0), about 5.66 away, is skipped.
		AABB damageArea = new AABB(targetX - areaRadius, targetY - areaRadius, targetZ - areaRadius, targetX + areaRadius, targetY + areaRadius, targetZ + areaRadius);

		List<LivingEntity> nearbyEntities = world.m_45976_(LivingEntity.class, damageArea);

		// Bystanders take 70 percent of m_43299_(): a value of 10 gives 7 each.
		float areaDamage = this.m_43299_() * 0.7f;

		DamageSource damageSource = new DamageSource(world.m_9598_().m_175515_(Registries.f_268580_).m_246971_(DamageTypes.f_268464_), player);

		for (LivingEntity target : nearbyEntities) {
			if (target == player || target == mainTarget)
				continue;

			double distance = Math
					.sqrt(Math.pow(target.m_20185_() - targetX, 2) + Math.pow(target.m_20186_() - targetY, 2) + Math.pow(target.m_20189_() - targetZ, 2));

			if (distance <= areaRadius) {
				target.m_6469_(damageSource, areaDamage);

				TitanCreeperHammerLivingEntityIsHitWithToolProcedure.execute(target.m_9236_(), target.m_20185_(), target.m_20186_(), target.m_20189_(), target);

				// Each bystander is pushed 0.4 away from the main target. The length check skips
				// the push when both stand at the same point, where there is no direction.
				Vec3 knockbackDir = target.m_20182_().m_82546_(mainTarget.m_20182_()).m_82541_();
				if (knockbackDir.m_82553_() > 0) {
					target.m_20256_(target.m_20184_().m_82549_(knockbackDir.m_82490_(0.4)));
				}
			}
		}
	}
}
