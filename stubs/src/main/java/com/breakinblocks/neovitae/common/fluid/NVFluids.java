// Stand-in for Neo Vitae's fluids: its blood, Essentia Vitae.
package com.breakinblocks.neovitae.common.fluid;

import java.util.function.Supplier;
import net.minecraft.world.level.material.Fluid;

public final class NVFluids {
    private static final Fluid ESSENTIA_VITAE = new Fluid() {};
    public static final Supplier<Fluid> ESSENTIA_VITAE_SOURCE = () -> ESSENTIA_VITAE;

    private NVFluids() {}
}
