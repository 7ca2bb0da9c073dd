// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.core.particles;

import net.minecraft.world.item.ItemStack;

/** A particle showing an item. */
public class ItemParticleOption implements ParticleOptions {
	private final ParticleType<ItemParticleOption> type;
	private final ItemStack stack;

	public ItemParticleOption(ParticleType<ItemParticleOption> type, ItemStack stack) {
		this.type = type;
		this.stack = stack;
	}

	@Override
	public ParticleType<?> m_6012_() {
		return type;
	}
}
