/*
 * Wires the mod into the loader when its @Mod class is constructed. The init block only attaches
 * deferred registers, listeners and the config; real registration happens later, as the mod bus
 * fires its events. Custom registries are created through NewRegistryEvent listeners, which fire
 * before the deferred registers that fill them. registerPayloads, onPlayerTick and
 * addReloadListeners are bound as listeners here and never called directly. id builds the
 * namespaced ids the reload listeners are added under.
 */
package dev.evveto.witchery

import dev.evveto.witchery.client.SigilVariantHandler
import dev.evveto.witchery.client.WitcheryClientColors
import dev.evveto.witchery.client.hud.InfusionHudRenderer
import dev.evveto.witchery.client.hud.QuestHudRenderer
import dev.evveto.witchery.client.hud.SymbologyHudOverlay
import dev.evveto.witchery.client.WitcheryRenderers
import dev.evveto.witchery.core.registry.WitcheryAbilities
import dev.evveto.witchery.core.registry.WitcheryAttributes
import dev.evveto.witchery.core.registry.WitcheryBlockEntityTypes
import dev.evveto.witchery.core.registry.WitcheryFluidTypes
import dev.evveto.witchery.core.registry.WitcheryBlocks
import dev.evveto.witchery.core.registry.WitcheryBrazierRegistry
import dev.evveto.witchery.core.registry.WitcheryCommands
import dev.evveto.witchery.core.registry.WitcheryCreativeModeTabs
import dev.evveto.witchery.core.registry.WitcheryCurseRegistry
import dev.evveto.witchery.core.registry.WitcheryDataAttachments
import dev.evveto.witchery.core.registry.WitcheryDataComponents
import dev.evveto.witchery.core.registry.WitcheryEntityDataSerializers
import dev.evveto.witchery.core.registry.WitcheryEntityTypes
import dev.evveto.witchery.core.registry.WitcheryInfusions
import dev.evveto.witchery.core.registry.WitcheryItems
import dev.evveto.witchery.core.registry.WitcheryKeyMappings
import dev.evveto.witchery.core.registry.WitcheryLootInjects
import dev.evveto.witchery.core.registry.WitcheryMemoryModuleTypes
import dev.evveto.witchery.core.registry.WitcheryMenuTypes
import dev.evveto.witchery.core.registry.WitcheryMobEffects
import dev.evveto.witchery.core.registry.WitcheryParticleTypes
import dev.evveto.witchery.core.registry.WitcheryPieceTypes
import dev.evveto.witchery.core.registry.WitcheryRecipeSerializers
import dev.evveto.witchery.core.registry.WitcheryRecipeTypes
import dev.evveto.witchery.core.registry.WitcherySensorTypes
import dev.evveto.witchery.core.registry.WitcherySigils
import dev.evveto.witchery.core.registry.WitcherySounds
import dev.evveto.witchery.core.registry.WitcherySymbologies
import dev.evveto.witchery.core.registry.WitcheryTarotEffects
import dev.evveto.witchery.core.reload_listener.ErosionReloadListener
import dev.evveto.witchery.core.reload_listener.HobgoblinTradeReloadListener
import dev.evveto.witchery.core.reload_listener.MendingConversionReloadListener
import dev.evveto.witchery.core.reload_listener.OverworldInfusionReloadListener
import dev.evveto.witchery.feature.affliction.vampire.VampireEvents
import dev.evveto.witchery.feature.affliction.werewolf.WerewolfEvents
import dev.evveto.witchery.feature.hunter.HunterAmbushHandler
import dev.evveto.witchery.data_gen.WitcheryDataGen
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent
import dev.evveto.witchery.feature.familiar.OwlShoulderHandler
import dev.evveto.witchery.feature.mirror.MirrorEventHandler
import dev.evveto.witchery.feature.spirit_world.NightmareHandler
import dev.evveto.witchery.feature.spirit_world.ShellChunkLoader
import dev.evveto.witchery.feature.spirit_world.SleepingPlayerHandler
import dev.evveto.witchery.network.PlayerSyncHandler
import dev.evveto.witchery.network.payload.c2s.DismountBroomC2SPayload
import dev.evveto.witchery.network.payload.c2s.InfusionUseC2SPayload
import dev.evveto.witchery.integration.modonomicon.WitcheryPageRendererRegistry
import dev.evveto.witchery.network.payload.c2s.AbilityChannelC2SPayload
import dev.evveto.witchery.network.payload.c2s.AbilityChannelEndC2SPayload
import dev.evveto.witchery.network.payload.c2s.AbilitySelectC2SPayload
import dev.evveto.witchery.network.payload.c2s.QuillVariantC2SPayload
import dev.evveto.witchery.network.payload.c2s.SymbologyCastC2SPayload
import dev.evveto.witchery.network.payload.s2c.sync.SyncAbilityS2CPayload
import dev.evveto.witchery.network.payload.s2c.particle.SpawnBloodParticlesS2CPayload
import dev.evveto.witchery.network.payload.s2c.particle.SpawnMutandisRemenantParticleS2CPayload
import dev.evveto.witchery.network.payload.s2c.sync.SyncAbilitySuppressionS2CPayload
import dev.evveto.witchery.network.payload.s2c.sync.SyncBarkS2CPayload
import dev.evveto.witchery.network.payload.s2c.sync.SyncTarotS2CPayload
import dev.evveto.witchery.network.payload.s2c.sync.SyncCovenS2CPayload
import dev.evveto.witchery.network.payload.s2c.sync.SyncDeathS2CPayload
import dev.evveto.witchery.network.payload.s2c.sync.SyncEnthrallS2CPayload
import dev.evveto.witchery.network.payload.s2c.sync.SyncFreezeS2CPayload
import dev.evveto.witchery.network.payload.s2c.sync.SyncInfusionS2CPayload
import dev.evveto.witchery.network.payload.s2c.sync.SyncInventoryLockS2CPayload
import dev.evveto.witchery.network.payload.s2c.sync.SyncLightInfusionS2CPayload
import dev.evveto.witchery.network.payload.s2c.sync.SyncManifestationS2CPayload
import dev.evveto.witchery.network.payload.s2c.sync.SyncMiscS2CPayload
import dev.evveto.witchery.network.payload.s2c.sync.SyncOtherwhereInfusionS2CPayload
import dev.evveto.witchery.network.payload.s2c.sync.SyncSigilKnowledgeS2CPayload
import dev.evveto.witchery.network.payload.s2c.sync.SyncSymbologyS2CPayload
import dev.evveto.witchery.network.payload.s2c.sync.SyncTransformationS2CPayload
import dev.evveto.witchery.network.payload.s2c.sync.SyncUnderWaterS2CPayload
import dev.evveto.witchery.network.payload.s2c.sync.SyncVampireS2CPayload
import dev.evveto.witchery.network.payload.s2c.sync.SyncVoodooPoppetS2CPayload
import dev.evveto.witchery.feature.poppet.PoppetEventHandler
import dev.evveto.witchery.network.payload.s2c.sync.SyncWerewolfS2CPayload
import net.minecraft.client.particle.BubbleParticle
import net.minecraft.resources.Identifier
import net.minecraft.server.level.ServerPlayer
import net.neoforged.api.distmarker.Dist
import net.neoforged.bus.api.IEventBus
import net.neoforged.fml.ModContainer
import net.neoforged.fml.common.Mod
import net.neoforged.fml.config.ModConfig
import net.neoforged.neoforge.client.event.InputEvent
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent
import net.neoforged.neoforge.client.event.RenderGuiEvent
import net.neoforged.neoforge.common.NeoForge
import net.neoforged.neoforge.common.world.chunk.RegisterTicketControllersEvent
import net.neoforged.neoforge.event.AddServerReloadListenersEvent
import net.neoforged.neoforge.event.tick.PlayerTickEvent
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent
import net.neoforged.neoforge.registries.NewRegistryEvent
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * The mod's entry point: the loader builds it with the mod event bus, its container and the side it
 * runs on. It attaches every register to the mod bus, registers the config and joins the game-bus
 * parts that nothing else subscribes; on the client it also registers the key mappings, the renderers, the block and item
 * colours, tooltip images and fluid looks, the colour bubble's sprites, the HUD overlays and the quill's scroll.
 */
