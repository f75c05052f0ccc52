// Stand-in for NeoForge's RegisterClientExtensionsEvent: posted on the mod bus at client start; here it takes the fluid types' client extensions.
package net.neoforged.neoforge.client.extensions.common;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.fluids.FluidType;

public class RegisterClientExtensionsEvent extends Event implements IModBusEvent {
    public void registerFluidType(IClientFluidTypeExtensions extensions, FluidType... types) {
        for (FluidType type : types) IClientFluidTypeExtensions.BY_TYPE.put(type, extensions);
    }
}
