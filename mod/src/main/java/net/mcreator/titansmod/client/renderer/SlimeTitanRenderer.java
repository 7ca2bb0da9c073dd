/*
 * Draws the slime titan as two slime models enlarged 85 times on each axis. The renderer's own
 * model draws the body with the base texture. A render layer draws an outer shell from a second
 * model with its own texture, using the same pose and animation values.
 */
package net.mcreator.titansmod.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.titansmod.entity.SlimeTitanEntity;
import net.minecraft.client.model.SlimeModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class SlimeTitanRenderer extends MobRenderer<SlimeTitanEntity, SlimeModel<SlimeTitanEntity>> {
    
    private static final ResourceLocation SLIME_TITAN_TEXTURE = new ResourceLocation("titansmod:textures/entities/slime.png");
    private static final ResourceLocation SLIME_OUTER_LAYER_TEXTURE = new ResourceLocation("titansmod:textures/entities/slime_outer.png");

    public SlimeTitanRenderer(EntityRendererProvider.Context context) {
        super(context, new SlimeModel<SlimeTitanEntity>(context.m_174023_(ModelLayers.f_171241_)), 0.5f);
        
        // Adicionar a camada externa usando RenderLayer
        this.m_115326_(new net.minecraft.client.renderer.entity.layers.RenderLayer<SlimeTitanEntity, SlimeModel<SlimeTitanEntity>>(this) {
            // Baked once per renderer from the outer slime layer and kept apart from the parent
            // body model, so the two parts can use different geometry.
            private final SlimeModel<SlimeTitanEntity> outerModel = new SlimeModel<SlimeTitanEntity>(context.m_174023_(ModelLayers.f_171242_));
            
            @Override
            public void m_6494_(PoseStack poseStack, net.minecraft.client.renderer.MultiBufferSource bufferSource, int light, SlimeTitanEntity entity, 
                    float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
                // Invisible entities get no outer shell from this layer.
                if (!entity.m_20145_()) {
                    // The parent model's state is copied in before the two animation calls, so the
                    // shell follows the body's pose each frame.
                    this.m_117386_().m_102624_(this.outerModel);
                    this.outerModel.m_6839_(entity, limbSwing, limbSwingAmount, partialTicks);
                    this.outerModel.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
                    // The shell uses its own render type with the outer texture, not the body's
                    // render type.
                    com.mojang.blaze3d.vertex.VertexConsumer vertexConsumer = bufferSource.m_6299_(
                        net.minecraft.client.renderer.RenderType.m_110473_(SLIME_OUTER_LAYER_TEXTURE));
                    this.outerModel.m_7695_(poseStack, vertexConsumer, light, 
                        net.minecraft.client.renderer.entity.LivingEntityRenderer.m_115338_(entity, 0.0F), 1.0F, 1.0F, 1.0F, 1.0F);
                }
            }
        });
    }
    
    @Override
    protected void m_7546_(SlimeTitanEntity entity, PoseStack poseStack, float partialTicks) {
        // Applied before the body and the layer are drawn, so both grow by the same factor.
        float scale = 85.0f;
        poseStack.m_85841_(scale, scale, scale);
    }
    
    @Override
    public ResourceLocation m_5478_(SlimeTitanEntity entity) {
        return SLIME_TITAN_TEXTURE;
    }
}
