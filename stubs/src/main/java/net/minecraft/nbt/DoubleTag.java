// Plain stand-in for the game's net.minecraft.nbt.DoubleTag, written for this mod; not the real class.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Optional;

/** An immutable double tag. */
public record DoubleTag(double value) implements Tag {
    @Override
    public byte getId() {
        return TAG_DOUBLE;
    }

    @Override
    public Tag copy() {
        return this;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeDouble(value);
    }

    @Override
    public Optional<Number> asNumber() {
        return Optional.of(value);
    }

    @Override
    public String toString() {
        return Double.toString(value) + "d";
    }
}
