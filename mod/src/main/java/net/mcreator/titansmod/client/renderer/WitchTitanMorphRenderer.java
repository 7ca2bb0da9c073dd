/*
 * Replaces a morphed player's normal drawing with a witch model scaled ten times, on the client
 * only. The player pre-render handler checks only the procedure's isPlayerMorphed, with no
 * persistent-data fallback. If the morph is on, it cancels the normal drawing and builds the
 * shared model and placeholder witch on first use, then poses and draws a single textured pass.
 * isWitchTitanActive exposes the same check, which the health bar hider relies on.
 */
package net.mcreator.titansmod.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.mcreator.titansmod.procedures.WitchTitanMorphRightclickedProcedure;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.WitchModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Witch;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "titansmod", value = Dist.CLIENT)
public class WitchTitanMorphRenderer {

    private static final ResourceLocation WITCH_TITAN_TEXTURE = new ResourceLocation("titansmod:textures/entities/witchtxt.png");

    /**
     * Static and shared by every morphed player; it stays null until the first morphed render.
     */
    private static WitchModel<Witch> witchModel = null;
    private static Witch dummyWitch = null;

    @SubscribeEvent
    public static void onPlayerRenderPre(RenderPlayerEvent.Pre event) {
        AbstractClientPlayer player = (AbstractClientPlayer) event.getEntity();

        boolean shouldRenderWitch = WitchTitanMorphRightclickedProcedure.isPlayerMorphed(player);

        // Returning before the cancel leaves unmorphed players drawn normally.
        if (!shouldRenderWitch) return;

// تعطيل رندر الصورة العادية للاعب
        event.setCanceled(true);

// تهيئة موديل الساحرة
        if (witchModel == null) {
            EntityRendererProvider.Context context = createContext();
            witchModel = new WitchModel<>(context.m_174023_(ModelLayers.f_171213_));
            // The placeholder is created in the client level current at first use and only feeds
            // the model's animation call.
            dummyWitch = new Witch(EntityType.f_20495_, Minecraft.m_91087_().f_91073_);
        }

// رندر الساحرة
        renderWitchTitanMorph(event.getPoseStack(), event.getMultiBufferSource(), event.getPackedLight(), player, event.getPartialTick());
    }

    private static void renderWitchTitanMorph(PoseStack poseStack, MultiBufferSource buffer, int packedLight, AbstractClientPlayer player, float partialTicks) {
        poseStack.m_85836_();

// حجم الساحرة
        float scale = 10.0F;
        // The lift that follows is multiplied by this scale, so the 1.5 offset places the witch
        // about 15 blocks above the player's origin.
        poseStack.m_85841_(scale, scale, scale);

// رفع الساحرة فوق اللاعب
        poseStack.m_85837_(0, 1.5, 0);

// دوران الجسم حسب اللاعب
        float yRot = player.f_20884_ + (player.f_20883_ - player.f_20884_) * partialTicks;
        // Adds 180 to the negated body rotation, so a yRot of 90 gives a 90 degree turn; the
        // second 180 degree turn uses a different axis from the spider morph.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-yRot + 180.0F));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(180.0F));

// الأنيميشن
        float yHeadRot = player.f_20886_ + (player.f_20885_ - player.f_20886_) * partialTicks;
        float xRot = player.f_19860_ + (player.m_146909_() - player.f_19860_) * partialTicks;
        float ageInTicks = player.f_19797_ + partialTicks;
        float limbSwing = 0.0F;
        float limbSwingAmount = 0.0F;

        // Arms and legs animate only while the movement value is above 0.0001, with limbSwing
        // following elapsed time.
        if (player.m_20184_().m_165925_() > 0.0001) {
            limbSwing = ageInTicks;
            limbSwingAmount = 0.6F;
        }

        if (dummyWitch != null) {
            dummyWitch.f_19797_ = player.f_19797_;
            // The head angle is passed relative to the body, as in the spider morph.
            witchModel.m_6973_(dummyWitch, limbSwing, limbSwingAmount, ageInTicks, yHeadRot - yRot, xRot);
        }

        // Only the body texture is drawn; there is no separate emissive pass here.
        VertexConsumer vertexConsumer = buffer.m_6299_(witchModel.m_103119_(WITCH_TITAN_TEXTURE));

        witchModel.m_7695_(
                poseStack,
                vertexConsumer,
                packedLight,
                LivingEntityRenderer.m_115338_(player, 0.0F),
                1.0F, 1.0F, 1.0F, 1.0F
        );

        poseStack.m_85849_();
    }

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
     * A null player returns false; otherwise this is exactly the procedure's check, with no
     * persistent-data fallback.
     */
    public static boolean isWitchTitanActive(AbstractClientPlayer player) {
        if (player == null) return false;
        return WitchTitanMorphRightclickedProcedure.isPlayerMorphed(player);
    }
}
