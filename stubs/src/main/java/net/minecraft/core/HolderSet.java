// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.core;

import java.util.List;

/** A set of registry values. */
public interface HolderSet<T> {
	/** direct */
	@SafeVarargs
	static <T> HolderSet<T> m_205809_(Holder<T>... holders) {
		return new Direct<>(List.of(holders));
	}

	/** A set given by its holders. */
	class Direct<T> implements HolderSet<T> {
		private final List<Holder<T>> contents;

		Direct(List<Holder<T>> contents) {
			this.contents = contents;
		}

		@Override
		public String toString() {
			return "Direct" + contents;
		}
	}
}
