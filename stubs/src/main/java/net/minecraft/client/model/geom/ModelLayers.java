// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

/** The vanilla model layers the mod uses. */
public class ModelLayers {
	/** CREEPER */
	public static final ModelLayerLocation f_171285_ = main("creeper");
	/** GHAST */
	public static final ModelLayerLocation f_171150_ = main("ghast");
	/** IRON_GOLEM */
	public static final ModelLayerLocation f_171192_ = main("iron_golem");
	/** SILVERFISH */
	public static final ModelLayerLocation f_171235_ = main("silverfish");
	/** SKELETON */
	public static final ModelLayerLocation f_171236_ = main("skeleton");
	/** SLIME */
	public static final ModelLayerLocation f_171241_ = main("slime");
	/** SLIME_OUTER */
	public static final ModelLayerLocation f_171242_ = new ModelLayerLocation(new ResourceLocation("minecraft", "slime"), "outer");
	/** SPIDER */
	public static final ModelLayerLocation f_171245_ = main("spider");
	/** WITCH */
	public static final ModelLayerLocation f_171213_ = main("witch");
	/** ZOMBIE */
	public static final ModelLayerLocation f_171223_ = main("zombie");
	/** PLAYER */
	public static final ModelLayerLocation f_171162_ = main("player");

	private static ModelLayerLocation main(String model) {
		return new ModelLayerLocation(new ResourceLocation("minecraft", model), "main");
	}
}
