/*
 * Replaces the normal drawing of a player whose spider titan morph is on with a greatly enlarged
 * spider body and a separate eyes pass, on the client only. The player pre-render handler checks
 * the morph through the procedure's isPlayerMorphed and, failing that, a persistent-data flag. If
 * either is true, it cancels the normal drawing and builds the shared model and placeholder spider
 * the first time, then poses and draws. The model and placeholder are static, so every morphed
 * player reuses them and their animation state is overwritten on each draw. isSpiderTitanActive
 * repeats the same two-step check for other callers.
 */
package net.mcreator.titansmod.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.mcreator.titansmod.procedures.SpiderTitanMorphRightclickedProcedure;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.SpiderModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Spider;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "titansmod", value = Dist.CLIENT)
public class SpiderTitanMorphRenderer {

    private static final ResourceLocation SPIDER_TITAN_TEXTURE = new ResourceLocation("titansmod:textures/entities/spidertxt.png");
    private static final ResourceLocation SPIDER_EYES_TEXTURE = new ResourceLocation("minecraft:textures/entity/spider_eyes.png");

    /**
     * Stays null until the first morphed player is drawn; that null is what triggers the one-time
     * setup in the pre-render handler.
     */
    private static SpiderModel<Spider> spiderModel = null;
    /**
     * Placeholder entity handed to the model's animation call; its tick counter is copied from
     * whichever player is being drawn at the time.
     */
    private static Spider dummySpider = null;

    @SubscribeEvent
    public static void onPlayerRenderPre(RenderPlayerEvent.Pre event) {
        // The event's entity is cast to a client player, so any other entity type here would throw
        // a ClassCastException.
        AbstractClientPlayer player = (AbstractClientPlayer) event.getEntity();

        boolean shouldRenderSpider = SpiderTitanMorphRightclickedProcedure.isPlayerMorphed(player);

        // The persistent-data flag is read only when the procedure check returns false, so either
        // source alone is enough to turn the morph on.
        if (!shouldRenderSpider) {
            shouldRenderSpider = player.getPersistentData().m_128471_("IsSpiderTitanMorph");
        }

        // Players who are not morphed return before the cancel, so they keep their normal
        // rendering.
        if (!shouldRenderSpider) {
            return;
        }

        // تعطيل رندر اللاعب الأصلي
        event.setCanceled(true);

        // تهيئة الـ model لو لسه ما اتهيأش
        if (spiderModel == null) {
            // The context is assembled from the running client because this event handler receives
            // none from a renderer provider; it is used only to bake the spider model layer.
            EntityRendererProvider.Context context = createContext();
            spiderModel = new SpiderModel<>(
                    context.m_174023_(ModelLayers.f_171245_)
            );
            // The placeholder is created in the client level current at first use; both fields are
            // set in the same block, so a non-null model means the placeholder was set up too.
            dummySpider = new Spider(
                    EntityType.f_20479_,
                    Minecraft.m_91087_().f_91073_
            );
        }

        // رندر السبايدر تايتن
        renderSpiderTitanMorph(
                event.getPoseStack(),
                event.getMultiBufferSource(),
                event.getPackedLight(),
                player,
                event.getPartialTick()
        );
    }

    private static void renderSpiderTitanMorph(PoseStack poseStack, MultiBufferSource buffer,
                                               int packedLight, AbstractClientPlayer player,
                                               float partialTicks) {
        poseStack.m_85836_();

        // ========== الإعدادات الأساسية ==========
        // السبايدر تايتن عادي بيكون صغير، هنكبره
        float scale = 50.0F;  // حجمه الكبير المطلوب
        // The lift that follows is applied after this scale, so it is multiplied by 50: the 1.1
        // offset ends up about 55 blocks above the player's origin.
        poseStack.m_85841_(scale, scale, scale);

        // مكان السبايدر فوق اللاعب
        poseStack.m_85837_(0, 1.1, 0);  // مكانه فوق الرأس

        // الدوران حسب جسم اللاعب
        float yRot = player.f_20884_ + (player.f_20883_ - player.f_20884_) * partialTicks;
        // yRot blends the two rotation fields by partialTicks, so a previous value of 10, a
        // current value of 20 and partialTicks of 0.5 give 15; that value is negated here, and a
        // further 180 degree turn about a second axis follows.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-yRot));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(180.0F));

        // ========== الأنيميشن ==========
        float yHeadRot = player.f_20886_ + (player.f_20885_ - player.f_20886_) * partialTicks;
        // The pitch uses the same blend between the previous field and the current getter, keeping
        // the pose smooth between ticks.
        float xRot = player.f_19860_ + (player.m_146909_() - player.f_19860_) * partialTicks;
        float ageInTicks = player.f_19797_ + partialTicks;
        float limbSwing = 0.0F;
        float limbSwingAmount = 0.0F;

        // Legs swing only while the movement value is above 0.0001; otherwise limbSwing and
        // limbSwingAmount stay 0. Setting limbSwing to ageInTicks ties the leg rhythm to elapsed
        // time, not distance walked.
        if (player.m_20184_().m_165925_() > 0.0001) {
            limbSwing = ageInTicks;
            limbSwingAmount = 0.6F;  // حركة أرجل سبايدر طبيعية
        }

        // تطبيق الأنيميشن على الـ model
        if (dummySpider != null) {
            dummySpider.f_19797_ = player.f_19797_;
            // The head angle is passed relative to the body, so a head rotation of 30 against a
            // body rotation of 20 turns the head by 10.
            spiderModel.m_6973_(dummySpider, limbSwing, limbSwingAmount, ageInTicks,
                    yHeadRot - yRot, xRot);
        }

        // ========== الرندر ==========
        // رندر الجسم
        VertexConsumer baseConsumer = buffer.m_6299_(
                spiderModel.m_103119_(SPIDER_TITAN_TEXTURE)
        );

        // The body pass uses the world light and the player's overlay value, so hurt tinting on
        // the player shows on the spider.
        spiderModel.m_7695_(
                poseStack,
                baseConsumer,
                packedLight,
                LivingEntityRenderer.m_115338_(player, 0.0F),
                1.0F, 1.0F, 1.0F, 1.0F  // ألوان طبيعية (أبيض كامل)
        );

        // رندر العيون
        VertexConsumer eyesConsumer = buffer.m_6299_(
                RenderType.m_110488_(SPIDER_EYES_TEXTURE)
        );

        // العيون تضيء دايماً (لون أبيض زي السبايدر الطبيعي)
        spiderModel.m_7695_(
                poseStack,
                eyesConsumer,
                15728640,  // العيون منورة طول الوقت
                LivingEntityRenderer.m_115338_(player, 0.0F),
                1.0F, 1.0F, 1.0F, 1.0F  // لون أبيض للعيون
        );

        // Closes the pose opened at the start of this method; both model passes must come before
        // it, or they would be drawn without the scale and rotations.
        poseStack.m_85849_();
    }

    /**
     * Built from the client's current managers and font; it is called only while the shared model
     * is still null.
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
     * Mirrors the pre-render check: a null player is not morphed, and the persistent flag is a
     * fallback when the procedure reports false.
     */
    public static boolean isSpiderTitanActive(AbstractClientPlayer player) {
        if (player == null) return false;
        boolean isMorphed = SpiderTitanMorphRightclickedProcedure.isPlayerMorphed(player);
        if (!isMorphed) {
            isMorphed = player.getPersistentData().m_128471_("IsSpiderTitanMorph");
        }
        return isMorphed;
    }
}
