// Stand-in for Minecraft's LootItemFunction: a change made to a dropped stack, decoded by its registered "function" type (the stand-in registers none).
package net.minecraft.world.level.storage.loot.functions;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import net.minecraft.core.registries.BuiltInRegistries;

public interface LootItemFunction {
    Codec<LootItemFunction> DIRECT_CODEC = BuiltInRegistries.LOOT_FUNCTION_TYPE.byNameCodec()
        .dispatch("function", LootItemFunction::codec, codec -> codec);

    MapCodec<? extends LootItemFunction> codec();
}
