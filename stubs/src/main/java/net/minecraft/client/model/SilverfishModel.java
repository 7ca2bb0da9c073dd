// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

/** The silverfish: seven body segments and three layers over them. */
public class SilverfishModel<T extends Entity> extends HierarchicalModel<T> {
	private final ModelPart root;
	private final ModelPart[] bodyParts = new ModelPart[7];
	private final ModelPart[] bodyLayers = new ModelPart[3];

	public SilverfishModel(ModelPart root) {
		this.root = root;
		for (int i = 0; i < bodyParts.length; i++)
			bodyParts[i] = root.m_171324_("segment" + i);
		for (int i = 0; i < bodyLayers.length; i++)
			bodyLayers[i] = root.m_171324_("layer" + i);
	}

	@Override
	public ModelPart m_142109_() {
		return root;
	}

	/** setupAnim: the segments wiggle with age; the layers follow segments 2, 4 and 1. */
	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Only yRot wiggles here; Minecraft also shifts segments and two layers sideways in x.
		for (int i = 0; i < bodyParts.length; i++)
			bodyParts[i].f_104204_ = (float) Math.cos(ageInTicks * 0.9F + i * 0.15F * (float) Math.PI) * (float) Math.PI * 0.05F * (1 + Math.abs(i - 2));
		bodyLayers[0].f_104204_ = bodyParts[2].f_104204_;
		bodyLayers[1].f_104204_ = bodyParts[4].f_104204_;
		bodyLayers[2].f_104204_ = bodyParts[1].f_104204_;
	}
}
