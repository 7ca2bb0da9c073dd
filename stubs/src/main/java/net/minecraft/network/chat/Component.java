// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.network.chat;

/** A chat text: a literal or a translation key (resolved from the lang files on the class path), with a style. */
public interface Component {
	/** getString: the text, translations resolved, without style. */
	String getString();

	/** getStyle */
	Style m_7383_();

	/** literal */
	static MutableComponent m_237113_(String text) {
		return new MutableComponent(text, null, new Object[0]);
	}

	/** translatable */
	static MutableComponent m_237115_(String key) {
		return new MutableComponent(null, key, new Object[0]);
	}

	/** translatable, with format arguments (%s, %1$s) */
	static MutableComponent m_237110_(String key, Object... args) {
		return new MutableComponent(null, key, args);
	}
}
