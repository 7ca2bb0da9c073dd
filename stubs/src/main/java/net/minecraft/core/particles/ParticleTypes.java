// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.core.particles;

/** The vanilla particle types the mod names: plain instances, each named by its field. */
public class ParticleTypes {
	/** BLOCK */
	public static final ParticleType<BlockParticleOption> f_123794_ = new ParticleType<>("minecraft:block");
	/** ITEM */
	public static final ParticleType<ItemParticleOption> f_123752_ = new ParticleType<>("minecraft:item");
	/**
	 * Each id is built from the field name rather than the game's registry name, and nothing
	 * registers these types, so toString never gives the id Minecraft prints.
	 */
	public static final SimpleParticleType f_123744_ = new SimpleParticleType("minecraft:f_123744_");
	public static final SimpleParticleType f_123745_ = new SimpleParticleType("minecraft:f_123745_");
	public static final SimpleParticleType f_123746_ = new SimpleParticleType("minecraft:f_123746_");
	public static final SimpleParticleType f_123747_ = new SimpleParticleType("minecraft:f_123747_");
	public static final SimpleParticleType f_123748_ = new SimpleParticleType("minecraft:f_123748_");
	public static final SimpleParticleType f_123750_ = new SimpleParticleType("minecraft:f_123750_");
	public static final SimpleParticleType f_123753_ = new SimpleParticleType("minecraft:f_123753_");
	public static final SimpleParticleType f_123755_ = new SimpleParticleType("minecraft:f_123755_");
	public static final SimpleParticleType f_123756_ = new SimpleParticleType("minecraft:f_123756_");
	public static final SimpleParticleType f_123757_ = new SimpleParticleType("minecraft:f_123757_");
	public static final SimpleParticleType f_123759_ = new SimpleParticleType("minecraft:f_123759_");
	public static final SimpleParticleType f_123760_ = new SimpleParticleType("minecraft:f_123760_");
	public static final SimpleParticleType f_123762_ = new SimpleParticleType("minecraft:f_123762_");
	public static final SimpleParticleType f_123769_ = new SimpleParticleType("minecraft:f_123769_");
	public static final SimpleParticleType f_123771_ = new SimpleParticleType("minecraft:f_123771_");
	public static final SimpleParticleType f_123777_ = new SimpleParticleType("minecraft:f_123777_");
	public static final SimpleParticleType f_123789_ = new SimpleParticleType("minecraft:f_123789_");
	public static final SimpleParticleType f_123796_ = new SimpleParticleType("minecraft:f_123796_");
	public static final SimpleParticleType f_123797_ = new SimpleParticleType("minecraft:f_123797_");
	public static final SimpleParticleType f_123798_ = new SimpleParticleType("minecraft:f_123798_");
	public static final SimpleParticleType f_123799_ = new SimpleParticleType("minecraft:f_123799_");
	public static final SimpleParticleType f_123808_ = new SimpleParticleType("minecraft:f_123808_");
	public static final SimpleParticleType f_123809_ = new SimpleParticleType("minecraft:f_123809_");
	public static final SimpleParticleType f_123810_ = new SimpleParticleType("minecraft:f_123810_");
	public static final SimpleParticleType f_123812_ = new SimpleParticleType("minecraft:f_123812_");
	public static final SimpleParticleType f_123813_ = new SimpleParticleType("minecraft:f_123813_");
	public static final SimpleParticleType f_123815_ = new SimpleParticleType("minecraft:f_123815_");
	public static final SimpleParticleType f_175830_ = new SimpleParticleType("minecraft:f_175830_");
}
