/*
 * Draws the skeleton titan with the standard skeleton model baked from the skeleton layer and adds
 * a held-item layer. It enlarges the pose 50 times on every axis before drawing and always returns
 * the same texture, whatever the entity's state.
 */
package net.mcreator.titansmod.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.titansmod.entity.SkeletonTitanEntity;
import net.minecraft.client.model.SkeletonModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

public class SkeletonTitanRenderer extends MobRenderer<SkeletonTitanEntity, SkeletonModel<SkeletonTitanEntity>> {
	public SkeletonTitanRenderer(EntityRendererProvider.Context context) {
		super(context, new SkeletonModel(context.m_174023_(ModelLayers.f_171236_)), 1f);
		this.m_115326_(new ItemInHandLayer(this, context.m_234598_()));
	}

	@Override
	protected void m_7546_(SkeletonTitanEntity entityIn, PoseStack poseStackIn, float partialTickTime) {
		// Scaling happens here, before the model and its layers are drawn, so held items grow with
		// the body.
		poseStackIn.m_85841_(50, 50, 50);
	}

	@Override
	public ResourceLocation m_5478_(SkeletonTitanEntity entity) {
		return new ResourceLocation("titansmod:textures/entities/skeleton.png");
	}
}
