// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.core;

import java.util.stream.Stream;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;

/**
 * The registries a level reaches (m_9598_ registryAccess): the damage type registry holds the vanilla damage types; every
 * other registry (structures among them) is empty in the stand-in, which generates no world.
 */
public class RegistryAccess {
	/** registryOrThrow */
	@SuppressWarnings("unchecked")
	public <T> Registry<T> m_175515_(ResourceKey<? extends Registry<? extends T>> key) {
		if (key.equals(Registries.f_268580_))
			return (Registry<T>) new Registry<DamageType>() {
				@Override
				public Holder.Reference<DamageType> m_246971_(ResourceKey<DamageType> k) {
					DamageType type = DamageType.byKey(k);
					if (type == null)
						throw new IllegalStateException("Missing key in " + key + ": " + k);
					return new Holder.Reference<>(k, type);
				}

				@Override
				public Stream<Holder.Reference<DamageType>> m_203611_() {
					return Stream.empty();
				}
			};
		return new Registry<T>() {
			@Override
			public Holder.Reference<T> m_246971_(ResourceKey<T> k) {
				throw new IllegalStateException("Missing key in " + key + ": " + k);
			}

			@Override
			public Stream<Holder.Reference<T>> m_203611_() {
				return Stream.empty();
			}
		};
	}
}
