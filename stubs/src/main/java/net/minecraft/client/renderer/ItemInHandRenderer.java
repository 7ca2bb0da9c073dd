// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/** Draws items held by entities: records one draw per held item, named "item:<item id>". */
public class ItemInHandRenderer {
	private static final ResourceLocation ITEM_ATLAS = new ResourceLocation("minecraft", "textures/atlas/blocks.png");

	/** The host: draws the entity's main-hand (or off-hand) item, if it holds one, at the current pose. */
	public void renderItem(LivingEntity entity, boolean mainHand, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
		ItemStack stack = mainHand ? entity.m_21205_() : entity.m_21206_();
		if (stack.m_41619_())
			return;
		// Minecraft renders the item's full baked model here instead.
		buffer.m_6299_(RenderType.m_110458_(ITEM_ATLAS)).drawPart("item:" + ForgeRegistries.ITEMS.getKey(stack.m_41720_()), 1, poseStack.m_85850_(),
				packedLight, 0, 1.0F, 1.0F, 1.0F, 1.0F);
	}
}
