/*
 * Connects the mod's client drawing to NeoForge's mod event bus. register adds six listeners, and
 * the bus works out which event each one receives from the type of its parameter. The bus then
 * calls each listener when the game fires that event during client loading, not in the order they
 * were added. A layer definition must exist for every ModelLayerLocation that a renderer or model
 * bakes from. addLayers only sees renderers that were already built from the factories given in
 * registerRenderers. The render-state modifier copies per-entity values into each living entity's
 * render state under shared keys, so drawing code can use them without the entity.
 */
package dev.evveto.witchery.client

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.client.layer.blood_scent.BloodScentXrayLayer
import dev.evveto.witchery.client.model.CageBlockModel
import dev.evveto.witchery.client.model.BabaYagaEntityModel
import dev.evveto.witchery.client.model.DeathEntityModel
import dev.evveto.witchery.client.model.DreamWeaverBlockEntityModel
import dev.evveto.witchery.client.model.GulgEntityModel
import dev.evveto.witchery.client.model.HobgoblinEntityModel
import dev.evveto.witchery.client.model.JarModel
import dev.evveto.witchery.client.model.LeonardEntityModel
import dev.evveto.witchery.client.model.LilithEntityModel
import dev.evveto.witchery.client.model.MogEntityModel
import dev.evveto.witchery.client.model.NightmareEntityModel
import dev.evveto.witchery.client.model.OwlEntityModel
import dev.evveto.witchery.client.model.ParasiticLouseEntityModel
import dev.evveto.witchery.client.model.PoltergeistEntityModel
import dev.evveto.witchery.client.model.QuillModel
import dev.evveto.witchery.client.model.SpectreEntityModel
import dev.evveto.witchery.client.model.SpinningWheelBlockEntityModel
import dev.evveto.witchery.client.model.VampireEntityModel
import dev.evveto.witchery.client.model.WerewolfEntityModel
import dev.evveto.witchery.client.model.equipment.IcyRobesClientExtensions
import dev.evveto.witchery.client.model.equipment.VampireArmorClientExtensions
import dev.evveto.witchery.client.model.equipment.VampireArmorModel
import dev.evveto.witchery.client.model.equipment.WitchesRobesClientExtensions
import dev.evveto.witchery.client.model.equipment.WitchesRobesModel
import dev.evveto.witchery.client.renderer.entity.BroomEntityRenderer
import dev.evveto.witchery.client.renderer.entity.CovenWitchEntityRenderer
import dev.evveto.witchery.client.renderer.entity.DeathEntityRenderer
import dev.evveto.witchery.client.renderer.entity.GulgEntityRenderer
import dev.evveto.witchery.client.renderer.entity.HobgoblinEntityRenderer
import dev.evveto.witchery.client.renderer.entity.HumanoidEntityRenderer
import dev.evveto.witchery.client.renderer.entity.LeonardEntityRenderer
import dev.evveto.witchery.client.renderer.entity.LightEaterProjectileRenderer
import dev.evveto.witchery.client.renderer.entity.LilithEntityRenderer
import dev.evveto.witchery.client.renderer.entity.MirrorDemonEntityRenderer
import dev.evveto.witchery.client.renderer.entity.MogEntityRenderer
import dev.evveto.witchery.client.renderer.entity.NightmareEntityRenderer
import dev.evveto.witchery.client.renderer.entity.ParasiticLouseEntityRenderer
import dev.evveto.witchery.client.renderer.entity.PlayerShellRenderer
import dev.evveto.witchery.client.renderer.entity.PoltergeistEntityRenderer
import dev.evveto.witchery.client.renderer.entity.ScytheThrownEntityRenderer
import dev.evveto.witchery.client.renderer.entity.SpectralPigRenderer
import dev.evveto.witchery.client.renderer.entity.SpectreEntityRenderer
import dev.evveto.witchery.client.renderer.entity.SupernaturalArrowRenderer
import dev.evveto.witchery.client.renderer.entity.SuppressionArrowRenderer
import dev.evveto.witchery.client.renderer.entity.VampireEntityRenderer
import dev.evveto.witchery.client.renderer.entity.WerewolfEntityRenderer
import dev.evveto.witchery.client.renderer.entity.owl.OwlEntityRenderer
import dev.evveto.witchery.client.renderer.WitcheryRenderStateKeys
import dev.evveto.witchery.client.renderer.block.DreamWeaverBlockEntityRenderer
import dev.evveto.witchery.client.renderer.block.GrassperBlockEntityRenderer
import dev.evveto.witchery.client.renderer.block.PlayerStatueBlockEntityRenderer
import dev.evveto.witchery.client.renderer.block.SacrificialCircleBlockEntityRenderer
import dev.evveto.witchery.client.renderer.block.SigilBlockEntityRenderer
import dev.evveto.witchery.client.renderer.special.BearTrapSpecialRenderer
import dev.evveto.witchery.client.renderer.special.BloodCrucibleSpecialRenderer
import dev.evveto.witchery.client.renderer.special.BroomSpecialRenderer
import dev.evveto.witchery.client.renderer.special.CageSpecialRenderer
import dev.evveto.witchery.client.renderer.special.CoffinSpecialRenderer
import dev.evveto.witchery.client.renderer.special.DreamWeaverSpecialRenderer
import dev.evveto.witchery.client.renderer.special.HuntsmanSpearSpecialRenderer
import dev.evveto.witchery.client.renderer.special.PlayerStatueSpecialRenderer
import dev.evveto.witchery.client.renderer.special.SpinningWheelSpecialRenderer
import dev.evveto.witchery.client.renderer.special.WerewolfAltarSpecialRenderer
import dev.evveto.witchery.core.registry.WitcheryBlockEntityTypes
import dev.evveto.witchery.core.registry.WitcheryEntityTypes
import dev.evveto.witchery.core.registry.WitcheryItems
import dev.evveto.witchery.feature.blood_scent.BloodScentPathfinder
import net.minecraft.client.model.EntityModel
import net.minecraft.client.renderer.blockentity.HangingSignRenderer
import net.minecraft.client.renderer.blockentity.SignRenderer
import net.minecraft.client.renderer.entity.EntityRenderer
import net.minecraft.client.renderer.entity.ItemEntityRenderer
import net.minecraft.client.renderer.entity.LivingEntityRenderer
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity
import net.neoforged.bus.api.IEventBus
import net.neoforged.neoforge.client.event.EntityRenderersEvent
import net.neoforged.neoforge.client.event.RegisterRenderStateModifiersEvent
import dev.evveto.witchery.feature.special_potion.FrozenEntityAttachment
import dev.evveto.witchery.feature.special_potion.IFrozenRenderState
import net.neoforged.neoforge.client.event.RegisterSpecialModelRendererEvent
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent

