package dev.evveto.witchery.content.entity.behavior.hobgoblin

import dev.evveto.witchery.content.entity.HobgoblinEntity
import dev.evveto.witchery.core.registry.WitcheryMemoryModuleTypes
import net.minecraft.core.GlobalPos
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.ai.behavior.Behavior
import net.minecraft.world.entity.ai.memory.MemoryModuleType
import net.minecraft.world.entity.ai.memory.MemoryStatus
import net.minecraft.world.entity.ai.memory.WalkTarget
import net.minecraft.world.entity.animal.golem.IronGolem
import net.minecraft.world.entity.npc.villager.Villager
import java.util.Optional

/**
 * A pack of at least [MIN_PACK_SIZE] hobgoblins raids the village in RAID_TARGET_VILLAGE: each one
 * marks itself raiding and heads there, and while raiding, [findRaidTarget] hands the attack
 * behaviours the villagers and iron golems around it. The raid lasts until the hobgoblin settles
 * the village (HobgoblinSettleVillageBehavior), which also ends isRaiding.
 */
class HobgoblinRaidVillageBehavior : Behavior<HobgoblinEntity>(
    mapOf(
        WitcheryMemoryModuleTypes.RAID_TARGET_VILLAGE.get() to MemoryStatus.VALUE_PRESENT,
        WitcheryMemoryModuleTypes.SETTLED_VILLAGE.get() to MemoryStatus.VALUE_ABSENT,
    ),
    Int.MAX_VALUE,
) {
    override fun checkExtraStartConditions(level: ServerLevel, entity: HobgoblinEntity): Boolean {
        val village = village(entity) ?: return false
        if (village.dimension() != level.dimension()) return false
        val pack = entity.brain.getMemory(WitcheryMemoryModuleTypes.NEARBY_HOBGOBLINS.get()).orElse(emptyList())
        return pack.size + 1 >= MIN_PACK_SIZE
    }

    override fun canStillUse(level: ServerLevel, entity: HobgoblinEntity, gameTime: Long): Boolean =
        village(entity) != null && !entity.brain.hasMemoryValue(WitcheryMemoryModuleTypes.SETTLED_VILLAGE.get())

    override fun start(level: ServerLevel, entity: HobgoblinEntity, gameTime: Long) {
        entity.isRaiding = true
        tick(level, entity, gameTime)
    }

    /** Heads back to the village whenever it is neither fighting nor walking and has strayed. */
    override fun tick(level: ServerLevel, entity: HobgoblinEntity, gameTime: Long) {
        val village = village(entity) ?: return
        val brain = entity.brain
        if (brain.hasMemoryValue(MemoryModuleType.ATTACK_TARGET) || brain.hasMemoryValue(MemoryModuleType.WALK_TARGET)) return
        if (entity.blockPosition().distSqr(village.pos()) > (VILLAGE_RADIUS * VILLAGE_RADIUS).toDouble()) {
            brain.setMemory(MemoryModuleType.WALK_TARGET, WalkTarget(village.pos(), entity.hobgoblinMoveSpeed(), VILLAGE_RADIUS))
        }
    }

    private fun village(entity: HobgoblinEntity): GlobalPos? =
        entity.brain.getMemory(WitcheryMemoryModuleTypes.RAID_TARGET_VILLAGE.get()).orElse(null)

    companion object {
        const val MIN_PACK_SIZE = 3
        const val VILLAGE_RADIUS = 8
        const val ATTACK_RANGE = 16.0

        /** While raiding: the nearest living villager or iron golem within [ATTACK_RANGE] blocks. */
        fun findRaidTarget(level: ServerLevel, entity: HobgoblinEntity): Optional<LivingEntity> {
            if (!entity.isRaiding) return Optional.empty()
            val box = entity.boundingBox.inflate(ATTACK_RANGE)
            val defenders = level.getEntitiesOfClass(Villager::class.java, box) { it.isAlive } +
                level.getEntitiesOfClass(IronGolem::class.java, box) { it.isAlive }
            return Optional.ofNullable(defenders.minByOrNull { it.distanceToSqr(entity) })
        }
    }
}
