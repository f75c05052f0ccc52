// Stand-in for Minecraft's ValueOutput: where an object writes its save data, field by field.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

public interface ValueOutput {
    void putBoolean(String key, boolean value);

    void putByte(String key, byte value);

    void putInt(String key, int value);

    void putLong(String key, long value);

    void putDouble(String key, double value);

    /** Encodes value through codec under key. */
    <T> void store(String key, Codec<T> codec, T value);
}
