// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

/** The creeper: head, body and four legs. */
public class CreeperModel<T extends Entity> extends HierarchicalModel<T> {
	private final ModelPart root;
	private final ModelPart head;
	private final ModelPart[] legs;

	public CreeperModel(ModelPart root) {
		this.root = root;
		this.head = root.m_171324_("head");
		this.legs = new ModelPart[] { root.m_171324_("right_hind_leg"), root.m_171324_("left_hind_leg"), root.m_171324_("right_front_leg"),
				root.m_171324_("left_front_leg") };
	}

	@Override
	public ModelPart m_142109_() {
		return root;
	}

	/** setupAnim: the head looks, the legs swing in pairs. */
	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		look(head, netHeadYaw, headPitch);
		legs[0].f_104203_ = swing(limbSwing, limbSwingAmount, 0.0F);
		legs[1].f_104203_ = swing(limbSwing, limbSwingAmount, (float) Math.PI);
		legs[2].f_104203_ = swing(limbSwing, limbSwingAmount, (float) Math.PI);
		legs[3].f_104203_ = swing(limbSwing, limbSwingAmount, 0.0F);
	}
}