/**
 * The client's drawing of the mod: the model layers its models bake from, the renderer of each of
 * its entity and block entity types, its item models drawn in code, the models its clothes are worn in, the blood-scent layer on every living renderer and the data it reads off each
 * living entity's state, registered on the mod bus at client start.
 */
object WitcheryRenderers {
    /**
     * Pass the mod bus, not the game bus, because all six events are mod-bus events. Calling this
     * twice adds every listener twice, so each registration would then run twice.
     */
    fun register(modBus: IEventBus) {
        modBus.addListener(::registerLayerDefinitions)
        modBus.addListener(::registerRenderers)
        modBus.addListener(::registerSpecialRenderers)
        modBus.addListener(::registerItemExtensions)
        // AddLayers is fired once the entity renderers exist, so the listener can fetch them and
        // add to them.
        modBus.addListener(::addLayers)
        // The modifier is registered once here and then runs every time a matching renderer
        // extracts a state, not just at load.
        modBus.addListener(::registerRenderStateModifiers)
    }

    /**
     * Each call pairs a layer location with the function that builds its mesh. Models bake from
     * the resulting layer set, so a location with no entry here fails when something tries to bake
     * it.
     */
    private fun registerLayerDefinitions(event: EntityRenderersEvent.RegisterLayerDefinitions) {
        event.registerLayerDefinition(HobgoblinEntityModel.LAYER_LOCATION, HobgoblinEntityModel::createBodyLayer)
        event.registerLayerDefinition(GulgEntityModel.LAYER_LOCATION, GulgEntityModel::createBodyLayer)
        event.registerLayerDefinition(MogEntityModel.LAYER_LOCATION, MogEntityModel::createBodyLayer)
        event.registerLayerDefinition(LeonardEntityModel.LAYER_LOCATION, LeonardEntityModel::createBodyLayer)
        event.registerLayerDefinition(VampireEntityModel.LAYER_LOCATION, VampireEntityModel::createBodyLayer)
        event.registerLayerDefinition(NightmareEntityModel.LAYER_LOCATION, NightmareEntityModel::createBodyLayer)
        event.registerLayerDefinition(OwlEntityModel.LAYER_LOCATION, OwlEntityModel::createBodyLayer)
        event.registerLayerDefinition(SpectreEntityModel.LAYER_LOCATION, SpectreEntityModel::createBodyLayer)
        event.registerLayerDefinition(ParasiticLouseEntityModel.LAYER_LOCATION, ParasiticLouseEntityModel::createBodyLayer)
        event.registerLayerDefinition(DeathEntityModel.LAYER_LOCATION, DeathEntityModel::createBodyLayer)
        event.registerLayerDefinition(PoltergeistEntityModel.LAYER_LOCATION, PoltergeistEntityModel::createBodyLayer)
        // Block and item models such as the cage, spinning wheel, quill, dream weaver and jar bake
        // from the same layer set as entity models, so they are registered here alongside the
        // mobs.
        event.registerLayerDefinition(CageBlockModel.LAYER_LOCATION, CageBlockModel::createBodyLayer)
        event.registerLayerDefinition(SpinningWheelBlockEntityModel.LAYER_LOCATION, SpinningWheelBlockEntityModel::createBodyLayer)
        event.registerLayerDefinition(WerewolfEntityModel.LAYER_LOCATION, WerewolfEntityModel::createBodyLayer)
        event.registerLayerDefinition(BabaYagaEntityModel.LAYER_LOCATION, BabaYagaEntityModel::createBodyLayer)
        event.registerLayerDefinition(LilithEntityModel.LAYER_LOCATION, LilithEntityModel::createBodyLayer)
        event.registerLayerDefinition(QuillModel.LAYER_LOCATION, QuillModel::createBodyLayer)
        event.registerLayerDefinition(DreamWeaverBlockEntityModel.LAYER_LOCATION, DreamWeaverBlockEntityModel::createBodyLayer)
        event.registerLayerDefinition(JarModel.LAYER_LOCATION, JarModel::createBodyLayer)
        // The two clothing models also get their layers here, because layers are needed for any
        // baked model, worn ones included.
        event.registerLayerDefinition(WitchesRobesModel.LAYER_LOCATION, WitchesRobesModel::createBodyLayer)
        event.registerLayerDefinition(VampireArmorModel.LAYER_LOCATION, VampireArmorModel::createBodyLayer)
    }

