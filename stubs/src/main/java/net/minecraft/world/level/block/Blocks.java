// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.level.block;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

/** The vanilla blocks the mod names: plain instances with their vanilla destroy time (bedrock: -1, unbreakable). */
public class Blocks {
	private static final Map<Block, String> NAMES = new IdentityHashMap<>();

	/** AIR */
	public static final Block f_50016_ = block("air", Properties.m_284310_().air().m_60910_());
	/** STONE */
	public static final Block f_50069_ = block("stone", Properties.m_284310_().m_60913_(1.5F, 6.0F));
	/** GRASS_BLOCK */
	public static final Block f_50440_ = block("grass_block", Properties.m_284310_().m_60913_(0.6F, 0.6F));
	/** DIRT */
	public static final Block f_50493_ = block("dirt", Properties.m_284310_().m_60913_(0.5F, 0.5F));
	/** SAND */
	public static final Block f_49992_ = block("sand", Properties.m_284310_().m_60913_(0.5F, 0.5F));
	/** RED_SAND */
	public static final Block f_49993_ = block("red_sand", Properties.m_284310_().m_60913_(0.5F, 0.5F));
	/** GRAVEL */
	public static final Block f_49994_ = block("gravel", Properties.m_284310_().m_60913_(0.6F, 0.6F));
	/** BEDROCK */
	public static final Block f_50752_ = block("bedrock", Properties.m_284310_().m_60913_(-1.0F, 3600000.0F));
	/** FIRE */
	public static final Block f_50083_ = block("fire", Properties.m_284310_().m_60910_());
	/** COBWEB */
	public static final Block f_50033_ = block("cobweb", Properties.m_284310_().m_60910_().m_60913_(4.0F, 4.0F));
	/** DISPENSER */
	public static final Block f_50061_ = block("dispenser", Properties.m_284310_().m_60913_(3.5F, 3.5F).blockEntity());
	/** OAK_FENCE */
	public static final Block f_50132_ = block("oak_fence", Properties.m_284310_().m_60913_(2.0F, 3.0F).flammable());
	/** Further vanilla blocks the mod names, each a plain stone-like block named by its field. */
	public static final Block f_50259_ = block("f_50259_", Properties.m_284310_().m_60913_(1.5F, 6.0F));
	public static final Block f_50268_ = block("f_50268_", Properties.m_284310_().m_60913_(1.5F, 6.0F));
	public static final Block f_50453_ = block("f_50453_", Properties.m_284310_().m_60913_(1.5F, 6.0F));
	public static final Block f_50504_ = block("f_50504_", Properties.m_284310_().m_60913_(1.5F, 6.0F));
	public static final Block f_50546_ = block("f_50546_", Properties.m_284310_().m_60913_(1.5F, 6.0F));
	public static final Block f_50599_ = block("f_50599_", Properties.m_284310_().m_60913_(1.5F, 6.0F));

	/**
	 * Every block here keeps the default stone sound type; in Minecraft grass, dirt, sand, gravel
	 * and others have their own.
	 */
	private static Block block(String name, Properties properties) {
		Block block = new Block(properties);
		NAMES.put(block, "minecraft:" + name);
		return block;
	}

	/** The minecraft: name of a vanilla block here, else the object's own name. */
	static String nameOf(Block block) {
		String name = NAMES.get(block);
		return name != null ? name : block.getClass().getSimpleName();
	}
}
