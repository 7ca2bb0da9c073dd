// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

/** A block kind with its one state. State ids: air is 0, the others count from 1 in the order they were made. */
public class Block extends BlockBehaviour implements ItemLike {
	private static final List<BlockState> BY_ID = new ArrayList<>();
	private final BlockState defaultState;

	public Block(BlockBehaviour.Properties properties) {
		super(properties);
		this.defaultState = new BlockState(this, properties);
		if (!defaultState.m_60795_())
			BY_ID.add(defaultState);
	}

	/** defaultBlockState */
	public BlockState m_49966_() {
		return defaultState;
	}

	/** stateById: air for 0 or an unknown id */
	public static BlockState m_49803_(int id) {
		return id >= 1 && id <= BY_ID.size() ? BY_ID.get(id - 1) : Blocks.f_50016_.m_49966_();
	}

	/** getId: the state's id, 0 for air */
	public static int m_49956_(BlockState state) {
		return BY_ID.indexOf(state) + 1;
	}

	/** asItem: the block's item, or air */
	@Override
	public Item m_5456_() {
		return Item.f_41373_.getOrDefault(this, Items.f_41852_);
	}

	@Override
	public String toString() {
		// Just the id; Minecraft's Block prints it as Block{id}.
		var id = ForgeRegistries.BLOCKS.getKey(this);
		return id != null ? id.toString() : Blocks.nameOf(this);
	}
}
