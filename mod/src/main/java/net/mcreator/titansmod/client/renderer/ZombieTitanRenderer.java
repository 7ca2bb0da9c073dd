/*
 * Draws the zombie titan mob with the mod's own zombie model, baked from that model's layer
 * location, with a 0.5 shadow radius, scaled 40 times on every axis and given a fixed texture.
 */
package net.mcreator.titansmod.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.titansmod.client.model.Modelzombie;
import net.mcreator.titansmod.entity.ZombieTitanEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class ZombieTitanRenderer extends
		MobRenderer<ZombieTitanEntity, Modelzombie<ZombieTitanEntity>> {


	public ZombieTitanRenderer(EntityRendererProvider.Context context) {
		super(context, new Modelzombie(context.m_174023_(Modelzombie.LAYER_LOCATION)), 0.5f);
	}

	@Override
	protected void m_7546_(ZombieTitanEntity entity, PoseStack poseStack, float f) {
		poseStack.m_85841_(40f, 40f, 40f);
	}

	@Override
	public ResourceLocation m_5478_(ZombieTitanEntity entity) {
		return  new ResourceLocation("titansmod:textures/entities/zombie.png");
	}

}
