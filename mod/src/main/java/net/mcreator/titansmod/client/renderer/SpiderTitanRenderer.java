/*
 * Draws the spider titan mob with the stock spider model layer and a 0.5 shadow radius, scaled 50
 * times on every axis, using a fixed texture in the mod's namespace.
 */
package net.mcreator.titansmod.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.titansmod.entity.SpiderTitanEntity;
import net.minecraft.client.model.SpiderModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class SpiderTitanRenderer extends
		MobRenderer<SpiderTitanEntity, SpiderModel<SpiderTitanEntity>> {


	public SpiderTitanRenderer(EntityRendererProvider.Context context) {
		super(context, new SpiderModel(context.m_174023_(ModelLayers.f_171245_)), 0.5f);

	}

	@Override
	protected void m_7546_(SpiderTitanEntity entity, PoseStack poseStack, float f) {
		poseStack.m_85841_(50f, 50f, 50f);
	}

	@Override
	public ResourceLocation m_5478_(SpiderTitanEntity entity) {
		// A new location is built on each call; it is the same texture path the spider morph
		// renderer uses.
		return new ResourceLocation("titansmod:textures/entities/spidertxt.png");
	}

}
