// Stand-in for NeoForge's FluidResource: a fluid as a transferable resource, without an amount.
package net.neoforged.neoforge.transfer.fluid;

import net.minecraft.world.level.material.Fluid;

public record FluidResource(Fluid fluid) {
    public static FluidResource of(Fluid fluid) { return new FluidResource(fluid); }
}
