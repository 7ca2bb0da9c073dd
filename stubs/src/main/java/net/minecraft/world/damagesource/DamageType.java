// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.damagesource;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

/** A kind of damage: its message id, its key in the damage type registry and the damage type tags it is in. */
public class DamageType {
	/** The damage type registry's key (Registries.DAMAGE_TYPE). */
	public static final ResourceKey<Registry<DamageType>> REGISTRY = ResourceKey.m_135788_(new ResourceLocation("damage_type"));
	private static final Map<ResourceKey<DamageType>, DamageType> BY_KEY = new HashMap<>();

	private final String msgId;
	private final float exhaustion;
	private ResourceKey<DamageType> key;
	private Set<String> tags = Set.of();

	public DamageType(String msgId, float exhaustion) {
		this.msgId = msgId;
		this.exhaustion = exhaustion;
	}

	/** msgId */
	public String msgId() {
		return msgId;
	}

	/** exhaustion */
	public float exhaustion() {
		return exhaustion;
	}

	/** This type's key in the registry. */
	public ResourceKey<DamageType> key() {
		return key;
	}

	/** Whether the type is in the tag. */
	public boolean is(TagKey<DamageType> tag) {
		// Matches by tag path only; the host compares the full tag id.
		return tags.contains(tag.f_203868_().m_135815_());
	}

	/** Makes a vanilla type: its key is minecraft:path; tags are damage type tag names. */
	static ResourceKey<DamageType> register(String path, String msgId, String... tags) {
		ResourceKey<DamageType> key = ResourceKey.m_135785_(REGISTRY, new ResourceLocation(path));
		// All types get exhaustion 0.1 here, unlike the host.
		DamageType type = new DamageType(msgId, 0.1F);
		type.key = key;
		type.tags = Set.of(tags);
		BY_KEY.put(key, type);
		return key;
	}

	/** The vanilla damage type of a key (what the damage type registry holds). */
	public static DamageType byKey(ResourceKey<DamageType> key) {
		DamageTypes.init();
		DamageType type = BY_KEY.get(key);
		if (type == null)
			throw new IllegalStateException("Missing damage type " + key);
		return type;
	}

	@Override
	public String toString() {
		return "DamageType[" + msgId + "]";
	}
}
