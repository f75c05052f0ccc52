// Stand-in for DataFixerUpper's JsonOps: lets codecs read and write gson JsonElements.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mojang.datafixers.util.Pair;
import java.math.BigDecimal;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

@SuppressWarnings("unchecked")
public class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();

    /**
     * Only the plain mode exists here; DataFixerUpper's JsonOps also has a compressed instance,
     * COMPRESSED, which this stub cannot create.
     */
    protected JsonOps() {
    }

    public JsonElement empty() {
        return JsonNull.INSTANCE;
    }

    public JsonElement createInt(int value) {
        return new JsonPrimitive(value);
    }

    public JsonElement createLong(long value) {
        return new JsonPrimitive(value);
    }

    public JsonElement createFloat(float value) {
        return new JsonPrimitive(value);
    }

    public JsonElement createDouble(double value) {
        return new JsonPrimitive(value);
    }

    public JsonElement createBoolean(boolean value) {
        return new JsonPrimitive(value);
    }

    public JsonElement createString(String value) {
        return new JsonPrimitive(value);
    }

    public DataResult<Number> getNumberValue(JsonElement input) {
        if (input instanceof JsonPrimitive p && p.isNumber()) {
            return DataResult.success(p.getAsNumber());
        }
        if (input instanceof JsonPrimitive p && p.isBoolean()) {
            return DataResult.success(p.getAsBoolean() ? 1 : 0);
        }
        return DataResult.error(() -> "Not a number: " + input);
    }

    public DataResult<Boolean> getBooleanValue(JsonElement input) {
        if (input instanceof JsonPrimitive p && p.isBoolean()) {
            return DataResult.success(p.getAsBoolean());
        }
        if (input instanceof JsonPrimitive p && p.isNumber()) {
            return DataResult.success(p.getAsNumber().byteValue() != 0);
        }
        return DataResult.error(() -> "Not a boolean: " + input);
    }

    public DataResult<String> getStringValue(JsonElement input) {
        if (input instanceof JsonPrimitive p && p.isString()) {
            return DataResult.success(p.getAsString());
        }
        return DataResult.error(() -> "Not a string: " + input);
    }

    public JsonElement createList(Stream<JsonElement> input) {
        JsonArray array = new JsonArray();
        input.forEach(array::add);
        return array;
    }

    public DataResult<Stream<JsonElement>> getStream(JsonElement input) {
        if (input instanceof JsonArray array) {
            // JSON nulls inside the array pass through as JsonNull here, whereas DataFixerUpper's
            // JsonOps turns each of them into null.
            return DataResult.success(StreamSupport.stream(array.spliterator(), false));
        }
        return DataResult.error(() -> "Not a json array: " + input);
    }

    public JsonElement createMap(Stream<Pair<JsonElement, JsonElement>> map) {
        JsonObject object = new JsonObject();
        map.forEach(entry -> object.add(entry.getFirst().getAsString(), entry.getSecond()));
        return object;
    }

    /** A JSON null under a key counts as absent. */
    public DataResult<MapLike<JsonElement>> getMap(JsonElement input) {
        if (!(input instanceof JsonObject object)) {
            return DataResult.error(() -> "Not a JSON object: " + input);
        }
        return DataResult.success(new MapLike<>() {
            public JsonElement get(String key) {
                JsonElement element = object.get(key);
                return element instanceof JsonNull ? null : element;
            }

            public Stream<Pair<JsonElement, JsonElement>> entries() {
                return object.entrySet().stream().map(e -> Pair.of(new JsonPrimitive(e.getKey()), e.getValue()));
            }

            @Override
            public String toString() {
                return "MapLike[" + object + "]";
            }
        });
    }

    public DataResult<JsonElement> mergeToMap(JsonElement map, JsonElement key, JsonElement value) {
        if (!(key instanceof JsonPrimitive k && k.isString())) {
            return DataResult.error(() -> "key is not a string: " + key);
        }
        if (!(map instanceof JsonObject) && !(map instanceof JsonNull)) {
            return DataResult.error(() -> "mergeToMap called with not a map: " + map);
        }
        JsonObject output = new JsonObject();
        if (map instanceof JsonObject object) {
            object.entrySet().forEach(e -> output.add(e.getKey(), e.getValue()));
        }
        output.add(k.getAsString(), value);
        return DataResult.success(output);
    }

    /** Whole numbers become ints (longs when too big), others floats (doubles when a float loses digits). */
    public <U> U convertTo(DynamicOps<U> outOps, JsonElement input) {
        if (outOps == this) {
            return (U) input;
        }
        if (input instanceof JsonObject object) {
            return outOps.createMap(object.entrySet().stream()
                .map(e -> Pair.of(outOps.createString(e.getKey()), convertTo(outOps, e.getValue()))));
        }
        if (input instanceof JsonArray array) {
            return outOps.createList(StreamSupport.stream(array.spliterator(), false).map(e -> convertTo(outOps, e)));
        }
        if (input instanceof JsonPrimitive p && p.isString()) {
            return outOps.createString(p.getAsString());
        }
        if (input instanceof JsonPrimitive p && p.isBoolean()) {
            return outOps.createBoolean(p.getAsBoolean());
        }
        if (input instanceof JsonPrimitive p && p.isNumber()) {
            BigDecimal value = p.getAsBigDecimal();
            try {
                long l = value.longValueExact();
                // Whole numbers become only ints or longs in this stub, while DataFixerUpper's
                // JsonOps creates bytes or shorts for values that fit those types; for example 5
                // becomes an int here but a byte there.
                return (int) l == l ? outOps.createInt((int) l) : outOps.createLong(l);
            } catch (ArithmeticException e) {
                double d = value.doubleValue();
                return (float) d == d ? outOps.createFloat((float) d) : outOps.createDouble(d);
            }
        }
        return outOps.empty();
    }

    @Override
    public String toString() {
        return "JSON";
    }
}
