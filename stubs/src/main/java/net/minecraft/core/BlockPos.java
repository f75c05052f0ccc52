// Stand-in for Minecraft's BlockPos: an integer block position.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.List;

public record BlockPos(int getX, int getY, int getZ) {
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);
    public static final Codec<BlockPos> CODEC = Codec.INT.listOf().comapFlatMap(
        ints -> ints.size() == 3 ? DataResult.success(new BlockPos(ints.get(0), ints.get(1), ints.get(2)))
            : DataResult.error(() -> "A block position needs 3 ints, got " + ints.size()),
        pos -> List.of(pos.getX(), pos.getY(), pos.getZ()));
}
