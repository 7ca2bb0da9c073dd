// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

/**
 * A level's structures: the starts placed in it, each a structure (by id) and a bounding box. The stand-in generates
 * none; the host side places them as world generation would ({@link #place}).
 */
public class StructureManager {
	private final Map<ResourceLocation, Holder.Reference<Structure>> structures = new LinkedHashMap<>();
	private final List<StructureStart> starts = new ArrayList<>();

	/** The host: world generation places a start of the structure with that id, in that box. */
	public void place(ResourceLocation id, BoundingBox box) {
		Holder.Reference<Structure> holder = structures.computeIfAbsent(id,
				k -> new Holder.Reference<>(ResourceKey.m_135785_(Registries.f_256944_, k), new Structure() {
				}));
		starts.add(new StructureStart(holder.m_203334_(), box));
	}

	/** The structures placed, one per id: what the structure registry lists. */
	public Stream<Holder.Reference<Structure>> structures() {
		return structures.values().stream();
	}

	/** The starts of that structure placed in this level. */
	public List<StructureStart> startsOf(Structure structure) {
		return starts.stream().filter(s -> s.m_226861_() == structure).toList();
	}

	/** getStructureWithPieceAt: the start of that structure whose box holds the position, else the invalid start */
	public StructureStart m_220494_(BlockPos pos, Structure structure) {
		for (StructureStart start : startsOf(structure))
			if (start.m_73601_().m_71051_(pos))
				return start;
		return StructureStart.f_73561_;
	}
}
