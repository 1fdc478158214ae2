// Plain stand-in for Mojang's com.mojang.serialization.Codec, written for this mod; not the real library.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.stream.IntStream;

/**
 * Turns an A into a value of any data format T (through that format's DynamicOps) and back.
 */
public interface Codec<A> {
    Codec<Integer> INT = of((ops, value) -> DataResult.success(ops.createInt(value)),
            (ops, input) -> ops.getNumber(input).map(Number::intValue));
    Codec<Float> FLOAT = of((ops, value) -> DataResult.success(ops.createFloat(value)),
            (ops, input) -> ops.getNumber(input).map(Number::floatValue));
    Codec<Boolean> BOOL = of((ops, value) -> DataResult.success(ops.createBoolean(value)),
            (ops, input) -> ops.getBoolean(input));
    Codec<String> STRING = of((ops, value) -> DataResult.success(ops.createString(value)),
            (ops, input) -> ops.getString(input));
    Codec<IntStream> INT_STREAM = of((ops, value) -> DataResult.success(ops.createIntList(value)),
            (ops, input) -> ops.getIntStream(input));

    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value);

    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    /**
     * Builds a codec from two lambdas. A generic method cannot be a lambda, so the format type is
     * erased to Object here: the encoder gets (ops, value) and returns the encoded value, the
     * decoder gets (ops, input) and returns the decoded A. Both must only pass ops' own values.
     */
    @SuppressWarnings("unchecked")
    static <A> Codec<A> of(BiFunction<DynamicOps<Object>, A, DataResult<Object>> encoder,
                           BiFunction<DynamicOps<Object>, Object, DataResult<A>> decoder) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) {
                return (DataResult<T>) encoder.apply((DynamicOps<Object>) ops, value);
            }

            @Override
            public <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
                return decoder.apply((DynamicOps<Object>) ops, input);
            }
        };
    }

    /** A map with keys written as strings by keyCodec and values by valueCodec; the first bad entry fails it. */
    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> valueCodec) {
        return of((ops, map) -> {
            DataResult<Map<String, Object>> out = DataResult.success(new LinkedHashMap<>());
            for (Map.Entry<K, V> entry : map.entrySet()) {
                out = out.flatMap(done -> keyCodec.encodeStart(ops, entry.getKey()).flatMap(ops::getString)
                        .flatMap(key -> valueCodec.encodeStart(ops, entry.getValue()).map(value -> {
                            done.put(key, value);
                            return done;
                        })));
            }
            return out.map(ops::createMap);
        }, (ops, input) -> ops.getMap(input).flatMap(entries -> {
            DataResult<Map<K, V>> out = DataResult.success(new LinkedHashMap<>());
            for (Map.Entry<String, Object> entry : entries.entrySet()) {
                out = out.flatMap(done -> keyCodec.parse(ops, ops.createString(entry.getKey()))
                        .flatMap(key -> valueCodec.parse(ops, entry.getValue()).map(value -> {
                            done.put(key, value);
                            return done;
                        })));
            }
            return out;
        }));
    }

    default <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), b -> DataResult.success(from.apply(b)));
    }

    /** Decoding may fail (to returns an error); encoding always works. */
    default <B> Codec<B> comapFlatMap(Function<? super A, ? extends DataResult<? extends B>> to,
                                      Function<? super B, ? extends A> from) {
        return flatXmap(a -> to.apply(a).map(b -> b), b -> DataResult.success(from.apply(b)));
    }

    default <B> Codec<B> flatXmap(Function<A, DataResult<B>> to, Function<B, DataResult<A>> from) {
        return of((ops, b) -> from.apply(b).flatMap(a -> encodeStart(ops, a)),
                (ops, input) -> parse(ops, input).flatMap(to));
    }

    default Codec<A> stable() {
        return this;
    }

    /** Encodes or decodes each element in order; the first bad element fails the whole list. */
    default Codec<List<A>> listOf() {
        return of((ops, list) -> {
            DataResult<List<Object>> out = DataResult.success(new ArrayList<>());
            for (A element : list) {
                out = out.flatMap(done -> encodeStart(ops, element).map(value -> {
                    done.add(value);
                    return done;
                }));
            }
            return out.map(ops::createList);
        }, (ops, input) -> ops.getList(input).flatMap(elements -> {
            DataResult<List<A>> out = DataResult.success(new ArrayList<>());
            for (Object element : elements) {
                out = out.flatMap(done -> parse(ops, element).map(value -> {
                    done.add(value);
                    return done;
                }));
            }
            return out;
        }));
    }

    /** A required field: decoding fails when the key is absent. */
    default MapCodec<A> fieldOf(String name) {
        return MapCodec.of((ops, value) -> encodeStart(ops, value)
                        .<Map<String, Object>>map(encoded -> new LinkedHashMap<>(Map.of(name, encoded)))
                        .mapError(message -> "Field " + name + ": " + message),
                (ops, fields) -> {
                    Object input = fields.get(name);
                    if (input == null) {
                        return DataResult.error(() -> "Missing field " + name);
                    }
                    return parse(ops, input).mapError(message -> "Field " + name + ": " + message);
                });
    }

    /** An optional field: absent decodes to empty, empty writes nothing. A present bad value is an error. */
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        MapCodec<A> field = fieldOf(name);
        return MapCodec.of((ops, value) -> value.isPresent()
                        ? field.encode(ops, value.get())
                        : DataResult.success(new LinkedHashMap<>()),
                (ops, fields) -> fields.containsKey(name)
                        ? field.decode(ops, fields).map(Optional::of)
                        : DataResult.success(Optional.empty()));
    }

    /** Like optionalFieldOf(name), with defaultValue when absent; the default itself is not written. */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return optionalFieldOf(name).xmap(value -> value.orElse(defaultValue),
                value -> Objects.equals(value, defaultValue) ? Optional.empty() : Optional.of(value));
    }
}
