// Stand-in for Minecraft's BlockDisplayContext: where a block model is shown outside the world (held by an enderman, ...).
package net.minecraft.client.renderer.block;

public record BlockDisplayContext(String name) {}
