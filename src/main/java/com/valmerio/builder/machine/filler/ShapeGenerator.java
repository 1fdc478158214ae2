package com.valmerio.builder.machine.filler;

import java.util.List;

import net.minecraft.core.BlockPos;

/**
 * Generates shape-local relative positions for the given bounding-box dimensions.
 */
@FunctionalInterface
public interface ShapeGenerator {

	/**
	 * Given a bounding-box size, returns shape-local positions rather than world positions.
	 */
	List<BlockPos> generate(BlockPos dimensions);
}
