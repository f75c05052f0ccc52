// Stand-in for Minecraft's BlockEntity: per-position data of a block, of a type, held by the level it is set in; saved with its level through ValueOutput/ValueInput.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public abstract class BlockEntity {
    private final BlockEntityType<?> type;
    protected final BlockPos worldPosition;
    private final BlockState blockState;
    protected Level level;
    private boolean changed;

    protected BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.worldPosition = pos;
        this.blockState = state;
    }

    public BlockEntityType<?> getType() { return type; }

    public BlockPos getBlockPos() { return worldPosition; }

    public BlockState getBlockState() { return blockState; }

    public void setLevel(Level level) { this.level = level; }

    public Level getLevel() { return level; }

    /** Called once the block entity is in its level. */
    public void onLoad() {}

    /** Marks the data dirty (to be saved with its chunk). */
    public void setChanged() { changed = true; }

    /** Called when the block is replaced or removed, before the block entity goes. */
    public void preRemoveSideEffects(BlockPos pos, BlockState state) {}

    /** Writes the subclass's data; the base has none. */
    protected void saveAdditional(ValueOutput output) {}

    /** Reads what saveAdditional wrote. */
    protected void loadAdditional(ValueInput input) {}

    public final void saveWithoutMetadata(ValueOutput output) { saveAdditional(output); }

    public final void loadWithComponents(ValueInput input) { loadAdditional(input); }

}
