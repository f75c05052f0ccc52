// Stand-in for NeoForge's IClientFluidTypeExtensions: how the client draws a fluid type (its textures and tint), looked up by type once registered.
package net.neoforged.neoforge.client.extensions.common;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.fluids.FluidType;

public interface IClientFluidTypeExtensions {
    IClientFluidTypeExtensions DEFAULT = new IClientFluidTypeExtensions() {};
    /** The extensions by fluid type, filled at client start. */
    Map<FluidType, IClientFluidTypeExtensions> BY_TYPE = new HashMap<>();

    static IClientFluidTypeExtensions of(FluidType type) { return BY_TYPE.getOrDefault(type, DEFAULT); }

    default int getTintColor() { return 0xFFFFFFFF; }

    default Identifier getStillTexture() { return null; }

    default Identifier getFlowingTexture() { return null; }

    default Identifier getOverlayTexture() { return null; }
}
