// Stand-in for Minecraft's LecternBlockEntity: the book lying on a lectern (empty when there is none).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class LecternBlockEntity extends BlockEntity {
    private ItemStack book = ItemStack.EMPTY;

    public LecternBlockEntity(BlockPos pos, BlockState state) { super(BlockEntityType.LECTERN, pos, state); }

    public ItemStack getBook() { return book; }

    public void setBook(ItemStack book) {
        this.book = book;
        setChanged();
    }
}
