package net.mcreator.titansmod.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;

/**
 * Hit action for the titan creeper hammer: an explosion at the entity the hammer hits, like one
 * step of the right-click chains but of power 2 instead of 10. The hammer runs it for the main
 * target and for every entity its splash reaches.
 */
public class TitanCreeperHammerLivingEntityIsHitWithToolProcedure {
	/**
	 * The x, y and z come from the caller, not from entity, which is only checked for null. MOB
	 * interaction ties block damage to the mobGriefing game rule.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		// Explosions are only created on the logical server side.
		if (world instanceof Level _level) {
			if (!_level.m_5776_())
				_level.m_254849_(null, x, y, z, (float) 2, Level.ExplosionInteraction.MOB);
		}
	}
}
