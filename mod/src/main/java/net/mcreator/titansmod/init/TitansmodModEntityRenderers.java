/*
 * Client-side wiring for the titan entities: one handler maps each of the ten entity types to its
 * renderer constructor, and another registers the layer definitions of three model classes. Both
 * run on the mod bus, and Dist.CLIENT keeps Forge from loading the class on a dedicated server,
 * where renderer and model classes cannot be used.
 */
package net.mcreator.titansmod.init;

import net.mcreator.titansmod.client.model.ModelEndermanTitan;
import net.mcreator.titansmod.client.model.Modeliron_golemTitan;
import net.mcreator.titansmod.client.model.Modelzombie;
import net.mcreator.titansmod.client.renderer.CreeperTitanRenderer;
import net.mcreator.titansmod.client.renderer.EndermanTitanRenderer;
import net.mcreator.titansmod.client.renderer.GhastTitanRenderer;
import net.mcreator.titansmod.client.renderer.IronGolemTitanRenderer;
import net.mcreator.titansmod.client.renderer.SilverfishTitanRenderer;
import net.mcreator.titansmod.client.renderer.SkeletonTitanRenderer;
import net.mcreator.titansmod.client.renderer.SlimeTitanRenderer;
import net.mcreator.titansmod.client.renderer.SpiderTitanRenderer;
import net.mcreator.titansmod.client.renderer.WitchTitanRenderer;
import net.mcreator.titansmod.client.renderer.ZombieTitanRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class TitansmodModEntityRenderers {

    /**
     * Each renderer is passed as a constructor reference and built later by the game with a
     * renderer context; the get() calls work because this event fires after entity types are
     * registered.
     */
    @SubscribeEvent

    public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {

        event.registerEntityRenderer(TitansmodModEntities.CREEPER_TITAN.get(), CreeperTitanRenderer::new);

        event.registerEntityRenderer(TitansmodModEntities.IRON_GOLEM_TITAN.get(), IronGolemTitanRenderer::new);

        event.registerEntityRenderer(TitansmodModEntities.GHAST_TITAN.get(), GhastTitanRenderer::new);

        event.registerEntityRenderer(TitansmodModEntities.SPIDER_TITAN.get(), SpiderTitanRenderer::new);

        event.registerEntityRenderer(TitansmodModEntities.WITCH_TITAN.get(), WitchTitanRenderer::new);

        event.registerEntityRenderer(TitansmodModEntities.SILVERFISH_TITAN.get(), SilverfishTitanRenderer::new);

        event.registerEntityRenderer(TitansmodModEntities.ZOMBIE_TITAN.get(), ZombieTitanRenderer::new);

        event.registerEntityRenderer(TitansmodModEntities.SLIME_TITAN.get(), SlimeTitanRenderer::new);

        event.registerEntityRenderer(TitansmodModEntities.SKELETON_TITAN.get(), SkeletonTitanRenderer::new);

        event.registerEntityRenderer(TitansmodModEntities.ENDERMAN_TITAN.get(), EndermanTitanRenderer::new);

    }

    /**
     * The mod's own models need their layers registered here before the renderers above bake them.
     */
    @SubscribeEvent

    public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {

        // Each entry pairs a model's LAYER_LOCATION key with createBodyLayer, which is called to
        // produce the definition; a renderer that bakes a layer location registered neither here
        // nor by the game fails when renderers are built.
        event.registerLayerDefinition(ModelEndermanTitan.LAYER_LOCATION, ModelEndermanTitan::createBodyLayer);

        event.registerLayerDefinition(Modeliron_golemTitan.LAYER_LOCATION, Modeliron_golemTitan::createBodyLayer);

        event.registerLayerDefinition(Modelzombie.LAYER_LOCATION, Modelzombie::createBodyLayer);

    }

}
