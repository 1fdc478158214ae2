// Plain stand-in for the game's net.minecraft.nbt.IntTag, written for this mod; not the real class.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Optional;

/** An immutable int tag. */
public record IntTag(int value) implements Tag {
    @Override
    public byte getId() {
        return TAG_INT;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeInt(value);
    }

    @Override
    public Optional<Number> asNumber() {
        return Optional.of(value);
    }
}
