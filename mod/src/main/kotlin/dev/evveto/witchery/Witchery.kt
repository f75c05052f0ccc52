package dev.evveto.witchery

import dev.evveto.witchery.core.api.schedule.TickTaskScheduler
import dev.evveto.witchery.core.registry.WitcheryDataAttachments
import dev.evveto.witchery.core.registry.WitcheryEntityTypes
import dev.evveto.witchery.core.registry.WitcheryItems
import dev.evveto.witchery.core.registry.WitcheryLootInjects
import dev.evveto.witchery.core.registry.WitcheryMemoryModuleTypes
import dev.evveto.witchery.core.registry.WitcheryMenuTypes
import dev.evveto.witchery.core.registry.WitcherySensorTypes
import dev.evveto.witchery.core.reload_listener.ErosionReloadListener
import dev.evveto.witchery.core.reload_listener.HobgoblinTradeReloadListener
import dev.evveto.witchery.core.reload_listener.MendingConversionReloadListener
import dev.evveto.witchery.core.reload_listener.OverworldInfusionReloadListener
import net.minecraft.resources.Identifier
import net.neoforged.bus.api.IEventBus
import net.neoforged.fml.ModContainer
import net.neoforged.fml.common.Mod
import net.neoforged.neoforge.common.NeoForge
import net.neoforged.neoforge.event.AddServerReloadListenersEvent
import net.neoforged.neoforge.event.tick.ServerTickEvent
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * The mod's entry point: the loader builds it with the mod event bus and its container. It attaches
 * every register to the mod bus and joins the game-bus parts that nothing else subscribes.
 */
@Mod(Witchery.MODID)
class Witchery(modBus: IEventBus, container: ModContainer) {

    init {
        WitcheryItems.ITEMS.register(modBus)
        WitcheryDataAttachments.ATTACHMENT_TYPES.register(modBus)
        WitcheryLootInjects.LOOT_MODIFIERS.register(modBus)
        WitcheryLootInjects.WitcheryLootItems.LOOT_CONDITIONS.register(modBus)
        WitcheryEntityTypes.ENTITY_TYPES.register(modBus)
        WitcheryMemoryModuleTypes.MEMORY_TYPES.register(modBus)
        WitcherySensorTypes.SENSOR_TYPES.register(modBus)
        WitcheryMenuTypes.MENU_TYPES.register(modBus)
        modBus.addListener(WitcheryEntityTypes::registerAttributes)

        NeoForge.EVENT_BUS.addListener(::addReloadListeners)
        // WitcheryNeoEvents.onServerTick does this once it is built; until then the start does it.
        NeoForge.EVENT_BUS.addListener { event: ServerTickEvent.Pre -> TickTaskScheduler.tick(event.server) }
    }

    private fun addReloadListeners(event: AddServerReloadListenersEvent) {
        event.addListener(id(HobgoblinTradeReloadListener.folder), HobgoblinTradeReloadListener.LOADER)
        event.addListener(id(MendingConversionReloadListener.folder), MendingConversionReloadListener.LOADER)
        event.addListener(id(OverworldInfusionReloadListener.folder), OverworldInfusionReloadListener.LOADER)
        event.addListener(id(ErosionReloadListener.folder), ErosionReloadListener.LOADER)
    }

    companion object {
        const val MODID = "witchery"
        val LOGGER: Logger = LoggerFactory.getLogger(MODID)

        /** An id in the mod's namespace, such as witchery:home_pos. */
        fun id(path: String): Identifier = Identifier.fromNamespaceAndPath(MODID, path)
    }
}
