package net.mcreator.titansmod.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.mcreator.titansmod.procedures.IronGolemTitanMorphRightclickedProcedure;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.IronGolemModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Draws morphed players as a scaled iron golem in place of the player model.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "titansmod", value = Dist.CLIENT)
public class IronGolemTitanMorphRenderer {
	
	private static final ResourceLocation IRON_GOLEM_TEXTURE = new ResourceLocation("textures/entity/iron_golem/iron_golem.png");
	
	/**
	 * The model is built lazily on the first morphed render and then reused for every player. It
	 * is shared state on the render thread.
	 */
	private static IronGolemModel<IronGolem> ironGolemModel = null;
	
	@SubscribeEvent
	public static void onPlayerRenderPre(RenderPlayerEvent.Pre event) {
		// The entity being rendered may be any player, not just the local one, so each player is
		// checked separately.
		AbstractClientPlayer player = (AbstractClientPlayer) event.getEntity();
		
		// Check if player should render as Iron Golem Titan
		boolean shouldRenderGolem = IronGolemTitanMorphRightclickedProcedure.isPlayerMorphed(player);
		if (!shouldRenderGolem)
			return;
		
		// Cancel normal player rendering completely
		event.setCanceled(true);
		
		// Initialize the model if needed
		if (ironGolemModel == null) {
			// A renderer context is assembled by hand because this handler has no renderer
			// provider to get the model layer from.
			EntityRendererProvider.Context context = createContext();
			ironGolemModel = new IronGolemModel<>(context.m_174023_(ModelLayers.f_171192_));
		}
		
		// Render the Iron Golem model at player position
		renderIronGolemTitanMorph(event.getPoseStack(), event.getMultiBufferSource(), event.getPackedLight(), player, event.getPartialTick());
	}
	
	private static void renderIronGolemTitanMorph(PoseStack poseStack, MultiBufferSource buffer, int packedLight, AbstractClientPlayer player, float partialTicks) {
		// Every transform below must stay between this push and the final pop. Otherwise the scale
		// and rotations would carry into whatever renders next.
		poseStack.m_85836_();
		
		// The scale is applied before the translate, so the 1.5 offset is in scaled units. 1.5 ×
		// 10 lifts the model 15 blocks.
		float scale = 10.0F;
		poseStack.m_85841_(scale, scale, scale);
		
		poseStack.m_85837_(0.0, 1.5, 0.0); // Move up to match player height
		
		// Rotate model to face the correct direction (match player rotation)
		float yRot = player.f_20884_ + (player.f_20883_ - player.f_20884_) * partialTicks;
		poseStack.m_252781_(Axis.f_252436_.m_252977_(-yRot + 180));
		// Turns the model 180° around Z, which flips it upside down. Entity models are authored
		// upside down in model space.
		poseStack.m_252781_(Axis.f_252403_.m_252977_(180));
		
		// Calculate animation parameters based on player movement
		float yHeadRot = player.f_20886_ + (player.f_20885_ - player.f_20886_) * partialTicks;
		float xRot = player.f_19860_ + (player.m_146909_() - player.f_19860_) * partialTicks;
		
		// Animation: animate based on movement
		float ageInTicks = player.f_19797_ + partialTicks;
		// Limbs only swing while the player's horizontal speed squared is above 0.0001. This means
		// vertical motion alone does not animate the legs.
		float limbSwing = 0.0f;
		float limbSwingAmount = 0.0f;
		
		// Check if player is moving
		if (player.m_20184_().m_165925_() > 0.0001) {
			limbSwing = ageInTicks;
			limbSwingAmount = 0.6f;
		}
		
		// Attack animation
		float attackTime = 0.0f;
		if (player.f_20911_) {
			attackTime = player.m_21324_(partialTicks);
		}
		
		// A null entity is passed, so the golem model's animation must not dereference it. Head
		// yaw is given relative to the body.
		ironGolemModel.m_6973_(null, limbSwing, limbSwingAmount, ageInTicks, yHeadRot - yRot, xRot);
		
		// Set attack animation
		ironGolemModel.f_102608_ = attackTime;
		
		// Render the model
		VertexConsumer vertexConsumer = buffer.m_6299_(ironGolemModel.m_103119_(IRON_GOLEM_TEXTURE));
		// The overlay is taken from the player, so the red hurt tint still shows on the morph.
		ironGolemModel.m_7695_(poseStack, vertexConsumer, packedLight, LivingEntityRenderer.m_115338_(player, 0.0F), 1.0F, 1.0F, 1.0F, 1.0F);
		
		poseStack.m_85849_();
	}
	
	/**
	 * The context is rebuilt from the live client singletons, so it should only be called once the
	 * client is fully initialised.
	 */
	private static EntityRendererProvider.Context createContext() {
		Minecraft mc = Minecraft.m_91087_();
		return new EntityRendererProvider.Context(mc.m_91290_(), mc.m_91291_(), mc.m_91289_(), mc.m_91290_().m_234586_(), 
			mc.m_91098_(), mc.m_167973_(), mc.f_91062_);
	}
	
	// Helper method to check if a player is currently morphed as Iron Golem Titan
	public static boolean isIronGolemTitanActive(AbstractClientPlayer player) {
		// Null is treated as not morphed.
		if (player == null) return false;
		return IronGolemTitanMorphRightclickedProcedure.isPlayerMorphed(player);
	}
}
