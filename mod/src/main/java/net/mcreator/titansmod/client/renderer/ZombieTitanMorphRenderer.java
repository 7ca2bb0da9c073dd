/*
 * Draws a player who is in the zombie titan morph as a twelve-times-scaled zombie model instead of
 * the normal player model. onPlayerRenderPre asks
 * ZombieTitanMorphRightclickedProcedure.isPlayerMorphed, cancels the normal render and lazily
 * builds one shared model and dummy zombie. renderZombieTitanMorph then transforms, animates and
 * draws that model inside a push/pop pair. isZombieTitanActive exposes the same check and is what
 * ZombieTitanHealthBarHider uses to hide HUD bars.
 */
package net.mcreator.titansmod.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.mcreator.titansmod.procedures.ZombieTitanMorphRightclickedProcedure;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ZombieModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "titansmod", value = Dist.CLIENT)
public class ZombieTitanMorphRenderer {
    private static final ResourceLocation ZOMBIE_TITAN_TEXTURE = new ResourceLocation("titansmod:textures/entities/zombie_titan.png");
    private static final ResourceLocation VANILLA_ZOMBIE_TEXTURE = new ResourceLocation("minecraft:textures/entity/zombie/zombie.png");
    /**
     * Created on the first morphed render and shared by all morphed players afterwards; it is
     * never rebuilt.
     */
    private static ZombieModel<Zombie> zombieModel = null;
    private static Zombie dummyZombie = null;

    @SubscribeEvent
    public static void onPlayerRenderPre(RenderPlayerEvent.Pre event) {
        AbstractClientPlayer player = (AbstractClientPlayer) event.getEntity();
        // Players who are not morphed are left to the normal player renderer.
        if (!ZombieTitanMorphRightclickedProcedure.isPlayerMorphed(player)) {
            return;
        }
        // Cancelling stops the normal player model from being drawn underneath the zombie.
        event.setCanceled(true);
        if (zombieModel == null) {
            EntityRendererProvider.Context context = createContext();
            // Unlike the skeleton renderer, this model keeps its default head and hat settings.
            zombieModel = new ZombieModel<>(context.m_174023_(ModelLayers.f_171223_));
            // Bound to the level that is current at creation. It is used only as the entity
            // argument for animation.
            dummyZombie = new Zombie(EntityType.f_20501_, Minecraft.m_91087_().f_91073_);
        }
        renderZombieTitanMorph(event.getPoseStack(), event.getMultiBufferSource(), 
                               event.getPackedLight(), player, event.getPartialTick());
    }

    private static void renderZombieTitanMorph(PoseStack poseStack, MultiBufferSource buffer, 
                                              int packedLight, AbstractClientPlayer player, float partialTicks) {
        // Pairs with the pop at the end so that the transforms stay local to this draw.
        poseStack.m_85836_();
        float scale = 12.0F; 
        poseStack.m_85841_(scale, scale, scale);
        // Applied after scaling, so the offset becomes 1.4 × 12 = 16.8 units, slightly less than
        // the skeleton's 1.501.
        poseStack.m_85837_(0.0, 1.4, 0.0); 
        // Body yaw is interpolated between the last two ticks. For example, previous 90, current
        // 100 and partialTicks 0.25 give 92.5.
        float yRot = player.f_20884_ + (player.f_20883_ - player.f_20884_) * partialTicks;
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-yRot + 180.0f));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(180.0f));
        float yHeadRot = player.f_20886_ + (player.f_20885_ - player.f_20886_) * partialTicks;
        float xRot = player.f_19860_ + (player.m_146909_() - player.f_19860_) * partialTicks;
        // Age includes the partial tick so that animation stays smooth between ticks.
        float ageInTicks = player.f_19797_ + partialTicks;
        float limbSwing = 0.0f;
        float limbSwingAmount = 0.0f;
        // The walking pose is used only while this motion value is above 1.0E-4. Its swing phase
        // follows ageInTicks at a fixed amount of 0.6.
        if (player.m_20184_().m_165925_() > 1.0E-4D) {
            limbSwing = ageInTicks;
            limbSwingAmount = 0.6f;
        }
        if (dummyZombie != null) {
            dummyZombie.f_19797_ = player.f_19797_;
            // Head yaw is relative to the body: a head at 120 and a body at 100 give 20.
            zombieModel.m_6973_(dummyZombie, limbSwing, limbSwingAmount, ageInTicks, yHeadRot - yRot, xRot);
        }
        ResourceLocation texture = ZOMBIE_TITAN_TEXTURE;
        // Проверяем наличие ресурса, иначе берём ванильную текстуру
        if (!Minecraft.m_91087_().m_91098_().m_213713_(ZOMBIE_TITAN_TEXTURE).isPresent()) {
            texture = VANILLA_ZOMBIE_TEXTURE;
        }
        VertexConsumer vertexConsumer = buffer.m_6299_(zombieModel.m_103119_(texture));
        // The overlay value comes from the player with 0.0f, and the colour is opaque white.
        zombieModel.m_7695_(poseStack, vertexConsumer, packedLight, 
                                   LivingEntityRenderer.m_115338_(player, 0.0f), 
                                   1.0f, 1.0f, 1.0f, 1.0f);
        poseStack.m_85849_();
    }

    /**
     * Builds a context from the client's current singletons; it is used once, to bake the zombie
     * layer.
     */
    private static EntityRendererProvider.Context createContext() {
        Minecraft mc = Minecraft.m_91087_();
        return new EntityRendererProvider.Context(
            mc.m_91290_(),
            mc.m_91291_(),
            mc.m_91289_(),
            mc.m_91290_().m_234586_(),
            mc.m_91098_(),
            mc.m_167973_(),
            mc.f_91062_
        );
    }
    /**
     * A null player gives false; otherwise it gives the same answer the render handler uses.
     */
    public static boolean isZombieTitanActive(AbstractClientPlayer player) {
        if (player == null) return false;
        return ZombieTitanMorphRightclickedProcedure.isPlayerMorphed(player);
    }
}
