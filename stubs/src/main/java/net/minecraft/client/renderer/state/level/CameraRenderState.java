// Stand-in for Minecraft's CameraRenderState: the camera of the frame being drawn (its place is not read here).
package net.minecraft.client.renderer.state.level;

public class CameraRenderState {
}
