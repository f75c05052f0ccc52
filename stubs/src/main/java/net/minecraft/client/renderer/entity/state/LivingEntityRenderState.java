// Stand-in for Minecraft's LivingEntityRenderState: what a living entity's renderer draws from, taken off the entity each frame (mods add fields by mixin).
package net.minecraft.client.renderer.entity.state;

public class LivingEntityRenderState {
}
