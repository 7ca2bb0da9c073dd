// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.monster.Zombie;

/** The zombie: a humanoid holding its arms forward. */
public class ZombieModel<T extends Zombie> extends HumanoidModel<T> {
	public ZombieModel(ModelPart root) {
		super(root);
	}

	/** setupAnim: as a humanoid, with both arms held forward. */
	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
		// Fixed here; Minecraft's zombie arms bob and rise when aggressive.
		f_102811_.f_104203_ = -(float) Math.PI / 2F;
		f_102812_.f_104203_ = -(float) Math.PI / 2F;
	}
}
