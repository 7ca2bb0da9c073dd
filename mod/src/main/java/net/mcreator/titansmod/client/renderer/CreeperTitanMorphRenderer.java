/*
 * Replaces the drawing of any player in Creeper Titan form with a vanilla creeper model, drawn 50
 * times larger in the mod's creeper texture. onPlayerRenderPre asks
 * CreeperTitanMorphRightclickedProcedure whether the player is morphed. If so, it cancels the
 * normal draw, builds the shared model on first use and passes the event's pose stack, buffers,
 * light and partial tick to renderCreeperTitanMorph. isCreeperTitanActive exposes the same check
 * to the health bar hider.
 */
package net.mcreator.titansmod.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.mcreator.titansmod.procedures.CreeperTitanMorphRightclickedProcedure;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.CreeperModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "titansmod", value = Dist.CLIENT)
public class CreeperTitanMorphRenderer {
	private static final ResourceLocation CREEPER_TITAN_TEXTURE = new ResourceLocation("titansmod", "textures/entities/creepertxt.png");
	/**
	 * A single model, built lazily from the creeper layer and shared by every morphed player after
	 * that. Its angles are set again before each draw.
	 */
	private static CreeperModel<Creeper> creeperModel = null;

	@SubscribeEvent
	public static void onPlayerRenderPre(RenderPlayerEvent.Pre event) {
		AbstractClientPlayer player = (AbstractClientPlayer) event.getEntity();
		
		boolean shouldRenderCreeper = CreeperTitanMorphRightclickedProcedure
				.isPlayerMorphed(player);
		
		if (!shouldRenderCreeper) {
			return;
		}

		// Cancel normal player rendering
		event.setCanceled(true);

		// Initialize model if needed
		if (creeperModel == null) {
			// The event carries no renderer context, so one is assembled from the client only to
			// bake the creeper layer.
			EntityRendererProvider.Context context = createContext();
			creeperModel = new CreeperModel(context.m_174023_(ModelLayers.f_171285_));
		}

		// Render the Creeper Titan morph
		renderCreeperTitanMorph(event.getPoseStack(), event.getMultiBufferSource(), event.getPackedLight(), player,
				event.getPartialTick());
	}

	private static void renderCreeperTitanMorph(PoseStack poseStack, MultiBufferSource buffer, 
	                                           int packedLight, AbstractClientPlayer player, float partialTicks) {
		poseStack.m_85836_();

		// First: Scale the model itself (50x size)
		float scale = 50.0f;
		// The translation below comes after this scale, so it is scaled too: 1.5 units becomes 1.5
		// × 50 = 75 blocks upward in the player's space.
		poseStack.m_85841_(scale, scale, scale);

		// Second: Translate to standing position
		poseStack.m_85837_(0, 1.5, 0);
		
		// Simple rotation based on player's body rotation
		float yRot = player.f_20884_ + (player.f_20883_ - player.f_20884_) * partialTicks;
		// yRot interpolates body yaw between the previous and current tick. For example, 10 and 20
		// at partialTicks 0.5 give 15, and the rotation applied is then -15 + 180 = 165 degrees.
		poseStack.m_252781_(Axis.f_252436_.m_252977_(-yRot + 180.0f));
		
		// Rotate 180 degrees to flip upright
		poseStack.m_252781_(Axis.f_252403_.m_252977_(180.0f));

		// Calculate animation values based on player movement
		float yRotHead = player.f_20886_ + (player.f_20885_ - player.f_20886_) * partialTicks;
		// Head yaw and pitch are interpolated the same way. The head yaw passed to the model is
		// relative to the body: a head at 30 with the body at 10 gives 20.
		float xRot = player.f_19860_ + (player.m_146909_() - player.f_19860_) * partialTicks;
		
		// Animation values based on player movement
		float ageInTicks = player.f_19797_ + partialTicks;
		// With a swing amplitude of zero, the legs stay still when the movement check below fails.
		float limbSwing = 0.0f;
		float limbSwingAmount = 0.0f;
		
		// Check if player is moving to animate creeper legs
		if (player.m_20184_().m_165925_() > 0.0001) {
			// While moving, the swing phase follows ageInTicks, so the legs cycle at a steady pace
			// with a fixed amplitude of 0.6 rather than following real walking speed.
			limbSwing = ageInTicks;
			limbSwingAmount = 0.6f;
		}
		
		// Setup model angles
		creeperModel.m_6973_(null, limbSwing, limbSwingAmount, ageInTicks, yRotHead - yRot, xRot);

		// Render the model
		VertexConsumer vertexConsumer = buffer.m_6299_(creeperModel.m_103119_(CREEPER_TITAN_TEXTURE));
		creeperModel.m_7695_(poseStack, vertexConsumer, packedLight, 
			LivingEntityRenderer.m_115338_(player, 0.0F), 1.0f, 1.0f, 1.0f, 1.0f);

		poseStack.m_85849_();
	}

	/**
	 * Gathers the client's managers into a renderer context. It is called only while creeperModel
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

	// Public method to check if Creeper Titan is active for a player
	public static boolean isCreeperTitanActive(AbstractClientPlayer player) {
		// Returns false for null. Otherwise it gives the same procedure answer that decides the
		// model swap, so the HUD and the morph always agree.
		if (player == null) {
			return false;
		}
		
		return CreeperTitanMorphRightclickedProcedure.isPlayerMorphed(player);
	}
}
