package dev.evveto.witchery.content.entity.behavior.hobgoblin

import dev.evveto.witchery.content.entity.HobgoblinEntity
import dev.evveto.witchery.core.registry.WitcheryMemoryModuleTypes
import net.minecraft.core.BlockPos
import net.minecraft.core.GlobalPos
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.entity.ai.behavior.Behavior
import net.minecraft.world.entity.ai.memory.MemoryStatus
import net.minecraft.world.entity.ai.village.poi.PoiManager
import net.minecraft.world.entity.ai.village.poi.PoiTypes
import net.minecraft.world.entity.animal.golem.IronGolem
import net.minecraft.world.entity.npc.villager.Villager

/**
 * Once no villagers or iron golems are nearby, the hobgoblin settles in its raid target village.
 * Converts RAID_TARGET_VILLAGE → SETTLED_VILLAGE, stops raiding and enables persistence
 * so the entity no longer despawns.
 */
class HobgoblinSettleVillageBehavior : Behavior<HobgoblinEntity>(
    mapOf(
        WitcheryMemoryModuleTypes.RAID_TARGET_VILLAGE.get() to MemoryStatus.VALUE_PRESENT,
        WitcheryMemoryModuleTypes.SETTLED_VILLAGE.get() to MemoryStatus.VALUE_ABSENT
    )
) {
    override fun checkExtraStartConditions(level: ServerLevel, entity: HobgoblinEntity): Boolean {
        val target = entity.brain.getMemory(WitcheryMemoryModuleTypes.RAID_TARGET_VILLAGE.get()).orElse(null)
            ?: return false
        if (target.dimension() != level.dimension()) return false
        // Only settle when no villagers or iron golems are nearby
        val villagers = level.getEntitiesOfClass(Villager::class.java, entity.boundingBox.inflate(24.0))
        if (villagers.isNotEmpty()) return false
        val golems = level.getEntitiesOfClass(IronGolem::class.java, entity.boundingBox.inflate(24.0))
        return golems.isEmpty()
    }

    override fun start(level: ServerLevel, entity: HobgoblinEntity, gameTime: Long) {
        val target = entity.brain.getMemory(WitcheryMemoryModuleTypes.RAID_TARGET_VILLAGE.get()).get()
        // The same GlobalPos moves from raid target to settled village. Since SETTLED_VILLAGE must
        // be absent to start, this runs once while that memory stays.
        entity.brain.eraseMemory(WitcheryMemoryModuleTypes.RAID_TARGET_VILLAGE.get())
        entity.brain.setMemory(WitcheryMemoryModuleTypes.SETTLED_VILLAGE.get(), target)
        entity.isRaiding = false

        // Enable persistence so the settled hobgoblin stays in the world
        entity.setPersistenceRequired()

        // Set HOME_POS to nearest bed in the village if available
        val villagePos = target.pos()
        // The bed is searched around the village position, not around the hobgoblin. With no bed
        // found, HOME_POS keeps any earlier value.
        val bed = findNearbyBed(level, villagePos)
        if (bed != null) {
            entity.brain.setMemory(WitcheryMemoryModuleTypes.HOME_POS.get(), GlobalPos.of(level.dimension(), bed))
        }
    }

    private fun findNearbyBed(level: ServerLevel, center: BlockPos): BlockPos? {
        // Any HOME point within 32 blocks counts, occupied or not. The closest one by squared
        // distance wins.
        return level.poiManager
            .findAll({ it.`is`(PoiTypes.HOME) }, { true }, center, 32, PoiManager.Occupancy.ANY)
            .toList()
            .minByOrNull { it.distSqr(center) }
    }
}
