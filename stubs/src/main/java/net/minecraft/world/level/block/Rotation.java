// Plain stand-in for Minecraft's net.minecraft.world.level.block.Rotation, written for this mod; not the real one.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

/** Quarter turns seen from above. */
public enum Rotation {
    NONE,
    CLOCKWISE_90,
    CLOCKWISE_180,
    COUNTERCLOCKWISE_90;

    public Direction rotate(Direction direction) {
        return switch (this) {
            case CLOCKWISE_90 -> direction.getClockWise();
            case CLOCKWISE_180 -> direction.getOpposite();
            case COUNTERCLOCKWISE_90 -> direction.getCounterClockWise();
            default -> direction;
        };
    }
}
