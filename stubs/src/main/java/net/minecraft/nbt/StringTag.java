// Plain stand-in for the game's net.minecraft.nbt.StringTag, written for this mod; not the real class.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/** An immutable string tag. */
public record StringTag(String value) implements Tag {
    @Override
    public byte getId() {
        return TAG_STRING;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeUTF(value);
    }
}
