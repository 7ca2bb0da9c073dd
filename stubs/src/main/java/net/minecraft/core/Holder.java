// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

/** A value, as held by a registry. */
public interface Holder<T> {
	/** value */
	T m_203334_();

	/** A registered value with its key. */
	public class Reference<T> implements Holder<T> {
		private final ResourceKey<T> key;
		private final T value;

		public Reference(ResourceKey<T> key, T value) {
			this.key = key;
			this.value = value;
		}

		/** key */
		public ResourceKey<T> m_205785_() {
			return key;
		}

		@Override
		public T m_203334_() {
			return value;
		}
	}
}
