// Plain stand-in for the game's net.minecraft.nbt.IntArrayTag, written for this mod; not the real class.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/** An array of ints. */
public final class IntArrayTag implements Tag {
    private final int[] values;

    public IntArrayTag(int[] values) {
        this.values = values;
    }

    /** The backing array itself, not a copy. */
    public int[] value() {
        return values;
    }

    @Override
    public byte getId() {
        return TAG_INT_ARRAY;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeInt(values.length);
        for (int value : values) {
            out.writeInt(value);
        }
    }
}
