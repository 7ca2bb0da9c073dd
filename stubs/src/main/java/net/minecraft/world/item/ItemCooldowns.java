// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** Per-player item cooldowns, counted in the owner's ticks (the player's tick calls m_41518_). */
public class ItemCooldowns {
	private final Map<Item, int[]> cooldowns = new HashMap<>();
	private int tickCount;

	/** isOnCooldown */
	public boolean m_41519_(Item item) {
		return getRemainingTicks(item) > 0;
	}

	/** tick */
	public void m_41518_() {
		tickCount++;
		for (Iterator<int[]> it = cooldowns.values().iterator(); it.hasNext();)
			if (it.next()[1] <= tickCount)
				it.remove();
	}

	/** addCooldown: the item is on cooldown for the next ticks ticks. */
	public void m_41524_(Item item, int ticks) {
		// Ticks of zero or less clear the cooldown at once here, unlike Minecraft.
		if (ticks > 0)
			cooldowns.put(item, new int[] {tickCount, tickCount + ticks});
		else
			cooldowns.remove(item);
	}

	/** Ticks left on the item's cooldown (0 when none). */
	public int getRemainingTicks(Item item) {
		int[] c = cooldowns.get(item);
		return c == null ? 0 : Math.max(0, c[1] - tickCount);
	}
}
