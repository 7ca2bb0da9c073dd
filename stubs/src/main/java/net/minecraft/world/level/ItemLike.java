// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

/** Something with an item form. */
public interface ItemLike {
	/** asItem */
	Item m_5456_();
}
