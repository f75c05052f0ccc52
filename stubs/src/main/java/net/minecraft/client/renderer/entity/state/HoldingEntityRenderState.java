// Stand-in for Minecraft's HoldingEntityRenderState: the render state of a mob that holds an item.
package net.minecraft.client.renderer.entity.state;

public class HoldingEntityRenderState extends LivingEntityRenderState {
}
