package dev.evveto.witchery.core.registry

import dev.evveto.witchery.Witchery
import net.minecraft.core.registries.Registries
import net.minecraft.tags.TagKey
import net.minecraft.world.entity.EntityType

/**
 * The mod's tags; their members come from the data packs under data/witchery/tags/.
 */
object WitcheryTags {
    /** Entity types that hunters go after as supernatural prey. */
    val SUPERNATURAL_PREY: TagKey<EntityType<*>> = TagKey.create(Registries.ENTITY_TYPE, Witchery.id("supernatural_prey"))

    /** Entity types besides animals whose blood a werewolf's blood scent picks up. */
    val WEREWOLF_BLOOD_SCENT: TagKey<EntityType<*>> = TagKey.create(Registries.ENTITY_TYPE, Witchery.id("werewolf_blood_scent"))
}
