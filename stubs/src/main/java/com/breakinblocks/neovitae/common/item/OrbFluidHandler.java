// Stand-in for Neo Vitae's OrbFluidHandler: the Essentia Vitae a blood orb stack holds, kept on the stack.
package com.breakinblocks.neovitae.common.item;

import com.breakinblocks.neovitae.common.fluid.NVFluids;
import com.mojang.serialization.Codec;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.FluidStack;

public final class OrbFluidHandler {
    private static final DataComponentType<Integer> AMOUNT = DataComponentType.<Integer>builder().persistent(Codec.INT).build();

    private OrbFluidHandler() {}

    public static int getOrbFluidAmount(ItemStack orb) {
        Integer amount = orb.get(AMOUNT);
        return amount == null ? 0 : amount;
    }

    public static int getOrbFluidCapacity(ItemStack orb) { return orb.getItem() instanceof BloodOrbItem item ? item.getCapacity() : 0; }

    /** Fills up to the free space; returns the amount taken (stored only when execute is set). */
    public static int fillInternal(ItemStack orb, FluidStack fluid, boolean execute) {
        int filled = Math.max(0, Math.min(fluid.getAmount(), getOrbFluidCapacity(orb) - getOrbFluidAmount(orb)));
        if (execute) orb.set(AMOUNT, getOrbFluidAmount(orb) + filled);
        return filled;
    }

    /** Drains up to amount; returns what came out (removed only when execute is set). */
    public static FluidStack drainInternal(ItemStack orb, int amount, boolean execute) {
        int drained = Math.max(0, Math.min(amount, getOrbFluidAmount(orb)));
        if (execute) orb.set(AMOUNT, getOrbFluidAmount(orb) - drained);
        return new FluidStack(NVFluids.ESSENTIA_VITAE_SOURCE.get(), drained);
    }
}
