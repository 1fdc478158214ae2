// Plain stand-in for Mojang's com.mojang.serialization.DataResult, written for this mod; not the real library.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

/**
 * Either a value or an error message. The message is built lazily, only when asked for.
 */
public final class DataResult<R> {
    private final R value;
    private final Supplier<String> error;

    private DataResult(R value, Supplier<String> error) {
        this.value = value;
        this.error = error;
    }

    public static <R> DataResult<R> success(R value) {
        return new DataResult<>(value, null);
    }

    public static <R> DataResult<R> error(Supplier<String> message) {
        return new DataResult<>(null, message);
    }

    public boolean isSuccess() {
        return error == null;
    }

    public boolean isError() {
        return error != null;
    }

    public Optional<R> result() {
        return isSuccess() ? Optional.ofNullable(value) : Optional.empty();
    }

    public Optional<String> error() {
        return isSuccess() ? Optional.empty() : Optional.of(error.get());
    }

    /** Returns the value, or throws IllegalStateException carrying the error message. */
    public R getOrThrow() {
        if (isError()) {
            throw new IllegalStateException(error.get());
        }
        return value;
    }

    public R orElse(R other) {
        return isSuccess() ? value : other;
    }

    public <U> DataResult<U> map(Function<? super R, ? extends U> function) {
        return isSuccess() ? success(function.apply(value)) : error(error);
    }

    public <U> DataResult<U> flatMap(Function<? super R, ? extends DataResult<U>> function) {
        return isSuccess() ? function.apply(value) : error(error);
    }

    /** Rewrites the error message (for example to prefix a field name); a success passes unchanged. */
    public DataResult<R> mapError(UnaryOperator<String> function) {
        Supplier<String> old = error;
        return isSuccess() ? this : error(() -> function.apply(old.get()));
    }

    @Override
    public String toString() {
        return isSuccess() ? "DataResult.success[" + value + "]" : "DataResult.error[" + error.get() + "]";
    }
}
