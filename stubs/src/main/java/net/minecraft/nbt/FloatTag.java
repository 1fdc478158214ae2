// Plain stand-in for the game's net.minecraft.nbt.FloatTag, written for this mod; not the real class.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Optional;

/** An immutable float tag. */
public record FloatTag(float value) implements Tag {
    @Override
    public byte getId() {
        return TAG_FLOAT;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeFloat(value);
    }

    @Override
    public Optional<Number> asNumber() {
        return Optional.of(value);
    }
}
