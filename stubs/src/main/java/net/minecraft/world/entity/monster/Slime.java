// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/** A slime of a size: health size², speed 0.2 + 0.1 × size, attack damage size. Its hopping goals are not modelled. */
public class Slime extends Mob implements Enemy {
	public Slime(EntityType<? extends Slime> type, Level level) {
		super(type, level);
	}

	/** setSize: clamps to 1..127, sets the size-based attributes, refills health if asked. */
	public void m_7839_(int size, boolean resetHealth) {
		int s = Math.max(1, Math.min(127, size));
		m_21051_(Attributes.f_22276_).m_22100_(s * s);
		m_21051_(Attributes.f_22279_).m_22100_(0.2F + 0.1F * s);
		m_21051_(Attributes.f_22281_).m_22100_(s);
		if (resetHealth)
			m_21153_(m_21233_());
		this.f_21364_ = s;
		m_6210_();
	}
}
