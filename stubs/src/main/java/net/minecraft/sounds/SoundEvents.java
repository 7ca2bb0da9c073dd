// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** The vanilla sounds the mod names: plain instances, each with a minecraft: id made from its field name. */
public class SoundEvents {
	public static final SoundEvent f_11664_ = of("f_11664_");
	public static final SoundEvent f_11668_ = of("f_11668_");
	public static final SoundEvent f_11679_ = of("f_11679_");
	public static final SoundEvent f_11685_ = of("f_11685_");
	public static final SoundEvent f_11687_ = of("f_11687_");
	public static final SoundEvent f_11705_ = of("f_11705_");
	public static final SoundEvent f_11736_ = of("f_11736_");
	public static final SoundEvent f_11737_ = of("f_11737_");
	public static final SoundEvent f_11738_ = of("f_11738_");
	public static final SoundEvent f_11739_ = of("f_11739_");
	public static final SoundEvent f_11837_ = of("f_11837_");
	public static final SoundEvent f_11850_ = of("f_11850_");
	public static final SoundEvent f_11852_ = of("f_11852_");
	public static final SoundEvent f_11862_ = of("f_11862_");
	public static final SoundEvent f_11868_ = of("f_11868_");
	public static final SoundEvent f_11871_ = of("f_11871_");
	public static final SoundEvent f_11874_ = of("f_11874_");
	public static final SoundEvent f_11891_ = of("f_11891_");
	public static final SoundEvent f_11894_ = of("f_11894_");
	public static final SoundEvent f_11895_ = of("f_11895_");
	public static final SoundEvent f_11896_ = of("f_11896_");
	public static final SoundEvent f_11913_ = of("f_11913_");
	public static final SoundEvent f_11920_ = of("f_11920_");
	public static final SoundEvent f_11922_ = of("f_11922_");
	public static final SoundEvent f_11923_ = of("f_11923_");
	public static final SoundEvent f_11932_ = of("f_11932_");
	public static final SoundEvent f_11934_ = of("f_11934_");
	public static final SoundEvent f_11936_ = of("f_11936_");
	public static final SoundEvent f_12009_ = of("f_12009_");
	public static final SoundEvent f_12057_ = of("f_12057_");
	public static final SoundEvent f_12059_ = of("f_12059_");
	public static final SoundEvent f_12089_ = of("f_12089_");
	public static final SoundEvent f_12090_ = of("f_12090_");
	public static final SoundEvent f_12273_ = of("f_12273_");
	public static final SoundEvent f_12321_ = of("f_12321_");
	public static final SoundEvent f_12323_ = of("f_12323_");
	/**
	 * Here the holder is built by hand around an unregistered sound, keyed by the field name; in
	 * the game this holder comes from registering the sound in the sound event registry.
	 */
	public static final Holder.Reference<SoundEvent> f_12377_ = new Holder.Reference<>(ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("sound_event")), new ResourceLocation("minecraft", "f_12377_")), of("f_12377_"));
	public static final SoundEvent f_12382_ = of("f_12382_");
	public static final SoundEvent f_12385_ = of("f_12385_");
	public static final SoundEvent f_12387_ = of("f_12387_");
	public static final SoundEvent f_12388_ = of("f_12388_");
	public static final SoundEvent f_12419_ = of("f_12419_");
	public static final SoundEvent f_12420_ = of("f_12420_");
	public static final SoundEvent f_12423_ = of("f_12423_");
	public static final SoundEvent f_12424_ = of("f_12424_");
	public static final SoundEvent f_12432_ = of("f_12432_");
	public static final SoundEvent f_12433_ = of("f_12433_");
	public static final SoundEvent f_12434_ = of("f_12434_");
	public static final SoundEvent f_12442_ = of("f_12442_");
	public static final SoundEvent f_12470_ = of("f_12470_");
	public static final SoundEvent f_12512_ = of("f_12512_");
	public static final SoundEvent f_12513_ = of("f_12513_");
	public static final SoundEvent f_12548_ = of("f_12548_");
	public static final SoundEvent f_12549_ = of("f_12549_");
	public static final SoundEvent f_12553_ = of("f_12553_");
	public static final SoundEvent f_12556_ = of("f_12556_");
	public static final SoundEvent f_12563_ = of("f_12563_");
	public static final SoundEvent f_12598_ = of("f_12598_");
	public static final SoundEvent f_12603_ = of("f_12603_");
	public static final SoundEvent f_12609_ = of("f_12609_");
	public static final SoundEvent f_215771_ = of("f_215771_");
	public static final SoundEvent f_215772_ = of("f_215772_");
	public static final SoundEvent f_271165_ = of("f_271165_");

	/**
	 * Unlike the game's SoundEvents, which registers each sound under its real name, this stub
	 * only builds an unregistered SoundEvent whose id is minecraft: plus the field name.
	 */
	private static SoundEvent of(String field) {
		return SoundEvent.m_262824_(new ResourceLocation("minecraft", field));
	}
}
