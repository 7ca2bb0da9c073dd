/*
 * A consumable that, when used, raises the player's max-health attribute by 20 through one
 * accumulating modifier, heals the player to the new maximum, plays a sound with three particle
 * bursts and uses up one item. The modifier's fixed UUID ties every use together, so repeated
 * drinks stack into a single growing bonus rather than separate modifiers.
 */
package net.mcreator.titansmod.item;

import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;

public class HeartPotionItem extends Item {
   /**
    * Fixed, so each use finds the modifier left by the previous one; changing it would leave
    * bonuses already on players unmatched.
    */
   private static final UUID HEALTH_MODIFIER_UUID = UUID.fromString("b2c3d4e5-f6a7-8901-bcde-f12345678901");

   public HeartPotionItem() {
      super(new Properties().m_41487_(64).m_41497_(Rarity.EPIC));
   }

   public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
      ItemStack itemStack = player.m_21120_(hand);
      // The health change, effects and item use happen only when f_46443_ is false; otherwise the
      // stack is returned unchanged.
      if (!level.f_46443_) {
         this.addHealthToPlayer(player);
         this.spawnEffects(level, player);
         // The stack shrinks by one unless player.m_150110_().f_35937_ is set.
         if (!player.m_150110_().f_35937_) {
            itemStack.m_41774_(1);
         }
      }

      return InteractionResultHolder.m_19092_(itemStack, level.m_5776_());
   }

   private void spawnEffects(Level level, Player player) {
      level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12513_, SoundSource.PLAYERS, 1.0F, 1.0F);
      // Particles are spawned only through a ServerLevel, while the sound above plays either way.
      // Offsets widen across the three bursts of 30, 50 and 20 particles: with a draw of 0.75 the
      // X offset is (0.75 - 0.5) * 2.0 = 0.5 in the first loop, 0.375 in the second and 0.625 in
      // the third.
      if (level instanceof ServerLevel serverLevel) {
         int i;
         double offsetX;
         double offsetY;
         double offsetZ;
         for(i = 0; i < 30; ++i) {
            offsetX = (level.f_46441_.m_188500_() - 0.5) * 2.0D;
            offsetY = level.f_46441_.m_188500_() * 2.0D;
            offsetZ = (level.f_46441_.m_188500_() - 0.5) * 2.0D;
            serverLevel.m_8767_(ParticleTypes.f_123750_, player.m_20185_() + offsetX, player.m_20186_() + offsetY, player.m_20189_() + offsetZ, 1, 0.0D, 0.1D, 0.0D, 0.02D);
         }

         for(i = 0; i < 50; ++i) {
            offsetX = (level.f_46441_.m_188500_() - 0.5) * 1.5D;
            offsetY = level.f_46441_.m_188500_() * 2.5D;
            offsetZ = (level.f_46441_.m_188500_() - 0.5) * 1.5D;
            serverLevel.m_8767_(ParticleTypes.f_123797_, player.m_20185_() + offsetX, player.m_20186_() + offsetY, player.m_20189_() + offsetZ, 1, 0.0D, 0.05D, 0.0D, 0.1D);
         }

         for(i = 0; i < 20; ++i) {
            offsetX = (level.f_46441_.m_188500_() - 0.5) * 2.5D;
            offsetY = level.f_46441_.m_188500_() * 3.0D;
            offsetZ = (level.f_46441_.m_188500_() - 0.5) * 2.5D;
            serverLevel.m_8767_(ParticleTypes.f_123808_, player.m_20185_() + offsetX, player.m_20186_() + offsetY, player.m_20189_() + offsetZ, 1, 0.0D, 0.0D, 0.0D, 0.05D);
         }
      }

   }

   // Each use replaces the modifier with one 20 points higher, then fully heals
   private void addHealthToPlayer(Player player) {
      AttributeInstance healthAttribute = player.m_21051_(Attributes.f_22276_);
      if (healthAttribute != null) {
         // Removing the old modifier before adding the new one keeps exactly one modifier under
         // this UUID; traced, a first use goes from 0 to 20 and a third from 40 to 60.
         AttributeModifier existingModifier = healthAttribute.m_22111_(HEALTH_MODIFIER_UUID);
         double currentBonus = existingModifier != null ? existingModifier.m_22218_() : 0.0D;
         if (existingModifier != null) {
            healthAttribute.m_22120_(HEALTH_MODIFIER_UUID);
         }

         currentBonus += 20.0D;
         AttributeModifier modifier = new AttributeModifier(HEALTH_MODIFIER_UUID, "heart_potion_bonus", currentBonus, AttributeModifier.Operation.ADDITION);
         healthAttribute.m_22125_(modifier);
         // Healing comes after the modifier is added, so the max-health value read here already
         // includes the new bonus.
         player.m_21153_(player.m_21233_());
      }

   }
}
