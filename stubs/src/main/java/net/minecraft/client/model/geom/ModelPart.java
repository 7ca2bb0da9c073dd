// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.client.model.geom;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import org.joml.Quaternionf;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

/** A model part: its pose, cubes and named children. Drawing it records one draw per visible part into the buffer. */
public final class ModelPart {
	/** x */
	public float f_104200_;
	/** y */
	public float f_104201_;
	/** z */
	public float f_104202_;
	/** xRot */
	public float f_104203_;
	/** yRot */
	public float f_104204_;
	/** zRot */
	public float f_104205_;
	/** xScale */
	public float f_233553_ = 1.0F;
	/** yScale */
	public float f_233554_ = 1.0F;
	/** zScale */
	public float f_233555_ = 1.0F;
	/** visible */
	public boolean f_104207_ = true;
	/** skipDraw */
	public boolean f_233556_;
	private final List<Cube> cubes;
	private final Map<String, ModelPart> children;
	/** An empty part of a layer nobody defined: it answers any child name with an empty part. */
	private final boolean anyChild;
	private String name = "root";

	public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
		this(cubes, children, false);
	}

	private ModelPart(List<Cube> cubes, Map<String, ModelPart> children, boolean anyChild) {
		this.cubes = cubes;
		this.children = new LinkedHashMap<>(children);
		this.anyChild = anyChild;
		children.forEach((key, child) -> child.name = key);
	}

	/** The host: an empty part whose {@link #m_171324_} answers any name with an empty part (a vanilla layer without definition). */
	public static ModelPart emptyAnyChild() {
		return new ModelPart(List.of(), Map.of(), true);
	}

	/** getChild */
	public ModelPart m_171324_(String name) {
		ModelPart child = children.get(name);
		if (child == null) {
			// Only an anyChild part answers unknown names; Minecraft's ModelPart always throws.
			if (!anyChild)
				throw new NoSuchElementException("Can't find part " + name);
			child = emptyAnyChild();
			child.name = name;
			children.put(name, child);
		}
		return child;
	}

	/** render: records this part (unless skipped) and its children, each with the pose it is drawn at. */
	public void m_104306_(PoseStack poseStack, VertexConsumer buffer, int light, int overlay, float red, float green, float blue, float alpha) {
		if (!f_104207_)
			return;
		poseStack.m_85836_();
		m_104299_(poseStack);
		if (!f_233556_)
			buffer.drawPart(name, cubes.size(), poseStack.m_85850_(), light, overlay, red, green, blue, alpha);
		for (ModelPart child : new ArrayList<>(children.values()))
			child.m_104306_(poseStack, buffer, light, overlay, red, green, blue, alpha);
		poseStack.m_85849_();
	}

	/** translateAndRotate */
	public void m_104299_(PoseStack poseStack) {
		poseStack.m_85837_(f_104200_ / 16.0F, f_104201_ / 16.0F, f_104202_ / 16.0F);
		if (f_104203_ != 0.0F || f_104204_ != 0.0F || f_104205_ != 0.0F)
			poseStack.m_252781_(new Quaternionf().rotationZYX(f_104205_, f_104204_, f_104203_));
		if (f_233553_ != 1.0F || f_233554_ != 1.0F || f_233555_ != 1.0F)
			poseStack.m_85841_(f_233553_, f_233554_, f_233555_);
	}

	/** loadPose */
	public void m_171322_(PartPose pose) {
		f_104200_ = pose.f_171405_;
		f_104201_ = pose.f_171406_;
		f_104202_ = pose.f_171407_;
		f_104203_ = pose.f_171408_;
		f_104204_ = pose.f_171409_;
		f_104205_ = pose.f_171410_;
		f_233553_ = 1.0F;
		f_233554_ = 1.0F;
		f_233555_ = 1.0F;
	}

	/** A box of a part, in model units (1/16 block). */
	public static final class Cube {
		/**
		 * Only bounds are kept; Minecraft's cube also holds textured faces.
		 */
		public final float minX, minY, minZ, maxX, maxY, maxZ;

		public Cube(float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {
			this.minX = minX;
			this.minY = minY;
			this.minZ = minZ;
			this.maxX = maxX;
			this.maxY = maxY;
			this.maxZ = maxZ;
		}
	}
}
