// Plain stand-in for the game's net.minecraft.nbt.CompoundTag, written for this mod; not the real class.
package net.minecraft.nbt;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Named tags in insertion order. Typed getters return empty when the key is absent or holds
 * another kind; number getters accept any numeric tag and convert it.
 */
public final class CompoundTag implements Tag {
    /** Tags are NbtOps' own values, the only format here, so the tag passes through. */
    public static final Codec<CompoundTag> CODEC = Codec.of(
            (ops, tag) -> DataResult.success(tag),
            (ops, input) -> input instanceof CompoundTag tag
                    ? DataResult.success(tag)
                    : DataResult.error(() -> "Not a compound tag: " + input));

    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public Tag put(String key, Tag tag) {
        return tags.put(key, tag);
    }

    public void putInt(String key, int value) {
        tags.put(key, new IntTag(value));
    }

    public void putLong(String key, long value) {
        tags.put(key, new LongTag(value));
    }

    public void putString(String key, String value) {
        tags.put(key, new StringTag(value));
    }

    /** Stored as a byte tag, 1 or 0. */
    public void putBoolean(String key, boolean value) {
        tags.put(key, new ByteTag((byte) (value ? 1 : 0)));
    }

    /** The tag under key, or null when absent. */
    public Tag get(String key) {
        return tags.get(key);
    }

    public Optional<Integer> getInt(String key) {
        return number(key).map(Number::intValue);
    }

    public Optional<Long> getLong(String key) {
        return number(key).map(Number::longValue);
    }

    public Optional<Boolean> getBoolean(String key) {
        return number(key).map(value -> value.intValue() != 0);
    }

    public Optional<String> getString(String key) {
        return tags.get(key) instanceof StringTag tag ? Optional.of(tag.value()) : Optional.empty();
    }

    public Optional<CompoundTag> getCompound(String key) {
        return tags.get(key) instanceof CompoundTag tag ? Optional.of(tag) : Optional.empty();
    }

    private Optional<Number> number(String key) {
        Tag tag = tags.get(key);
        return tag == null ? Optional.empty() : tag.asNumber();
    }

    public Set<String> keySet() {
        return tags.keySet();
    }

    public boolean isEmpty() {
        return tags.isEmpty();
    }

    @Override
    public byte getId() {
        return TAG_COMPOUND;
    }

    /** Each entry as type id, name, payload; an end id closes the compound. */
    @Override
    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Tag> entry : tags.entrySet()) {
            out.writeByte(entry.getValue().getId());
            out.writeUTF(entry.getKey());
            entry.getValue().write(out);
        }
        out.writeByte(TAG_END);
    }
}
