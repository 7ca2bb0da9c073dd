/*
 * Chitin armor pieces share one abstract item class whose stats come partly from an anonymous
 * ArmorMaterial built in the constructor and partly from config. The material supplies per-slot
 * numbers from four-entry arrays and the repair ingredient, while m_7167_ replaces the modifiers
 * for the piece's own slot with config-read armor and toughness plus a fixed knockback resistance.
 * Each worn piece's onArmorTick checks whether all four armor slots hold chitin items and, if so,
 * applies a short effect. The four nested subclasses only fix the Type and the texture path.
 */
package net.mcreator.titansmod.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.UUID;

import net.mcreator.titansmod.config.ConfigHandlerTitans;
import net.mcreator.titansmod.init.TitansmodModItems;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;

public abstract class ChitinArmorItem extends ArmorItem {
   /**
    * Each slot needs its own fixed UUID per attribute so modifiers from different pieces stack,
    * and the same piece replaces rather than duplicates its modifier across reloads.
    */
   private static final UUID HELMET_ARMOR_UUID = UUID.fromString("4ce5f348-afa3-5a89-d108-81af502dd372");
   private static final UUID HELMET_TOUGHNESS_UUID = UUID.fromString("4ce5f348-afa3-5a89-d108-81af502dd373");
   private static final UUID CHESTPLATE_ARMOR_UUID = UUID.fromString("4ce5f348-afa3-5a89-d108-81af502dd374");
   private static final UUID CHESTPLATE_TOUGHNESS_UUID = UUID.fromString("4ce5f348-afa3-5a89-d108-81af502dd375");
   private static final UUID LEGGINGS_ARMOR_UUID = UUID.fromString("4ce5f348-afa3-5a89-d108-81af502dd376");
   private static final UUID LEGGINGS_TOUGHNESS_UUID = UUID.fromString("4ce5f348-afa3-5a89-d108-81af502dd377");
   private static final UUID BOOTS_ARMOR_UUID = UUID.fromString("4ce5f348-afa3-5a89-d108-81af502dd378");
   private static final UUID BOOTS_TOUGHNESS_UUID = UUID.fromString("4ce5f348-afa3-5a89-d108-81af502dd379");
   private final Type armorType;

   public ChitinArmorItem(Type type, Properties properties) {
      super(new ArmorMaterial() {
         public int m_266425_(Type type) {
            // Both arrays are indexed by type.m_266308_().m_20749_(), which must fall in 0 to 3
            // for these four-entry arrays; the entry at index 1, for example, yields 15 * 80 =
            // 1200.
            return new int[]{13, 15, 16, 11}[type.m_266308_().m_20749_()] * 80;
         }

         public int m_7366_(Type type) {
            // Same indexing as above but with no multiplier, so index 2 yields 23.
            return new int[]{16, 22, 23, 12}[type.m_266308_().m_20749_()];
         }

         public int m_6646_() {
            return 25;
         }

         public SoundEvent m_7344_() {
            return SoundEvents.f_271165_;
         }

         public Ingredient m_6230_() {
            // CHITIN.get() runs each time this method is called, not when the material is built,
            // so the item lookup waits until the ingredient is requested.
            return Ingredient.m_43927_(new ItemStack[]{new ItemStack(TitansmodModItems.CHITIN.get())});
         }

         public String m_6082_() {
            return "chitin_armor";
         }

         public float m_6651_() {
            // Material toughness 5.0 and knockback resistance 0.3 stay in the material; toughness
            // is overridden below, and knockback resistance is re-added per slot below.
            return 5.0F;
         }

         public float m_6649_() {
            return 0.3F;
         }
      }, type, properties);
      // Stored so m_7167_ can pick this piece's UUIDs and config getters; the switch there depends
      // on it being one of the four listed types.
      this.armorType = type;
   }

