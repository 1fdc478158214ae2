// Plain stand-in for Minecraft's net.minecraft.core.Vec3i, written for this mod; not the real one.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.stream.IntStream;

/**
 * An immutable integer vector with value equality.
 */
public class Vec3i {
    /** Exactly three ints; any other count fails to decode. */
    public static final Codec<Vec3i> CODEC = Codec.INT_STREAM.comapFlatMap(
        stream -> {
            int[] values = stream.toArray();
            return values.length == 3
                ? DataResult.success(new Vec3i(values[0], values[1], values[2]))
                : DataResult.error(() -> "Vec3i needs 3 ints, got " + values.length);
        },
        vec -> IntStream.of(vec.getX(), vec.getY(), vec.getZ()));

    private final int x;
    private final int y;
    private final int z;

    public Vec3i(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Vec3i vec && vec.x == x && vec.y == y && vec.z == z;
    }

    @Override
    public int hashCode() {
        return (y + z * 31) * 31 + x;
    }

    @Override
    public String toString() {
        return x + " " + y + " " + z;
    }
}