    /**
     * Each entity or block entity type gets a factory rather than a renderer. The game calls the
     * factory with a context when it builds its renderers, so a constructor reference creates a
     * fresh renderer on each call.
     */
    private fun registerRenderers(event: EntityRenderersEvent.RegisterRenderers) {
        event.registerEntityRenderer(WitcheryEntityTypes.HOBGOBLIN.get(), ::HobgoblinEntityRenderer)
        event.registerEntityRenderer(WitcheryEntityTypes.GULG.get(), ::GulgEntityRenderer)
        event.registerEntityRenderer(WitcheryEntityTypes.MOG.get(), ::MogEntityRenderer)
        event.registerEntityRenderer(WitcheryEntityTypes.LEONARD.get(), ::LeonardEntityRenderer)
        event.registerEntityRenderer(WitcheryEntityTypes.VAMPIRE.get(), ::VampireEntityRenderer)
        event.registerEntityRenderer(WitcheryEntityTypes.NIGHTMARE.get(), ::NightmareEntityRenderer)
        event.registerEntityRenderer(WitcheryEntityTypes.OWL.get(), ::OwlEntityRenderer)
        // Projectiles and arrows also need a renderer entry, like the mobs above.
        event.registerEntityRenderer(WitcheryEntityTypes.LIGHT_EATER_PROJECTILE.get(), ::LightEaterProjectileRenderer)
        event.registerEntityRenderer(WitcheryEntityTypes.SPECTRAL_PIG.get(), ::SpectralPigRenderer)
        event.registerEntityRenderer(WitcheryEntityTypes.SPECTRE.get(), ::SpectreEntityRenderer)
        event.registerEntityRenderer(WitcheryEntityTypes.PARASITIC_LOUSE.get(), ::ParasiticLouseEntityRenderer)
        event.registerEntityRenderer(WitcheryEntityTypes.DEATH.get(), ::DeathEntityRenderer)
        event.registerEntityRenderer(WitcheryEntityTypes.POLTERGEIST.get(), ::PoltergeistEntityRenderer)
        event.registerEntityRenderer(WitcheryEntityTypes.SUPERNATURAL_ARROW.get(), ::SupernaturalArrowRenderer)
        event.registerEntityRenderer(WitcheryEntityTypes.SUPPRESSION_ARROW.get(), ::SuppressionArrowRenderer)
        event.registerEntityRenderer(WitcheryEntityTypes.PLAYER_SHELL.get(), ::PlayerShellRenderer)
        event.registerEntityRenderer(WitcheryEntityTypes.WEREWOLF.get(), ::WerewolfEntityRenderer)
        event.registerEntityRenderer(WitcheryEntityTypes.COVEN_WITCH.get(), ::CovenWitchEntityRenderer)
        event.registerEntityRenderer(WitcheryEntityTypes.LILITH.get(), ::LilithEntityRenderer)
        event.registerEntityRenderer(WitcheryEntityTypes.SCYTHE_THROWN.get(), ::ScytheThrownEntityRenderer)
        event.registerEntityRenderer(WitcheryEntityTypes.MIRROR_DEMON.get(), ::MirrorDemonEntityRenderer)
        // HUNTER and BANSHEE share one renderer class, and each type gets its own instance from
        // the same constructor.
        event.registerEntityRenderer(WitcheryEntityTypes.HUNTER.get(), ::HumanoidEntityRenderer)
        event.registerEntityRenderer(WitcheryEntityTypes.BANSHEE.get(), ::HumanoidEntityRenderer)
        event.registerEntityRenderer(WitcheryEntityTypes.BROOM.get(), ::BroomEntityRenderer)
        // The voodoo poppet and floating item reuse vanilla's ItemEntityRenderer. The generic
        // signature of registerEntityRenderer accepts this only because these types' entities are
        // ItemEntity or a subclass of it.
        event.registerEntityRenderer(WitcheryEntityTypes.VOODOO_POPPET.get(), ::ItemEntityRenderer)
        event.registerEntityRenderer(WitcheryEntityTypes.FLOATING_ITEM.get(), ::ItemEntityRenderer)
        // From here on, each factory receives a block entity renderer context instead of an entity
        // one.
        event.registerBlockEntityRenderer(WitcheryBlockEntityTypes.GRASSPER.get(), ::GrassperBlockEntityRenderer)
        event.registerBlockEntityRenderer(WitcheryBlockEntityTypes.SIGIL.get(), ::SigilBlockEntityRenderer)
        // The custom sign types reuse vanilla's sign and hanging sign renderers, which their
        // generics allow only for sign block entities. Text and wood drawing therefore follow
        // vanilla's rules for those block entities.
        event.registerBlockEntityRenderer(WitcheryBlockEntityTypes.CUSTOM_SIGN.get(), ::SignRenderer)
        event.registerBlockEntityRenderer(WitcheryBlockEntityTypes.CUSTOM_HANGING_SIGN.get(), ::HangingSignRenderer)
        event.registerBlockEntityRenderer(WitcheryBlockEntityTypes.PLAYER_STATUE.get(), ::PlayerStatueBlockEntityRenderer)
        event.registerBlockEntityRenderer(WitcheryBlockEntityTypes.SACRIFICIAL_CIRCLE.get(), ::SacrificialCircleBlockEntityRenderer)
        event.registerBlockEntityRenderer(WitcheryBlockEntityTypes.DREAM_WEAVER.get(), ::DreamWeaverBlockEntityRenderer)
    }

