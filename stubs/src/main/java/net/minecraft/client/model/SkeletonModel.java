// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Mob;

/** The skeleton: a humanoid. */
public class SkeletonModel<T extends Mob> extends HumanoidModel<T> {
	/**
	 * Unlike Minecraft's skeleton, no aiming or attack arm pose.
	 */
	public SkeletonModel(ModelPart root) {
		super(root);
	}
}
