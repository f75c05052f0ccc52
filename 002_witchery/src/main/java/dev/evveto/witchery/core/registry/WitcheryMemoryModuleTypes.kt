/*
 * Declares brain memory types for hobgoblin AI under the "witchery" namespace, each held in a
 * deferred register that must be registered before the holders resolve. Every type is built with
 * an empty codec, so its value is not written to the entity's saved data and is gone after a
 * reload. Most memories hold a GlobalPos, which pairs a dimension with a block position.
 * NEARBY_HOBGOBLINS holds a list of entities and PRIORITY_FETCH_TARGET an Int.
 */
package dev.evveto.witchery.core.registry

import dev.evveto.witchery.content.entity.HobgoblinEntity
import net.minecraft.core.GlobalPos
import net.minecraft.core.registries.Registries
import net.minecraft.world.entity.ai.memory.MemoryModuleType
import net.neoforged.neoforge.registries.DeferredHolder
import net.neoforged.neoforge.registries.DeferredRegister
import java.util.Optional

object WitcheryMemoryModuleTypes {
    /**
     * All memory types below are added to this one register, keyed by their string ids.
     */
    val MEMORY_TYPES = DeferredRegister.create(Registries.MEMORY_MODULE_TYPE, "witchery")

    /**
     * The holder's first type argument is the registry's wildcard type, and the second keeps the
     * value type so brain reads and writes stay typed.
     */
    val NEARBY_HOBGOBLINS: DeferredHolder<MemoryModuleType<*>, MemoryModuleType<List<HobgoblinEntity>>> =
        MEMORY_TYPES.register("nearby_hobgoblins") { ->
            MemoryModuleType(Optional.empty())
        }

    /**
     * Storing a GlobalPos keeps the dimension, so a position is not mistaken for the same
     * coordinates in another level.
     */
    val RAID_TARGET_VILLAGE: DeferredHolder<MemoryModuleType<*>, MemoryModuleType<GlobalPos>> =
        MEMORY_TYPES.register("raid_target_village") { ->
            MemoryModuleType(Optional.empty())
        }

    val SETTLED_VILLAGE: DeferredHolder<MemoryModuleType<*>, MemoryModuleType<GlobalPos>> =
        MEMORY_TYPES.register("settled_village") { ->
            MemoryModuleType(Optional.empty())
        }

    val NEAREST_STORAGE_CONTAINER: DeferredHolder<MemoryModuleType<*>, MemoryModuleType<GlobalPos>> =
        MEMORY_TYPES.register("nearest_storage_container") { ->
            MemoryModuleType(Optional.empty())
        }

    val MINE_SHAFT_ORIGIN: DeferredHolder<MemoryModuleType<*>, MemoryModuleType<GlobalPos>> =
        MEMORY_TYPES.register("mine_shaft_origin") { ->
            MemoryModuleType(Optional.empty())
        }

    val HOME_POS: DeferredHolder<MemoryModuleType<*>, MemoryModuleType<GlobalPos>> =
        MEMORY_TYPES.register("home_pos") { ->
            MemoryModuleType(Optional.empty())
        }

    val MINE_PIT_CENTER: DeferredHolder<MemoryModuleType<*>, MemoryModuleType<GlobalPos>> =
        MEMORY_TYPES.register("mine_pit_center") { ->
            MemoryModuleType(Optional.empty())
        }

    /**
     * Unlike the others this memory holds a plain Int, and with no codec it also resets on reload.
     */
    val PRIORITY_FETCH_TARGET: DeferredHolder<MemoryModuleType<*>, MemoryModuleType<Int>> =
        MEMORY_TYPES.register("priority_fetch_target") { ->
            MemoryModuleType(Optional.empty())
        }

}
