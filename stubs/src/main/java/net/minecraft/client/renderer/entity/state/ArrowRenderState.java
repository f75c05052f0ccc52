// Stand-in for Minecraft's ArrowRenderState: an arrow's heading (degrees), taken off it each frame.
package net.minecraft.client.renderer.entity.state;

public class ArrowRenderState extends EntityRenderState {
    public float xRot, yRot;
}
