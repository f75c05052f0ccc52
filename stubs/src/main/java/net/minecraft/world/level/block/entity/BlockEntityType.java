// Stand-in for Minecraft's BlockEntityType: makes the block entity of the blocks it is valid for.
package net.minecraft.world.level.block.entity;

import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class BlockEntityType<T extends BlockEntity> {
    public static final BlockEntityType<ChestBlockEntity> CHEST = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE,
        Identifier.withDefaultNamespace("chest"), new BlockEntityType<>(ChestBlockEntity::new, Set.of(Blocks.CHEST)));
    public static final BlockEntityType<LecternBlockEntity> LECTERN = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE,
        Identifier.withDefaultNamespace("lectern"), new BlockEntityType<>(LecternBlockEntity::new, Set.of(Blocks.LECTERN)));
    /**
     * Minecraft lists every hanging sign block as valid for this type, but this stub gives it an
     * empty set, so isValid is false for every state.
     */
    public static final BlockEntityType<HangingSignBlockEntity> HANGING_SIGN = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE,
        Identifier.withDefaultNamespace("hanging_sign"), new BlockEntityType<>(HangingSignBlockEntity::new, Set.of()));

    private final BlockEntitySupplier<? extends T> factory;
    private final Set<Block> validBlocks;

    public BlockEntityType(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks) {
        this.factory = factory;
        this.validBlocks = validBlocks;
    }

    public T create(BlockPos pos, BlockState state) { return factory.create(pos, state); }

    public boolean isValid(BlockState state) { return validBlocks.contains(state.getBlock()); }

    @FunctionalInterface
    public interface BlockEntitySupplier<T extends BlockEntity> {
        T create(BlockPos pos, BlockState state);
    }
}
