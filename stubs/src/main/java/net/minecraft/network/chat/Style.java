// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/** A text style: a colour and a bold flag (null: unset). */
public class Style {
	/** EMPTY */
	public static final Style f_131099_ = new Style(null, null);
	private final ChatFormatting color;
	private final Boolean bold;

	private Style(ChatFormatting color, Boolean bold) {
		this.color = color;
		this.bold = bold;
	}

	/** withColor */
	public Style m_131140_(ChatFormatting color) {
		return new Style(color, bold);
	}

	/** withBold */
	public Style m_131136_(Boolean bold) {
		return new Style(color, bold);
	}

	/** applyFormat: a colour sets the colour, BOLD sets bold, RESET clears both. */
	public Style m_131157_(ChatFormatting format) {
		if (format.m_126664_())
			return new Style(format, bold);
		if (format == ChatFormatting.BOLD)
			return new Style(color, true);
		if (format == ChatFormatting.RESET)
			return f_131099_;
		// Italic, underline and other formats are ignored here, unlike Minecraft.
		return this;
	}

	@Override
	public String toString() {
		return "Style{color=" + color + ", bold=" + bold + "}";
	}
}
