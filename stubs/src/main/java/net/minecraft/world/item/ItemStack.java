// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;

import com.google.common.collect.Multimap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ItemAttributeModifierEvent;

/** A stack of an item: count, damage, custom name and enchantments (kept as fields; the stand-in gives no NBT tag). */
public final class ItemStack {
	/** EMPTY */
	public static final ItemStack f_41583_ = new ItemStack((ItemLike) null, 0);

	private final Item item;
	private int count;
	private int damage;
	private Component customName;
	private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();

	public ItemStack(ItemLike item) {
		this(item, 1);
	}

	public ItemStack(ItemLike item, int count) {
		this.item = item == null ? null : item.m_5456_();
		this.count = count;
	}

	/** getItem: air for an empty stack. */
	public Item m_41720_() {
		return m_41619_() ? Items.f_41852_ : item;
	}

	/** isSameItemSameTags: the same item and the same tag (here: damage, custom name text, enchantments). */
	public static boolean m_150942_(ItemStack a, ItemStack b) {
		if (!a.m_150930_(b.m_41720_()))
			return false;
		if (a.m_41619_() && b.m_41619_())
			return true;
		return a.damage == b.damage && Objects.equals(nameText(a), nameText(b)) && a.enchantments.equals(b.enchantments);
	}

	private static String nameText(ItemStack stack) {
		return stack.customName == null ? null : stack.customName.getString();
	}

	/** is: the stack holds that item. */
	public boolean m_150930_(Item item) {
		return m_41720_() == item;
	}

	/** isEmpty */
	public boolean m_41619_() {
		return this == f_41583_ || item == null || item == Items.f_41852_ || count <= 0;
	}

	/** getCount */
	public int m_41613_() {
		return m_41619_() ? 0 : count;
	}

	/** setCount */
	public void m_41764_(int count) {
		this.count = count;
	}

	/** grow */
	public void m_41769_(int amount) {
		m_41764_(count + amount);
	}

	/** shrink */
	public void m_41774_(int amount) {
		m_41769_(-amount);
	}

	/** getMaxStackSize */
	public int m_41741_() {
		return m_41720_().m_41459_();
	}

	/** copy */
	public ItemStack m_41777_() {
		if (m_41619_())
			return f_41583_;
		ItemStack copy = new ItemStack(item, count);
		copy.damage = damage;
		copy.customName = customName;
		copy.enchantments.putAll(enchantments);
		return copy;
	}

	/** isDamageableItem */
	public boolean m_41763_() {
		return !m_41619_() && item.m_41462_() > 0;
	}

	/** getDamageValue */
	public int m_41773_() {
		return damage;
	}

	/** setDamageValue */
	public void m_41721_(int damage) {
		this.damage = Math.max(0, damage);
	}

	/** getMaxDamage */
	public int m_41776_() {
		return m_41720_().m_41462_();
	}

	/** hurtAndBreak: adds damage (not for creative players); at max damage runs onBroken and the stack breaks. */
	public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
		if (!m_41763_() || entity.m_9236_().m_5776_())
			return;
		if (entity instanceof Player player && player.m_150110_().f_35937_)
			return;
		// Unbreaking is not applied here; in Minecraft each point of damage may be skipped by its
		// chance.
		damage += amount;
		if (damage >= m_41776_()) {
			onBroken.accept(entity);
			m_41774_(1);
			damage = 0;
		}
	}

	/** getTag: none in the stand-in (what the host's tag holds is kept in this stack's fields). */
	public CompoundTag m_41783_() {
		// Always null here, even with damage, a custom name or enchantments, which Minecraft keeps
		// in this tag.
		return null;
	}

	/** hasTag: the host's tag holds the damage of a damageable item, a custom name, enchantments. */
	public boolean m_41782_() {
		return m_41763_() || customName != null || !enchantments.isEmpty();
	}

	/** getHoverName: the custom name, else the item's translated name. */
	public Component m_41786_() {
		return customName != null ? customName : m_41720_().m_7626_(this);
	}

	/** setHoverName */
	public ItemStack m_41714_(Component name) {
		this.customName = name;
		return this;
	}

	/** hasCustomHoverName */
	public boolean m_41788_() {
		return customName != null;
	}

	/** enchant */
	public void m_41663_(Enchantment enchantment, int level) {
		// Enchanting twice with the same kind replaces its level here; Minecraft adds another
		// entry.
		enchantments.put(enchantment, level);
	}

	/** isEnchanted */
	public boolean m_41793_() {
		return !enchantments.isEmpty();
	}

	/**
	 * getAttributeModifiers (Forge-patched): the item's modifiers for the slot, then ItemAttributeModifierEvent,
	 * whose resulting modifiers are returned.
	 */
	public Multimap<Attribute, AttributeModifier> m_41638_(EquipmentSlot slot) {
		ItemAttributeModifierEvent event = new ItemAttributeModifierEvent(this, slot, m_41720_().getAttributeModifiers(slot, this));
		MinecraftForge.EVENT_BUS.post(event);
		return event.getModifiers();
	}

	/** use: the item's use; the holder's stack is what the hand holds afterwards. */
	public InteractionResultHolder<ItemStack> m_41682_(Level level, Player player, InteractionHand hand) {
		return m_41720_().m_7203_(level, player, hand);
	}

	/** useOn */
	public InteractionResult m_41661_(UseOnContext context) {
		// Unlike Minecraft, this stub has no adventure-mode check against the stack's CanPlaceOn
		// list.
		return m_41720_().m_6225_(context);
	}

	/** releaseUsing */
	public void m_41674_(Level level, LivingEntity entity, int timeLeft) {
		m_41720_().m_5551_(this, level, entity, timeLeft);
	}

	/** getUseDuration */
	public int m_41779_() {
		return m_41720_().m_8105_(this);
	}

	/** hurtEnemy: the item's hook after the attacker hit the target with this stack. */
	public void m_41640_(LivingEntity target, Player attacker) {
		m_41720_().m_7579_(this, target, attacker);
	}

	/** Forge onArmorTick: run by the player's tick for each worn armour stack. */
	public void onArmorTick(Level level, Player player) {
		m_41720_().onArmorTick(this, level, player);
	}

	@Override
	public String toString() {
		return m_41613_() + " " + m_41720_();
	}
}
