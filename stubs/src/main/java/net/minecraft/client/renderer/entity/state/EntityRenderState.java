// Stand-in for Minecraft's EntityRenderState: what an entity's renderer draws from, taken off the entity each frame (with the extra data mods put on it).
package net.minecraft.client.renderer.entity.state;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.util.context.ContextKey;
import net.minecraft.world.entity.EntityType;
import net.neoforged.neoforge.client.extensions.IRenderStateExtension;

public class EntityRenderState implements IRenderStateExtension {
    public EntityType<?> entityType;
    public double x, y, z;
    public float ageInTicks;
    public float eyeHeight;
    public int lightCoords;
    private final Map<ContextKey<?>, Object> renderData = new HashMap<>();

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getRenderData(ContextKey<T> key) { return (T) renderData.get(key); }

    @Override
    public <T> void setRenderData(ContextKey<T> key, T data) { renderData.put(key, data); }

    /** One piece of the ground a shadow falls on. */
    public record ShadowPiece(float relativeX, float relativeY, float relativeZ, float alpha) {}

    /** A leash drawn from the entity to what holds it. */
    public static class LeashState {}
}
