// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.core;

import java.util.function.Supplier;
import java.util.stream.Stream;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.level.Level;

/**
 * The registries a level reaches (m_9598_ registryAccess): the damage type registry holds the vanilla damage types; the
 * structure registry of a server level the structures placed in it (the stand-in generates no world); every other
 * registry is empty.
 */
public class RegistryAccess {
	private final Level level;

	public RegistryAccess(Level level) {
		this.level = level;
	}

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
					// Lists nothing though lookups by key succeed; Minecraft's registry streams
					// every entry.
					return Stream.empty();
				}
			};
		if (key.equals(Registries.f_256944_) && level instanceof ServerLevel server)
			return (Registry<T>) holding(key, server.m_215010_()::structures);
		return holding(key, Stream::empty);
	}

	/** A registry holding those holders. */
	private static <T> Registry<T> holding(ResourceKey<?> key, Supplier<Stream<Holder.Reference<T>>> holders) {
		return new Registry<T>() {
			@Override
			public Holder.Reference<T> m_246971_(ResourceKey<T> k) {
				return holders.get().filter(h -> h.m_205785_().equals(k)).findFirst()
						.orElseThrow(() -> new IllegalStateException("Missing key in " + key + ": " + k));
			}

			@Override
			public Stream<Holder.Reference<T>> m_203611_() {
				return holders.get();
			}
		};
	}
}
