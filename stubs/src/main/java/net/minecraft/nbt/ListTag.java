// Plain stand-in for the game's net.minecraft.nbt.ListTag, written for this mod; not the real class.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * An ordered list of tags. The binary form stores one element type for the whole list, so all
 * elements must be of the same kind.
 */
public final class ListTag implements Tag {
    private final List<Tag> tags = new ArrayList<>();

    /** Appends tag; throws IllegalArgumentException when its kind differs from the elements already held. */
    public boolean add(Tag tag) {
        if (!tags.isEmpty() && tags.get(0).getId() != tag.getId()) {
            throw new IllegalArgumentException("Cannot add tag of type " + tag.getId() + " to a list of type "
                    + tags.get(0).getId());
        }
        return tags.add(tag);
    }

    public Tag get(int index) {
        return tags.get(index);
    }

    public int size() {
        return tags.size();
    }

    /** The element type id, TAG_END for an empty list. */
    private byte elementType() {
        return tags.isEmpty() ? TAG_END : tags.get(0).getId();
    }

    @Override
    public byte getId() {
        return TAG_LIST;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeByte(elementType());
        out.writeInt(tags.size());
        for (Tag tag : tags) {
            tag.write(out);
        }
    }
}
