// Plain stand-in for Minecraft's net.minecraft.network.codec.ByteBufCodecs, written for this mod; not the real one.
package net.minecraft.network.codec;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NbtOps;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class ByteBufCodecs {
    public static final StreamCodec<FriendlyByteBuf, Integer> VAR_INT =
        StreamCodec.of((buffer, value) -> buffer.writeVarInt(value), FriendlyByteBuf::readVarInt);
    public static final StreamCodec<FriendlyByteBuf, Long> VAR_LONG =
        StreamCodec.of((buffer, value) -> buffer.writeVarLong(value), FriendlyByteBuf::readVarLong);
    /** At most 32767 characters. */
    public static final StreamCodec<FriendlyByteBuf, String> STRING_UTF8 =
        StreamCodec.of((buffer, value) -> buffer.writeUtf(value, 32767), buffer -> buffer.readUtf(32767));

    private ByteBufCodecs() {
    }

    /** Encodes the value to NBT with the codec and sends the tag's binary form. */
    public static <T> StreamCodec<FriendlyByteBuf, T> fromCodec(Codec<T> codec) {
        return StreamCodec.of((buffer, value) -> {
            try {
                NbtIo.writeAnyTag(codec.encodeStart(NbtOps.INSTANCE, value).getOrThrow(), new ByteBufOutputStream(buffer.unwrap()));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }, buffer -> {
            try {
                return codec.parse(NbtOps.INSTANCE, NbtIo.readAnyTag(new ByteBufInputStream(buffer.unwrap()))).getOrThrow();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    public static <T> StreamCodec<RegistryFriendlyByteBuf, T> fromCodecWithRegistries(Codec<T> codec) {
        // Registry access is ignored here, and the codec encodes with plain NbtOps; the game
        // builds RegistryOps from the buffer's registryAccess() instead.
        return fromCodec(codec).cast();
    }

    /** Sends an entry of that registry by its id. */
    public static <T> StreamCodec<RegistryFriendlyByteBuf, T> registry(ResourceKey<? extends Registry<T>> key) {
        // The game sends a registry entry as its numeric network id in a VarInt, while this stub
        // sends the entry's identifier as text.
        return StreamCodec.of(
            (buffer, value) -> buffer.writeUtf(BuiltInRegistries.get(key).getKey(value).toString(), 32767),
            buffer -> BuiltInRegistries.get(key).getValue(Identifier.parse(buffer.readUtf(32767))));
    }

    /** A list codec that refuses more than maxSize entries both ways. */
    public static <B extends FriendlyByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list(int maxSize) {
        return element -> StreamCodec.of((buffer, values) -> {
            if (values.size() > maxSize) {
                throw new IllegalArgumentException("List too long: " + values.size() + " > " + maxSize);
            }
            buffer.writeVarInt(values.size());
            for (V value : values) {
                element.encode(buffer, value);
            }
        }, buffer -> {
            int size = buffer.readVarInt();
            if (size > maxSize) {
                throw new IllegalArgumentException("List too long: " + size + " > " + maxSize);
            }
            List<V> values = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                values.add(element.decode(buffer));
            }
            return values;
        });
    }
}
