// Plain stand-in for Mojang's com.mojang.serialization.DynamicOps, written for this mod; not the real library.
package com.mojang.serialization;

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

    T createFloat(float value);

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

}
