// Stand-in for Minecraft's EndermanRenderer: only the display context it shows its carried block in.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.block.model.BlockDisplayContext;

public class EndermanRenderer {
    public static final BlockDisplayContext BLOCK_DISPLAY_CONTEXT = BlockDisplayContext.create();
}
