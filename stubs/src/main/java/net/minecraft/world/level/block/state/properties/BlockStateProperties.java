// Stand-in for Minecraft's BlockStateProperties: the shared block-state properties the mod reads and sets.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import net.minecraft.core.Direction;

/**
 * Holds only these few properties; the real class defines many more shared ones.
 */
public final class BlockStateProperties {
    public static final EnumProperty<Direction> HORIZONTAL_FACING =
        EnumProperty.create("facing", List.of(Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST));

    public static final EnumProperty<Direction> FACING = EnumProperty.create("facing", List.of(Direction.values()));

    public static final EnumProperty<DoubleBlockHalf> DOUBLE_BLOCK_HALF = EnumProperty.create("half", List.of(DoubleBlockHalf.values()));

    public static final EnumProperty<SlabType> SLAB_TYPE = EnumProperty.create("type", List.of(SlabType.values()));

    public static final EnumProperty<Direction.Axis> AXIS = EnumProperty.create("axis", List.of(Direction.Axis.values()));

    public static final BooleanProperty LIT = BooleanProperty.create("lit");

    public static final BooleanProperty NORTH = BooleanProperty.create("north");
    public static final BooleanProperty EAST = BooleanProperty.create("east");
    public static final BooleanProperty SOUTH = BooleanProperty.create("south");
    public static final BooleanProperty WEST = BooleanProperty.create("west");
    public static final BooleanProperty UP = BooleanProperty.create("up");
    public static final BooleanProperty DOWN = BooleanProperty.create("down");
    public static final IntegerProperty AGE_15 = IntegerProperty.create("age", 0, 15);

    private BlockStateProperties() {}
}
