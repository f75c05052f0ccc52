package dev.evveto.witchery.core.registry

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.sigil.SigilOfCurseWard
import dev.evveto.witchery.content.sigil.SigilOfVoodooWard
import dev.evveto.witchery.core.api.Sigil
import net.minecraft.core.Registry
import net.minecraft.resources.ResourceKey
import net.neoforged.neoforge.registries.DeferredHolder
import net.neoforged.neoforge.registries.DeferredRegister
import net.neoforged.neoforge.registries.RegistryBuilder

/**
 * The mod's own registry of sigils, keyed by the ids players learn: the two wards, and wind, which
 * every player knows from the start.
 */
object WitcherySigils {
    val SIGIL_REGISTRY_KEY: ResourceKey<Registry<Sigil>> = ResourceKey.createRegistryKey(Witchery.id("sigil"))

    val SIGIL_REGISTRY: Registry<Sigil> = RegistryBuilder(SIGIL_REGISTRY_KEY).create()

    val SIGILS: DeferredRegister<Sigil> = DeferredRegister.create(SIGIL_REGISTRY, Witchery.MODID)

    val CURSE_WARD: DeferredHolder<Sigil, SigilOfCurseWard> = SIGILS.register("curse_ward") { -> SigilOfCurseWard() }
    val VOODOO_WARD: DeferredHolder<Sigil, SigilOfVoodooWard> = SIGILS.register("voodoo_ward") { -> SigilOfVoodooWard() }
    val WIND: DeferredHolder<Sigil, Sigil> = SIGILS.register("wind") { -> object : Sigil("wind") {} }
}
