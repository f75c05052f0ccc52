// Stand-in for NeoForge's RegisterRenderStateModifiersEvent: posted on the mod bus at client start; a modifier registered for a renderer class
// runs on every state such a renderer extracts, after the renderer's own extraction.
package net.neoforged.neoforge.client.event;

import java.util.function.BiConsumer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.renderstate.RenderStateExtensions;

public class RegisterRenderStateModifiersEvent extends Event implements IModBusEvent {
    public <E extends Entity, S extends EntityRenderState> void registerEntityModifier(Class<? extends EntityRenderer<? extends E, ? extends S>> baseRenderer,
                                                                                       BiConsumer<E, S> modifier) {
        RenderStateExtensions.registerEntity(baseRenderer, modifier);
    }
}
