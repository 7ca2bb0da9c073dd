// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.client.model.geom;

import java.util.function.Supplier;

import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraftforge.client.event.EntityRenderersEvent;

/** Bakes model layers: from the definition registered for the location, else (a vanilla layer) an empty part answering any child. */
public class EntityModelSet {
	/** bakeLayer */
	public ModelPart m_171103_(ModelLayerLocation location) {
		Supplier<LayerDefinition> definition = EntityRenderersEvent.RegisterLayerDefinitions.definitions().get(location);
		// An unknown layer gives an empty part here; Minecraft throws instead.
		return definition != null ? definition.get().m_171564_() : ModelPart.emptyAnyChild();
	}
}