@Mod(Witchery.MODID)
class Witchery(modBus: IEventBus, container: ModContainer, dist: Dist) {

    /**
     * Runs once, when the loader constructs the class. Nothing is registered yet at this point;
     * each line only subscribes to an event that fires later on the mod bus or the game bus.
     */
    init {
        // DeferredRegister.register subscribes the register to the mod bus. Its entries are
        // created when RegisterEvent fires, so none of them can be read during init.
        WitcheryBlocks.BLOCKS.register(modBus)
        WitcheryItems.ITEMS.register(modBus)
        WitcheryCreativeModeTabs.CREATIVE_MODE_TABS.register(modBus)
        WitcheryDataComponents.DATA_COMPONENTS.register(modBus)
        WitcheryDataAttachments.ATTACHMENT_TYPES.register(modBus)
        WitcheryInfusions.INFUSIONS.register(modBus)
        // NewRegistryEvent fires before RegisterEvent. That lets INFUSIONS, attached on the line
        // above, still fill INFUSION_REGISTRY even though this listener is added after it.
        modBus.addListener { event: NewRegistryEvent -> event.register(WitcheryInfusions.INFUSION_REGISTRY) }
        // Same pattern as the infusions: SIGIL_REGISTRY is created here, and the SIGILS register
        // attached below fills it during RegisterEvent.
        modBus.addListener { event: NewRegistryEvent -> event.register(WitcherySigils.SIGIL_REGISTRY) }
        WitcherySymbologies.SYMBOLOGIES.register(modBus)
        modBus.addListener { event: NewRegistryEvent -> event.register(WitcherySymbologies.SYMBOLOGY_REGISTRY) }
        WitcherySigils.SIGILS.register(modBus)
        // Creates the brazier passive and ability registries in the same NewRegistryEvent pass as
        // the others.
        modBus.addListener { event: NewRegistryEvent -> event.register(WitcheryBrazierRegistry.BRAZIER_PASSIVE_REGISTRY) }
        modBus.addListener { event: NewRegistryEvent -> event.register(WitcheryAbilities.ABILITY_REGISTRY) }
        WitcheryAbilities.ABILITIES.register(modBus)
        // The curse registry is created the same way. Every custom registry must exist before
        // RegisterEvent, whatever the order of these lines.
        modBus.addListener { event: NewRegistryEvent -> event.register(WitcheryCurseRegistry.CURSE_REGISTRY) }
        WitcheryTarotEffects.TAROT_EFFECTS.register(modBus)
        modBus.addListener { event: NewRegistryEvent -> event.register(WitcheryTarotEffects.TAROT_REGISTRY) }
        // The event type this listener handles is taken from registerPayloads' parameter.
        modBus.addListener(::registerPayloads)
        WitcheryLootInjects.LOOT_MODIFIERS.register(modBus)
        WitcheryLootInjects.WitcheryLootItems.LOOT_CONDITIONS.register(modBus)
        WitcheryEntityTypes.ENTITY_TYPES.register(modBus)
        WitcheryBlockEntityTypes.BLOCK_ENTITY_TYPES.register(modBus)
        WitcheryPieceTypes.PIECE_TYPES.register(modBus)
        WitcheryEntityDataSerializers.ENTITY_DATA_SERIALIZERS.register(modBus)
        WitcheryMemoryModuleTypes.MEMORY_TYPES.register(modBus)
        WitcherySensorTypes.SENSOR_TYPES.register(modBus)
        WitcheryMenuTypes.MENU_TYPES.register(modBus)
        WitcheryMobEffects.MOB_EFFECTS.register(modBus)
        WitcherySounds.SOUND_EVENTS.register(modBus)
        WitcheryRecipeTypes.RECIPE_TYPES.register(modBus)
        WitcheryRecipeSerializers.RECIPE_SERIALIZERS.register(modBus)
        WitcheryPageRendererRegistry.RECIPE_DISPLAYS.register(modBus)
        WitcheryParticleTypes.PARTICLE_TYPES.register(modBus)
        WitcheryFluidTypes.FLUID_TYPES.register(modBus)
        WitcheryAttributes.ATTRIBUTES.register(modBus)
        WitcheryCommands.ARGUMENT_TYPES.register(modBus)
        // The event handled comes from registerAttributes' parameter type. It is attached on both
        // sides, unlike the block below.
        modBus.addListener(WitcheryEntityTypes::registerAttributes)
        // Only the client gets these listeners, so the client-only handlers are never attached on
        // a dedicated server.
        if (dist == Dist.CLIENT) {
            modBus.addListener(WitcheryKeyMappings::register)
            modBus.addListener(WitcheryClientColors::registerBlockColors)
            modBus.addListener(WitcheryClientColors::registerItemTints)
            modBus.addListener(WitcheryClientColors::registerItemProperties)
            modBus.addListener(WitcheryClientColors::registerTooltips)
            modBus.addListener(WitcheryClientColors::registerFluids)
            // Takes the bus itself and attaches its own renderer listeners.
            WitcheryRenderers.register(modBus)
            // COLOR_BUBBLE.get() runs only when the event fires, after registration has bound the
            // holder. Calling it during init would find it unbound. The particle reuses the
            // vanilla bubble's provider.
            modBus.addListener { event: RegisterParticleProvidersEvent ->
                event.registerSpriteSet(WitcheryParticleTypes.COLOR_BUBBLE.get(), BubbleParticle::Provider)
            }
        }
        // GatherDataEvent fires only in data generation runs, so this listener stays idle in
        // normal play.
        modBus.addListener(WitcheryDataGen::gatherData)
        // Page types are registered during common setup, after every registry is filled.
        modBus.addListener { _: FMLCommonSetupEvent -> WitcheryPageRendererRegistry.registerPageTypes() }

        // First access to Config here builds its SPEC. It is registered as the COMMON config, so
        // client and server each load it.
        container.registerConfig(ModConfig.Type.COMMON, Config.SPEC)
        // ShellChunkLoader's ticket controller must be registered through this event before it can
        // hold chunks loaded.
        modBus.addListener { event: RegisterTicketControllersEvent -> event.register(ShellChunkLoader.CONTROLLER) }

        // From here on the listeners go on the game bus, which carries reloads, ticks and gameplay
        // events rather than registration.
        NeoForge.EVENT_BUS.addListener(::addReloadListeners)
        NeoForge.EVENT_BUS.addListener(::onPlayerTick)
        // Vampire and werewolf each answer the same gather-afflictions event with their own
        // listener.
        NeoForge.EVENT_BUS.addListener(VampireEvents::onGatherAfflictions)
        NeoForge.EVENT_BUS.addListener(WerewolfEvents::onGatherAfflictions)
        // EVENT_BUS.register with a Kotlin object instance subscribes that object's annotated
        // instance methods.
        NeoForge.EVENT_BUS.register(MirrorEventHandler)
        NeoForge.EVENT_BUS.register(WitcheryNeoEvents)
        NeoForge.EVENT_BUS.register(SleepingPlayerHandler)
        NeoForge.EVENT_BUS.register(PlayerSyncHandler)
        // The HUD overlays draw in RenderGuiEvent, so they are attached only on the client.
        if (dist == Dist.CLIENT) {
            NeoForge.EVENT_BUS.addListener(SymbologyHudOverlay::onRenderGui)
            NeoForge.EVENT_BUS.addListener(QuestHudRenderer::onRenderGui)
            NeoForge.EVENT_BUS.addListener(InfusionHudRenderer::onRenderGui)
            // The quill's sigil strip is drawn over the HUD, and the wheel cycles it while it is open.
            NeoForge.EVENT_BUS.addListener { event: RenderGuiEvent.Post -> SigilVariantHandler.INSTANCE.render(event.guiGraphics) }
            // Cancelling the scroll once SigilVariantHandler has used it keeps vanilla from also
            // handling the same wheel movement.
            NeoForge.EVENT_BUS.addListener { event: InputEvent.MouseScrollingEvent ->
                if (SigilVariantHandler.INSTANCE.mouseScrolled(event.scrollDeltaY)) event.isCanceled = true
            }
        }
        // Attached on both sides, outside the client branch.
        NeoForge.EVENT_BUS.register(PoppetEventHandler)
    }

