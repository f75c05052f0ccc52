/*
 * Builds a registry of the mod's own for symbology spells, fills it from a fixed list when this
 * object initializes, and answers which spell a drawn grid path names. findMatch scans whatever
 * the registry holds, in registry order. It returns the first spell whose gridPath equals the
 * drawn list element by element, so both the order and the number of directions count, and it
 * finds nothing before registration has run.
 */
package dev.evveto.witchery.core.registry

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.symbology.BindingStepSpell
import dev.evveto.witchery.content.symbology.ClearSkiesSpell
import dev.evveto.witchery.content.symbology.DazeSpell
import dev.evveto.witchery.content.symbology.EarthBoreSpell
import dev.evveto.witchery.content.symbology.ForceShoveSpell
import dev.evveto.witchery.content.symbology.GraspingPullSpell
import dev.evveto.witchery.content.symbology.KindleSpell
import dev.evveto.witchery.content.symbology.LightEaterSpell
import dev.evveto.witchery.content.symbology.MendFleshSpell
import dev.evveto.witchery.content.symbology.MuddledMindSpell
import dev.evveto.witchery.content.symbology.SnuffLightSpell
import dev.evveto.witchery.content.symbology.ThornPrickSpell
import dev.evveto.witchery.content.symbology.WaterCallSpell
import dev.evveto.witchery.content.symbology.WrestFreeSpell
import dev.evveto.witchery.core.api.SymbologySpell
import dev.evveto.witchery.feature.symbology.GridDirection
import net.minecraft.core.Registry
import net.minecraft.resources.ResourceKey
import net.neoforged.neoforge.registries.DeferredRegister
import net.neoforged.neoforge.registries.RegistryBuilder

/**
 * The mod's own registry of symbology spells, each under its id, and the lookup of a drawn path.
 */
object WitcherySymbologies {
    val SYMBOLOGY_REGISTRY_KEY: ResourceKey<Registry<SymbologySpell>> =
        ResourceKey.createRegistryKey(Witchery.id("symbology"))

    val SYMBOLOGY_REGISTRY: Registry<SymbologySpell> = RegistryBuilder(SYMBOLOGY_REGISTRY_KEY).create()

    val SYMBOLOGIES: DeferredRegister<SymbologySpell> = DeferredRegister.create(SYMBOLOGY_REGISTRY, Witchery.MODID)

    /** Every spell the mod holds, registered under its own id's path. */
    init {
        // Each spell is built once here, and its supplier returns that same instance. Only the
        // path of the spell's id is used as the name, so the entry lands under this mod's
        // namespace whatever namespace the spell's own id has, and two spells sharing a path would
        // collide.
        listOf(
            KindleSpell(), WaterCallSpell(), GraspingPullSpell(), LightEaterSpell(), MendFleshSpell(),
            MuddledMindSpell(), SnuffLightSpell(), ThornPrickSpell(), BindingStepSpell(), ClearSkiesSpell(),
            DazeSpell(), EarthBoreSpell(), ForceShoveSpell(), WrestFreeSpell()
        ).forEach { spell -> SYMBOLOGIES.register(spell.id.path) { -> spell } }
    }

    /** The spell drawn as exactly [path], or null when none is. */
    fun findMatch(path: List<GridDirection>): SymbologySpell? = SYMBOLOGY_REGISTRY.firstOrNull { it.gridPath == path }
}
