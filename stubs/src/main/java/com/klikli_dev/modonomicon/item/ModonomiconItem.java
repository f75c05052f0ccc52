// Stand-in for Modonomicon's ModonomiconItem: the item a book is read from; using it takes the click (the book's own item opens it on the client).
package com.klikli_dev.modonomicon.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

public class ModonomiconItem extends Item {
    public ModonomiconItem(Properties properties) { super(properties); }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) { return InteractionResult.SUCCESS; }
}
