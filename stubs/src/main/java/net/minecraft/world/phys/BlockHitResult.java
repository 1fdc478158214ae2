// Plain stand-in for Minecraft's net.minecraft.world.phys.BlockHitResult, written for this mod; not the real one.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

/** The block a click hit and the face it hit. */
public final class BlockHitResult {
    private final BlockPos blockPos;
    private final Direction direction;

    public BlockHitResult(BlockPos blockPos, Direction direction) {
        this.blockPos = blockPos;
        this.direction = direction;
    }

    public BlockPos getBlockPos() {
        return blockPos;
    }

    public Direction getDirection() {
        return direction;
    }
}
