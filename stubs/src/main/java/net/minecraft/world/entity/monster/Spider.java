// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Spider extends Monster {
	public Spider(EntityType<? extends Spider> type, Level level) {
		super(type, level);
	}

	/** registerGoals: vanilla's (its target goals hold in the dark; the stand-in has no light, so always). */
	@Override
	protected void m_8099_() {
		f_21345_.m_25352_(1, new FloatGoal(this));
		// Vanilla's spider also leaps at its target; there is no leap goal here.
		f_21345_.m_25352_(4, new MeleeAttackGoal(this, 1.0D, true));
		f_21345_.m_25352_(5, new RandomStrollGoal(this, 0.8D));
		f_21345_.m_25352_(6, new RandomLookAroundGoal(this));
		f_21346_.m_25352_(1, new HurtByTargetGoal(this));
		f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
		f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
	}
}
