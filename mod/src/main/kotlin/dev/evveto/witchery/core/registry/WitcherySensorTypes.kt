/*
 * Declares four brain sensor types in one deferred register. Each holder has a value only after
 * SENSOR_TYPES has run its registration, and reading a holder before then fails. Each type is
 * built from a constructor reference rather than from a ready-made sensor.
 */
package dev.evveto.witchery.core.registry

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.entity.sensor.HobgoblinPackSensor
import dev.evveto.witchery.content.entity.sensor.HobgoblinPriorityFetchSensor
import dev.evveto.witchery.content.entity.sensor.NearestStorageSensor
import dev.evveto.witchery.content.entity.sensor.NearestVillageSensor
import net.minecraft.core.registries.Registries
import net.minecraft.world.entity.ai.sensing.SensorType
import net.neoforged.neoforge.registries.DeferredHolder
import net.neoforged.neoforge.registries.DeferredRegister

/**
 * Registers brain sensor types under the "witchery" namespace; each brain that lists a type gets
 * its own sensor.
 */
object WitcherySensorTypes {
    /**
     * Nothing below exists in the game's sensor registry until this register is registered; the
     * names passed to register become the paths of the ids.
     */
    val SENSOR_TYPES: DeferredRegister<SensorType<*>> =
        DeferredRegister.create(Registries.SENSOR_TYPE, Witchery.MODID)

    /**
     * SensorType takes a supplier, so the constructor reference is called for each new sensor, and
     * every sensor class named here needs a no-argument constructor.
     */
    val HOBGOBLIN_PACK: DeferredHolder<SensorType<*>, SensorType<HobgoblinPackSensor>> =
        SENSOR_TYPES.register("hobgoblin_pack") { -> SensorType(::HobgoblinPackSensor) }

    val NEAREST_STORAGE: DeferredHolder<SensorType<*>, SensorType<NearestStorageSensor>> =
        SENSOR_TYPES.register("nearest_storage") { -> SensorType(::NearestStorageSensor) }

    val NEAREST_VILLAGE: DeferredHolder<SensorType<*>, SensorType<NearestVillageSensor>> =
        SENSOR_TYPES.register("nearest_village") { -> SensorType(::NearestVillageSensor) }

    val HOBGOBLIN_PRIORITY_FETCH: DeferredHolder<SensorType<*>, SensorType<HobgoblinPriorityFetchSensor>> =
        SENSOR_TYPES.register("hobgoblin_priority_fetch") { -> SensorType(::HobgoblinPriorityFetchSensor) }
}
