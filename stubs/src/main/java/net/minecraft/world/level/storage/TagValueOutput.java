// Stand-in for Minecraft's TagValueOutput: a ValueOutput that writes into a CompoundTag (codecs through NbtOps).
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import net.minecraft.nbt.ByteTag;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.nbt.NbtOps;

public class TagValueOutput implements ValueOutput {
    private final CompoundTag output = new CompoundTag();

    public static TagValueOutput createWithoutContext() { return new TagValueOutput(); }

    @Override public void putBoolean(String key, boolean value) { output.put(key, ByteTag.valueOf(value)); }

    @Override public void putByte(String key, byte value) { output.put(key, ByteTag.valueOf(value)); }

    @Override public void putInt(String key, int value) { output.put(key, IntTag.valueOf(value)); }

    @Override public void putLong(String key, long value) { output.put(key, LongTag.valueOf(value)); }

    @Override public void putDouble(String key, double value) { output.put(key, DoubleTag.valueOf(value)); }

    @Override
    public <T> void store(String key, Codec<T> codec, T value) {
        // A failed encode throws IllegalStateException here; Minecraft's TagValueOutput reports it
        // to its problem reporter and stores nothing.
        output.put(key, codec.encodeStart(NbtOps.INSTANCE, value).getOrThrow(IllegalStateException::new));
    }

    public CompoundTag buildResult() { return output; }
}
