// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

/** The vanilla items the mod names: plain items registered under their minecraft: ids. */
public class Items {
	/** AIR */
	public static final Item f_41852_ = register("air", new Item.Properties());
	/** IRON_SWORD */
	public static final Item f_42383_ = register("iron_sword", new Item.Properties().m_41503_(250));
	/** STICK */
	public static final Item f_42398_ = register("stick", new Item.Properties());
	/** BOW */
	public static final Item f_42411_ = register("bow", new Item.Properties().m_41503_(384));
	/** ARROW */
	public static final Item f_42412_ = register("arrow", new Item.Properties());
	/** BONE */
	public static final Item f_42500_ = register("bone", new Item.Properties());
	/** ROTTEN_FLESH */
	public static final Item f_42583_ = register("rotten_flesh", new Item.Properties());
	/** MUSIC_DISC_CHIRP */
	public static final Item f_42704_ = register("music_disc_chirp", new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE));
	/** SPLASH_POTION */
	public static final Item f_42736_ = register("splash_potion", new Item.Properties().m_41487_(1));

	private static Item register(String path, Item.Properties properties) {
		// Each item is a plain Item, so the sword, bow, disc and splash potion lack their
		// Minecraft behaviour.
		Item item = new Item(properties);
		((ForgeRegistry<Item>) ForgeRegistries.ITEMS).register(new ResourceLocation("minecraft", path), item);
		return item;
	}
}
