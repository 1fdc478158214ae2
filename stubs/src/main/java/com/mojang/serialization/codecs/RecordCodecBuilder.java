// Plain stand-in for Mojang's com.mojang.serialization.codecs.RecordCodecBuilder, written for this mod; not the real library.
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * One field of a record O: the field's MapCodec and the getter that reads it from O.
 * {@code create(instance -> instance.group(f1, ..., fn).apply(instance, O::new))} builds a codec
 * that writes every field into one map and reads them back in the same order into the constructor.
 */
public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
        this.field = field;
        this.getter = getter;
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends MapCodec<O>> builder) {
        return mapCodec(builder).codec();
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends MapCodec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    private <T> DataResult<Map<String, T>> encodeField(DynamicOps<T> ops, O object) {
        return field.encode(ops, getter.apply(object));
    }

    /** Writes the fields in order; reads them all and then calls the constructor with them. */
    private static <O> MapCodec<O> build(List<RecordCodecBuilder<O, ?>> fields, Function<Object[], O> constructor) {
        return MapCodec.of((ops, object) -> {
            DataResult<Map<String, Object>> out = DataResult.success(new LinkedHashMap<>());
            for (RecordCodecBuilder<O, ?> field : fields) {
                out = out.flatMap(done -> field.encodeField(ops, object).map(encoded -> {
                    done.putAll(encoded);
                    return done;
                }));
            }
            return out;
        }, (ops, map) -> {
            DataResult<List<Object>> values = DataResult.success(new ArrayList<>());
            for (RecordCodecBuilder<O, ?> field : fields) {
                values = values.flatMap(done -> field.field.decode(ops, map).map(value -> {
                    done.add(value);
                    return done;
                }));
            }
            return values.map(done -> constructor.apply(done.toArray()));
        });
    }

    /** Handed to the builder lambda; group() collects the fields. */
    public static final class Instance<O> {
        private Instance() {
        }

        public <F1, F2> P2<O, F1, F2> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
            return new P2<>(List.of(f1, f2));
        }

        public <F1, F2, F3> P3<O, F1, F2, F3> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2,
                                                    RecordCodecBuilder<O, F3> f3) {
            return new P3<>(List.of(f1, f2, f3));
        }

        public <F1, F2, F3, F4> P4<O, F1, F2, F3, F4> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2,
                                                            RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4) {
            return new P4<>(List.of(f1, f2, f3, f4));
        }


        /**
         * This stub has no five-field group and nothing past six, while the DataFixerUpper
         * Instance offers group for one to sixteen fields.
         */
        public <F1, F2, F3, F4, F5, F6> P6<O, F1, F2, F3, F4, F5, F6> group(RecordCodecBuilder<O, F1> f1,
                RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4,
                RecordCodecBuilder<O, F5> f5, RecordCodecBuilder<O, F6> f6) {
            return new P6<>(List.of(f1, f2, f3, f4, f5, f6));
        }
    }

    // The fields of one group() call; each arity adds a typed apply().
    @SuppressWarnings("unchecked")
    public record P2<O, F1, F2>(List<RecordCodecBuilder<O, ?>> fields) {
        /**
         * The instance argument is ignored in this stub; in DataFixerUpper, apply combines the
         * fields through that instance. Here the fields are handed straight to build().
         */
        public MapCodec<O> apply(Instance<O> instance, BiFunction<F1, F2, O> constructor) {
            return build(fields, v -> constructor.apply((F1) v[0], (F2) v[1]));
        }
    }

    @SuppressWarnings("unchecked")
    public record P3<O, F1, F2, F3>(List<RecordCodecBuilder<O, ?>> fields) {
        public MapCodec<O> apply(Instance<O> instance, Function3<F1, F2, F3, O> constructor) {
            return build(fields, v -> constructor.apply((F1) v[0], (F2) v[1], (F3) v[2]));
        }
    }

    @SuppressWarnings("unchecked")
    public record P4<O, F1, F2, F3, F4>(List<RecordCodecBuilder<O, ?>> fields) {
        public MapCodec<O> apply(Instance<O> instance, Function4<F1, F2, F3, F4, O> constructor) {
            return build(fields, v -> constructor.apply((F1) v[0], (F2) v[1], (F3) v[2], (F4) v[3]));
        }
    }

    @SuppressWarnings("unchecked")
    public record P6<O, F1, F2, F3, F4, F5, F6>(List<RecordCodecBuilder<O, ?>> fields) {
        public MapCodec<O> apply(Instance<O> instance, Function6<F1, F2, F3, F4, F5, F6, O> constructor) {
            return build(fields, v -> constructor.apply((F1) v[0], (F2) v[1], (F3) v[2], (F4) v[3], (F5) v[4],
                    (F6) v[5]));
        }
    }

    @FunctionalInterface
    public interface Function3<A, B, C, R> {
        R apply(A a, B b, C c);
    }

    @FunctionalInterface
    public interface Function4<A, B, C, D, R> {
        R apply(A a, B b, C c, D d);
    }

    @FunctionalInterface
    public interface Function6<A, B, C, D, E, F, R> {
        R apply(A a, B b, C c, D d, E e, F f);
    }
}
