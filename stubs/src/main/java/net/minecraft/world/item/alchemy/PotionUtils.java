// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.item.alchemy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;

/** The potion and custom effects an item stack carries (kept per stack object). */
public class PotionUtils {
	/**
	 * Keyed by stack object, so a copy loses them; Minecraft stores them in the stack's tag, which
	 * is copied.
	 */
	private static final Map<ItemStack, Potion> POTIONS = Collections.synchronizedMap(new WeakHashMap<>());
	private static final Map<ItemStack, List<MobEffectInstance>> CUSTOM = Collections.synchronizedMap(new WeakHashMap<>());

	/** setPotion: returns the stack. */
	public static ItemStack m_43549_(ItemStack stack, Potion potion) {
		POTIONS.put(stack, potion);
		return stack;
	}

	/** setCustomEffects: adds the effects to the stack's custom effects; returns the stack. */
	public static ItemStack m_43552_(ItemStack stack, Collection<MobEffectInstance> effects) {
		if (!effects.isEmpty())
			CUSTOM.computeIfAbsent(stack, s -> new ArrayList<>()).addAll(effects);
		return stack;
	}

	/** getMobEffects: the potion's effects, then the custom ones (empty for a null stack). */
	public static List<MobEffectInstance> m_43547_(ItemStack stack) {
		List<MobEffectInstance> all = new ArrayList<>();
		if (stack == null)
			return all;
		Potion potion = POTIONS.get(stack);
		if (potion != null)
			all.addAll(potion.m_43488_());
		List<MobEffectInstance> custom = CUSTOM.get(stack);
		if (custom != null)
			all.addAll(custom);
		return all;
	}
}
