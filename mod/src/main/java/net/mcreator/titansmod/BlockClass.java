/*
 * Stops a player from using a second morph item while one is already recorded in their persistent
 * data under "MorphType". The right-click handler only acts on items whose name contains "Morph".
 * It turns that name into a lowercase, underscore-joined type with extractMorphType and compares
 * it case-insensitively with the stored value. On a mismatch it cancels the event and sends a chat
 * message that names the stored type, formatted by capitalizeWords. Code in this file reads
 * "MorphType" but never writes it.
 */
package net.mcreator.titansmod;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class BlockClass {
	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		new BlockClass();
	}

	@Mod.EventBusSubscriber
	private static class BlockClassForgeBusEvents {
		@SubscribeEvent
		public static void serverLoad(ServerStartingEvent event) {
		}

		@OnlyIn(Dist.CLIENT)
		@SubscribeEvent
		public static void clientLoad(FMLClientSetupEvent event) {
		}
		
		/**
		 * HIGHEST priority makes this listener run before lower-priority ones on the same event,
		 * so the cancel is already set when they see it.
		 */
		@SubscribeEvent(priority = EventPriority.HIGHEST)
		public static void onItemRightClick(PlayerInteractEvent.RightClickItem event) {
			Player player = event.getEntity();
			ItemStack itemStack = event.getItemStack();
			// The check below is case-sensitive and needs a capital M, as in "Cubone Morph". An
			// empty stored type counts as no active morph, so any morph item is then let through.
			String itemName = itemStack.m_41786_().getString();
			
			// Check for morphs
			if (itemName.contains("Morph")) {
				// Get current active morph from persistent NBT data
				String currentMorphType = player.getPersistentData().m_128461_("MorphType");
				
				// If player has an active morph (non-empty)
				if (!currentMorphType.isEmpty()) {
					// Extract morph type from item name
					String attemptedMorph = extractMorphType(itemName);
					
					// Check if trying to use a different morph than active
					if (!attemptedMorph.equalsIgnoreCase(currentMorphType)) {
						// Cancel the event
						event.setCanceled(true);
						
						// Show message to consume current morph first
						player.m_5661_(
							Component.m_237113_("§cYou already have an active morph: §e" + 
								capitalizeWords(currentMorphType) + 
								"§c! Use §f/kill §cto deactivate it first."),
							false
						);
					}
				}
			}
		}
		
		/**
		 * Example: "Titan Cubone Morph" becomes "titan cubone morph", then "titan cubone", then
		 * "titan_cubone". A bare "Morph" has no leading space to strip, so it stays "morph".
		 */
		private static String extractMorphType(String itemName) {
			// Convert "Cubone Morph" to "cubone"
			return itemName.toLowerCase()
				.replace(" morph", "")
				.replace(" ", "_")
				.trim();
		}
		
		/**
		 * This reverses the underscore form for display: "titan_cubone" becomes "Titan Cubone".
		 * Empty pieces from doubled underscores are skipped, and an empty input gives "".
		 */
		private static String capitalizeWords(String str) {
			String[] words = str.split("_");
			StringBuilder result = new StringBuilder();
			for (String word : words) {
				if (word.length() > 0) {
					result.append(Character.toUpperCase(word.charAt(0)))
						  .append(word.substring(1).toLowerCase())
						  .append(" ");
				}
			}
			// trim drops the single trailing space that the loop leaves after the last word.
			return result.toString().trim();
		}
	}
}
