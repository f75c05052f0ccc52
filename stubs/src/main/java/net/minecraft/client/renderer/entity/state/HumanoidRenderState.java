// Stand-in for Minecraft's HumanoidRenderState: the render state of a two-armed, two-legged mob.
package net.minecraft.client.renderer.entity.state;

public class HumanoidRenderState extends ArmedEntityRenderState {
    public boolean isCrouching;
    public float swimAmount;
}
