package dev.evveto.witchery.core.registry

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.entity.HobgoblinEntity
import net.minecraft.core.registries.Registries
import net.minecraft.resources.ResourceKey
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.MobCategory
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent
import net.neoforged.neoforge.registries.DeferredHolder
import net.neoforged.neoforge.registries.DeferredRegister

/**
 * The mod's entity types, registered under the "witchery" namespace, and their attributes.
 */
object WitcheryEntityTypes {
    val ENTITY_TYPES: DeferredRegister<EntityType<*>> =
        DeferredRegister.create(Registries.ENTITY_TYPE, Witchery.MODID)

    val HOBGOBLIN: DeferredHolder<EntityType<*>, EntityType<HobgoblinEntity>> =
        ENTITY_TYPES.register("hobgoblin") { ->
            EntityType.Builder.of(::HobgoblinEntity, MobCategory.CREATURE)
                .sized(0.6f, 1.2f)
                .build(ResourceKey.create(Registries.ENTITY_TYPE, Witchery.id("hobgoblin")))
        }

    /** Gives every living type its attributes; the mod bus posts this after registration. */
    fun registerAttributes(event: EntityAttributeCreationEvent) {
        event.put(HOBGOBLIN.get(), HobgoblinEntity.createAttributes().build())
    }
}