    /**
     * Every attachment sync and the blood particles go from the server to the client, where the
     * payload applies them; the quill's sigil choice, the broom dismount, the ability choice and
     * channel, the symbology cast and an infused player's held use key go from the client to the
     * server.
     */
    private fun registerPayloads(event: RegisterPayloadHandlersEvent) {
        // Every payload below shares version "1". NeoForge compares this string between client and
        // server when they negotiate the channel.
        val registrar = event.registrar("1")
        // playToClient runs the handler on the receiving client. The context is dropped because
        // handleOnClient takes none.
        registrar.playToClient(SyncVampireS2CPayload.ID, SyncVampireS2CPayload.STREAM_CODEC) { p, _ -> p.handleOnClient() }
        registrar.playToClient(SyncWerewolfS2CPayload.ID, SyncWerewolfS2CPayload.STREAM_CODEC) { p, _ -> p.handleOnClient() }
        registrar.playToClient(SyncInfusionS2CPayload.ID, SyncInfusionS2CPayload.STREAM_CODEC) { p, _ -> p.handleOnClient() }
        registrar.playToClient(SyncLightInfusionS2CPayload.ID, SyncLightInfusionS2CPayload.STREAM_CODEC) { p, _ -> p.handleOnClient() }
        registrar.playToClient(SyncOtherwhereInfusionS2CPayload.ID, SyncOtherwhereInfusionS2CPayload.STREAM_CODEC) { p, _ -> p.handleOnClient() }
        registrar.playToClient(SyncEnthrallS2CPayload.ID, SyncEnthrallS2CPayload.STREAM_CODEC) { p, _ -> p.handleOnClient() }
        registrar.playToClient(SyncSymbologyS2CPayload.ID, SyncSymbologyS2CPayload.STREAM_CODEC) { p, _ -> p.handleOnClient() }
        registrar.playToClient(SyncTransformationS2CPayload.ID, SyncTransformationS2CPayload.STREAM_CODEC) { p, _ -> p.handleOnClient() }
        registrar.playToClient(SyncManifestationS2CPayload.ID, SyncManifestationS2CPayload.STREAM_CODEC) { p, _ -> p.handleOnClient() }
        registrar.playToClient(SyncMiscS2CPayload.ID, SyncMiscS2CPayload.STREAM_CODEC) { p, _ -> p.handleOnClient() }
        registrar.playToClient(SyncUnderWaterS2CPayload.ID, SyncUnderWaterS2CPayload.STREAM_CODEC) { p, _ -> p.handleOnClient() }
        registrar.playToClient(SyncCovenS2CPayload.ID, SyncCovenS2CPayload.STREAM_CODEC) { p, _ -> p.handleOnClient() }
        registrar.playToClient(SyncDeathS2CPayload.ID, SyncDeathS2CPayload.STREAM_CODEC) { p, _ -> p.handleOnClient() }
        registrar.playToClient(SyncBarkS2CPayload.ID, SyncBarkS2CPayload.STREAM_CODEC) { p, _ -> p.handleOnClient() }
        registrar.playToClient(SyncAbilitySuppressionS2CPayload.ID, SyncAbilitySuppressionS2CPayload.STREAM_CODEC) { p, _ -> p.handleOnClient() }
        registrar.playToClient(SyncAbilityS2CPayload.ID, SyncAbilityS2CPayload.STREAM_CODEC) { p, _ -> p.handleOnClient() }
        registrar.playToClient(SyncTarotS2CPayload.ID, SyncTarotS2CPayload.STREAM_CODEC) { p, _ -> p.handleOnClient() }
        registrar.playToClient(SyncInventoryLockS2CPayload.ID, SyncInventoryLockS2CPayload.STREAM_CODEC) { p, _ -> p.handleOnClient() }
        registrar.playToClient(SyncVoodooPoppetS2CPayload.ID, SyncVoodooPoppetS2CPayload.STREAM_CODEC) { p, _ -> p.handleOnClient() }
        registrar.playToClient(SyncFreezeS2CPayload.ID, SyncFreezeS2CPayload.STREAM_CODEC) { p, _ -> p.handleOnClient() }
        // The only client-bound payload whose handler is given the context.
        registrar.playToClient(SyncSigilKnowledgeS2CPayload.ID, SyncSigilKnowledgeS2CPayload.STREAM_CODEC) { p, ctx -> p.handleOnClient(ctx) }
        registrar.playToClient(SpawnBloodParticlesS2CPayload.ID, SpawnBloodParticlesS2CPayload.STREAM_CODEC) { p, _ -> p.handleOnClient() }
        registrar.playToClient(SpawnMutandisRemenantParticleS2CPayload.ID, SpawnMutandisRemenantParticleS2CPayload.STREAM_CODEC) { p, _ -> p.handleOnClient() }
        // playToServer handlers get the context, through which they can tell which player sent the
        // payload.
        registrar.playToServer(QuillVariantC2SPayload.ID, QuillVariantC2SPayload.STREAM_CODEC) { p, ctx -> p.handleOnServer(ctx) }
        registrar.playToServer(DismountBroomC2SPayload.ID, DismountBroomC2SPayload.STREAM_CODEC) { p, ctx -> p.handleOnServer(ctx) }
        registrar.playToServer(SymbologyCastC2SPayload.ID, SymbologyCastC2SPayload.STREAM_CODEC) { p, ctx -> p.handleOnServer(ctx) }
        registrar.playToServer(InfusionUseC2SPayload.ID, InfusionUseC2SPayload.STREAM_CODEC) { p, ctx -> p.handleOnServer(ctx) }
        registrar.playToServer(AbilitySelectC2SPayload.ID, AbilitySelectC2SPayload.STREAM_CODEC) { p, ctx -> p.handleOnServer(ctx) }
        registrar.playToServer(AbilityChannelC2SPayload.ID, AbilityChannelC2SPayload.STREAM_CODEC) { p, ctx -> p.handleOnServer(ctx) }
        // Ending a channel is its own payload, separate from starting one on the line above.
        registrar.playToServer(AbilityChannelEndC2SPayload.ID, AbilityChannelEndC2SPayload.STREAM_CODEC) { p, ctx -> p.handleOnServer(ctx) }
    }

