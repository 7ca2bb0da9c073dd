// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraftforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.eventbus.api.Event;

/** Client setup events for entity rendering. What is registered is kept for the host to build renderers from. */
public class EntityRenderersEvent extends Event {
	/** Mods register their model layers' definitions; the host bakes them when a renderer asks for the layer. */
	public static class RegisterLayerDefinitions extends EntityRenderersEvent {
		private static final Map<ModelLayerLocation, Supplier<LayerDefinition>> DEFINITIONS = new LinkedHashMap<>();

		public void registerLayerDefinition(ModelLayerLocation layerLocation, Supplier<LayerDefinition> supplier) {
			DEFINITIONS.put(layerLocation, supplier);
		}

		/** The host: every layer definition registered, by location. */
		public static Map<ModelLayerLocation, Supplier<LayerDefinition>> definitions() {
			return DEFINITIONS;
		}
	}

	/** Mods register their entity renderers; the host builds each when it first draws that entity type. */
	public static class RegisterRenderers extends EntityRenderersEvent {
		private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();

		public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> entityType, EntityRendererProvider<T> entityRendererProvider) {
			PROVIDERS.put(entityType, entityRendererProvider);
		}

		/** The host: every renderer provider registered, by entity type. */
		public static Map<EntityType<?>, EntityRendererProvider<?>> providers() {
			return PROVIDERS;
		}
	}
}