   // Armor and toughness values come from the config instead of the material
   public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
      // Only the slot given by f_265916_.m_266308_() gets the config-driven modifiers; any other
      // slot gets whatever the superclass returns.
      if (slot != f_265916_.m_266308_()) {
         return super.m_7167_(slot);
      } else {
         ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
         double armorValue;
         double toughnessValue;
         UUID armorUUID;
         UUID toughnessUUID;
         // The config getters are called on every invocation, not cached, so each call reflects
         // their current return values.
         switch (this.armorType) {
            case HELMET :
               armorUUID = HELMET_ARMOR_UUID;
               toughnessUUID = HELMET_TOUGHNESS_UUID;
               armorValue = ConfigHandlerTitans.getChitinHelmetArmor();
               toughnessValue = ConfigHandlerTitans.getChitinHelmetToughness();
               break;
            case CHESTPLATE :
               armorUUID = CHESTPLATE_ARMOR_UUID;
               toughnessUUID = CHESTPLATE_TOUGHNESS_UUID;
               armorValue = ConfigHandlerTitans.getChitinChestplateArmor();
               toughnessValue = ConfigHandlerTitans.getChitinChestplateToughness();
               break;
            case LEGGINGS :
               armorUUID = LEGGINGS_ARMOR_UUID;
               toughnessUUID = LEGGINGS_TOUGHNESS_UUID;
               armorValue = ConfigHandlerTitans.getChitinLeggingsArmor();
               toughnessValue = ConfigHandlerTitans.getChitinLeggingsToughness();
               break;
            case BOOTS :
               armorUUID = BOOTS_ARMOR_UUID;
               toughnessUUID = BOOTS_TOUGHNESS_UUID;
               armorValue = ConfigHandlerTitans.getChitinBootsArmor();
               toughnessValue = ConfigHandlerTitans.getChitinBootsToughness();
               break;
            // Any Type not handled above falls back to the superclass's modifiers instead of
            // building config values.
            default :
               return super.m_7167_(slot);
         }

         // ADDITION adds the config number as a flat amount, so a getter returning 8.0 adds 8 to
         // the attribute.
         builder.put(Attributes.f_22284_, new AttributeModifier(armorUUID, "Armor modifier", armorValue, AttributeModifier.Operation.ADDITION));
         builder.put(Attributes.f_22285_, new AttributeModifier(toughnessUUID, "Armor toughness", toughnessValue, AttributeModifier.Operation.ADDITION));
         // Knockback resistance is another attribute, so it takes the slot's armour UUID: worn
         // pieces stack 0.3 each, and taking one off leaves the others'.
         builder.put(Attributes.f_22278_, new AttributeModifier(armorUUID, "Armor knockback resistance", 0.3F, AttributeModifier.Operation.ADDITION));
         // The immutable map replaces, rather than extends, the superclass's modifiers for this
         // slot.
         return builder.build();
      }
   }

   /**
    * Each worn piece's call can reapply the 20-tick effect, so while the set stays complete the
    * effect is refreshed before it runs out, and it lapses within about 20 ticks after any piece
    * is removed; it is applied only when m_5776_ returns false.
    */
   public void onArmorTick(ItemStack stack, Level level, Player player) {
      if (!level.m_5776_() && this.hasFullArmorSet(player)) {
         player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 20, 0, false, false, true));
      }

   }

   /**
    * All four slots must be non-empty and hold some ChitinArmorItem; no slot is checked against a
    * specific subclass, so any chitin piece counts in any slot.
    */
   private boolean hasFullArmorSet(Player player) {
      ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
      ItemStack chestplate = player.m_6844_(EquipmentSlot.CHEST);
      ItemStack leggings = player.m_6844_(EquipmentSlot.LEGS);
      ItemStack boots = player.m_6844_(EquipmentSlot.FEET);
      return !helmet.m_41619_() && helmet.m_41720_() instanceof ChitinArmorItem && !chestplate.m_41619_() && chestplate.m_41720_() instanceof ChitinArmorItem
         && !leggings.m_41619_() && leggings.m_41720_() instanceof ChitinArmorItem && !boots.m_41619_() && boots.m_41720_() instanceof ChitinArmorItem;
   }

   /**
    * The subclasses differ only in Type and texture path, and all use default Properties.
    */
   public static class Boots extends ChitinArmorItem {
      public Boots() {
         super(Type.BOOTS, new Properties());
      }

      public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
         return "titansmod:textures/models/armor/chitin_layer_1.png";
      }
   }

   public static class Chestplate extends ChitinArmorItem {
      public Chestplate() {
         super(Type.CHESTPLATE, new Properties());
      }

      public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
         return "titansmod:textures/models/armor/chitin_layer_1.png";
      }
   }

   public static class Helmet extends ChitinArmorItem {
      public Helmet() {
         super(Type.HELMET, new Properties());
      }

      public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
         return "titansmod:textures/models/armor/chitin_layer_1.png";
      }
   }

   /**
    * Leggings return chitin_layer_2.png while the helmet, chestplate and boots share
    * chitin_layer_1.png.
    */
   public static class Leggings extends ChitinArmorItem {
      public Leggings() {
         super(Type.LEGGINGS, new Properties());
      }

      public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
         return "titansmod:textures/models/armor/chitin_layer_2.png";
      }
   }
}
