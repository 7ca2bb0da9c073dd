// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.level.levelgen.structure;

/** A placed structure: its structure and bounding box (the invalid start has neither). */
public class StructureStart {
	/** INVALID_START */
	public static final StructureStart f_73561_ = new StructureStart(null, null);
	private final Structure structure;
	private final BoundingBox box;

	public StructureStart(Structure structure, BoundingBox box) {
		this.structure = structure;
		this.box = box;
	}

	/** getStructure */
	public Structure m_226861_() {
		return structure;
	}

	/** isValid */
	public boolean m_73603_() {
		return structure != null;
	}

	/** getBoundingBox */
	public BoundingBox m_73601_() {
		return box;
	}
}
