// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;

/** A creative tab: title, icon, and the entries its display-items generator adds when the tab is built. */
public class CreativeModeTab {
	private final Component displayName;
	private final Supplier<ItemStack> iconGenerator;
	private final DisplayItemsGenerator displayItemsGenerator;
	private final List<ResourceLocation> tabsBefore;
	private List<ItemStack> displayItems;

	private CreativeModeTab(Builder builder) {
		this.displayName = builder.displayName;
		this.iconGenerator = builder.iconGenerator;
		this.displayItemsGenerator = builder.displayItemsGenerator;
		this.tabsBefore = List.copyOf(builder.tabsBefore);
	}

	/** builder */
	public static Builder builder() {
		return new Builder();
	}

	/** buildContents: runs the display-items generator and keeps the entries it adds, in order. */
	public void m_269498_(ItemDisplayParameters parameters) {
		List<ItemStack> items = new ArrayList<>();
		if (displayItemsGenerator != null)
			displayItemsGenerator.m_257865_(parameters, items::add);
		displayItems = items;
	}

	/** getDisplayItems: the tab's entries (the tab is built the first time they are asked for). */
	public List<ItemStack> getDisplayItems() {
		// Built on the first ask here; Minecraft returns an empty list until the tab is built.
		if (displayItems == null)
			m_269498_(new ItemDisplayParameters(false));
		return Collections.unmodifiableList(displayItems);
	}

	public static class Builder {
		private Component displayName;
		private Supplier<ItemStack> iconGenerator;
		private DisplayItemsGenerator displayItemsGenerator;
		private final List<ResourceLocation> tabsBefore = new ArrayList<>();

		/** title */
		public Builder m_257941_(Component title) {
			this.displayName = title;
			return this;
		}

		/** icon */
		public Builder m_257737_(Supplier<ItemStack> icon) {
			this.iconGenerator = icon;
			return this;
		}

		/** displayItems */
		public Builder m_257501_(DisplayItemsGenerator generator) {
			this.displayItemsGenerator = generator;
			return this;
		}

		/** Forge withTabsBefore */
		public Builder withTabsBefore(ResourceLocation... tabs) {
			tabsBefore.addAll(List.of(tabs));
			return this;
		}

		/** build */
		public CreativeModeTab m_257652_() {
			return new CreativeModeTab(this);
		}
	}

	/** What a tab's generator adds its entries to. */
	public interface Output {
		/** accept(ItemStack) */
		void m_246342_(ItemStack stack);

		/** accept(ItemLike) */
		default void m_246326_(ItemLike item) {
			m_246342_(new ItemStack(item));
		}
	}

	public interface DisplayItemsGenerator {
		/** accept */
		void m_257865_(ItemDisplayParameters parameters, Output output);
	}

	/** What the tab is built for: whether the viewer has operator permissions. */
	public record ItemDisplayParameters(boolean hasPermissions) {
	}
}
