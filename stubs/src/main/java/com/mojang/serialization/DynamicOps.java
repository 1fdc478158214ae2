// Plain stand-in for Mojang's com.mojang.serialization.DynamicOps, written for this mod; not the real library.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

/**
 * Builds and reads values of one data format T (only NBT here). Maps always have string keys.
 */
public interface DynamicOps<T> {
    /** The value that stands for "nothing" in this format. */
    T empty();

    T createInt(int value);

    T createLong(long value);

    T createFloat(float value);

    T createDouble(double value);

    T createBoolean(boolean value);

    T createString(String value);

    T createIntList(IntStream values);

    T createList(List<T> values);

    T createMap(Map<String, T> values);

    DataResult<Number> getNumber(T input);

    DataResult<Boolean> getBoolean(T input);

    DataResult<String> getString(T input);

    DataResult<IntStream> getIntStream(T input);

    DataResult<List<T>> getList(T input);

    DataResult<Map<String, T>> getMap(T input);

    /**
     * Rebuilds input with another ops. Same ops: input is returned as is. Otherwise the shape is
     * probed in order map, list, int list, string, number; the boxed number's class picks the kind.
     */
    @SuppressWarnings("unchecked")
    default <U> U convertTo(DynamicOps<U> out, T input) {
        if (out == (Object) this) {
            return (U) input;
        }
        DataResult<Map<String, T>> map = getMap(input);
        if (map.isSuccess()) {
            Map<String, U> converted = new LinkedHashMap<>();
            map.getOrThrow().forEach((key, value) -> converted.put(key, convertTo(out, value)));
            return out.createMap(converted);
        }
        DataResult<List<T>> list = getList(input);
        if (list.isSuccess()) {
            List<U> converted = new ArrayList<>();
            list.getOrThrow().forEach(value -> converted.add(convertTo(out, value)));
            return out.createList(converted);
        }
        DataResult<IntStream> ints = getIntStream(input);
        if (ints.isSuccess()) {
            return out.createIntList(ints.getOrThrow());
        }
        DataResult<String> string = getString(input);
        if (string.isSuccess()) {
            return out.createString(string.getOrThrow());
        }
        DataResult<Number> number = getNumber(input);
        if (number.isSuccess()) {
            Number n = number.getOrThrow();
            if (n instanceof Long) {
                return out.createLong(n.longValue());
            } else if (n instanceof Float) {
                return out.createFloat(n.floatValue());
            } else if (n instanceof Double) {
                return out.createDouble(n.doubleValue());
            }
            return out.createInt(n.intValue());
        }
        return out.empty();
    }
}
