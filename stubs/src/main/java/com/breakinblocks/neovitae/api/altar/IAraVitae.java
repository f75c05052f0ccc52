// Stand-in for Neo Vitae's IAraVitae: a blood altar, reached through its fluid tanks.
package com.breakinblocks.neovitae.api.altar;

import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.fluid.FluidResource;

public interface IAraVitae {
    ResourceHandler<FluidResource> getFluidHandler();
}
