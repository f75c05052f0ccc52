// Stand-in for Minecraft's EntityRenderState: what an entity's renderer draws from, taken off the entity each frame.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.entity.EntityType;

public class EntityRenderState {
    public EntityType<?> entityType;
    public double x, y, z;
    public float ageInTicks;
    public float eyeHeight;
    public int lightCoords;
}
