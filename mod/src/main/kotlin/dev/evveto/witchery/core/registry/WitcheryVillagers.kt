package dev.evveto.witchery.core.registry

import dev.evveto.witchery.Witchery
import net.minecraft.core.registries.Registries
import net.minecraft.resources.ResourceKey
import net.minecraft.world.entity.ai.village.poi.PoiType

/**
 * Keys of the mod's villager parts: the fortune teller's job site, which the data run lists among the
 * job sites a villager may claim.
 */
object WitcheryVillagers {
    val FORTUNE_TELLER_KEY: ResourceKey<PoiType> = ResourceKey.create(Registries.POINT_OF_INTEREST_TYPE, Witchery.id("fortune_teller"))
}
