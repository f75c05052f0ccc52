// Stand-in for DataFixerUpper's RecordBuilder: collects encoded fields and merges them into one map value.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Stream;

/**
 * A final class in this stub, while in DataFixerUpper RecordBuilder is an interface, and each
 * DynamicOps supplies its own implementation through mapBuilder.
 */
public final class RecordBuilder<T> {
    private final DynamicOps<T> ops;
    private final Map<String, T> fields = new LinkedHashMap<>();
    private final List<String> errors = new ArrayList<>();

    public RecordBuilder(DynamicOps<T> ops) {
        this.ops = ops;
    }

    public RecordBuilder<T> add(String key, T value) {
        fields.put(key, value);
        return this;
    }

    public RecordBuilder<T> add(String key, DataResult<T> value) {
        value.error().ifPresentOrElse(e -> errors.add(e.message()), () -> fields.put(key, value.result().orElse(null)));
        return this;
    }

    /** Merges the fields into prefix, or into a new map when prefix is ops.empty(). */
    public DataResult<T> build(T prefix) {
        if (!errors.isEmpty()) {
            String message = String.join("; ", errors);
            return DataResult.error(() -> message);
        }
        DataResult<T> result = DataResult.success(
            Objects.equals(prefix, ops.empty()) ? ops.createMap(Stream.empty()) : prefix);
        for (Map.Entry<String, T> field : fields.entrySet()) {
            result = result.flatMap(map -> ops.mergeToMap(map, ops.createString(field.getKey()), field.getValue()));
        }
        return result;
    }
}
