// Plain stand-in for the game's net.minecraft.nbt.Tag, written for this mod; not the real class.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Optional;

/**
 * One value of the binary tag format. Each kind has a one-byte type id written before it.
 */
public interface Tag {
    byte TAG_END = 0;
    byte TAG_BYTE = 1;
    byte TAG_INT = 3;
    byte TAG_LONG = 4;
    byte TAG_FLOAT = 5;
    byte TAG_STRING = 8;
    byte TAG_LIST = 9;
    byte TAG_COMPOUND = 10;
    byte TAG_INT_ARRAY = 11;

    byte getId();

    /** Writes the payload only (no type id); NbtIo reads it back by id. */
    void write(DataOutput out) throws IOException;

    /** The boxed value of a numeric tag, empty for every other kind. */
    default Optional<Number> asNumber() {
        return Optional.empty();
    }
}
