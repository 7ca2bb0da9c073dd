// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.client.model;

import net.minecraft.world.entity.Entity;

public class WitchModel<T extends Entity> extends HierarchicalModel<T> {
}
