// Plain stand-in for the game's net.minecraft.nbt.ByteTag, written for this mod; not the real class.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Optional;

/** An immutable byte tag. */
public record ByteTag(byte value) implements Tag {
    @Override
    public byte getId() {
        return TAG_BYTE;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeByte(value);
    }

    @Override
    public Optional<Number> asNumber() {
        return Optional.of(value);
    }
}
