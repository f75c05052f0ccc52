package dev.evveto.witchery.core.registry

import dev.evveto.witchery.Witchery
import net.minecraft.core.registries.Registries
import net.minecraft.tags.TagKey
import net.minecraft.world.effect.MobEffect
import net.minecraft.world.entity.EntityType

/**
 * The mod's tags; their members come from the data packs under data/witchery/tags/.
 */
object WitcheryTags {
    /** Entity types that hunters go after as supernatural prey. */
    val SUPERNATURAL_PREY: TagKey<EntityType<*>> = TagKey.create(Registries.ENTITY_TYPE, Witchery.id("supernatural_prey"))

    /** Effects that never take hold on a vampire, and on a werewolf. */
    val STATUS_EFFECT_BLACKLIST_VAMPIRE: TagKey<MobEffect> = TagKey.create(Registries.MOB_EFFECT, Witchery.id("status_effect_blacklist_vampire"))
    val STATUS_EFFECT_BLACKLIST_WEREWOLF: TagKey<MobEffect> = TagKey.create(Registries.MOB_EFFECT, Witchery.id("status_effect_blacklist_werewolf"))
}
