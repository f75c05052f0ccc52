// Stand-in for Minecraft's BlockEntity: per-position data of a block, of a type, held by the level it is set in; saved with its level through ValueOutput/ValueInput; reads the components of the item it is placed from, and is told when it leaves its level; its clients' copies read the update tag and packets it gives.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponentGetter;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.item.ItemStack;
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

    /** Whether the block entity may stand in this state: its type is valid for the state's block (the host checks it when the block entity is made; the stand-in does not). */
    public boolean isValidBlockState(BlockState state) { return type.isValid(state); }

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

    /** The block entity has left its level. */
    public void setRemoved() {}

    /** Puts the data that travels with the block's item into components; the base has none. */
    protected void collectImplicitComponents(DataComponentMap.Builder components) {}

    /** Reads the data the placed item carried; the base reads none. */
    protected void applyImplicitComponents(DataComponentGetter components) {}

    /** Called once the block is placed from stack. */
    public final void applyComponentsFromItemStack(ItemStack stack) { applyImplicitComponents(stack); }

    /** The update clients are sent when the block changes; the base sends none. */
    public ClientboundBlockEntityDataPacket getUpdatePacket() { return null; }

    /** A client reads the update its server sent, as it reads a save (NeoForge's default). */
    public void onDataPacket(Connection connection, ValueInput input) { loadWithComponents(input); }

    /** The data a client's copy is sent with the block; the base sends none. */
    public net.minecraft.nbt.CompoundTag getUpdateTag(net.minecraft.core.HolderLookup.Provider registries) { return new net.minecraft.nbt.CompoundTag(); }

    /** A client's new copy reads the update tag, as it reads a save. */
    public void handleUpdateTag(ValueInput input, net.minecraft.core.HolderLookup.Provider registries) { loadWithComponents(input); }

    public final net.minecraft.nbt.CompoundTag saveWithoutMetadata(net.minecraft.core.HolderLookup.Provider registries) {
        net.minecraft.world.level.storage.TagValueOutput output = net.minecraft.world.level.storage.TagValueOutput.createWithoutContext();
        saveAdditional(output);
        return output.buildResult();
    }

    /** Writes the subclass's data; the base has none. */
    protected void saveAdditional(ValueOutput output) {}

    /** Reads what saveAdditional wrote. */
    protected void loadAdditional(ValueInput input) {}

    public final void saveWithoutMetadata(ValueOutput output) { saveAdditional(output); }

    public final void loadWithComponents(ValueInput input) { loadAdditional(input); }

}
