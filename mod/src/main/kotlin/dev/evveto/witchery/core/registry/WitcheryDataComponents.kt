package dev.evveto.witchery.core.registry

import dev.evveto.witchery.Witchery
import net.minecraft.core.component.DataComponentType
import net.minecraft.core.registries.Registries
import net.minecraft.resources.Identifier
import net.neoforged.neoforge.registries.DeferredHolder
import net.neoforged.neoforge.registries.DeferredRegister

/**
 * The values the mod keeps on item stacks. Each is saved with the stack and sent to clients.
 */
object WitcheryDataComponents {
    val DATA_COMPONENTS: DeferredRegister<DataComponentType<*>> =
        DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, Witchery.MODID)

    /** The sigil a Palevine quill draws, picked on the sigil selection screen. */
    val SELECTED_SIGIL_VARIANT: DeferredHolder<DataComponentType<*>, DataComponentType<Identifier>> =
        DATA_COMPONENTS.register("selected_sigil_variant") { ->
            DataComponentType.builder<Identifier>()
                .persistent(Identifier.CODEC)
                .networkSynchronized(Identifier.STREAM_CODEC)
                .build()
        }
}
