// Plain stand-in for the game's net.minecraft.nbt.NbtIo, written for this mod; not the real class.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Binary form of a tag: its type id byte, then its payload.
 */
public final class NbtIo {
    private NbtIo() {
    }

    public static void writeAnyTag(Tag tag, DataOutput out) throws IOException {
        out.writeByte(tag.getId());
        tag.write(out);
    }

    public static Tag readAnyTag(DataInput in) throws IOException {
        return readPayload(in.readByte(), in);
    }

    /** Reads the payload of a tag whose type id is already known. */
    private static Tag readPayload(byte id, DataInput in) throws IOException {
        switch (id) {
            case Tag.TAG_BYTE:
                return new ByteTag(in.readByte());
            case Tag.TAG_INT:
                return new IntTag(in.readInt());
            case Tag.TAG_LONG:
                return new LongTag(in.readLong());
            case Tag.TAG_FLOAT:
                return new FloatTag(in.readFloat());
            case Tag.TAG_STRING:
                return new StringTag(in.readUTF());
            case Tag.TAG_INT_ARRAY: {
                // No byte quota or depth limit applies here, unlike the game, which meters reads
                // through an NbtAccounter.
                int[] values = new int[in.readInt()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = in.readInt();
                }
                return new IntArrayTag(values);
            }
            case Tag.TAG_LIST: {
                byte elementType = in.readByte();
                int size = in.readInt();
                ListTag list = new ListTag();
                for (int i = 0; i < size; i++) {
                    list.add(readPayload(elementType, in));
                }
                return list;
            }
            case Tag.TAG_COMPOUND: {
                CompoundTag compound = new CompoundTag();
                for (byte type = in.readByte(); type != Tag.TAG_END; type = in.readByte()) {
                    String key = in.readUTF();
                    compound.put(key, readPayload(type, in));
                }
                return compound;
            }
            // Other tag kinds, such as short, double or long array, throw IOException here, while
            // the game's NbtIo reads every kind.
            default:
                throw new IOException("Unknown tag type " + id);
        }
    }
}
