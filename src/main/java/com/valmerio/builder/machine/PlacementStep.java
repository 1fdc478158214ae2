/*
 * One block of a structure: a relative position, its state and optional metadata.
 */
package com.valmerio.builder.machine;

import com.valmerio.builder.blueprint.BlueprintMetadata;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public record PlacementStep(BlockPos relativePos, BlockState state, @Nullable BlueprintMetadata metadata) {
}
