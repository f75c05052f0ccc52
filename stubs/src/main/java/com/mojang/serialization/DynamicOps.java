// Stand-in for DataFixerUpper's DynamicOps: creates and reads the values of one format (JSON, NBT) for codecs.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import java.util.stream.Stream;

public interface DynamicOps<T> {
    T empty();

    T createInt(int value);

    T createLong(long value);

    T createFloat(float value);

    T createDouble(double value);

    T createBoolean(boolean value);

    T createString(String value);

    DataResult<Number> getNumberValue(T input);

    DataResult<Boolean> getBooleanValue(T input);

    DataResult<String> getStringValue(T input);

    T createList(Stream<T> input);

    DataResult<Stream<T>> getStream(T input);

    /** Keys must be string values of this format. */
    T createMap(Stream<Pair<T, T>> map);

    DataResult<MapLike<T>> getMap(T input);

    /** A new map holding map's entries plus key to value; map may be empty(). */
    DataResult<T> mergeToMap(T map, T key, T value);

    /** The same value rebuilt in another format. */
    <U> U convertTo(DynamicOps<U> outOps, T input);

    default RecordBuilder<T> mapBuilder() {
        return new RecordBuilder<>(this);
    }
}