    /** The item models drawn in code, by the kind an item definition names. */
    private fun registerSpecialRenderers(event: RegisterSpecialModelRendererEvent) {
        // The id from Witchery.id is the value that an item definition's special model type must
        // match. The map codec then decodes that entry's remaining fields into the unbaked
        // renderer.
        event.register(Witchery.id("bear_trap"), BearTrapSpecialRenderer.Unbaked.MAP_CODEC)
        event.register(Witchery.id("blood_crucible"), BloodCrucibleSpecialRenderer.Unbaked.MAP_CODEC)
        event.register(Witchery.id("broom"), BroomSpecialRenderer.Unbaked.MAP_CODEC)
        event.register(Witchery.id("cage"), CageSpecialRenderer.Unbaked.MAP_CODEC)
        event.register(Witchery.id("coffin"), CoffinSpecialRenderer.Unbaked.MAP_CODEC)
        event.register(Witchery.id("dream_weaver"), DreamWeaverSpecialRenderer.Unbaked.MAP_CODEC)
        event.register(Witchery.id("huntsman_spear"), HuntsmanSpearSpecialRenderer.Unbaked.MAP_CODEC)
        event.register(Witchery.id("player_statue"), PlayerStatueSpecialRenderer.Unbaked.MAP_CODEC)
        event.register(Witchery.id("spinning_wheel"), SpinningWheelSpecialRenderer.Unbaked.MAP_CODEC)
        event.register(Witchery.id("werewolf_altar"), WerewolfAltarSpecialRenderer.Unbaked.MAP_CODEC)
    }

