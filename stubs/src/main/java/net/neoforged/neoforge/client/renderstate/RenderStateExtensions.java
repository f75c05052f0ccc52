// Stand-in for NeoForge's RenderStateExtensions: the render-state modifiers mods register, run on each state a renderer of their class extracts.
package net.neoforged.neoforge.client.renderstate;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Entity;

/**
 * Keeps modifiers in registration order and runs each one whose class is the renderer's class or a
 * supertype of it.
 */
public final class RenderStateExtensions {
    private record Modifier(Class<?> baseRenderer, BiConsumer<Entity, EntityRenderState> modifier) {}

    private static final List<Modifier> ENTITY_MODIFIERS = new ArrayList<>();

    private RenderStateExtensions() {}

    @SuppressWarnings("unchecked")
    public static void registerEntity(Class<?> baseRenderer, BiConsumer<? extends Entity, ? extends EntityRenderState> modifier) {
        ENTITY_MODIFIERS.add(new Modifier(baseRenderer, (BiConsumer<Entity, EntityRenderState>) modifier));
    }

    public static void onUpdateEntityRenderState(EntityRenderer<?, ?> renderer, Entity entity, EntityRenderState state) {
        for (Modifier m : ENTITY_MODIFIERS) if (m.baseRenderer.isInstance(renderer)) m.modifier.accept(entity, state);
    }
}
