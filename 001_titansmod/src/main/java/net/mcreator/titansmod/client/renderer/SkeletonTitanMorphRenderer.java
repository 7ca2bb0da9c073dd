package net.mcreator.titansmod.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.mcreator.titansmod.procedures.SkeletonTitanMorphRightclickedProcedure;
import net.minecraft.client.model.SkeletonModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Renderer personalizado para desenhar o SkeletonModel no lugar do jogador quando está morphado como Skeleton Titan
 * Escala: 12
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "titansmod", value = Dist.CLIENT)
public class SkeletonTitanMorphRenderer {
	
	/**
	 * The mod texture is tried first on every frame; the vanilla one is used only if the resource
	 * manager cannot find it.
	 */
	private static final ResourceLocation SKELETON_TITAN_TEXTURE = new ResourceLocation("titansmod:textures/entities/skeleton_titan.png");
	private static final ResourceLocation VANILLA_SKELETON_TEXTURE = new ResourceLocation("minecraft:textures/entity/skeleton/skeleton.png");
	
	/**
	 * Built lazily on the first morphed render and then shared by every player drawn afterwards.
	 */
	private static SkeletonModel<Skeleton> skeletonModel = null;
	/**
	 * Created along with the model and never replaced, so it keeps the level that was loaded when
	 * it was first built.
	 */
	private static Skeleton dummySkeleton = null;
	
	@SubscribeEvent
	public static void onPlayerRenderPre(RenderPlayerEvent.Pre event) {
		// The cast assumes every RenderPlayerEvent entity is an AbstractClientPlayer, which holds
		// on the client side.
		AbstractClientPlayer player = (AbstractClientPlayer) event.getEntity();
		
		// Verificar se o jogador está morphado como Skeleton Titan
		boolean shouldRenderSkeleton = SkeletonTitanMorphRightclickedProcedure.isPlayerMorphed(player);
		
		// Unmorphed players return before the event is cancelled, so the normal player render
		// still runs for them.
		if (!shouldRenderSkeleton) {
			return;
		}
		
		// Cancelar a renderização padrão do Steve/Alex
		event.setCanceled(true);
		
		// Inicializar o modelo se necessário
		if (skeletonModel == null) {
			// Criar contexto mínimo para o modelo
			EntityRendererProvider.Context context = createContext();
			// The vanilla skeleton model layer is used, so the morph has skeleton geometry rather
			// than a custom mesh.
			skeletonModel = new SkeletonModel<>(context.m_174023_(ModelLayers.f_171236_));
			// Criar um esqueleto dummy para animações base (necessário para o modelo funcionar)
			dummySkeleton = new Skeleton(net.minecraft.world.entity.EntityType.f_20524_, net.minecraft.client.Minecraft.m_91087_().f_91073_);
		}
		
		// Renderizar o SkeletonModel
		renderSkeletonTitanMorph(event.getPoseStack(), event.getMultiBufferSource(), 
			event.getPackedLight(), player, event.getPartialTick());
	}
	
	/**
	 * Push and pop must stay paired, or the scale and rotations leak into everything rendered
	 * after this player.
	 */
	private static void renderSkeletonTitanMorph(PoseStack poseStack, MultiBufferSource buffer, int packedLight, 
			AbstractClientPlayer player, float partialTicks) {
		poseStack.m_85836_();
		
		// Escala: 12
		float scale = 12.0f;
		// The scale is applied before the translate, so the 1.4 offset is in scaled units: 1.4 ×
		// 12 = 16.8 blocks.
		poseStack.m_85841_(scale, scale, scale);
		
		// Compensar a escala: ajustar posição Y para centralizar o modelo no jogador
		poseStack.m_85837_(0, 1.4, 0);
		
		// Aplicar rotação do corpo do jogador (yaw) - igual ao SlimeTitanMorphRenderer
		// Usar yBodyRot (rotação do corpo) e yBodyRotO (rotação anterior do corpo)
		float yRot = player.f_20884_ + (player.f_20883_ - player.f_20884_) * partialTicks;
		// Rotação Y: usar +180
		poseStack.m_252781_(Axis.f_252436_.m_252977_(-yRot + 180));
		
		// Rotação Z: 180 graus para corrigir orientação (cabeça para cima/baixo)
		poseStack.m_252781_(Axis.f_252403_.m_252977_(180));
		
		// Aplicar rotação da cabeça (headYaw e headPitch)
		float yHeadRot = player.f_20886_ + (player.f_20885_ - player.f_20886_) * partialTicks;
		// Head pitch is interpolated between the previous tick and the current one, like the body
		// yaw above.
		float xRot = player.f_19860_ + (player.m_146909_() - player.f_19860_) * partialTicks;
		
		// Animações de idle inicial
		float ageInTicks = player.f_19797_ + partialTicks;
		// When idle, both swing values stay 0, so the limbs hold a neutral pose.
		float limbSwing = 0.0f;
		float limbSwingAmount = 0.0f;
		
		// Se o jogador estiver se movendo, adicionar animações de walking
		if (player.m_20184_().m_165925_() > 0.0001) {
			// Walking swing follows the age clock rather than distance travelled, so the stride
			// rate is the same at any speed.
			limbSwing = ageInTicks;
			limbSwingAmount = 0.6f;
		}
		
		// Atualizar o esqueleto dummy com dados do jogador
		if (dummySkeleton != null) {
			// Only the tick count is copied; the model reads everything else from the arguments
			// passed below.
			dummySkeleton.f_19797_ = player.f_19797_;
			// Animar o modelo
			skeletonModel.m_6973_(dummySkeleton, limbSwing, limbSwingAmount, ageInTicks, yHeadRot - yRot, xRot);
		}
		
		// Obter textura - usar a do mod (Skeleton Titan), ou a do esqueleto vanilla se ela não existir
		ResourceLocation texture = SKELETON_TITAN_TEXTURE;
		// This resource lookup runs on every rendered frame while the morph is active.
		if (net.minecraft.client.Minecraft.m_91087_().m_91098_().m_213713_(SKELETON_TITAN_TEXTURE).isEmpty()) {
			texture = VANILLA_SKELETON_TEXTURE;
		}
		
		// Renderizar o modelo
		com.mojang.blaze3d.vertex.VertexConsumer vertexConsumer = buffer.m_6299_(skeletonModel.m_103119_(texture));
		// The overlay coordinates come from the player, so the red damage flash still shows on the
		// morph.
		skeletonModel.m_7695_(poseStack, vertexConsumer, packedLight, 
			net.minecraft.client.renderer.entity.LivingEntityRenderer.m_115338_(player, 0.0F), 
			1.0f, 1.0f, 1.0f, 1.0f);
		
		poseStack.m_85849_();
	}
	
	/**
	 * Builds a context from the live client singletons, used only to bake the model layers.
	 */
	private static EntityRendererProvider.Context createContext() {
		net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.m_91087_();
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
	 * Método público para verificar se o jogador tem o Skeleton Titan morph ativo
	 */
	public static boolean isSkeletonTitanActive(AbstractClientPlayer player) {
		// A null player is treated as not morphed instead of being passed to the procedure.
		if (player == null) {
			return false;
		}
		return SkeletonTitanMorphRightclickedProcedure.isPlayerMorphed(player);
	}
}
