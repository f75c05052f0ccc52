// Stand-in for DataFixerUpper's MapLike: read access to the fields of a map-shaped value of some DynamicOps.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import java.util.stream.Stream;

public interface MapLike<T> {
    /** The value under the key, or null when the key is absent. */
    T get(String key);

    Stream<Pair<T, T>> entries();
}
