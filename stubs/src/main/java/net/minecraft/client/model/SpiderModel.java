// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

/** The spider: head, two body parts and eight legs. */
public class SpiderModel<T extends Entity> extends HierarchicalModel<T> {
	private static final String[] LEGS = { "right_hind_leg", "left_hind_leg", "right_middle_hind_leg", "left_middle_hind_leg", "right_middle_front_leg",
			"left_middle_front_leg", "right_front_leg", "left_front_leg" };
	private static final float[] LEG_Y = { (float) Math.PI / 4F, -(float) Math.PI / 4F, 0.3926991F, -0.3926991F, -0.3926991F, 0.3926991F,
			-(float) Math.PI / 4F, (float) Math.PI / 4F };
	private final ModelPart root;
	private final ModelPart head;
	private final ModelPart[] legs = new ModelPart[8];

	public SpiderModel(ModelPart root) {
		this.root = root;
		this.head = root.m_171324_("head");
		for (int i = 0; i < legs.length; i++)
			legs[i] = root.m_171324_(LEGS[i]);
	}

	@Override
	public ModelPart m_142109_() {
		return root;
	}

	/** setupAnim: the head looks; each pair of legs swings sideways with the walk, right and left in opposition. */
	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		look(head, netHeadYaw, headPitch);
		// Legs only sway in yRot; Minecraft also lifts them in zRot as they walk.
		for (int pair = 0; pair < 4; pair++) {
			float phase = new float[] { 0.0F, (float) Math.PI, (float) Math.PI / 2F, (float) Math.PI * 3F / 2F }[pair];
			float sway = -((float) Math.cos(limbSwing * 0.6662F * 2.0F + phase) * 0.4F) * limbSwingAmount;
			legs[pair * 2].f_104204_ = LEG_Y[pair * 2] + sway;
			legs[pair * 2 + 1].f_104204_ = LEG_Y[pair * 2 + 1] - sway;
		}
	}
}
