package dev.evveto.witchery.core.registry

import dev.evveto.witchery.Witchery
import net.neoforged.neoforge.fluids.FluidType
import net.neoforged.neoforge.registries.DeferredHolder
import net.neoforged.neoforge.registries.DeferredRegister
import net.neoforged.neoforge.registries.NeoForgeRegistries

/** The mod's fluid types: hollow tears and flowing spirit; the client draws each with its own textures. */
object WitcheryFluidTypes {
    val FLUID_TYPES: DeferredRegister<FluidType> = DeferredRegister.create(NeoForgeRegistries.Keys.FLUID_TYPES, Witchery.MODID)

    val HOLLOW_TEARS: DeferredHolder<FluidType, FluidType> = FLUID_TYPES.register("hollow_tears") { -> FluidType(FluidType.Properties.create()) }
    val SPIRIT: DeferredHolder<FluidType, FluidType> = FLUID_TYPES.register("flowing_spirit") { -> FluidType(FluidType.Properties.create()) }
}