    /** The clothes worn as armour are drawn in their sets' models. */
    private fun registerItemExtensions(event: RegisterClientExtensionsEvent) {
        // One extensions instance serves all four items, so the Baba Yaga hat is drawn through the
        // same extensions as the witch's hat, robes and slippers.
        event.registerItem(WitchesRobesClientExtensions.INSTANCE, WitcheryItems.WITCHES_HAT.get(), WitcheryItems.WITCHES_ROBES.get(),
            WitcheryItems.WITCHES_SLIPPERS.get(), WitcheryItems.BABA_YAGAS_HAT.get())
        // The icy slippers are the only item registered with IcyRobesClientExtensions in this
        // method.
        event.registerItem(IcyRobesClientExtensions.INSTANCE, WitcheryItems.ICY_SLIPPERS.get())
        // The four vampire-set clothes share one extensions instance, just as the witch set does
        // above.
        event.registerItem(VampireArmorClientExtensions.INSTANCE, WitcheryItems.TOP_HAT.get(), WitcheryItems.DRESS_COAT.get(),
            WitcheryItems.TROUSERS.get(), WitcheryItems.OXFORD_BOOTS.get())
    }

    /** Every living entity's renderer draws the blood-scent x-ray of it over its model. */
    private fun addLayers(event: EntityRenderersEvent.AddLayers) {
        // The loop goes over every entity type the event holds, vanilla and modded alike, not only
        // this mod's types.
        for (type in event.entityTypes) {
            // getRenderer may give null, and `as?` turns both null and a non-living renderer
            // (ItemEntityRenderer, for example) into null. The `continue` then skips that type.
            val renderer = event.getRenderer<Entity, EntityRenderer<Entity, *>>(type) as? LivingEntityRenderer<*, *, *> ?: continue
            // The cast removes the wildcards so that addLayer takes a layer typed on the base
            // state and model. It is unchecked, so nothing tests the renderer's real state or
            // model type at run time.
            @Suppress("UNCHECKED_CAST")
            val living = renderer as LivingEntityRenderer<LivingEntity, LivingEntityRenderState, EntityModel<LivingEntityRenderState>>
            // Each living renderer gets its own new layer, built with that renderer as its parent.
            // The layer is appended after the renderer's existing layers.
            living.addLayer(BloodScentXrayLayer(living))
        }
    }

    /** A living entity's state carries whether the local blood scent reaches it, its height, and whether it is frozen. */
    private fun registerRenderStateModifiers(event: RegisterRenderStateModifiersEvent) {
        // Registered against LivingEntityRenderer, so it applies to living entity renderers, not
        // to other entity renderers. Its lambda runs once per extracted state, which means once
        // per entity per frame.
        event.registerEntityModifier(LivingEntityRenderer::class.java) { entity: LivingEntity, state: LivingEntityRenderState ->
            state.setRenderData(WitcheryRenderStateKeys.BLOOD_SCENT_REACHABLE, BloodScentPathfinder.isReachable(entity.uuid))
            // bbHeight is the entity's current bounding-box height in blocks, for example 1.8 for
            // a standing player. It is copied here because the render state keeps no link back to
            // the entity.
            state.setRenderData(WitcheryRenderStateKeys.BLOOD_SCENT_HEIGHT, entity.bbHeight)
            (state as IFrozenRenderState).`witchery$setFrozen`(FrozenEntityAttachment.getData(entity).isFrozen)
        }
    }
}
