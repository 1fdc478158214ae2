// Plain stand-in for the game's net.minecraft.world.level.storage.ValueOutput, written for this mod; not the real class.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;

/**
 * Write side of saved block entity data: a thin wrapper that puts values into a compound tag.
 */
public final class ValueOutput {
    private final CompoundTag tag;

    public ValueOutput(CompoundTag tag) {
        this.tag = tag;
    }

    public CompoundTag tag() {
        return tag;
    }

    /** Output for the compound under name, created (and stored) when not there yet. */
    public ValueOutput child(String name) {
        CompoundTag child = tag.getCompound(name).orElseGet(() -> {
            CompoundTag created = new CompoundTag();
            tag.put(name, created);
            return created;
        });
        return new ValueOutput(child);
    }

    public void putInt(String key, int value) {
        tag.putInt(key, value);
    }

    public void putLong(String key, long value) {
        tag.putLong(key, value);
    }

    public void putString(String key, String value) {
        tag.putString(key, value);
    }

    public void putBoolean(String key, boolean value) {
        tag.putBoolean(key, value);
    }

    /** Encodes value as a tag under key; throws IllegalStateException when the codec fails. */
    public <T> void store(String key, Codec<T> codec, T value) {
        tag.put(key, codec.encodeStart(NbtOps.INSTANCE, value).getOrThrow());
    }
}
