/*
 * Builds the hobgoblin's brain. provider() pairs eight sensor types with a single IDLE activity
 * whose behaviors come from buildTasks(). makeBrain() builds a brain from that provider, clears
 * the core activities, and makes IDLE both the default and the current activity. Behaviors are
 * grouped by integer priority: movement and looking at 0, praying, fetching, eating and pickup at
 * 1, combat and village raiding or settling at 2, then storage, staircase mining and repair,
 * returning home, watching players, strolling and idling from 3 to 9. Pickup and strolling are
 * wrapped so they start only while the entity reports no active task.
 */
package dev.evveto.witchery.content.entity.ai

import com.google.common.collect.ImmutableList
import com.mojang.datafixers.util.Pair

import dev.evveto.witchery.content.entity.HobgoblinEntity
import dev.evveto.witchery.content.entity.behavior.GatedBehavior
import dev.evveto.witchery.content.entity.behavior.hobgoblin.HobgoblinEatFoodBehavior
import dev.evveto.witchery.content.entity.behavior.hobgoblin.HobgoblinMineStaircaseBehavior
import dev.evveto.witchery.content.entity.behavior.hobgoblin.HobgoblinPickupItemBehavior
import dev.evveto.witchery.content.entity.behavior.hobgoblin.HobgoblinPrayAtStatueBehavior
import dev.evveto.witchery.content.entity.behavior.hobgoblin.HobgoblinPriorityFetchBehavior
import dev.evveto.witchery.content.entity.behavior.hobgoblin.HobgoblinRaidVillageBehavior
import dev.evveto.witchery.content.entity.behavior.hobgoblin.HobgoblinRepairStaircaseBehavior
import dev.evveto.witchery.content.entity.behavior.hobgoblin.HobgoblinReturnHomeBehavior
import dev.evveto.witchery.content.entity.behavior.hobgoblin.HobgoblinSettleVillageBehavior
import dev.evveto.witchery.content.entity.behavior.hobgoblin.HobgoblinStoreItemsBehavior
import dev.evveto.witchery.content.entity.behavior.hobgoblin.HobgoblinTradingLookBehavior
import dev.evveto.witchery.core.registry.WitcherySensorTypes

import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.ai.ActivityData
import net.minecraft.world.entity.ai.Brain
import net.minecraft.world.entity.ai.behavior.BehaviorControl
import net.minecraft.world.entity.ai.behavior.DoNothing
import net.minecraft.world.entity.ai.behavior.InteractWithDoor
import net.minecraft.world.entity.ai.behavior.LookAtTargetSink
import net.minecraft.world.entity.ai.behavior.MeleeAttack
import net.minecraft.world.entity.ai.behavior.MoveToTargetSink
import net.minecraft.world.entity.ai.behavior.RandomStroll
import net.minecraft.world.entity.ai.behavior.SetEntityLookTarget
import net.minecraft.world.entity.ai.behavior.SetWalkTargetFromAttackTargetIfTargetOutOfReach
import net.minecraft.world.entity.ai.behavior.StartAttacking
import net.minecraft.world.entity.ai.behavior.StopAttackingIfTargetInvalid
import net.minecraft.world.entity.ai.behavior.Swim
import net.minecraft.world.entity.ai.sensing.SensorType
import net.minecraft.world.entity.schedule.Activity

object HobgoblinAi {

    /**
     * Speed factor given to RandomStroll.stroll for idle wandering, while chasing an attack target
     * uses 1.0.
     */
    private const val SPEED_MODIFIER = 0.4f

    /**
     * With no core activities, every behavior lives in IDLE, so calling useDefaultActivity right
     * after construction is what switches them on.
     */
    fun makeBrain(entity: HobgoblinEntity, packed: Brain.Packed): Brain<HobgoblinEntity> {
        val brain = provider().makeBrain(entity, packed)
        brain.setCoreActivities(emptySet())
        brain.setDefaultActivity(Activity.IDLE)
        brain.useDefaultActivity()
        return brain
    }

    fun provider(): Brain.Provider<HobgoblinEntity> {
        // The four vanilla sensors report nearby living entities, players, items and the last
        // attacker; the four Witchery sensor types are read from registry holders through get()
        // each time provider() runs.
        val sensors = listOf(
            SensorType.NEAREST_LIVING_ENTITIES,
            SensorType.NEAREST_PLAYERS,
            SensorType.NEAREST_ITEMS,
            SensorType.HURT_BY,
            WitcherySensorTypes.HOBGOBLIN_PACK.get(),
            WitcherySensorTypes.NEAREST_STORAGE.get(),
            WitcherySensorTypes.NEAREST_VILLAGE.get(),
            WitcherySensorTypes.HOBGOBLIN_PRIORITY_FETCH.get(),
        )
        return Brain.provider(sensors) { buildTasks() }
    }

    private fun buildTasks(): List<ActivityData<HobgoblinEntity>> {
        // Each pair is (priority, behavior); the brain tries lower priorities first, and behaviors
        // at the same priority may run together. The StartAttacking lambda takes its target from
        // HobgoblinRaidVillageBehavior.findRaidTarget. MeleeAttack.create(40) waits 40 ticks
        // between hits, and DoNothing idles for 20 to 40 ticks.
        val packages = ImmutableList.of<Pair<Int, out BehaviorControl<in HobgoblinEntity>>>(
            Pair.of(0, Swim(0.8f)),
            Pair.of(0, InteractWithDoor.create()),
            Pair.of(0, HobgoblinTradingLookBehavior()),
            Pair.of(0, LookAtTargetSink(45, 90)),
            Pair.of(0, MoveToTargetSink()),
            Pair.of(1, HobgoblinPrayAtStatueBehavior()),
            Pair.of(1, HobgoblinPriorityFetchBehavior()),
            Pair.of(1, HobgoblinEatFoodBehavior()),
            Pair.of(
                1,
                GatedBehavior<HobgoblinEntity>(HobgoblinPickupItemBehavior()) { entity -> !entity.hasActiveTask() }
            ),
            Pair.of(
                2,
                StartAttacking.create { level, entity ->
                    HobgoblinRaidVillageBehavior.findRaidTarget(level, entity as HobgoblinEntity)
                }
            ),
            Pair.of(2, StopAttackingIfTargetInvalid.create()),
            Pair.of(2, SetWalkTargetFromAttackTargetIfTargetOutOfReach.create(1.0f)),
            Pair.of(2, MeleeAttack.create(40)),
            Pair.of(2, HobgoblinRaidVillageBehavior()),
            Pair.of(2, HobgoblinSettleVillageBehavior()),
            Pair.of(3, HobgoblinStoreItemsBehavior()),
            Pair.of(4, HobgoblinMineStaircaseBehavior()),
            Pair.of(5, HobgoblinRepairStaircaseBehavior()),
            Pair.of(6, HobgoblinReturnHomeBehavior()),
            Pair.of(7, SetEntityLookTarget.create(EntityType.PLAYER, 5.0f)),
            Pair.of(
                8,
                GatedBehavior<HobgoblinEntity>(RandomStroll.stroll(SPEED_MODIFIER)) { entity -> !entity.hasActiveTask() }
            ),
            Pair.of(9, DoNothing(20, 40)),
        )
        // Only one ActivityData is returned, so IDLE is the only activity this brain has.
        return listOf(ActivityData.create(Activity.IDLE, packages))
    }
}
