/*
 * Draws any player morphed into the silverfish titan as a much larger vanilla silverfish model
 * instead of the normal player. On each player render event it asks the morph procedure whether to
 * take over, cancels the normal draw, and creates the shared model and a per-level dummy
 * silverfish when needed. It then transforms the pose and animates the model from the player's
 * interpolated rotation, movement and age. The same morph check is exposed to the HUD hider.
 */
package net.mcreator.titansmod.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.mcreator.titansmod.procedures.SilverfishTitanMorphRightclickedProcedure;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.SilverfishModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Silverfish;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "titansmod", value = Dist.CLIENT)
public class SilverfishTitanMorphRenderer {
	
	/**
	 * The texture comes from the vanilla namespace, so it is the stock silverfish skin rather than
	 * a mod asset.
	 */
	private static final ResourceLocation SILVERFISH_TITAN_TEXTURE = new ResourceLocation("minecraft:textures/entity/silverfish.png");
	
	/**
	 * Created lazily in onPlayerRenderPre and shared by every morphed player for every frame; null
	 * until the first morphed render.
	 */
	private static SilverfishModel<Silverfish> silverfishModel = null;
	
	/**
	 * This dummy entity is made anew on the first render in each client level, so it does not
	 * animate against a level the client has left.
	 */
	private static Silverfish dummySilverfish = null;
	
	@SubscribeEvent
	public static void onPlayerRenderPre(RenderPlayerEvent.Pre event) {
		// The cast requires the rendered entity to be an AbstractClientPlayer; an entity of
		// another type would throw here.
		AbstractClientPlayer player = (AbstractClientPlayer) event.getEntity();
		
		boolean shouldRenderSilverfish = SilverfishTitanMorphRightclickedProcedure.isPlayerMorphed(player);
		if (!shouldRenderSilverfish)
			return;
		
		// Cancelling stops the normal player renderer for this frame, so only the silverfish is
		// drawn in the player's place.
		event.setCanceled(true);
		
		if (silverfishModel == null) {
			EntityRendererProvider.Context context = createContext();
			silverfishModel = new SilverfishModel<>(context.m_174023_(ModelLayers.f_171235_));
		}
		// Comparing with the current client level also covers the first call, when the dummy is
		// still null.
		if (dummySilverfish == null || dummySilverfish.m_9236_() != Minecraft.m_91087_().f_91073_) {
			// Create a dummy Silverfish entity for animation references, anew when the client level changes
			dummySilverfish = new Silverfish(EntityType.f_20523_, 
				Minecraft.m_91087_().f_91073_);
		}
		
		renderSilverfishTitanMorph(event.getPoseStack(), event.getMultiBufferSource(), event.getPackedLight(), player, event.getPartialTick());
	}
	
	/**
	 * The pose pushed first and popped last brackets every transform, so renders after this one
	 * see the stack unchanged.
	 */
	private static void renderSilverfishTitanMorph(PoseStack poseStack, MultiBufferSource buffer, int packedLight, AbstractClientPlayer player, float partialTicks) {
		poseStack.m_85836_();
		
		float scale = 50.0F;
		poseStack.m_85841_(scale, scale, scale);
		// This offset is applied after scaling, so in the outer space it moves by 1.5 × 50 = 75
		// units.
		poseStack.m_85837_(0.0, 1.5, 0.0);
		// Interpolates body yaw between the previous and current tick: previous 10, current 20 and
		// partialTicks 0.25 give 12.5, which keeps the turn smooth between ticks.
		float yRot = player.f_20884_ + (player.f_20883_ - player.f_20884_) * partialTicks;
		// The model turns by the negated yaw plus 180; the next rotation is a fixed 180 degrees
		// that ignores the player.
		poseStack.m_252781_(Axis.f_252436_.m_252977_(-yRot + 180));
		
		poseStack.m_252781_(Axis.f_252403_.m_252977_(180));
		// Head yaw and pitch are interpolated the same way, and the model receives the head yaw
		// relative to the body as yHeadRot - yRot.
		float yHeadRot = player.f_20886_ + (player.f_20885_ - player.f_20886_) * partialTicks;
		float xRot = player.f_19860_ + (player.m_146909_() - player.f_19860_) * partialTicks;
		
		float ageInTicks = player.f_19797_ + partialTicks;
		float limbSwing = 0.0f;
		float limbSwingAmount = 0.0f;
		
		// Velocity at or below 0.0001 counts as standing still, and both swing values stay 0. When
		// moving, limbSwing runs 1.5 times faster than age (age 40.5 gives 60.75) with a fixed
		// swing amount of 0.6.
		if (player.m_20184_().m_165925_() > 0.0001) {
			limbSwing = ageInTicks * 1.5f;
			limbSwingAmount = 0.6f;
		}
		
		// The dummy gets the player's tick count before posing. The pose is only updated while a
		// dummy exists, so without one the model keeps its last pose.
		if (dummySilverfish != null) {
			dummySilverfish.f_19797_ = player.f_19797_;
			silverfishModel.m_6973_(dummySilverfish, limbSwing, limbSwingAmount, ageInTicks, yHeadRot - yRot, xRot);
		}
		
		VertexConsumer vertexConsumer = buffer.m_6299_(silverfishModel.m_103119_(SILVERFISH_TITAN_TEXTURE));
		silverfishModel.m_7695_(poseStack, vertexConsumer, packedLight, LivingEntityRenderer.m_115338_(player, 0.0F), 1.0F, 1.0F, 1.0F, 1.0F);
		
		poseStack.m_85849_();
	}
	
	/**
	 * Builds a renderer context from the running client's managers so a model layer can be baked
	 * outside normal renderer registration. Its one caller runs only while silverfishModel is
	 * still null.
	 */
	private static EntityRendererProvider.Context createContext() {
		Minecraft mc = Minecraft.m_91087_();
		return new EntityRendererProvider.Context(mc.m_91290_(), mc.m_91291_(), mc.m_91289_(), mc.m_91290_().m_234586_(), 
			mc.m_91098_(), mc.m_167973_(), mc.f_91062_);
	}
	
	/**
	 * A null-safe wrapper over the procedure's morph check, used by SilverfishTitanHealthBarHider.
	 */
	public static boolean isSilverfishTitanActive(AbstractClientPlayer player) {
		if (player == null) return false;
		return SilverfishTitanMorphRightclickedProcedure.isPlayerMorphed(player);
	}
}
