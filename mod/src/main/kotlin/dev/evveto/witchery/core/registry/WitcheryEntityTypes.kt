package dev.evveto.witchery.core.registry

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.entity.BroomEntity
import dev.evveto.witchery.content.entity.HobgoblinEntity
import dev.evveto.witchery.content.entity.HunterEntity
import dev.evveto.witchery.content.entity.MirrorDemonEntity
import dev.evveto.witchery.content.entity.NightmareEntity
import dev.evveto.witchery.content.entity.OwlEntity
import dev.evveto.witchery.content.entity.player_shell.PlayerShellEntity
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

    /** Hunters are built with their level only; the type comes from this holder. */
    val HUNTER: DeferredHolder<EntityType<*>, EntityType<HunterEntity>> =
        ENTITY_TYPES.register("hunter") { ->
            EntityType.Builder.of({ _, level -> HunterEntity(level) }, MobCategory.MONSTER)
                .sized(0.6f, 1.95f)
                .build(ResourceKey.create(Registries.ENTITY_TYPE, Witchery.id("hunter")))
        }

    /** The reflection of a player, met in its room in the mirror dimension. */
    val MIRROR_DEMON: DeferredHolder<EntityType<*>, EntityType<MirrorDemonEntity>> =
        ENTITY_TYPES.register("mirror_demon") { ->
            EntityType.Builder.of(::MirrorDemonEntity, MobCategory.MONSTER)
                .sized(0.6f, 1.8f)
                .build(ResourceKey.create(Registries.ENTITY_TYPE, Witchery.id("mirror_demon")))
        }

    /** The sleeping body a player leaves on the overworld while their spirit is away. */
    val PLAYER_SHELL: DeferredHolder<EntityType<*>, EntityType<PlayerShellEntity>> =
        ENTITY_TYPES.register("player_shell") { ->
            EntityType.Builder.of(::PlayerShellEntity, MobCategory.MISC)
                .sized(0.6f, 1.8f)
                .build(ResourceKey.create(Registries.ENTITY_TYPE, Witchery.id("player_shell")))
        }

    /** Hunts a player through the nightmare world. */
    val NIGHTMARE: DeferredHolder<EntityType<*>, EntityType<NightmareEntity>> =
        ENTITY_TYPES.register("nightmare") { ->
            EntityType.Builder.of(::NightmareEntity, MobCategory.MONSTER)
                .sized(0.6f, 1.95f)
                .build(ResourceKey.create(Registries.ENTITY_TYPE, Witchery.id("nightmare")))
        }

    /** A flying broom its rider steers. */
    val BROOM: DeferredHolder<EntityType<*>, EntityType<BroomEntity>> =
        ENTITY_TYPES.register("broom") { ->
            EntityType.Builder.of(::BroomEntity, MobCategory.MISC)
                .sized(1.0f, 0.5f)
                .build(ResourceKey.create(Registries.ENTITY_TYPE, Witchery.id("broom")))
        }

    /** A familiar that rides on its owner's shoulder. */
    val OWL: DeferredHolder<EntityType<*>, EntityType<OwlEntity>> =
        ENTITY_TYPES.register("owl") { ->
            EntityType.Builder.of(::OwlEntity, MobCategory.CREATURE)
                .sized(0.5f, 0.9f)
                .build(ResourceKey.create(Registries.ENTITY_TYPE, Witchery.id("owl")))
        }

    /** Gives every living type its attributes; the mod bus posts this after registration. */
    fun registerAttributes(event: EntityAttributeCreationEvent) {
        event.put(HOBGOBLIN.get(), HobgoblinEntity.createAttributes().build())
        event.put(HUNTER.get(), HunterEntity.createAttributes().build())
        event.put(MIRROR_DEMON.get(), MirrorDemonEntity.createAttributes().build())
        event.put(PLAYER_SHELL.get(), PlayerShellEntity.createAttributes().build())
        event.put(NIGHTMARE.get(), NightmareEntity.createAttributes().build())
        event.put(OWL.get(), OwlEntity.createAttributes().build())
    }
}
