// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
	public static class Builder {}
	public interface Output {
		void m_246326_(ItemLike item);
	}

	public interface ItemDisplayParameters {
	}
}
