// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraftforge.common;

import java.util.function.Supplier;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;

/** Forge's own attributes. Players have them (see DefaultAttributes). */
public class ForgeMod {
	private static final Attribute ENTITY_REACH_ATTRIBUTE = new RangedAttribute("forge.entity_reach", 3.0D, 0.0D, 1024.0D);
	private static final Attribute BLOCK_REACH_ATTRIBUTE = new RangedAttribute("forge.block_reach", 4.5D, 0.0D, 1024.0D);

	/** ENTITY_REACH: how far a player reaches entities. */
	public static final Supplier<Attribute> ENTITY_REACH = () -> ENTITY_REACH_ATTRIBUTE;
	/** BLOCK_REACH: how far a player reaches blocks. */
	public static final Supplier<Attribute> BLOCK_REACH = () -> BLOCK_REACH_ATTRIBUTE;
}
