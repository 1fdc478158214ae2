// Plain stand-in for Minecraft's net.minecraft.network.codec.StreamCodec, written for this mod; not the real one.
package net.minecraft.network.codec;

import java.util.function.Function;

/**
 * Writes a value to a buffer and reads it back, field by field, in a fixed order.
 */
public interface StreamCodec<B, V> {
    V decode(B buffer);

    void encode(B buffer, V value);

    default <O> StreamCodec<B, O> map(Function<? super V, ? extends O> to, Function<? super O, ? extends V> from) {
        StreamCodec<B, V> self = this;
        return new StreamCodec<>() {
            @Override
            public O decode(B buffer) {
                return to.apply(self.decode(buffer));
            }

            @Override
            public void encode(B buffer, O value) {
                self.encode(buffer, from.apply(value));
            }
        };
    }

    default <O> StreamCodec<B, O> apply(CodecOperation<B, V, O> operation) {
        return operation.apply(this);
    }

    /** The same codec for a buffer subtype. */
    @SuppressWarnings("unchecked")
    default <S extends B> StreamCodec<S, V> cast() {
        return (StreamCodec<S, V>) this;
    }

    /**
     * This stub has composite overloads for two, three, four and six fields only, while the game's
     * StreamCodec also offers one, five and more fields.
     */
    static <B, C, T1, T2> StreamCodec<B, C> composite(
        StreamCodec<? super B, T1> codec1, Function<C, T1> getter1,
        StreamCodec<? super B, T2> codec2, Function<C, T2> getter2,
        java.util.function.BiFunction<T1, T2, C> factory) {
        return of((buffer, value) -> {
            codec1.encode(buffer, getter1.apply(value));
            codec2.encode(buffer, getter2.apply(value));
        }, buffer -> factory.apply(codec1.decode(buffer), codec2.decode(buffer)));
    }

    static <B, C, T1, T2, T3> StreamCodec<B, C> composite(
        StreamCodec<? super B, T1> codec1, Function<C, T1> getter1,
        StreamCodec<? super B, T2> codec2, Function<C, T2> getter2,
        StreamCodec<? super B, T3> codec3, Function<C, T3> getter3,
        Function3<T1, T2, T3, C> factory) {
        return of((buffer, value) -> {
            codec1.encode(buffer, getter1.apply(value));
            codec2.encode(buffer, getter2.apply(value));
            codec3.encode(buffer, getter3.apply(value));
        }, buffer -> factory.apply(codec1.decode(buffer), codec2.decode(buffer), codec3.decode(buffer)));
    }

    static <B, C, T1, T2, T3, T4> StreamCodec<B, C> composite(
        StreamCodec<? super B, T1> codec1, Function<C, T1> getter1,
        StreamCodec<? super B, T2> codec2, Function<C, T2> getter2,
        StreamCodec<? super B, T3> codec3, Function<C, T3> getter3,
        StreamCodec<? super B, T4> codec4, Function<C, T4> getter4,
        Function4<T1, T2, T3, T4, C> factory) {
        return of((buffer, value) -> {
            codec1.encode(buffer, getter1.apply(value));
            codec2.encode(buffer, getter2.apply(value));
            codec3.encode(buffer, getter3.apply(value));
            codec4.encode(buffer, getter4.apply(value));
        }, buffer -> factory.apply(codec1.decode(buffer), codec2.decode(buffer), codec3.decode(buffer), codec4.decode(buffer)));
    }

    static <B, C, T1, T2, T3, T4, T5, T6> StreamCodec<B, C> composite(
        StreamCodec<? super B, T1> codec1, Function<C, T1> getter1,
        StreamCodec<? super B, T2> codec2, Function<C, T2> getter2,
        StreamCodec<? super B, T3> codec3, Function<C, T3> getter3,
        StreamCodec<? super B, T4> codec4, Function<C, T4> getter4,
        StreamCodec<? super B, T5> codec5, Function<C, T5> getter5,
        StreamCodec<? super B, T6> codec6, Function<C, T6> getter6,
        Function6<T1, T2, T3, T4, T5, T6, C> factory) {
        return of((buffer, value) -> {
            codec1.encode(buffer, getter1.apply(value));
            codec2.encode(buffer, getter2.apply(value));
            codec3.encode(buffer, getter3.apply(value));
            codec4.encode(buffer, getter4.apply(value));
            codec5.encode(buffer, getter5.apply(value));
            codec6.encode(buffer, getter6.apply(value));
        }, buffer -> factory.apply(codec1.decode(buffer), codec2.decode(buffer), codec3.decode(buffer),
            codec4.decode(buffer), codec5.decode(buffer), codec6.decode(buffer)));
    }

    static <B, V> StreamCodec<B, V> of(java.util.function.BiConsumer<B, V> encoder, Function<B, V> decoder) {
        return new StreamCodec<>() {
            @Override
            public V decode(B buffer) {
                return decoder.apply(buffer);
            }

            @Override
            public void encode(B buffer, V value) {
                encoder.accept(buffer, value);
            }
        };
    }

    /** Turns a codec into another, for example a codec of a list of its values. */
    interface CodecOperation<B, S, T> {
        StreamCodec<B, T> apply(StreamCodec<B, S> codec);
    }

    /**
     * The game's composite takes com.mojang.datafixers.util.Function3 and its siblings, so these
     * nested interfaces are not the same types.
     */
    interface Function3<T1, T2, T3, R> {
        R apply(T1 t1, T2 t2, T3 t3);
    }

    interface Function4<T1, T2, T3, T4, R> {
        R apply(T1 t1, T2 t2, T3 t3, T4 t4);
    }

    interface Function6<T1, T2, T3, T4, T5, T6, R> {
        R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6);
    }
}
