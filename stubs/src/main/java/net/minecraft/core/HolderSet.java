// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.core;

import java.util.List;
import java.util.stream.Stream;

/** A set of registry values. */
public interface HolderSet<T> {
	/** stream */
	Stream<Holder<T>> m_203614_();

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
		public Stream<Holder<T>> m_203614_() {
			return contents.stream();
		}

		@Override
		public String toString() {
			return "Direct" + contents;
		}
	}
}
