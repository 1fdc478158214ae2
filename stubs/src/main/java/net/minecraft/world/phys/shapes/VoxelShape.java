// Plain stand-in for Minecraft's net.minecraft.world.phys.shapes.VoxelShape, written for this mod; not the real one.
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.world.phys.AABB;

/** A block's outline: the full cube or nothing. */
public final class VoxelShape {
    public static final VoxelShape BLOCK = new VoxelShape(List.of(new AABB(0, 0, 0, 1, 1, 1)));
    public static final VoxelShape EMPTY = new VoxelShape(List.of());

    private final List<AABB> boxes;

    private VoxelShape(List<AABB> boxes) {
        this.boxes = boxes;
    }

    public boolean isEmpty() {
        return boxes.isEmpty();
    }

    public List<AABB> toAabbs() {
        return boxes;
    }
}
