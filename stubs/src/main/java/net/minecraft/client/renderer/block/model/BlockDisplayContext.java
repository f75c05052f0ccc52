// Stand-in for Minecraft's BlockDisplayContext: where a block model is shown outside the world (held by an enderman, on an item, ...); each made one is its own.
package net.minecraft.client.renderer.block.model;

public final class BlockDisplayContext {
    public static BlockDisplayContext create() { return new BlockDisplayContext(); }
}
