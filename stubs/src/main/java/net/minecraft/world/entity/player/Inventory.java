// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.world.item.ItemStack;

/** A player's inventory: 36 item slots (0-8 the hotbar), 4 armour slots (feet to head), 1 offhand slot. */
public class Inventory {
	/** items */
	public final List<ItemStack> f_35974_ = new ArrayList<>(Arrays.asList(filled(36)));
	/** armor */
	public final List<ItemStack> f_35975_ = new ArrayList<>(Arrays.asList(filled(4)));
	/** offhand */
	public final List<ItemStack> f_35976_ = new ArrayList<>(Arrays.asList(filled(1)));
	/** selected: the hotbar slot in the main hand */
	public int f_35977_;
	/** player */
	public final Player f_35978_;

	public Inventory(Player player) {
		this.f_35978_ = player;
	}

	private static ItemStack[] filled(int size) {
		ItemStack[] stacks = new ItemStack[size];
		Arrays.fill(stacks, ItemStack.f_41583_);
		return stacks;
	}

	private List<ItemStack> compartment(int[] slot) {
		if (slot[0] < f_35974_.size())
			return f_35974_;
		slot[0] -= f_35974_.size();
		if (slot[0] < f_35975_.size())
			return f_35975_;
		slot[0] -= f_35975_.size();
		return slot[0] < f_35976_.size() ? f_35976_ : null;
	}

	/** getContainerSize */
	public int m_6643_() {
		return f_35974_.size() + f_35975_.size() + f_35976_.size();
	}

	/** getItem */
	public ItemStack m_8020_(int slot) {
		int[] s = {slot};
		List<ItemStack> list = compartment(s);
		return list == null ? ItemStack.f_41583_ : list.get(s[0]);
	}

	/** setItem */
	public void m_6836_(int slot, ItemStack stack) {
		int[] s = {slot};
		List<ItemStack> list = compartment(s);
		if (list != null)
			list.set(s[0], stack);
	}

	/** removeItem: takes up to count from the slot's stack and returns what was taken */
	public ItemStack m_7407_(int slot, int count) {
		ItemStack stack = m_8020_(slot);
		if (stack.m_41619_() || count <= 0)
			return ItemStack.f_41583_;
		int n = Math.min(count, stack.m_41613_());
		ItemStack taken = stack.m_41777_();
		taken.m_41764_(n);
		stack.m_41774_(n);
		if (stack.m_41619_())
			m_6836_(slot, ItemStack.f_41583_);
		return taken;
	}

	/** getSelected */
	public ItemStack m_36056_() {
		// Vanilla gives the empty stack when selected is outside 0-8; here any item slot is read.
		return f_35974_.get(f_35977_);
	}

	/** add: merges into stacks of the same item, then fills free slots (selected first); the stack is used up. */
	public boolean m_36054_(ItemStack stack) {
		if (stack.m_41619_())
			return false;
		for (ItemStack s : f_35974_) {
			if (stack.m_41619_())
				break;
			// Tagged stacks are never merged here, and the offhand is not tried first as it is in
			// vanilla.
			if (!s.m_41619_() && s.m_41720_() == stack.m_41720_() && !s.m_41782_() && !stack.m_41782_() && s.m_41613_() < s.m_41741_()) {
				int n = Math.min(stack.m_41613_(), s.m_41741_() - s.m_41613_());
				s.m_41769_(n);
				stack.m_41774_(n);
			}
		}
		while (!stack.m_41619_()) {
			int free = m_36062_();
			if (free < 0)
				return false;
			int n = Math.min(stack.m_41613_(), stack.m_41741_());
			ItemStack placed = stack.m_41777_();
			placed.m_41764_(n);
			f_35974_.set(free, placed);
			stack.m_41774_(n);
		}
		return true;
	}

	/** getFreeSlot: the selected slot if empty, else the first empty one, -1 if none */
	public int m_36062_() {
		if (f_35974_.get(f_35977_).m_41619_())
			return f_35977_;
		for (int i = 0; i < f_35974_.size(); i++)
			if (f_35974_.get(i).m_41619_())
				return i;
		return -1;
	}

	/** contains: a stack of the same item with the same tag is somewhere in the inventory */
	public boolean m_36063_(ItemStack stack) {
		for (int i = 0; i < m_6643_(); i++) {
			ItemStack s = m_8020_(i);
			if (!s.m_41619_() && ItemStack.m_150942_(s, stack))
				return true;
		}
		return false;
	}

	/** replaceWith */
	public void m_36006_(Inventory other) {
		for (int i = 0; i < m_6643_(); i++)
			m_6836_(i, other.m_8020_(i));
		f_35977_ = other.f_35977_;
	}

	/** dropAll: every stack is dropped by the player and the inventory emptied. */
	public void m_36071_() {
		for (int i = 0; i < m_6643_(); i++) {
			ItemStack stack = m_8020_(i);
			if (!stack.m_41619_()) {
				f_35978_.m_36176_(stack, true);
				m_6836_(i, ItemStack.f_41583_);
			}
		}
	}
}
