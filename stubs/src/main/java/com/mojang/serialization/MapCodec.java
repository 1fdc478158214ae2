// Plain stand-in for Mojang's com.mojang.serialization.MapCodec, written for this mod; not the real library.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Encodes an A as a set of named fields, which a record codec merges into one map.
 */
public interface MapCodec<A> {
    /** Returns the fields that stand for value (a fresh, mutable map). */
    <T> DataResult<Map<String, T>> encode(DynamicOps<T> ops, A value);

    /** Reads an A from all the fields of the enclosing map. */
    <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> fields);

    /** Lambda form with the format type erased to Object, as in Codec.of. */
    @SuppressWarnings("unchecked")
    static <A> MapCodec<A> of(BiFunction<DynamicOps<Object>, A, DataResult<Map<String, Object>>> encoder,
                              BiFunction<DynamicOps<Object>, Map<String, Object>, DataResult<A>> decoder) {
        return new MapCodec<>() {
            @Override
            public <T> DataResult<Map<String, T>> encode(DynamicOps<T> ops, A value) {
                return (DataResult<Map<String, T>>) (Object) encoder.apply((DynamicOps<Object>) ops, value);
            }

            @Override
            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> fields) {
                return decoder.apply((DynamicOps<Object>) ops, (Map<String, Object>) (Object) fields);
            }
        };
    }

    /** No fields: writes nothing and always decodes the supplied value. */
    static <A> MapCodec<A> unit(Supplier<A> value) {
        return of((ops, ignored) -> DataResult.success(new LinkedHashMap<>()),
                (ops, fields) -> DataResult.success(value.get()));
    }

    /** The whole value as one map-shaped value of the format. */
    default Codec<A> codec() {
        return Codec.of((ops, value) -> encode(ops, value).map(ops::createMap),
                (ops, input) -> ops.getMap(input).flatMap(fields -> decode(ops, fields)));
    }

    /** Pairs this field with the getter that reads it from the record O. */
    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    default <B> MapCodec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        return of((ops, value) -> encode(ops, from.apply(value)),
                (ops, fields) -> decode(ops, fields).map(to));
    }
}
