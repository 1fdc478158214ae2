// Plain stand-in for the game's net.minecraft.world.level.storage.ValueInput, written for this mod; not the real class.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;

import java.util.Optional;

/**
 * Read side of saved block entity data: typed look-ups in a compound tag, empty when absent.
 */
public final class ValueInput {
    private final CompoundTag tag;

    public ValueInput(CompoundTag tag) {
        this.tag = tag;
    }

    public CompoundTag tag() {
        return tag;
    }

    /** The registries the data was saved with; all of them are global here. */
    public HolderLookup.Provider lookup() {
        return HolderLookup.Provider.BUILT_IN;
    }

    public Optional<ValueInput> child(String name) {
        return tag.getCompound(name).map(ValueInput::new);
    }

    public Optional<Integer> getInt(String key) {
        return tag.getInt(key);
    }

    public Optional<Long> getLong(String key) {
        return tag.getLong(key);
    }

    public Optional<String> getString(String key) {
        return tag.getString(key);
    }

    public Optional<Boolean> getBoolean(String key) {
        return tag.getBoolean(key);
    }

    /** Decodes the tag under key; empty when it is absent or does not parse. */
    public <T> Optional<T> read(String key, Codec<T> codec) {
        return Optional.ofNullable(tag.get(key)).flatMap(value -> codec.parse(NbtOps.INSTANCE, value).result());
    }
}
