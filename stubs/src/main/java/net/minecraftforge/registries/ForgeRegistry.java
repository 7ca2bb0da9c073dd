// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.resources.ResourceLocation;

/** One registry: ids to values in registration order. A vanilla factory may make the host's own minecraft: entries on demand. */
public class ForgeRegistry<V> implements IForgeRegistry<V> {
	private static final Map<ResourceLocation, ForgeRegistry<?>> ALL = new LinkedHashMap<>();

	private final ResourceLocation name;
	private final Map<ResourceLocation, V> entries = new LinkedHashMap<>();
	private final Function<ResourceLocation, V> vanilla;

	public ForgeRegistry(String name, Function<ResourceLocation, V> vanilla) {
		this.name = new ResourceLocation(name);
		this.vanilla = vanilla;
		ALL.put(this.name, this);
	}

	/** Every registry, in the order RegisterEvent is posted for them. */
	public static Collection<ForgeRegistry<?>> all() {
		ForgeRegistries.init();
		return ALL.values();
	}

	public static ForgeRegistry<?> byName(ResourceLocation name) {
		ForgeRegistries.init();
		return ALL.get(name);
	}

	public ResourceLocation getRegistryName() {
		return name;
	}

	public void register(ResourceLocation id, V value) {
		if (entries.containsKey(id))
			throw new IllegalStateException("Duplicate registration " + id + " in " + name);
		entries.put(id, value);
	}

	@Override
	public V getValue(ResourceLocation key) {
		V value = entries.get(key);
		if (value == null && vanilla != null && key.m_135827_().equals("minecraft")) {
			value = vanilla.apply(key);
			if (value != null)
				entries.put(key, value);
		}
		// A missing key gives null here; Forge gives the registry's default, such as air for
		// blocks and items.
		return value;
	}

	@Override
	public ResourceLocation getKey(V value) {
		for (Map.Entry<ResourceLocation, V> e : entries.entrySet())
			if (e.getValue() == value)
				return e.getKey();
		return null;
	}

	public Map<ResourceLocation, V> getEntries() {
		return entries;
	}
}
