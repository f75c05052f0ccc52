// Stand-in for Minecraft's InSquarePlacement: moves the position to a random spot in its chunk column.
package net.minecraft.world.level.levelgen.placement;

import com.mojang.serialization.MapCodec;

public class InSquarePlacement extends PlacementModifier {
    private static final InSquarePlacement INSTANCE = new InSquarePlacement();
    public static final MapCodec<InSquarePlacement> CODEC = register("in_square", MapCodec.unit(() -> INSTANCE));

    public static InSquarePlacement spread() { return INSTANCE; }

    @Override
    public MapCodec<? extends PlacementModifier> codec() { return CODEC; }
}
