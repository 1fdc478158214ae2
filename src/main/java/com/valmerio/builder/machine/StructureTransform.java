/*
 * Describes how a structure is placed: clockwise quarter turns about the Y axis plus an offset.
 * transform turns relative positions and rotate applies the matching block Rotation, so positions
 * and block facings turn together.
 */
package com.valmerio.builder.machine;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;

public record StructureTransform(int quarterTurns, BlockPos offset) {
    public StructureTransform {
        // floorMod keeps the count in 0 to 3, so -1 becomes 3 and 5 becomes 1.
        quarterTurns = Math.floorMod(quarterTurns, 4);
        offset = offset.immutable();
    }

    // Rotates a relative position around the Y axis by the stored quarter turns.
    public BlockPos transform(BlockPos relativePos) {
        return switch (this.quarterTurns) {
            // One turn maps (2, 0, 1) to (-1, 0, 2).
            case 1 -> new BlockPos(-relativePos.getZ(), relativePos.getY(), relativePos.getX());
            case 2 -> new BlockPos(-relativePos.getX(), relativePos.getY(), -relativePos.getZ());
            case 3 -> new BlockPos(relativePos.getZ(), relativePos.getY(), -relativePos.getX());
            default -> relativePos;
        };
    }

    public BlockState rotate(BlockState state) {
        return state.rotate(this.rotation());
    }

    public Rotation rotation() {
        return switch (this.quarterTurns) {
            case 1 -> Rotation.CLOCKWISE_90;
            case 2 -> Rotation.CLOCKWISE_180;
            case 3 -> Rotation.COUNTERCLOCKWISE_90;
            default -> Rotation.NONE;
        };
    }
}
