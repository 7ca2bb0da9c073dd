/*
 * Draws CreeperTitanEntity with the vanilla creeper model, scaled 65 times on every axis before
 * drawing, using the mod's creeper texture.
 */
package net.mcreator.titansmod.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.titansmod.entity.CreeperTitanEntity;
import net.minecraft.client.model.CreeperModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class CreeperTitanRenderer extends MobRenderer<CreeperTitanEntity, CreeperModel<CreeperTitanEntity>> {
    /**
     * The 2.0f passed to MobRenderer is the shadow radius.
     */
    public CreeperTitanRenderer(EntityRendererProvider.Context context) {
        // Use the standard creeper model
        super(context, new CreeperModel(context.m_174023_(ModelLayers.f_171285_)), 2.0f);
    }
    
    @Override
    protected void m_7546_(CreeperTitanEntity entity, PoseStack poseStack, float partialTicks) {
        // Scale up the entity by 65x for the Creeper Titan
        poseStack.m_85841_(65.0f, 65.0f, 65.0f);
    }
    
    @Override
    public ResourceLocation m_5478_(CreeperTitanEntity entity) {
        // The same texture file the player morph uses, so the entity and the morph look alike.
        return new ResourceLocation("titansmod:textures/entities/creepertxt.png");
    }
}
