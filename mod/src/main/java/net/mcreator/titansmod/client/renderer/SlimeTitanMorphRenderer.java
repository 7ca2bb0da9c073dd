package net.mcreator.titansmod.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.mcreator.titansmod.procedures.SlimeTitanMorphRightclickedProcedure;
import net.minecraft.client.model.SlimeModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Slime;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Renderer personalizado para desenhar o SlimeModel no lugar do jogador quando está morphado como Slime Titan
 * Escala: 50
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "titansmod", value = Dist.CLIENT)
public class SlimeTitanMorphRenderer {
	
	/**
	 * This handler runs for every player render, independently of the skeleton morph handler.
	 */
	private static final ResourceLocation SLIME_TITAN_TEXTURE = new ResourceLocation("titansmod:textures/entities/slime.png");
	private static final ResourceLocation SLIME_OUTER_LAYER_TEXTURE = new ResourceLocation("titansmod:textures/entities/slime_outer.png");
	
	/**
	 * The inner and outer models are built together, so checking slimeModel for null is enough to
	 * guard both.
	 */
	private static SlimeModel<Slime> slimeModel = null;
	private static SlimeModel<Slime> slimeOuterModel = null;
	private static Slime dummySlime = null;
	
	@SubscribeEvent
	public static void onPlayerRenderPre(RenderPlayerEvent.Pre event) {
		AbstractClientPlayer player = (AbstractClientPlayer) event.getEntity();
		
		// Verificar se o jogador está morphado como Slime Titan
		boolean shouldRenderSlime = SlimeTitanMorphRightclickedProcedure.isPlayerMorphed(player);
		
		if (!shouldRenderSlime) {
			return;
		}
		
		// Cancelar a renderização padrão do Steve/Alex
		event.setCanceled(true);
		
		// Inicializar o modelo se necessário
		if (slimeModel == null) {
			// Criar contexto mínimo para o modelo
			EntityRendererProvider.Context context = createContext();
			slimeModel = new SlimeModel<>(context.m_174023_(ModelLayers.f_171241_));
			// The outer layer uses its own model layer so it can be drawn as a separate
			// translucent shell.
			slimeOuterModel = new SlimeModel<>(context.m_174023_(ModelLayers.f_171242_));
			// Criar um slime dummy para animações base
			dummySlime = new Slime(net.minecraft.world.entity.EntityType.f_20526_, net.minecraft.client.Minecraft.m_91087_().f_91073_);
			// Definir o slime como tamanho 4
			dummySlime.m_7839_(4, true);
		}
		
		// Renderizar o SlimeModel
		renderSlimeTitanMorph(event.getPoseStack(), event.getMultiBufferSource(), 
			event.getPackedLight(), player, event.getPartialTick());
	}
	
	private static void renderSlimeTitanMorph(PoseStack poseStack, MultiBufferSource buffer, int packedLight, 
			AbstractClientPlayer player, float partialTicks) {
		poseStack.m_85836_();
		
		// Escala: 50
		float scale = 50.0f;
		// The 1.4 offset below is applied after the scale, giving 1.4 × 50 = 70 blocks.
		poseStack.m_85841_(scale, scale, scale);
		
		// Compensar a escala: ajustar posição Y para centralizar o modelo no jogador
		poseStack.m_85837_(0, 1.4, 0); // Ajustar Y para centralizar o slime grande
		
		// Aplicar rotação do corpo do jogador (yaw) - igual ao SkeletonTitanMorphRenderer
		// Usar yBodyRot (rotação do corpo) e yBodyRotO (rotação anterior do corpo)
		float yRot = player.f_20884_ + (player.f_20883_ - player.f_20884_) * partialTicks;
		// Rotação Y: usar +180
		poseStack.m_252781_(Axis.f_252436_.m_252977_(-yRot + 180));
		
		// Rotação Z: 180 graus para corrigir orientação (cabeça para cima/baixo)
		poseStack.m_252781_(Axis.f_252403_.m_252977_(180));
		
		// Aplicar rotação da cabeça (headYaw e headPitch)
		float yHeadRot = player.f_20886_ + (player.f_20885_ - player.f_20886_) * partialTicks;
		float xRot = player.f_19860_ + (player.m_146909_() - player.f_19860_) * partialTicks;
		
		// Animações de idle inicial
		float ageInTicks = player.f_19797_ + partialTicks;
		float limbSwing = 0.0f;
		float limbSwingAmount = 0.0f;
		
		// Se o jogador estiver se movendo, adicionar animações de walking
		if (player.m_20184_().m_165925_() > 0.0001) {
			limbSwing = ageInTicks;
			// This is a smaller swing than the skeleton's 0.6, so the slime's walking motion is
			// subtler.
			limbSwingAmount = 0.4f;
		}
		
		// Atualizar o slime dummy com dados do jogador
		if (dummySlime != null) {
			dummySlime.f_19797_ = player.f_19797_;
			// Animar os modelos base e externo
			slimeModel.m_6973_(dummySlime, limbSwing, limbSwingAmount, ageInTicks, yHeadRot - yRot, xRot);
			// Both models get the same animation values so the outer shell stays aligned with the
			// body.
			slimeOuterModel.m_6973_(dummySlime, limbSwing, limbSwingAmount, ageInTicks, yHeadRot - yRot, xRot);
		}
		
		// Renderizar camada base primeiro
		com.mojang.blaze3d.vertex.VertexConsumer baseConsumer = buffer.m_6299_(slimeModel.m_103119_(SLIME_TITAN_TEXTURE));
		// The base layer must be drawn before the translucent outer layer so that it shows through
		// it.
		slimeModel.m_7695_(poseStack, baseConsumer, packedLight, 
			net.minecraft.client.renderer.entity.LivingEntityRenderer.m_115338_(player, 0.0F),
			1.0f, 1.0f, 1.0f, 1.0f);
		
		// Renderizar camada externa (sobreposta)
		com.mojang.blaze3d.vertex.VertexConsumer outerConsumer = buffer.m_6299_(
			net.minecraft.client.renderer.RenderType.m_110473_(SLIME_OUTER_LAYER_TEXTURE));
		// The outer layer uses the translucent render type.
		slimeOuterModel.m_7695_(poseStack, outerConsumer, packedLight,
			net.minecraft.client.renderer.entity.LivingEntityRenderer.m_115338_(player, 0.0F),
			1.0f, 1.0f, 1.0f, 1.0f);
		
		poseStack.m_85849_();
	}
	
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
	 * Método público para verificar se o jogador tem o Slime Titan morph ativo
	 */
	public static boolean isSlimeTitanActive(AbstractClientPlayer player) {
		if (player == null) {
			return false;
		}
		return SlimeTitanMorphRightclickedProcedure.isPlayerMorphed(player);
	}
}
