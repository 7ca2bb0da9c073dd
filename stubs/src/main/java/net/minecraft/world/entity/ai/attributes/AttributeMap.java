// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

import com.google.common.collect.Multimap;

/** An entity's attribute instances, made on first use from its type's supplier. */
public class AttributeMap {
	private final AttributeSupplier supplier;
	private final Map<Attribute, AttributeInstance> instances = new LinkedHashMap<>();

	public AttributeMap(AttributeSupplier supplier) {
		this.supplier = supplier;
	}

	/** getInstance: null if the entity's type has no such attribute. */
	public AttributeInstance m_22146_(Attribute attribute) {
		return instances.computeIfAbsent(attribute, supplier::m_22250_);
	}

	/** getValue: the instance's value, or the attribute's default if the entity has none. */
	public double m_22181_(Attribute attribute) {
		AttributeInstance instance = m_22146_(attribute);
		// Vanilla throws IllegalArgumentException for an attribute the type lacks; this stub falls
		// back to the sanitized default.
		return instance != null ? instance.m_22135_() : attribute.m_6740_(attribute.m_22082_());
	}

	/** removeAttributeModifiers */
	public void m_22161_(Multimap<Attribute, AttributeModifier> modifiers) {
		modifiers.asMap().forEach((attribute, list) -> {
			AttributeInstance instance = instances.get(attribute);
			if (instance != null)
				list.forEach(instance::m_22130_);
		});
	}

	/** addTransientAttributeModifiers */
	public void m_22178_(Multimap<Attribute, AttributeModifier> modifiers) {
		modifiers.forEach((attribute, modifier) -> {
			AttributeInstance instance = m_22146_(attribute);
			if (instance != null) {
				instance.m_22130_(modifier);
				instance.m_22118_(modifier);
			}
		});
	}
}
