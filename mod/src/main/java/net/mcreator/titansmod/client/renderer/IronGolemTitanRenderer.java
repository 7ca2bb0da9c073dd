/*
 * Draws the iron golem titan with the mod's own Modeliron_golemTitan model, baked from that
 * model's LAYER_LOCATION. It enlarges the model by a fixed factor and binds a texture from the
 * titansmod namespace. The parent renderer gets a shadow radius of 2.
 */
package net.mcreator.titansmod.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.titansmod.client.model.Modeliron_golemTitan;
import net.mcreator.titansmod.entity.IronGolemTitanEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class IronGolemTitanRenderer extends MobRenderer<IronGolemTitanEntity, Modeliron_golemTitan<IronGolemTitanEntity>> {

	public IronGolemTitanRenderer(EntityRendererProvider.Context context) {
		super(context, new Modeliron_golemTitan<>(context.m_174023_(Modeliron_golemTitan.LAYER_LOCATION)), 2f);
	}

	@Override
	protected void m_7546_(IronGolemTitanEntity entity, PoseStack poseStack, float f) {
		// All three axes get 50, so the model grows uniformly, and the factor does not depend on
		// the entity's state.
		float scale = 50.0F;
		poseStack.m_85841_(scale, scale, scale);
	}

	@Override
	public ResourceLocation m_5478_(IronGolemTitanEntity entity) {
		return new ResourceLocation("titansmod:textures/entities/iron_golem.png");
	}
}
