// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Cancelable;

public class PlayerInteractEvent extends PlayerEvent {
	public PlayerInteractEvent(Player player) {
		super(player);
	}

	@Cancelable public static class RightClickItem extends PlayerInteractEvent {
		public RightClickItem(Player player) {
			super(player);
		}
	}
	@Cancelable public static class RightClickBlock extends PlayerInteractEvent {
		public RightClickBlock(Player player) {
			super(player);
		}
	}
	public static class RightClickEmpty extends PlayerInteractEvent {
		public RightClickEmpty(Player player) {
			super(player);
		}
	}
	@Cancelable public static class LeftClickBlock extends PlayerInteractEvent {
		public LeftClickBlock(Player player) {
			super(player);
		}
	}
	public static class LeftClickEmpty extends PlayerInteractEvent {
		public LeftClickEmpty(Player player) {
			super(player);
		}
	}
	@Cancelable public static class EntityInteract extends PlayerInteractEvent {
		public EntityInteract(Player player) {
			super(player);
		}
	}
}
