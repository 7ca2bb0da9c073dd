// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraftforge.event;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import com.google.common.collect.Multimaps;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

/** Posted when an item stack's attribute modifiers for a slot are asked for (ItemStack.m_41638_); listeners may change them. */
public class ItemAttributeModifierEvent extends Event {
	private final ItemStack stack;
	private final EquipmentSlot slotType;
	private final Multimap<Attribute, AttributeModifier> originalModifiers;
	private Multimap<Attribute, AttributeModifier> unmodifiableModifiers;
	private Multimap<Attribute, AttributeModifier> modifiableModifiers;

	public ItemAttributeModifierEvent(ItemStack stack, EquipmentSlot slotType, Multimap<Attribute, AttributeModifier> modifiers) {
		this.stack = stack;
		this.slotType = slotType;
		this.unmodifiableModifiers = this.originalModifiers = modifiers;
	}

	/** The modifiers as they are now. */
	public Multimap<Attribute, AttributeModifier> getModifiers() {
		return unmodifiableModifiers;
	}

	/** The modifiers before any listener changed them. */
	public Multimap<Attribute, AttributeModifier> getOriginalModifiers() {
		return originalModifiers;
	}

	private Multimap<Attribute, AttributeModifier> getModifiableMap() {
		if (modifiableModifiers == null) {
			modifiableModifiers = HashMultimap.create(originalModifiers);
			unmodifiableModifiers = Multimaps.unmodifiableMultimap(modifiableModifiers);
		}
		return modifiableModifiers;
	}

	public boolean addModifier(Attribute attribute, AttributeModifier modifier) {
		return getModifiableMap().put(attribute, modifier);
	}

	public void clearModifiers() {
		getModifiableMap().clear();
	}

	public EquipmentSlot getSlotType() {
		return slotType;
	}

	public ItemStack getItemStack() {
		return stack;
	}
}