    /**
     * Each server player's tick counts a vampire's nights, may bring a hunter ambush on it, lets
     * the nightmare hunt it and keeps its shoulder owl in step.
     */
    private fun onPlayerTick(event: PlayerTickEvent.Post) {
        // PlayerTickEvent.Post fires on both sides. The safe cast drops a client's own player, so
        // the four handlers below run only on the server, once per player per tick.
        val player = event.entity as? ServerPlayer ?: return
        // Runs after the player's own tick, in this fixed order: vampire nights, then ambush,
        // nightmare and owl.
        VampireEvents.onPlayerTick(player)
        HunterAmbushHandler.tick(player)
        NightmareHandler.tick(player)
        OwlShoulderHandler.sync(player)
    }

    /**
     * Fires each time the server builds its reload listeners, so the four loaders run again on
     * every data pack reload.
     */
    private fun addReloadListeners(event: AddServerReloadListenersEvent) {
        // Each listener is added under witchery:<folder>, built from the loader's own folder name.
        // HobgoblinTradeReloadListener.TRADES is filled by this loader.
        event.addListener(id(HobgoblinTradeReloadListener.folder), HobgoblinTradeReloadListener.LOADER)
        event.addListener(id(MendingConversionReloadListener.folder), MendingConversionReloadListener.LOADER)
        event.addListener(id(OverworldInfusionReloadListener.folder), OverworldInfusionReloadListener.LOADER)
        event.addListener(id(ErosionReloadListener.folder), ErosionReloadListener.LOADER)
    }

    companion object {
        const val MODID = "witchery"
        /**
         * Named after MODID, so its log lines carry the mod id.
         */
        val LOGGER: Logger = LoggerFactory.getLogger(MODID)

        /** An id in the mod's namespace, such as witchery:home_pos. */
        fun id(path: String): Identifier = Identifier.fromNamespaceAndPath(MODID, path)
    }
}
