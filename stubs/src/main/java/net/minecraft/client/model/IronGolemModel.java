// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.animal.IronGolem;

/** The iron golem: head, body, arms and legs. */
public class IronGolemModel<T extends IronGolem> extends HierarchicalModel<T> {
	private final ModelPart root;
	private final ModelPart head;
	private final ModelPart rightArm;
	private final ModelPart leftArm;
	private final ModelPart rightLeg;
	private final ModelPart leftLeg;

	public IronGolemModel(ModelPart root) {
		this.root = root;
		this.head = root.m_171324_("head");
		this.rightArm = root.m_171324_("right_arm");
		this.leftArm = root.m_171324_("left_arm");
		this.rightLeg = root.m_171324_("right_leg");
		this.leftLeg = root.m_171324_("left_leg");
	}

	@Override
	public ModelPart m_142109_() {
		return root;
	}

	/** setupAnim: the head looks, legs and arms swing with the walk; an attack (attackTime) raises the arms. */
	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		look(head, netHeadYaw, headPitch);
		float wave = triangleWave(limbSwing, 13.0F);
		rightLeg.f_104203_ = -1.5F * wave * limbSwingAmount;
		leftLeg.f_104203_ = 1.5F * wave * limbSwingAmount;
		// Driven by attackTime. The host instead reads the golem's attack tick in prepareMobModel
		// and also has a flower-offering pose.
		if (f_102608_ > 0.0F) {
			rightArm.f_104203_ = -2.0F + 1.5F * triangleWave(f_102608_, 10.0F);
			leftArm.f_104203_ = rightArm.f_104203_;
		} else {
			rightArm.f_104203_ = (-0.2F + 1.5F * wave) * limbSwingAmount;
			leftArm.f_104203_ = (-0.2F - 1.5F * wave) * limbSwingAmount;
		}
	}

	private static float triangleWave(float value, float period) {
		return (Math.abs(value % period - period * 0.5F) - period * 0.25F) / (period * 0.25F);
	}
}
