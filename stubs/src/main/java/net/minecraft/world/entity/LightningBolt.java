// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * A lightning strike: on its first tick on the server, unless visual only, every entity within 3 blocks (up to 9
 * above) is set on fire for 8 s and takes 5 (lightning damage); it is removed on its third tick.
 */
public class LightningBolt extends Entity {
	private int life = 2;
	private boolean visualOnly;

	public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
		super(type, level);
	}

	/** setVisualOnly */
	public void m_20874_(boolean visualOnly) {
		this.visualOnly = visualOnly;
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		if (m_213877_())
			return;
		if (life == 2 && !visualOnly && m_9236_() instanceof ServerLevel level) {
			AABB area = new AABB(m_20185_() - 3, m_20186_() - 3, m_20189_() - 3, m_20185_() + 3, m_20186_() + 9, m_20189_() + 3);
			for (Entity e : level.m_6443_(Entity.class, area, e -> e != this && e.m_6084_())) {
				e.m_20254_(8);
				e.m_6469_(m_269291_().m_269548_(), 5.0F);
			}
		}
		// Unlike Minecraft, this stub lights no fire and never flashes again.
		if (--life < 0)
			m_146870_();
	}
}
