package dev.evveto.witchery.core.registry

import dev.evveto.witchery.Witchery
import net.minecraft.core.registries.Registries
import net.minecraft.world.entity.ai.attributes.Attribute
import net.minecraft.world.entity.ai.attributes.RangedAttribute
import net.neoforged.neoforge.registries.DeferredHolder
import net.neoforged.neoforge.registries.DeferredRegister

/**
 * The mod's entity attributes.
 */
object WitcheryAttributes {
    val ATTRIBUTES: DeferredRegister<Attribute> = DeferredRegister.create(Registries.ATTRIBUTE, Witchery.MODID)

    /** Added to the blood a vampire moves with each drink; 0 by default. */
    val VAMPIRE_DRINK_SPEED: DeferredHolder<Attribute, Attribute> = ATTRIBUTES.register("vampire_drink_speed") { ->
        RangedAttribute("attribute.name.witchery.vampire_drink_speed", 0.0, 0.0, 1024.0)
    }
}
