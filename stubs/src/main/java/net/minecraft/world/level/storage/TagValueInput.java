// Stand-in for Minecraft's TagValueInput: a ValueInput reading a CompoundTag (codecs through NbtOps).
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import java.util.Optional;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;

public class TagValueInput implements ValueInput {
    private final CompoundTag input;

    private TagValueInput(CompoundTag input) { this.input = input; }

    public static ValueInput create(CompoundTag input) { return new TagValueInput(input); }

    private Optional<Number> number(String key) {
        Tag tag = input.get(key);
        return tag == null ? Optional.empty() : NbtOps.INSTANCE.getNumberValue(tag).result();
    }

    @Override public boolean getBooleanOr(String key, boolean defaultValue) { return number(key).map(n -> n.byteValue() != 0).orElse(defaultValue); }

    @Override public byte getByteOr(String key, byte defaultValue) { return number(key).map(Number::byteValue).orElse(defaultValue); }

    @Override public int getIntOr(String key, int defaultValue) { return number(key).map(Number::intValue).orElse(defaultValue); }

    @Override public long getLongOr(String key, long defaultValue) { return number(key).map(Number::longValue).orElse(defaultValue); }

    @Override public double getDoubleOr(String key, double defaultValue) { return number(key).map(Number::doubleValue).orElse(defaultValue); }

    @Override
    public <T> Optional<T> read(String key, Codec<T> codec) {
        Tag tag = input.get(key);
        // A value that fails to decode gives empty with no report; Minecraft's TagValueInput also
        // records the error with its problem reporter.
        return tag == null ? Optional.empty() : codec.parse(NbtOps.INSTANCE, tag).result();
    }
}
