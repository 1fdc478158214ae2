// Plain stand-in for the game's net.minecraft.nbt.NbtOps, written for this mod; not the real class.
package net.minecraft.nbt;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

/**
 * Codecs' view of tags. Booleans are byte tags (any number reads as a boolean); int lists are
 * int array tags, and a list of numeric tags also reads as an int list.
 */
public final class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    private NbtOps() {
    }

    /** The format has no null tag, so an empty compound stands for "nothing". */
    @Override
    public Tag empty() {
        // The game's NbtOps returns the end tag here, not a compound, so an encoded empty value
        // differs from the game's.
        return new CompoundTag();
    }

    @Override
    public Tag createInt(int value) {
        return new IntTag(value);
    }

    @Override
    public Tag createFloat(float value) {
        return new FloatTag(value);
    }

    @Override
    public Tag createBoolean(boolean value) {
        return new ByteTag((byte) (value ? 1 : 0));
    }

    @Override
    public Tag createString(String value) {
        return new StringTag(value);
    }

    @Override
    public Tag createIntList(IntStream values) {
        return new IntArrayTag(values.toArray());
    }

    @Override
    public Tag createList(List<Tag> values) {
        ListTag list = new ListTag();
        values.forEach(list::add);
        return list;
    }

    @Override
    public Tag createMap(Map<String, Tag> values) {
        CompoundTag compound = new CompoundTag();
        values.forEach(compound::put);
        return compound;
    }

    @Override
    public DataResult<Number> getNumber(Tag input) {
        return input.asNumber().map(DataResult::success).orElseGet(() -> DataResult.error(() -> "Not a number: " + input));
    }

    @Override
    public DataResult<Boolean> getBoolean(Tag input) {
        return getNumber(input).map(value -> value.intValue() != 0);
    }

    @Override
    public DataResult<String> getString(Tag input) {
        return input instanceof StringTag tag
                ? DataResult.success(tag.value())
                : DataResult.error(() -> "Not a string: " + input);
    }

    @Override
    public DataResult<IntStream> getIntStream(Tag input) {
        if (input instanceof IntArrayTag tag) {
            return DataResult.success(IntStream.of(tag.value()));
        }
        List<Tag> elements = getList(input).orElse(null);
        return elements != null && elements.stream().allMatch(element -> element.asNumber().isPresent())
                ? DataResult.success(elements.stream().mapToInt(element -> element.asNumber().get().intValue()))
                : DataResult.error(() -> "Not an int list: " + input);
    }

    @Override
    public DataResult<List<Tag>> getList(Tag input) {
        // Only ListTag counts as a list in this stub, while the game's NbtOps also streams array
        // tags such as IntArrayTag as lists.
        return input instanceof ListTag list
                ? DataResult.success(IntStream.range(0, list.size()).mapToObj(list::get).toList())
                : DataResult.error(() -> "Not a list: " + input);
    }

    @Override
    public DataResult<Map<String, Tag>> getMap(Tag input) {
        if (!(input instanceof CompoundTag compound)) {
            return DataResult.error(() -> "Not a compound: " + input);
        }
        Map<String, Tag> values = new LinkedHashMap<>();
        compound.keySet().forEach(key -> values.put(key, compound.get(key)));
        return DataResult.success(values);
    }
}
