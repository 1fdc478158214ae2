/*
 * Shared codecs: an int array codec built on the IntStream codec, its network form, and a factory
 * that sends any enum as its ordinal.
 */
package com.valmerio.builder.util;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.Arrays;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public final class ValmeRioBuilderCodecs {
    /**
     * Decoding collects the stream into an array and encoding streams the array back, so the
     * conversion itself always succeeds.
     */
    public static final Codec<int[]> INT_ARRAY_CODEC = Codec.INT_STREAM
            .comapFlatMap(stream -> DataResult.success(stream.toArray()), Arrays::stream)
            .stable();
    public static final StreamCodec<RegistryFriendlyByteBuf, int[]> INT_ARRAY_STREAM_CODEC =
            ByteBufCodecs.fromCodec(INT_ARRAY_CODEC).cast();

    private ValmeRioBuilderCodecs() {
    }

    /**
     * Both sides need the same constant order, because only the ordinal travels, as a VarInt. A
     * decoded ordinal outside 0 to length-1 throws instead of indexing the array: for a
     * three-constant enum, ordinal 3 is rejected.
     */
    public static <E extends Enum<E>> StreamCodec<RegistryFriendlyByteBuf, E> enumCodec(Class<E> type) {
        final E[] values = type.getEnumConstants();
        return ByteBufCodecs.VAR_INT.map(
                ordinal -> {
                    if (ordinal < 0 || ordinal >= values.length) {
                        throw new IllegalArgumentException("Invalid enum ordinal " + ordinal + " for " + type.getSimpleName());
                    }
                    return values[ordinal];
                },
                Enum::ordinal
        ).cast();
    }
}
