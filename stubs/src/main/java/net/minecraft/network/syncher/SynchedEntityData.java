// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.network.syncher;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;

/** An entity's synched data: the stand-in synchs nothing, so there are no values to send. */
public class SynchedEntityData {
	public SynchedEntityData(Entity entity) {
	}

	/** getNonDefaultValues */
	public List<?> m_252804_() {
		// Never null here; Minecraft's gives null when all values are default.
		return new ArrayList<>();
	}
}
