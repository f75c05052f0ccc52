// Stand-in for Minecraft's ValueInput: save data read back field by field, with defaults for missing fields.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import java.util.Optional;

public interface ValueInput {
    boolean getBooleanOr(String key, boolean defaultValue);

    byte getByteOr(String key, byte defaultValue);

    int getIntOr(String key, int defaultValue);

    long getLongOr(String key, long defaultValue);

    double getDoubleOr(String key, double defaultValue);

    /** The value decoded through codec, or empty when the key is missing or does not decode. */
    <T> Optional<T> read(String key, Codec<T> codec);
}
