/*
 * Registers 26 entity types under the mod's id and supplies attributes for 19 of them. Each holder
 * builds its type lazily from a factory, a mob category and a hitbox size, and passes build a
 * resource key naming the same id it is registered under. The holders can only be read with get()
 * after the register has run, so registerAttributes, called from the attribute creation event, is
 * the only place in this object that resolves them. Factories given as a constructor reference
 * receive both the type and the level, while the lambda factories drop the type and pass only the
 * level.
 */
package dev.evveto.witchery.core.registry

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.entity.FloatingItemEntity
import dev.evveto.witchery.content.entity.BroomEntity
import dev.evveto.witchery.content.entity.CovenWitchEntity
import dev.evveto.witchery.content.entity.HobgoblinEntity
import dev.evveto.witchery.content.entity.HunterEntity
import dev.evveto.witchery.content.entity.LightEaterProjectileEntity
import dev.evveto.witchery.content.entity.BansheeEntity
import dev.evveto.witchery.content.entity.GulgEntity
import dev.evveto.witchery.content.entity.LeonardEntity
import dev.evveto.witchery.content.entity.LilithEntity
import dev.evveto.witchery.content.entity.MirrorDemonEntity
import dev.evveto.witchery.content.entity.MogEntity
import dev.evveto.witchery.content.entity.VampireEntity
import dev.evveto.witchery.content.entity.WerewolfEntity
import dev.evveto.witchery.content.entity.NightmareEntity
import dev.evveto.witchery.content.entity.OwlEntity
import dev.evveto.witchery.content.entity.ParasiticLouseEntity
import dev.evveto.witchery.content.entity.VoodooPoppetEntity
import dev.evveto.witchery.content.entity.DeathEntity
import dev.evveto.witchery.content.entity.PoltergeistEntity
import dev.evveto.witchery.content.entity.ScytheThrownEntity
import dev.evveto.witchery.content.entity.SpectralPigEntity
import dev.evveto.witchery.content.entity.SpectreEntity
import dev.evveto.witchery.content.entity.SupernaturalArrowEntity
import dev.evveto.witchery.content.entity.SuppressionArrowEntity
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
    /**
     * Each holder below is an entry of this register. None of them resolves until the register's
     * entries have been created during registration, so no get() may run at class load time.
     */
    val ENTITY_TYPES: DeferredRegister<EntityType<*>> =
        DeferredRegister.create(Registries.ENTITY_TYPE, Witchery.MODID)

    /**
     * This is the pattern the other entries follow. The id given to register and the path in
     * Witchery.id(...) must stay equal, or the type's key and its registry name disagree.
     * sized(0.6f, 1.2f) is the hitbox, 0.6 blocks wide and 1.2 tall, and CREATURE places it in the
     * game's passive mob category.
     */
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

    /** A louse let go from its item, carrying the item's potion effect. */
    val PARASITIC_LOUSE: DeferredHolder<EntityType<*>, EntityType<ParasiticLouseEntity>> =
        ENTITY_TYPES.register("parasitic_louse") { ->
            EntityType.Builder.of(::ParasiticLouseEntity, MobCategory.CREATURE)
                .sized(0.4f, 0.3f)
                .build(ResourceKey.create(Registries.ENTITY_TYPE, Witchery.id("parasitic_louse")))
        }

    /** A thrown voodoo poppet, which harms the entity it is bound to. */
    val VOODOO_POPPET: DeferredHolder<EntityType<*>, EntityType<VoodooPoppetEntity>> =
        ENTITY_TYPES.register("voodoo_poppet") { ->
            EntityType.Builder.of(::VoodooPoppetEntity, MobCategory.MISC)
                .sized(0.25f, 0.25f)
                .build(ResourceKey.create(Registries.ENTITY_TYPE, Witchery.id("voodoo_poppet")))
        }

    /** The light eater spell's shot: it breaks the light sources where it lands. */
    val LIGHT_EATER_PROJECTILE: DeferredHolder<EntityType<*>, EntityType<LightEaterProjectileEntity>> =
        ENTITY_TYPES.register("light_eater_projectile") { ->
            EntityType.Builder.of(::LightEaterProjectileEntity, MobCategory.MISC)
                .sized(0.25f, 0.25f)
                .build(ResourceKey.create(Registries.ENTITY_TYPE, Witchery.id("light_eater_projectile")))
        }

    /** An item that floats in the air, drifting to its target if it has one. */
    val FLOATING_ITEM: DeferredHolder<EntityType<*>, EntityType<FloatingItemEntity>> =
        ENTITY_TYPES.register("floating_item") { ->
            EntityType.Builder.of(::FloatingItemEntity, MobCategory.MISC)
                .sized(0.25f, 0.25f)
                .build(ResourceKey.create(Registries.ENTITY_TYPE, Witchery.id("floating_item")))
        }

    /** The paired hobgoblin bosses: Gulg the brute and Mog the archer, summoned at a patron statue. */
    val GULG: DeferredHolder<EntityType<*>, EntityType<GulgEntity>> =
        ENTITY_TYPES.register("gulg") { ->
            EntityType.Builder.of({ _, level -> GulgEntity(level) }, MobCategory.MONSTER)
                .sized(1.2f, 2.4f)
                .build(ResourceKey.create(Registries.ENTITY_TYPE, Witchery.id("gulg")))
        }
    /**
     * Like Gulg's, Mog's factory discards the EntityType argument and builds from the level alone,
     * so whatever type MogEntity reports comes from its own constructor, not from this builder.
     * Its 0.9 by 2.2 box is narrower and shorter than Gulg's 1.2 by 2.4.
     */
    val MOG: DeferredHolder<EntityType<*>, EntityType<MogEntity>> =
        ENTITY_TYPES.register("mog") { ->
            EntityType.Builder.of({ _, level -> MogEntity(level) }, MobCategory.MONSTER)
                .sized(0.9f, 2.2f)
                .build(ResourceKey.create(Registries.ENTITY_TYPE, Witchery.id("mog")))
        }

    /** A boss summoned by a special potion, who lobs potions harder as his health drops. */
    val LEONARD: DeferredHolder<EntityType<*>, EntityType<LeonardEntity>> =
        ENTITY_TYPES.register("leonard") { ->
            EntityType.Builder.of({ _, level -> LeonardEntity(level) }, MobCategory.MONSTER)
                .sized(0.6f, 1.95f)
                .build(ResourceKey.create(Registries.ENTITY_TYPE, Witchery.id("leonard")))
        }

    /** A ghost that floats about and is not hurt by projectiles. */
    val BANSHEE: DeferredHolder<EntityType<*>, EntityType<BansheeEntity>> =
        ENTITY_TYPES.register("banshee") { ->
            EntityType.Builder.of({ _, level -> BansheeEntity(level) }, MobCategory.MONSTER)
                .sized(0.6f, 1.8f)
                .build(ResourceKey.create(Registries.ENTITY_TYPE, Witchery.id("banshee")))
        }

    /** A villager turned by vampire blood. */
    val VAMPIRE: DeferredHolder<EntityType<*>, EntityType<VampireEntity>> =
        ENTITY_TYPES.register("vampire") { ->
            EntityType.Builder.of({ _, level -> VampireEntity(level) }, MobCategory.MONSTER)
                .sized(0.6f, 1.95f)
                .build(ResourceKey.create(Registries.ENTITY_TYPE, Witchery.id("vampire")))
        }

    /** Death's sickle, thrown. */
    val SCYTHE_THROWN: DeferredHolder<EntityType<*>, EntityType<ScytheThrownEntity>> =
        ENTITY_TYPES.register("scythe_thrown") { ->
            EntityType.Builder.of(::ScytheThrownEntity, MobCategory.MISC)
                .sized(0.5f, 0.5f)
                .build(ResourceKey.create(Registries.ENTITY_TYPE, Witchery.id("scythe_thrown")))
        }

    /** A werewolf in its beast form. */
    val WEREWOLF: DeferredHolder<EntityType<*>, EntityType<WerewolfEntity>> =
        ENTITY_TYPES.register("werewolf") { ->
            EntityType.Builder.of({ _, level -> WerewolfEntity(level) }, MobCategory.MONSTER)
                .sized(0.6f, 2.2f)
                .build(ResourceKey.create(Registries.ENTITY_TYPE, Witchery.id("werewolf")))
        }

    /** A witch of a coven. */
    val COVEN_WITCH: DeferredHolder<EntityType<*>, EntityType<CovenWitchEntity>> =
        ENTITY_TYPES.register("coven_witch") { ->
            EntityType.Builder.of({ _, level -> CovenWitchEntity(level) }, MobCategory.MONSTER)
                .sized(0.6f, 1.95f)
                .build(ResourceKey.create(Registries.ENTITY_TYPE, Witchery.id("coven_witch")))
        }

    /** Lilith, the first vampire. */
    val LILITH: DeferredHolder<EntityType<*>, EntityType<LilithEntity>> =
        ENTITY_TYPES.register("lilith") { ->
            EntityType.Builder.of({ _, level -> LilithEntity(level) }, MobCategory.MONSTER)
                .sized(0.6f, 1.95f)
                .build(ResourceKey.create(Registries.ENTITY_TYPE, Witchery.id("lilith")))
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

    /** The ghost of a pig. */
    val SPECTRAL_PIG: DeferredHolder<EntityType<*>, EntityType<SpectralPigEntity>> =
        ENTITY_TYPES.register("spectral_pig") { ->
            EntityType.Builder.of(::SpectralPigEntity, MobCategory.CREATURE)
                .sized(0.9f, 0.9f)
                .build(ResourceKey.create(Registries.ENTITY_TYPE, Witchery.id("spectral_pig")))
        }

    /** Two of the mod's ghosts. */
    val SPECTRE: DeferredHolder<EntityType<*>, EntityType<SpectreEntity>> =
        ENTITY_TYPES.register("spectre") { ->
            EntityType.Builder.of(::SpectreEntity, MobCategory.MONSTER)
                .sized(0.6f, 1.8f)
                .build(ResourceKey.create(Registries.ENTITY_TYPE, Witchery.id("spectre")))
        }
    /**
     * The poltergeist has the same 0.6 by 1.8 box and MONSTER category as the spectre above, but
     * it is a separate type with its own factory, so spawning and attributes are keyed apart. It
     * gets its own put in registerAttributes.
     */
    val POLTERGEIST: DeferredHolder<EntityType<*>, EntityType<PoltergeistEntity>> =
        ENTITY_TYPES.register("poltergeist") { ->
            EntityType.Builder.of(::PoltergeistEntity, MobCategory.MONSTER)
                .sized(0.6f, 1.8f)
                .build(ResourceKey.create(Registries.ENTITY_TYPE, Witchery.id("poltergeist")))
        }

    /** Death, the reaper. */
    val DEATH: DeferredHolder<EntityType<*>, EntityType<DeathEntity>> =
        ENTITY_TYPES.register("death") { ->
            EntityType.Builder.of(::DeathEntity, MobCategory.MONSTER)
                .sized(0.6f, 2.0f)
                .build(ResourceKey.create(Registries.ENTITY_TYPE, Witchery.id("death")))
        }

    /** The hunters' two kinds of arrow in flight. */
    val SUPERNATURAL_ARROW: DeferredHolder<EntityType<*>, EntityType<SupernaturalArrowEntity>> =
        ENTITY_TYPES.register("supernatural_arrow") { ->
            EntityType.Builder.of(::SupernaturalArrowEntity, MobCategory.MISC)
                .sized(0.5f, 0.5f)
                .build(ResourceKey.create(Registries.ENTITY_TYPE, Witchery.id("supernatural_arrow")))
        }
    /**
     * Like the supernatural arrow, this is a 0.5 block cube in MISC. Neither arrow appears in
     * registerAttributes.
     */
    val SUPPRESSION_ARROW: DeferredHolder<EntityType<*>, EntityType<SuppressionArrowEntity>> =
        ENTITY_TYPES.register("suppression_arrow") { ->
            EntityType.Builder.of(::SuppressionArrowEntity, MobCategory.MISC)
                .sized(0.5f, 0.5f)
                .build(ResourceKey.create(Registries.ENTITY_TYPE, Witchery.id("suppression_arrow")))
        }

    /** Gives every living type its attributes; the mod bus posts this after registration. */
    fun registerAttributes(event: EntityAttributeCreationEvent) {
        // get() works here only because the holders are bound by the time the event fires.
        // createAttributes() returns a builder, and build() turns it into the supplier the event
        // stores for this type.
        event.put(HOBGOBLIN.get(), HobgoblinEntity.createAttributes().build())
        // The hunter's factory ignores the type argument, but its attributes are still keyed by
        // the type this holder resolves to.
        event.put(HUNTER.get(), HunterEntity.createAttributes().build())
        // The mirror demon is built through a constructor reference, yet it needs its attributes
        // registered here all the same.
        event.put(MIRROR_DEMON.get(), MirrorDemonEntity.createAttributes().build())
        // Gulg and Mog are registered as separate types, so each needs its own put even though
        // they are summoned as a pair.
        event.put(GULG.get(), GulgEntity.createAttributes().build())
        // Mog gets attributes from MogEntity, separate from Gulg's, even though both are summoned
        // together.
        event.put(MOG.get(), MogEntity.createAttributes().build())
        // The spectral pig is one of three CREATURE types given attributes here, along with the
        // hobgoblin and the owl.
        event.put(SPECTRAL_PIG.get(), SpectralPigEntity.createAttributes().build())
        // The spectre and the poltergeist share a hitbox size, but each is keyed by its own type
        // and gets its own supplier.
        event.put(SPECTRE.get(), SpectreEntity.createAttributes().build())
        // The louse gets attributes even though it is let go from an item, unlike the MISC voodoo
        // poppet, which gets none.
        event.put(PARASITIC_LOUSE.get(), ParasiticLouseEntity.createAttributes().build())
        // Death has the tallest box among the 0.6 wide monsters (2.0 blocks), and its attributes
        // come from DeathEntity.
        event.put(DEATH.get(), DeathEntity.createAttributes().build())
        // The poltergeist needs its own put because it is registered as a separate type, not as a
        // spectre.
        event.put(POLTERGEIST.get(), PoltergeistEntity.createAttributes().build())
        // The banshee is built through a level-only lambda, but its attributes are still keyed by
        // the holder's type.
        event.put(BANSHEE.get(), BansheeEntity.createAttributes().build())
        // Leonard is built through a level-only lambda, and his attributes come from
        // LeonardEntity.
        event.put(LEONARD.get(), LeonardEntity.createAttributes().build())
        // The vampire's attributes apply to every VampireEntity of this type, however it was
        // spawned.
        event.put(VAMPIRE.get(), VampireEntity.createAttributes().build())
        // The werewolf's 2.2 block box is taller than the other 0.6 wide monsters, but its
        // attributes come only from WerewolfEntity.
        event.put(WEREWOLF.get(), WerewolfEntity.createAttributes().build())
        // The coven witch, like Lilith and the vampire below and above it, is built from the level
        // alone.
        event.put(COVEN_WITCH.get(), CovenWitchEntity.createAttributes().build())
        // Lilith is built from the level alone, and her attributes are keyed by this holder's
        // type.
        event.put(LILITH.get(), LilithEntity.createAttributes().build())
        // The player shell is registered as MISC yet still gets attributes, so the mob category
        // does not decide which types need a put.
        event.put(PLAYER_SHELL.get(), PlayerShellEntity.createAttributes().build())
        // The nightmare uses a constructor reference and the MONSTER category, and its attributes
        // come from NightmareEntity.
        event.put(NIGHTMARE.get(), NightmareEntity.createAttributes().build())
        // This is the last put. The seven types not listed here get no attributes in this method:
        // the voodoo poppet, light eater shot, floating item, thrown scythe, broom and both
        // arrows.
        event.put(OWL.get(), OwlEntity.createAttributes().build())
    }
}
