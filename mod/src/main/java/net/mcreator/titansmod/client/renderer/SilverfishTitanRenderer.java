/*
 * Draws the silverfish titan with the stock silverfish model baked from its standard layer,
 * enlarges it by a fixed factor, and binds a texture from the titansmod namespace. The parent
 * renderer gets a shadow radius of 0.5.
 */
package net.mcreator.titansmod.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.titansmod.entity.SilverfishTitanEntity;
import net.minecraft.client.model.SilverfishModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class SilverfishTitanRenderer extends MobRenderer<SilverfishTitanEntity, SilverfishModel<SilverfishTitanEntity>> {

	public SilverfishTitanRenderer(EntityRendererProvider.Context context) {
		super(context, new SilverfishModel(context.m_174023_(ModelLayers.f_171235_)), 0.5f);
	}

	@Override
	protected void m_7546_(SilverfishTitanEntity entity, PoseStack poseStack, float f) {
		// One value, 70, goes to all three axes, so the silverfish keeps its proportions at every
		// size; the factor ignores the entity.
		float scale = 70.0F;
		poseStack.m_85841_(scale, scale, scale);
	}

	@Override
	public ResourceLocation m_5478_(SilverfishTitanEntity entity) {
		return new ResourceLocation("titansmod:textures/entities/silverfish.png");
	}
}
