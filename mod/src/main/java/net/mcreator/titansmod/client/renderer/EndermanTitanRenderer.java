/*
 * Draws EndermanTitanEntity with ModelEndermanTitan, baked from that model's own layer location,
 * scaled 40 times on every axis and given the mod's enderman texture.
 */
package net.mcreator.titansmod.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.titansmod.client.model.ModelEndermanTitan;
import net.mcreator.titansmod.entity.EndermanTitanEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class EndermanTitanRenderer extends MobRenderer<EndermanTitanEntity, ModelEndermanTitan<EndermanTitanEntity>> {
	public EndermanTitanRenderer(EntityRendererProvider.Context context) {
		// The 0.5f passed to MobRenderer is the shadow radius, a quarter of the creeper titan's
		// 2.0f.
		super(context, new ModelEndermanTitan<>(context.m_174023_(ModelEndermanTitan.LAYER_LOCATION)), 0.5f);
	}

	@Override
	protected void m_7546_(EndermanTitanEntity entity, PoseStack poseStack, float partialTicks) {
		// Scale up the entity by 40x for the Enderman Titan
		poseStack.m_85841_(40.0f, 40.0f, 40.0f);
	}

	@Override
	public ResourceLocation m_5478_(EndermanTitanEntity entity) {
		return new ResourceLocation("titansmod:textures/entities/enderman.png");
	}
}
