// Stand-in for NeoForge's RegisterSpecialModelRendererEvent: posted on the mod bus at client start; each special item model kind is added by its id.
package net.neoforged.neoforge.client.event;

import com.mojang.serialization.MapCodec;
import net.minecraft.client.renderer.special.SpecialModelRenderer;
import net.minecraft.client.renderer.special.SpecialModelRenderers;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterSpecialModelRendererEvent extends Event implements IModBusEvent {
    public void register(Identifier key, MapCodec<? extends SpecialModelRenderer.Unbaked<?>> codec) { SpecialModelRenderers.register(key, codec); }
}
