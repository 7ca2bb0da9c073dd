// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;

/** A spawn egg: used on a block, it spawns its entity type on the clicked side of the block. */
public class SpawnEggItem extends Item {
	private final EntityType<?> defaultType;

	public SpawnEggItem(EntityType<? extends Mob> defaultType, int backgroundColor, int highlightColor, Item.Properties properties) {
		super(properties);
		this.defaultType = defaultType;
	}

	/** useOn: on the server, spawns the type at the clicked block's side and uses up one egg (not in creative). */
	@Override
	public InteractionResult m_6225_(UseOnContext context) {
		if (!(context.m_43725_() instanceof ServerLevel level))
			return InteractionResult.SUCCESS;
		ItemStack stack = context.m_43722_();
		// Unlike Minecraft, clicking a spawner spawns a mob here instead of setting the spawner's
		// type.
		BlockPos pos = context.m_8083_().m_121945_(context.m_43719_());
		Entity entity = m_43228_(stack.m_41783_()).m_262496_(level, pos, MobSpawnType.SPAWN_EGG);
		Player player = context.m_43723_();
		if (entity != null && (player == null || !player.m_150110_().f_35937_))
			stack.m_41774_(1);
		return InteractionResult.CONSUME;
	}

	/** getType: the entity type the egg spawns. */
	public EntityType<?> m_43228_(CompoundTag tag) {
		return defaultType;
	}
}
