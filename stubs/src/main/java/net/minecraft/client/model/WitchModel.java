// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

/** The witch: a villager body with hat and nose. */
public class WitchModel<T extends Entity> extends HierarchicalModel<T> {
	private final ModelPart root;
	private final ModelPart head;
	private final ModelPart rightLeg;
	private final ModelPart leftLeg;

	public WitchModel(ModelPart root) {
		this.root = root;
		this.head = root.m_171324_("head");
		this.rightLeg = root.m_171324_("right_leg");
		this.leftLeg = root.m_171324_("left_leg");
	}

	@Override
	public ModelPart m_142109_() {
		return root;
	}

	/** setupAnim: the head looks, the legs swing with the walk. */
	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Unlike Minecraft's witch, the nose never wobbles here.
		look(head, netHeadYaw, headPitch);
		rightLeg.f_104203_ = swing(limbSwing, limbSwingAmount, 0.0F) * 0.5F;
		leftLeg.f_104203_ = swing(limbSwing, limbSwingAmount, (float) Math.PI) * 0.5F;
	}
}
