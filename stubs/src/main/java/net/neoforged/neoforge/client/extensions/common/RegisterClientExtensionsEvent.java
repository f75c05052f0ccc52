// Stand-in for NeoForge's RegisterClientExtensionsEvent: posted on the mod bus at client start; here it takes the client extensions of fluid types and items.
package net.neoforged.neoforge.client.extensions.common;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.fluids.FluidType;
import net.minecraft.world.item.Item;

public class RegisterClientExtensionsEvent extends Event implements IModBusEvent {
    public void registerFluidType(IClientFluidTypeExtensions extensions, FluidType... types) {
        for (FluidType type : types) IClientFluidTypeExtensions.BY_TYPE.put(type, extensions);
    }

    public void registerItem(IClientItemExtensions extensions, Item... items) {
        for (Item item : items) IClientItemExtensions.BY_ITEM.put(item, extensions);
    }
}
