/*
 * Registers the mod's sound events in a Forge DeferredRegister for SOUND_EVENTS, with one
 * RegistryObject per sound. Each supplier builds its SoundEvent from a ResourceLocation in the
 * titansmod namespace whose path repeats the registry name, so the registered id and the sound's
 * own location match.
 */
package net.mcreator.titansmod.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TitansmodModSounds {
	public static final DeferredRegister<SoundEvent> REGISTRY = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "titansmod");
	/**
	 * The registry name and the ResourceLocation path are written separately and must stay equal
	 * when renaming. Changing only one would register an id that differs from the sound's
	 * location.
	 */
	public static final RegistryObject<SoundEvent> TITANSBREATH = REGISTRY.register("titansbreath",
			() -> SoundEvent.m_262824_(new ResourceLocation("titansmod", "titansbreath")));
	public static final RegistryObject<SoundEvent> TITANSSHADOW = REGISTRY.register("titansshadow",
			() -> SoundEvent.m_262824_(new ResourceLocation("titansmod", "titansshadow")));
	public static final RegistryObject<SoundEvent> TITANSHOLD = REGISTRY.register("titanshold", () -> SoundEvent.m_262824_(new ResourceLocation("titansmod", "titanshold")));
	public static final RegistryObject<SoundEvent> TITANSTEPS = REGISTRY.register("titansteps", () -> SoundEvent.m_262824_(new ResourceLocation("titansmod", "titansteps")));
	public static final RegistryObject<SoundEvent> RADARSOUND = REGISTRY.register("radarsound", () -> SoundEvent.m_262824_(new ResourceLocation("titansmod", "radarsound")));
	public static final RegistryObject<SoundEvent> TITANSCLAW = REGISTRY.register("titansclaw", () -> SoundEvent.m_262824_(new ResourceLocation("titansmod", "titansclaw")));
}
