/*
 * Declares the mod's custom brain memory slots and queues them all on one deferred register under
 * the witchery namespace. Each holder keeps a lazy factory, so the MemoryModuleType objects are
 * built only when the register fires during registry events. Every type here gets an empty codec.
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
     * Nothing here is registered until this register is attached to the mod event bus, and calling
     * get on any holder before then throws.
     */
    val MEMORY_TYPES: DeferredRegister<MemoryModuleType<*>> =
        DeferredRegister.create(Registries.MEMORY_MODULE_TYPE, "witchery")

    val NEARBY_HOBGOBLINS: DeferredHolder<MemoryModuleType<*>, MemoryModuleType<List<HobgoblinEntity>>> =
        MEMORY_TYPES.register("nearby_hobgoblins") {
            // An empty codec means this memory is not written to save data, so the list is gone
            // after the entity unloads and must be filled again after load.
            MemoryModuleType(
                Optional.empty()
            )
        }

    /**
     * A GlobalPos pairs a dimension with a block position, so a stored target names its world as
     * well as its coordinates.
     */
    val RAID_TARGET_VILLAGE: DeferredHolder<MemoryModuleType<*>, MemoryModuleType<GlobalPos>> =
        MEMORY_TYPES.register("raid_target_village") {
            MemoryModuleType(
                Optional.empty()
            )
        }

    val SETTLED_VILLAGE: DeferredHolder<MemoryModuleType<*>, MemoryModuleType<GlobalPos>> =
        MEMORY_TYPES.register("settled_village") {
            MemoryModuleType(
                Optional.empty()
            )
        }

    val NEAREST_STORAGE_CONTAINER: DeferredHolder<MemoryModuleType<*>, MemoryModuleType<GlobalPos>> =
        MEMORY_TYPES.register("nearest_storage_container") {
            MemoryModuleType(
                Optional.empty()
            )
        }

    val MINE_SHAFT_ORIGIN: DeferredHolder<MemoryModuleType<*>, MemoryModuleType<GlobalPos>> =
        MEMORY_TYPES.register("mine_shaft_origin") {
            MemoryModuleType(
                Optional.empty()
            )
        }

    val HOME_POS: DeferredHolder<MemoryModuleType<*>, MemoryModuleType<GlobalPos>> =
        MEMORY_TYPES.register("home_pos") {
            MemoryModuleType(
                Optional.empty()
            )
        }

    val MINE_PIT_CENTER: DeferredHolder<MemoryModuleType<*>, MemoryModuleType<GlobalPos>> =
        MEMORY_TYPES.register("mine_pit_center") {
            MemoryModuleType(
                Optional.empty()
            )
        }

    /**
     * Like the others, this integer is held only at runtime and reads as absent after the entity
     * reloads.
     */
    val PRIORITY_FETCH_TARGET: DeferredHolder<MemoryModuleType<*>, MemoryModuleType<Int>> =
        MEMORY_TYPES.register("priority_fetch_target") {
            MemoryModuleType(
                Optional.empty()
            )
        }
}
