// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** A map from keys to values; booleans are stored as bytes (1/0), as in Minecraft. A missing key reads as 0, false, "". */
public class CompoundTag implements Tag {
	private final Map<String, Object> values = new LinkedHashMap<>();

	/** putString */
	public void m_128359_(String key, String value) {
		values.put(key, value);
	}

	/** putInt */
	public void m_128405_(String key, int value) {
		values.put(key, value);
	}

	/** putBoolean */
	public void m_128379_(String key, boolean value) {
		values.put(key, (byte) (value ? 1 : 0));
	}

	/** putUUID */
	public void m_128362_(String key, UUID value) {
		values.put(key, value);
	}

	/** getString */
	public String m_128461_(String key) {
		return values.get(key) instanceof String s ? s : "";
	}

	/** getInt */
	public int m_128451_(String key) {
		return values.get(key) instanceof Number n ? n.intValue() : 0;
	}

	/** getBoolean */
	public boolean m_128471_(String key) {
		return values.get(key) instanceof Number n && n.byteValue() != 0;
	}

	/** getUUID: null when none is stored */
	public UUID m_128342_(String key) {
		// Minecraft throws here instead when no UUID is stored.
		return values.get(key) instanceof UUID u ? u : null;
	}

	/** remove */
	public void m_128473_(String key) {
		values.remove(key);
	}

	@Override
	public String toString() {
		return values.toString();
	}
}
