/*
 * Registers the mod's common config file as soon as the class loads, then rebuilds the main-hand
 * attribute modifiers of three items from config values. For each matched item the handler saves
 * the original attack-speed modifiers, clears every modifier, adds the speed ones back, and adds
 * an ADDITION attack-damage modifier built from config. The Titan Creeper Hammer also gets
 * entity-reach and block-reach modifiers. Items that don't match, and slots other than the main
 * hand, return before any change. The config getters are called on every event rather than cached
 * here.
 */
package net.mcreator.titansmod;

import com.google.common.collect.Multimap;

import java.util.Collection;
import java.util.UUID;

import net.mcreator.titansmod.config.ConfigHandlerTitans;
import net.mcreator.titansmod.init.TitansmodModItems;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.event.ItemAttributeModifierEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod.EventBusSubscriber(modid = "titansmod", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ConfigInitializer {
	
	// UUIDs for Titan Creeper Hammer attribute modifiers
	private static final UUID TITAN_HAMMER_ENTITY_REACH_UUID = UUID.fromString("7f5c9b2a-3d4e-4f1a-8c7e-9b2a3d4e5f6a");
	/**
	 * The UUIDs are fixed constants, so every recomputation of the modifiers gives each one the
	 * same identity. Entity reach and block reach each have their own UUID so they stay separate.
	 */
	private static final UUID TITAN_HAMMER_BLOCK_REACH_UUID = UUID.fromString("8a6d0c3b-4e5f-5a2b-9d8e-0c1f3a4b5c6d");
	
	// UUIDs for base attack damage modifiers
	private static final UUID BASE_ATTACK_DAMAGE_UUID = UUID.fromString("CB3F55D3-645C-4F38-A497-9C13A33DB5CF");
	private static final UUID BASE_ATTACK_SPEED_UUID = UUID.fromString("FA233E1C-4180-4865-B01B-BCCE9785ACA3");
	
	static {
		// Register config as early as possible
		try {
			// This runs in the static initializer, at class load, before any of the setup events
			// below. An exception is printed to stderr and swallowed, so mod loading carries on.
			ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, ConfigHandlerTitans.TITAN_CONFIG_SPEC, "titansmod-config.toml");
			System.out.println("Titans Mod config registered successfully (static)!");
		} catch (Exception e) {
			System.err.println("Failed to register Titans Mod config: " + e.getMessage());
			e.printStackTrace();
		}
	}
	
	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		// Only a log marker; no config or modifier work happens here.
		System.out.println("ConfigInitializer: FMLCommonSetupEvent called");
	}

	@OnlyIn(Dist.CLIENT)
	@SubscribeEvent
	public static void clientLoad(FMLClientSetupEvent event) {
	}

	@Mod.EventBusSubscriber(modid = "titansmod")
	private static class ConfigInitializerForgeBusEvents {
		@SubscribeEvent
		public static void serverLoad(ServerStartingEvent event) {
		}
		
		// This event allows us to modify attribute modifiers
		@SubscribeEvent
		public static void onItemAttributeModifier(ItemAttributeModifierEvent event) {
			// Only modify mainhand modifiers
			if (event.getSlotType() != EquipmentSlot.MAINHAND) return;
			
			// Check if this is the Titan Creeper Hammer
			Item item = event.getItemStack().m_41720_();
			// Items are compared by identity with the registered objects. The three branches
			// exclude each other, so at most one rewrite runs per event.
			if (item == TitansmodModItems.TITAN_CREEPER_HAMMER.get()) {
				// Get config values
				double damage = ConfigHandlerTitans.getTitanCreeperHammerDamage();
				// Example: an entity reach of 3.0 is added on top of the player's own entity reach
				// while the hammer is in the main hand.
				double entityReach = ConfigHandlerTitans.getTitanCreeperHammerEntityReach();
				double blockReach = ConfigHandlerTitans.getTitanCreeperHammerBlockReach();
				
				// Get original modifiers
				Multimap<Attribute, AttributeModifier> originalModifiers = event.getOriginalModifiers();
				
				// Keep the default attack speed
				Collection<AttributeModifier> speedModifiers = originalModifiers.get(Attributes.f_22283_);
				
				// Clear all modifiers
				event.clearModifiers();
				
				// Re-add attack speed
				for (AttributeModifier modifier : speedModifiers) {
					// Only attack-speed entries are put back after the clear, so any other
					// attribute the item carried in this slot is dropped.
					event.addModifier(Attributes.f_22283_, modifier);
				}
				
				// Add custom attack damage
				event.addModifier(Attributes.f_22281_, 
					new AttributeModifier(BASE_ATTACK_DAMAGE_UUID, "Weapon modifier", 
						damage, AttributeModifier.Operation.ADDITION));
				
				// Add custom reach values
				event.addModifier(ForgeMod.ENTITY_REACH.get(),
					new AttributeModifier(TITAN_HAMMER_ENTITY_REACH_UUID, "Weapon reach modifier",
						entityReach, AttributeModifier.Operation.ADDITION));
				
				// A config damage of 12.0 likewise adds 12.0 to the player's attack damage. Block
				// reach is added separately from entity reach, so the two values can differ.
				event.addModifier(ForgeMod.BLOCK_REACH.get(),
					new AttributeModifier(TITAN_HAMMER_BLOCK_REACH_UUID, "Block reach modifier",
						blockReach, AttributeModifier.Operation.ADDITION));
			} 
			else if (item == TitansmodModItems.CALIBURN.get()) {
				// Get config value for Caliburn
				double damage = ConfigHandlerTitans.getCaliburnDamage();
				
				// Get original modifiers
				Multimap<Attribute, AttributeModifier> originalModifiers = event.getOriginalModifiers();
				
				// Keep the default attack speed
				Collection<AttributeModifier> speedModifiers = originalModifiers.get(Attributes.f_22283_);
				
				// Clear all modifiers
				event.clearModifiers();
				
				// Re-add attack speed
				for (AttributeModifier modifier : speedModifiers) {
					// Caliburn follows the hammer's pattern but gets only a damage value and no
					// reach modifiers.
					event.addModifier(Attributes.f_22283_, modifier);
				}
				
				// Add custom attack damage
				event.addModifier(Attributes.f_22281_, 
					new AttributeModifier(BASE_ATTACK_DAMAGE_UUID, "Weapon modifier", 
						damage, AttributeModifier.Operation.ADDITION));
			}
			else if (item == TitansmodModItems.ZORRATHIUM_SWORD.get()) {
				// The Zorrathium Sword gets the same damage-only rewrite as Caliburn, with its own
				// config value.
				double damage = ConfigHandlerTitans.getZorrathiumSwordDamage();
				
				// Get original modifiers
				Multimap<Attribute, AttributeModifier> originalModifiers = event.getOriginalModifiers();
				
				// Keep the default attack speed
				Collection<AttributeModifier> speedModifiers = originalModifiers.get(Attributes.f_22283_);
				
				// Clear all modifiers
				event.clearModifiers();
				
				// Re-add attack speed
				for (AttributeModifier modifier : speedModifiers) {
					// Speed entries are restored here as well, so the attack speed stays as the
					// item defines it.
					event.addModifier(Attributes.f_22283_, modifier);
				}
				
				// Add custom attack damage
				event.addModifier(Attributes.f_22281_, 
					new AttributeModifier(BASE_ATTACK_DAMAGE_UUID, "Weapon modifier", 
						damage, AttributeModifier.Operation.ADDITION));
			}
		}
	}
}
