// Plain stand-in for the game's net.minecraft.nbt.LongTag, written for this mod; not the real class.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Optional;

/** An immutable long tag. */
public record LongTag(long value) implements Tag {
    @Override
    public byte getId() {
        return TAG_LONG;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeLong(value);
    }

    @Override
    public Optional<Number> asNumber() {
        return Optional.of(value);
    }
}
