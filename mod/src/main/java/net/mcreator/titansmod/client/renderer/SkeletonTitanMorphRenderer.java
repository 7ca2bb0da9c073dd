/*
 * Draws a player who is in the skeleton titan morph as a twelve-times-scaled skeleton model
 * instead of the normal player model. onPlayerRenderPre asks
 * SkeletonTitanMorphRightclickedProcedure.isPlayerMorphed, cancels the normal render and, on first
 * use, builds one shared model and dummy entity. It then hands off to renderSkeletonTitanMorph.
 * That method pushes a pose, scales, rotates to the interpolated body yaw, animates the model,
 * picks a texture, draws and pops. isSkeletonTitanActive exposes the same morph check with a null
 * guard.
 */
package net.mcreator.titansmod.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.mcreator.titansmod.procedures.SkeletonTitanMorphRightclickedProcedure;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.SkeletonModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "titansmod", value = Dist.CLIENT)
public class SkeletonTitanMorphRenderer {
    private static final ResourceLocation SKELETON_TITAN_TEXTURE = new ResourceLocation("titansmod:textures/entities/skeleton_titan.png");
    private static final ResourceLocation VANILLA_SKELETON_TEXTURE = new ResourceLocation("minecraft:textures/entity/skeleton/skeleton.png");
    /**
     * Shared by every morphed player and created lazily on the first morphed render. Neither this
     * nor dummySkeleton is rebuilt afterwards, so the dummy keeps the level that was current when
     * it was created.
     */
    private static SkeletonModel<Skeleton> skeletonModel = null;
    private static Skeleton dummySkeleton = null;

    @SubscribeEvent
    public static void onPlayerRenderPre(RenderPlayerEvent.Pre event) {
        AbstractClientPlayer player = (AbstractClientPlayer) event.getEntity();
        
        // Проверяем, активен ли морф
        if (!SkeletonTitanMorphRightclickedProcedure.isPlayerMorphed(player)) {
            // Players who are not morphed fall through to the normal player renderer untouched.
            return;
        }

        // Отключаем стандартный рендер игрока
        event.setCanceled(true);

        // Инициализируем модель скелета и ентити (однократно)
        if (skeletonModel == null) {
            // The context is needed only to bake the skeleton model layer below.
            EntityRendererProvider.Context context = createContext();
            skeletonModel = new SkeletonModel<>(context.m_174023_(ModelLayers.f_171236_));
            // Масштаб головы
            skeletonModel.f_102808_.f_233553_ = 1.0f;
            skeletonModel.f_102808_.f_233554_ = 1.0f;
            skeletonModel.f_102808_.f_233555_ = 1.0f;
            // Скрываем слой шляпы
            skeletonModel.f_102809_.f_104207_ = false;
            // The dummy exists only as the entity argument to the model's animation call; its tick
            // count is synced each frame.
            dummySkeleton = new Skeleton(EntityType.f_20524_, Minecraft.m_91087_().f_91073_);
        }

        // Рендерим скелет-титан
        renderSkeletonTitanMorph(event.getPoseStack(), event.getMultiBufferSource(), 
                               event.getPackedLight(), player, event.getPartialTick());
    }

    private static void renderSkeletonTitanMorph(PoseStack poseStack, MultiBufferSource buffer, 
                                                int packedLight, AbstractClientPlayer player, float partialTicks) {
        // Pairs with the pop at the end so that the scale and rotations do not leak into later
        // rendering.
        poseStack.m_85836_();
        
        // Увеличиваем модель как у зомби-титана
        float scale = 12.0F;
        poseStack.m_85841_(scale, scale, scale);
        // The translation comes after the scale, so it is multiplied by it: 1.501 × 12 ≈ 18.01
        // units.
        poseStack.m_85837_(0.0, 1.501, 0.0); // Основной сдвиг
        
        // Вращение модели по повороту тела
        float yRot = player.f_20884_ + (player.f_20883_ - player.f_20884_) * partialTicks;
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-yRot + 180.0f));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(180.0f));
        
        // Интерполируем поворот головы, наклон и возраст
        float yHeadRot = player.f_20886_ + (player.f_20885_ - player.f_20886_) * partialTicks;
        float xRot = player.f_19860_ + (player.m_146909_() - player.f_19860_) * partialTicks;
        float ageInTicks = player.f_19797_ + partialTicks;
        
        // Вычисляем движение конечностей (ходьба/бег)
        float limbSwing = 0.0f;
        float limbSwingAmount = 0.0f;
        // Limbs swing only while this motion value exceeds 1.0E-4. The phase then follows
        // ageInTicks with a fixed amount of 0.6; otherwise both stay 0 and the limbs rest.
        if (player.m_20184_().m_165925_() > 1.0E-4D) {
            limbSwing = ageInTicks;
            limbSwingAmount = 0.6f;
        }
        
        if (dummySkeleton != null) {
            dummySkeleton.f_19797_ = player.f_19797_;
            // Head yaw is passed relative to the body. For example, head 50 and body 20 give 30.
            skeletonModel.m_6973_(dummySkeleton, limbSwing, limbSwingAmount, ageInTicks, yHeadRot - yRot, xRot);
        }
        
        ResourceLocation texture = SKELETON_TITAN_TEXTURE;
        // Если кастомная текстура не найдена, используем ванильную
        if (!Minecraft.m_91087_().m_91098_().m_213713_(SKELETON_TITAN_TEXTURE).isPresent()) {
            texture = VANILLA_SKELETON_TEXTURE;
        }
        
        VertexConsumer vertexConsumer = buffer.m_6299_(skeletonModel.m_103119_(texture));
        
        // The overlay value comes from m_115338_(player, 0.0f), and the colour is opaque white (1,
        // 1, 1, 1).
        skeletonModel.m_7695_(poseStack, vertexConsumer, packedLight, 
                                   LivingEntityRenderer.m_115338_(player, 0.0f), 
                                   1.0f, 1.0f, 1.0f, 1.0f);
        
        poseStack.m_85849_();
    }

    /**
     * Assembles a context from the client's current singletons; it is called only once, when the
     * model is first built.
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
    public static boolean isSkeletonTitanActive(AbstractClientPlayer player) {
        if (player == null) return false;
        return SkeletonTitanMorphRightclickedProcedure.isPlayerMorphed(player);
    }
}
