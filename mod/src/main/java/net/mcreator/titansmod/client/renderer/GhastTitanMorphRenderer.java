package net.mcreator.titansmod.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.mcreator.titansmod.procedures.GhastTitanMorphRightclickedProcedure;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.GhastModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Ghast;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "titansmod", value = Dist.CLIENT)
public class GhastTitanMorphRenderer {
	private static final ResourceLocation GHAST_TITAN_TEXTURE = new ResourceLocation("titansmod", "textures/entities/titanghasttxt.png");
	/**
	 * Lazily created on first use and shared by every morphed player.
	 */
	private static GhastModel<Ghast> ghastModel = null;

	@SubscribeEvent
	public static void onPlayerRenderPre(RenderPlayerEvent.Pre event) {
		// Cast assumes every player passed to RenderPlayerEvent is an AbstractClientPlayer.
		AbstractClientPlayer player = (AbstractClientPlayer) event.getEntity();
		
		boolean shouldRenderGhast = GhastTitanMorphRightclickedProcedure
				.isPlayerMorphed(player);
		
		if (!shouldRenderGhast) {
			return;
		}

		// Cancel normal player rendering
		event.setCanceled(true);

		// Initialize model if needed
		if (ghastModel == null) {
			// A renderer context is assembled from game singletons just to bake the ghast layer.
			EntityRendererProvider.Context context = createContext();
			ghastModel = new GhastModel(context.m_174023_(ModelLayers.f_171150_));
		}

		// Render the Ghast Titan morph
		renderGhastTitanMorph(event.getPoseStack(), event.getMultiBufferSource(), event.getPackedLight(), player,
				event.getPartialTick());
	}

	/**
	 * Same transform order as the creeper morph: scale, then translate, then yaw, then flip, all
	 * inside one push and pop.
	 */
	private static void renderGhastTitanMorph(PoseStack poseStack, MultiBufferSource buffer, 
	                                           int packedLight, AbstractClientPlayer player, float partialTicks) {
		poseStack.m_85836_();

		// First: Scale the model itself (60x size)
		float scale = 60.0f;
		// The 0.83 offset is applied after scaling, so it moves the model about 49.8 blocks at
		// scale 60.
		poseStack.m_85841_(scale, scale, scale);

		// Second: Translate to place the ghast relative to the player
		poseStack.m_85837_(0, 0.83, 0);
		
		// Simple rotation based on player's body rotation
		float yRot = player.f_20884_ + (player.f_20883_ - player.f_20884_) * partialTicks;
		// Interpolated body yaw, with 180 added so the model faces the player's direction after
		// the flip.
		poseStack.m_252781_(Axis.f_252436_.m_252977_(-yRot + 180.0f));
		
		// Rotate 180 degrees to flip upright
		poseStack.m_252781_(Axis.f_252403_.m_252977_(180.0f));

		// Calculate animation values based on player movement
		float yRotHead = player.f_20886_ + (player.f_20885_ - player.f_20886_) * partialTicks;
		// Interpolated pitch, passed negated to the model below.
		float xRot = player.f_19860_ + (player.m_146909_() - player.f_19860_) * partialTicks;
		
		// Animation values; no walking animation for the ghast
		float ageInTicks = player.f_19797_ + partialTicks;
		// Both limb values stay zero; only ageInTicks drives the ghast's animation.
		float limbSwing = 0.0f;
		float limbSwingAmount = 0.0f;
		
		// Setup model angles (invert xRot so up-and-down pitch is correct)
		ghastModel.m_6973_(null, limbSwing, limbSwingAmount, ageInTicks, yRotHead - yRot, -xRot);

		// Render the model
		VertexConsumer vertexConsumer = buffer.m_6299_(ghastModel.m_103119_(GHAST_TITAN_TEXTURE));
		// Hurt overlay from the player; full white colour and opaque alpha.
		ghastModel.m_7695_(poseStack, vertexConsumer, packedLight, 
			LivingEntityRenderer.m_115338_(player, 0.0F), 1.0f, 1.0f, 1.0f, 1.0f);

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

	// Public method to check if Ghast Titan is active for a player
	public static boolean isGhastTitanActive(AbstractClientPlayer player) {
		// Null-safe wrapper used by the ghast health bar hider.
		if (player == null) {
			return false;
		}
		
		return GhastTitanMorphRightclickedProcedure.isPlayerMorphed(player);
	}
}
