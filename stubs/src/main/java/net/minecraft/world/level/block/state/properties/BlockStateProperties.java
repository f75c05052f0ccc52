// Stand-in for Minecraft's BlockStateProperties: the shared block-state properties the mod reads and sets.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import net.minecraft.core.Direction;

public final class BlockStateProperties {
    public static final EnumProperty<Direction> HORIZONTAL_FACING =
        EnumProperty.create("facing", List.of(Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST));

    public static final EnumProperty<Direction> FACING = EnumProperty.create("facing", List.of(Direction.values()));

    public static final IntegerProperty AGE_15 = IntegerProperty.create("age", 0, 15);

    private BlockStateProperties() {}
}
