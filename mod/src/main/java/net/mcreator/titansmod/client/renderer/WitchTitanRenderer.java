/*
 * Draws the witch titan mob with the stock witch model layer and a 0.5 shadow radius, scaled 55
 * times on every axis, using a fixed texture in the mod's namespace.
 */
package net.mcreator.titansmod.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.titansmod.entity.WitchTitanEntity;
import net.minecraft.client.model.WitchModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.CrossedArmsItemLayer;
import net.minecraft.resources.ResourceLocation;

public class WitchTitanRenderer extends
		MobRenderer<WitchTitanEntity, WitchModel<WitchTitanEntity>> {


	public WitchTitanRenderer(EntityRendererProvider.Context context) {
		super(context, new WitchModel(context.m_174023_(ModelLayers.f_171213_)), 0.5f);
		// Adds a crossed-arms item layer built from the context, so a held item is drawn in the
		// witch's folded arms.
		this.m_115326_( new CrossedArmsItemLayer(this, context.m_234598_()));

	}

	@Override
	protected void m_7546_(WitchTitanEntity entity, PoseStack poseStack, float f) {
		poseStack.m_85841_(55f, 55f, 55f);
	}

	@Override
	public ResourceLocation m_5478_(WitchTitanEntity entity) {
		// The texture path matches the one used by the witch morph renderer.
		return new ResourceLocation("titansmod:textures/entities/witchtxt.png");
	}

}
