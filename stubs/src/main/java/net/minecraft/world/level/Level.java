// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

/** A level: its entities (players among them) and its blocks. */
public abstract class Level implements LevelAccessor {
	/** isClientSide */
	public final boolean f_46443_;
	protected final List<Entity> entities = new ArrayList<>();

	protected Level(boolean isClientSide) {
		this.f_46443_ = isClientSide;
	}

	/** isClientSide */
	public boolean m_5776_() {
		return f_46443_;
	}

	/** addFreshEntity: posts EntityJoinLevelEvent; an entity whose event is canceled is not added. */
	public boolean m_7967_(Entity entity) {
		if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)))
			return false;
		entities.add(entity);
		return true;
	}

	/** Every entity in the level, players included, in the order they joined. */
	public List<Entity> getAllEntities() {
		return entities;
	}

	/** players */
	public List<? extends Player> m_6907_() {
		List<Player> players = new ArrayList<>();
		for (Entity e : entities)
			if (e instanceof Player p && !p.m_213877_())
				players.add(p);
		return players;
	}

	/** One tick of every entity in the level; removed ones leave it. */
	public void tickEntities() {
		for (Entity e : new ArrayList<>(entities)) {
			if (!e.m_213877_() && !(e instanceof Player))
				e.m_8119_();
		}
		entities.removeIf(Entity::m_213877_);
	}

	public enum ExplosionInteraction {
		NONE, BLOCK, MOB, TNT
	}
}
