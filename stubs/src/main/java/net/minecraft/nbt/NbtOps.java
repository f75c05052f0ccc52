// Stand-in for Minecraft's NbtOps: lets codecs read and write NBT tags.
package net.minecraft.nbt;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapLike;
import java.util.stream.Stream;

@SuppressWarnings("unchecked")
public class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    protected NbtOps() {
    }

    public Tag empty() {
        return EndTag.INSTANCE;
    }

    public Tag createInt(int value) {
        return IntTag.valueOf(value);
    }

    public Tag createLong(long value) {
        return LongTag.valueOf(value);
    }

    public Tag createFloat(float value) {
        return FloatTag.valueOf(value);
    }

    public Tag createDouble(double value) {
        return DoubleTag.valueOf(value);
    }

    public Tag createBoolean(boolean value) {
        return ByteTag.valueOf(value);
    }

    public Tag createString(String value) {
        return StringTag.valueOf(value);
    }

    public DataResult<Number> getNumberValue(Tag input) {
        if (input instanceof ByteTag t) return DataResult.success(t.value());
        if (input instanceof IntTag t) return DataResult.success(t.value());
        if (input instanceof LongTag t) return DataResult.success(t.value());
        if (input instanceof FloatTag t) return DataResult.success(t.value());
        if (input instanceof DoubleTag t) return DataResult.success(t.value());
        return DataResult.error(() -> "Not a number: " + input);
    }

    public DataResult<Boolean> getBooleanValue(Tag input) {
        return getNumberValue(input).map(n -> n.byteValue() != 0);
    }

    public DataResult<String> getStringValue(Tag input) {
        return input instanceof StringTag t ? DataResult.success(t.value()) : DataResult.error(() -> "Not a string: " + input);
    }

    public Tag createList(Stream<Tag> input) {
        ListTag list = new ListTag();
        input.forEach(list::add);
        return list;
    }

    public DataResult<Stream<Tag>> getStream(Tag input) {
        // An IntArrayTag fails here as not a list, whereas Minecraft's NbtOps streams any
        // collection tag, int arrays included.
        return input instanceof ListTag list ? DataResult.success(list.stream()) : DataResult.error(() -> "Not a list: " + input);
    }

    public Tag createMap(Stream<Pair<Tag, Tag>> map) {
        CompoundTag tag = new CompoundTag();
        map.forEach(entry -> tag.put(((StringTag) entry.getFirst()).value(), entry.getSecond()));
        return tag;
    }

    public DataResult<MapLike<Tag>> getMap(Tag input) {
        if (!(input instanceof CompoundTag tag)) {
            return DataResult.error(() -> "Not a map: " + input);
        }
        return DataResult.success(new MapLike<>() {
            public Tag get(String key) {
                return tag.get(key);
            }

            public Stream<Pair<Tag, Tag>> entries() {
                return tag.keySet().stream().map(key -> Pair.of(StringTag.valueOf(key), tag.get(key)));
            }

            @Override
            public String toString() {
                return "MapLike[" + tag + "]";
            }
        });
    }

    public DataResult<Tag> mergeToMap(Tag map, Tag key, Tag value) {
        if (!(key instanceof StringTag k)) {
            return DataResult.error(() -> "key is not a string: " + key);
        }
        if (!(map instanceof CompoundTag) && !(map instanceof EndTag)) {
            return DataResult.error(() -> "mergeToMap called with not a map: " + map);
        }
        CompoundTag output = new CompoundTag();
        if (map instanceof CompoundTag tag) {
            tag.keySet().forEach(name -> output.put(name, tag.get(name)));
        }
        output.put(k.value(), value);
        return DataResult.success(output);
    }

    public <U> U convertTo(DynamicOps<U> outOps, Tag input) {
        if (outOps == this) {
            return (U) input;
        }
        if (input instanceof CompoundTag tag) {
            return outOps.createMap(tag.keySet().stream()
                .map(key -> Pair.of(outOps.createString(key), convertTo(outOps, tag.get(key)))));
        }
        if (input instanceof ListTag list) {
            return outOps.createList(list.stream().map(e -> convertTo(outOps, e)));
        }
        if (input instanceof IntArrayTag t) {
            return outOps.createList(java.util.Arrays.stream(t.getAsIntArray()).mapToObj(outOps::createInt));
        }
        if (input instanceof StringTag t) return outOps.createString(t.value());
        // A byte is passed on through createInt here; Minecraft's NbtOps uses createByte.
        if (input instanceof ByteTag t) return outOps.createInt(t.value());
        if (input instanceof IntTag t) return outOps.createInt(t.value());
        if (input instanceof LongTag t) return outOps.createLong(t.value());
        if (input instanceof FloatTag t) return outOps.createFloat(t.value());
        if (input instanceof DoubleTag t) return outOps.createDouble(t.value());
        return outOps.empty();
    }

    @Override
    public String toString() {
        return "NBT";
    }
}
