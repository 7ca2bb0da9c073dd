/*
 * Zorrathium armour is an abstract ArmorItem with one nested subclass per piece, each fixing its
 * Type and a texture path. The anonymous material returns fixed numbers, two of them looked up per
 * type from small tables. For the piece's own slot, m_7167_ drops the inherited modifiers. It
 * builds fresh ones from that piece's ConfigHandlerTitans getters, read again on every call, and
 * adds a fixed knockback resistance. Any other slot gets the result from super.
 */
package net.mcreator.titansmod.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.UUID;

import net.mcreator.titansmod.config.ConfigHandlerTitans;
import net.mcreator.titansmod.init.TitansmodModItems;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public abstract class ZorrathiumArmorItem extends ArmorItem {

	// Armor modifier UUIDs - all unique
	private static final UUID HELMET_ARMOR_UUID = UUID.fromString("2ad3f246-fee1-4e67-b886-69fd380bb150");
	/**
	 * Each piece has its own pair of keys, so the modifiers from several worn pieces add together
	 * instead of replacing one another.
	 */
	private static final UUID HELMET_TOUGHNESS_UUID = UUID.fromString("2ad3f246-fee1-4e67-b886-69fd380bb151");
	private static final UUID CHESTPLATE_ARMOR_UUID = UUID.fromString("2ad3f246-fee1-4e67-b886-69fd380bb152");
	private static final UUID CHESTPLATE_TOUGHNESS_UUID = UUID.fromString("2ad3f246-fee1-4e67-b886-69fd380bb153");
	private static final UUID LEGGINGS_ARMOR_UUID = UUID.fromString("2ad3f246-fee1-4e67-b886-69fd380bb154");
	private static final UUID LEGGINGS_TOUGHNESS_UUID = UUID.fromString("2ad3f246-fee1-4e67-b886-69fd380bb155");
	private static final UUID BOOTS_ARMOR_UUID = UUID.fromString("2ad3f246-fee1-4e67-b886-69fd380bb156");
	private static final UUID BOOTS_TOUGHNESS_UUID = UUID.fromString("2ad3f246-fee1-4e67-b886-69fd380bb157");

	/**
	 * This holds the same Type that was passed to super, and the switch in m_7167_ reads it to
	 * choose the piece's keys and config values.
	 */
	private final Type armorType;

	public ZorrathiumArmorItem(Type type, Properties properties) {
		super(new ArmorMaterial() {
			public int m_266425_(Type type) {
				// This picks the table entry at m_20749_() of the type's slot and multiplies it by
				// 58, so entry 13 gives 754 and entry 11 gives 638.
				return new int[] {13, 15, 16, 11}[type.m_266308_().m_20749_()] * 58;
			}

			public int m_7366_(Type type) {
				// This uses the same slot index as the table above, with no multiplier. For the
				// piece's own slot, m_7167_ does not use these numbers.
				return new int[] {6, 13, 14, 9}[type.m_266308_().m_20749_()];
			}

			public int m_6646_() {
				return 9;
			}

			public SoundEvent m_7344_() {
				return SoundEvents.f_11679_;
			}

			public Ingredient m_6230_() {
				return Ingredient.m_43927_(new ItemStack(TitansmodModItems.ZORRATHIUM_INGOT.get()));
			}

			public String m_6082_() {
				return "zorrathium_armor";
			}

			public float m_6651_() {
				return 4f;
			}

			public float m_6649_() {
				return 0.1f;
			}
		}, type, properties);
		this.armorType = type;
	}

	@Override
	public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
		// Only the slot that matches this piece's type gets the config-driven modifiers.
		if (slot != f_265916_.m_266308_()) {
			return super.m_7167_(slot);
		}

		// The map is rebuilt and the config is read on every call, so changed config values show
		// up the next time the attributes are queried.
		ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
		UUID armorUUID;
		UUID toughnessUUID;
		double armorValue;
		double toughnessValue;

		switch (armorType) {
			case HELMET :
				armorUUID = HELMET_ARMOR_UUID;
				toughnessUUID = HELMET_TOUGHNESS_UUID;
				armorValue = ConfigHandlerTitans.getZorrathiumHelmetArmor();
				toughnessValue = ConfigHandlerTitans.getZorrathiumHelmetToughness();
				break;
			case CHESTPLATE :
				armorUUID = CHESTPLATE_ARMOR_UUID;
				toughnessUUID = CHESTPLATE_TOUGHNESS_UUID;
				armorValue = ConfigHandlerTitans.getZorrathiumChestplateArmor();
				toughnessValue = ConfigHandlerTitans.getZorrathiumChestplateToughness();
				break;
			case LEGGINGS :
				armorUUID = LEGGINGS_ARMOR_UUID;
				toughnessUUID = LEGGINGS_TOUGHNESS_UUID;
				armorValue = ConfigHandlerTitans.getZorrathiumLeggingsArmor();
				toughnessValue = ConfigHandlerTitans.getZorrathiumLeggingsToughness();
				break;
			case BOOTS :
				armorUUID = BOOTS_ARMOR_UUID;
				toughnessUUID = BOOTS_TOUGHNESS_UUID;
				armorValue = ConfigHandlerTitans.getZorrathiumBootsArmor();
				toughnessValue = ConfigHandlerTitans.getZorrathiumBootsToughness();
				break;
			// None of the four Zorrathium types reaches this branch, but it lets the compiler see
			// both UUIDs and both values as assigned before they are used.
			default :
				return super.m_7167_(slot);
		}

		// All three modifiers use ADDITION, so they add flat amounts to the wearer's base values.
		builder.put(Attributes.f_22284_, new AttributeModifier(armorUUID, "Armor modifier", armorValue, AttributeModifier.Operation.ADDITION));
		builder.put(Attributes.f_22285_,
				new AttributeModifier(toughnessUUID, "Armor toughness", toughnessValue, AttributeModifier.Operation.ADDITION));
		// Knockback resistance is another attribute, so it takes the slot's armour UUID: worn
		// pieces stack, and taking one off leaves the others'.
		builder.put(Attributes.f_22278_,
				new AttributeModifier(armorUUID, "Armor knockback resistance", 0.1f, AttributeModifier.Operation.ADDITION));

		return builder.build();
	}

	public static class Helmet extends ZorrathiumArmorItem {
		public Helmet() {
			super(Type.HELMET, new Properties());
		}

		/**
		 * The same path is returned whatever stack, entity, slot or layer type is passed in.
		 */
		public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
			return "titansmod:textures/models/armor/zorrathium_layer_1.png";
		}
	}

	public static class Chestplate extends ZorrathiumArmorItem {
		public Chestplate() {
			super(Type.CHESTPLATE, new Properties());
		}

		public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
			return "titansmod:textures/models/armor/zorrathium_layer_1.png";
		}
	}

	public static class Leggings extends ZorrathiumArmorItem {
		public Leggings() {
			super(Type.LEGGINGS, new Properties());
		}

		/**
		 * Only the leggings use the second layer texture.
		 */
		public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
			return "titansmod:textures/models/armor/zorrathium_layer_2.png";
		}
	}

	public static class Boots extends ZorrathiumArmorItem {
		public Boots() {
			super(Type.BOOTS, new Properties());
		}

		public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
			return "titansmod:textures/models/armor/zorrathium_layer_1.png";
		}
	}
}
