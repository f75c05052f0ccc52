// Stand-in for Minecraft's NumberProvider: a number in data settings; the one kind here, a constant, is saved as the plain number.
package net.minecraft.world.level.storage.loot.providers.number;

import com.mojang.serialization.Codec;

public interface NumberProvider {
    Codec<NumberProvider> CODEC = Codec.FLOAT.xmap(ConstantValue::exactly, p -> ((ConstantValue) p).value());
}
