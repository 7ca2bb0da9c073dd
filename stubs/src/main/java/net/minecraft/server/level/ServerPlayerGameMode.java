// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.server.level;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;

/**
 * The host's player actions, as the host turns a player's input into calls: right-click with an item, use on a
 * block, release using, clicks on nothing, on a block or on an entity, and attacks. One per player
 * (ServerPlayer.f_8941_ gameMode). As in an integrated game, the click events the client posts too (left/right
 * click on a block or an entity, attack) are first posted with the client's local player of the same UUID when
 * there is one (Minecraft.f_91074_), then on the server; the clicks on nothing are client events only.
 */
public class ServerPlayerGameMode {
	private final ServerPlayer player;

	public ServerPlayerGameMode(ServerPlayer player) {
		this.player = player;
	}

	/**
	 * Right-click with the item in the hand: nothing while the item is on cooldown; posts RightClickItem (client, then
	 * server) and, unless the server's is canceled, runs the item's use (m_7203_) and puts the stack it returns in the hand.
	 */
	public InteractionResult useItem(InteractionHand hand) {
		ItemStack stack = player.m_21120_(hand);
		if (stack.m_41619_() || player.m_36335_().m_41519_(stack.m_41720_()))
			return InteractionResult.PASS;
		Player client = clientPlayer();
		if (client != null)
			MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(client, hand));
		if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, hand)))
			return InteractionResult.PASS;
		InteractionResultHolder<ItemStack> holder = stack.m_41682_(player.m_9236_(), player, hand);
		ItemStack result = holder.m_19095_();
		if (result != stack || result.m_41619_())
			player.m_21008_(hand, result.m_41619_() ? ItemStack.f_41583_ : result);
		return holder.m_19089_();
	}

	/**
	 * Right-click on a block face with the item in the hand: refused on an air block (a player only hits a block that
	 * is there); posts RightClickBlock (client, then server) and, unless the server's is canceled, runs the item's
	 * useOn (m_6225_) with a UseOnContext (not while the item is on cooldown); when that passes, the right-click goes
	 * on as a right-click with the item (useItem), as the client's startUseItem does.
	 */
	public InteractionResult useItemOn(InteractionHand hand, BlockPos pos, Direction face) {
		if (player.m_9236_().m_8055_(pos).m_60795_())
			return InteractionResult.FAIL;
		Player client = clientPlayer();
		if (client != null)
			MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(client, hand, pos, face));
		if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, hand, pos, face)))
			return InteractionResult.FAIL;
		ItemStack stack = player.m_21120_(hand);
		if (stack.m_41619_() || player.m_36335_().m_41519_(stack.m_41720_()))
			return InteractionResult.PASS;
		// Only the item's useOn runs; Minecraft first gives the clicked block its own use.
		InteractionResult result = stack.m_41661_(new UseOnContext(player, hand, pos, face));
		if (stack.m_41619_())
			player.m_21008_(hand, ItemStack.f_41583_);
		return result == InteractionResult.PASS ? useItem(hand) : result;
	}

	/** Letting go of the use key: the item being used gets its releaseUsing (m_5551_) with the ticks left. */
	public void releaseUsingItem() {
		player.m_21253_();
	}

	/** Left-click on nothing: posts LeftClickEmpty with the client's player (a client event). */
	public void leftClickEmpty() {
		MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickEmpty(clientOrServerPlayer()));
	}

	/** Left-click on a block: posts LeftClickBlock (client, then server); the host's client posts it again each tick the button is held. */
	public void leftClickBlock(BlockPos pos, Direction face) {
		Player client = clientPlayer();
		if (client != null)
			MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(client, pos, face));
		MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(player, pos, face));
	}

	/** The client's local player with this player's UUID, or null when no client plays this player. */
	private Player clientPlayer() {
		Player client = Minecraft.m_91087_().f_91074_;
		return client != null && client.m_20148_().equals(player.m_20148_()) ? client : null;
	}

	private Player clientOrServerPlayer() {
		Player client = clientPlayer();
		return client != null ? client : player;
	}

	/**
	 * Attack (Player.attack): posts AttackEntityEvent (client, then server); unless the server's is canceled, hurts
	 * the target by the player's attack damage (its attribute, main-hand modifiers included) and, when it was hurt
	 * and is living, runs the main-hand item's hurtEnemy (m_7579_). Returns whether the target was hurt.
	 */
	public boolean attack(Entity target) {
		Player client = clientPlayer();
		if (client != null)
			MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(client, target));
		if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(player, target)))
			return false;
		// Plain attribute damage; Minecraft's attack also scales by cooldown and adds criticals,
		// enchantments and knockback.
		float damage = (float) player.m_21133_(Attributes.f_22281_);
		boolean hurt = target.m_6469_(player.m_269291_().m_269075_(player), damage);
		ItemStack stack = player.m_21205_();
		if (hurt && target instanceof LivingEntity living && !stack.m_41619_()) {
			stack.m_41640_(living, player);
			if (stack.m_41619_())
				player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
		}
		return hurt;
	}

	/** destroyBlock: the player breaks the block; posts BlockEvent.BreakEvent and, unless canceled, removes it with its drop. */
	public boolean m_9280_(BlockPos pos) {
		BlockState state = player.m_9236_().m_8055_(pos);
		if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(player.m_9236_(), pos, state, player)))
			return false;
		// Always drops, with no tool wear or harvest check; Minecraft drops only when harvestable
		// and not in creative.
		return player.m_9236_().m_46961_(pos, true);
	}
}
