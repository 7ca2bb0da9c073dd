/*
 * Draws the ghast titan with the stock ghast model baked from its standard layer, enlarges it by a
 * fixed factor, and binds a texture from the titansmod namespace. The parent renderer gets a
 * shadow radius of 1.
 */
package net.mcreator.titansmod.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.titansmod.entity.GhastTitanEntity;
import net.minecraft.client.model.GhastModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class GhastTitanRenderer extends MobRenderer<GhastTitanEntity, GhastModel<GhastTitanEntity>> {

	public GhastTitanRenderer(EntityRendererProvider.Context context) {
		super(context, new GhastModel(context.m_174023_(ModelLayers.f_171150_)), 1f);
	}

	@Override
	protected void m_7546_(GhastTitanEntity entity, PoseStack poseStack, float f) {
		// The same 60 goes to all three axes, so the model keeps its proportions; the factor is
		// the same for every ghast titan and ignores the entity's state.
		float scale = 60.0F;
		poseStack.m_85841_(scale, scale, scale);
	}

	@Override
	public ResourceLocation m_5478_(GhastTitanEntity entity) {
		return new ResourceLocation("titansmod:textures/entities/titanghasttxt.png");
	}
}
