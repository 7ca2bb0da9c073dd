// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;

public class IronGolem extends PathfinderMob {
	public IronGolem(EntityType<? extends IronGolem> type, Level level) {
		super(type, level);
	}

	/** registerGoals: vanilla's, less village patrols, anger and poppies: it fights hostile mobs (not creepers). */
	@Override
	protected void m_8099_() {
		f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.0D, true));
		f_21345_.m_25352_(7, new RandomStrollGoal(this, 0.6D));
		f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
		f_21346_.m_25352_(2, new HurtByTargetGoal(this));
		f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Mob.class, 5, false, false,
				entity -> entity instanceof Enemy && !(entity instanceof Creeper)));
	}
}
