/*
 * Builds the hobgoblin's Minecraft Brain from two activities. CORE holds behaviours that run every
 * tick next to the active activity. IDLE holds every work, combat and wandering behaviour, ordered
 * by priority number. MEMORY_TYPES and SENSOR_TYPES list the vanilla and mod memory modules and
 * sensors this brain is set up with. makeBrain registers both activities and selects IDLE, and
 * updateActivity keeps IDLE selected because it is the only non-core activity.
 */
package dev.evveto.witchery.content.entity.ai

import com.google.common.collect.ImmutableList
import com.google.common.collect.ImmutableSet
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
import dev.evveto.witchery.core.registry.WitcheryMemoryModuleTypes
import dev.evveto.witchery.core.registry.WitcherySensorTypes
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.ai.Brain
import net.minecraft.world.entity.ai.behavior.AnimalPanic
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
import net.minecraft.world.entity.ai.memory.MemoryModuleType
import net.minecraft.world.entity.ai.sensing.Sensor
import net.minecraft.world.entity.ai.sensing.SensorType
import net.minecraft.world.entity.schedule.Activity

object HobgoblinAi {

    /**
     * Walk speed multiplier used only by the gated random stroll; the other movement behaviours
     * pass their own speeds.
     */
    private const val SPEED_MODIFIER = 0.4f

    /**
     * Vanilla walk, look, path, combat, panic and door memories, plus the mod's home, mine,
     * storage, village, pack and priority-fetch memories.
     */
    val MEMORY_TYPES: Collection<MemoryModuleType<*>> = listOf(
        MemoryModuleType.WALK_TARGET,
        MemoryModuleType.LOOK_TARGET,
        MemoryModuleType.ATTACK_TARGET,
        MemoryModuleType.CANT_REACH_WALK_TARGET_SINCE,
        MemoryModuleType.PATH,
        MemoryModuleType.IS_PANICKING,
        MemoryModuleType.NEAREST_VISIBLE_PLAYER,
        MemoryModuleType.NEAREST_LIVING_ENTITIES,
        MemoryModuleType.HURT_BY,
        MemoryModuleType.HURT_BY_ENTITY,
        MemoryModuleType.ATTACK_COOLING_DOWN,
        MemoryModuleType.DOORS_TO_CLOSE,
        WitcheryMemoryModuleTypes.HOME_POS.get(),
        WitcheryMemoryModuleTypes.MINE_SHAFT_ORIGIN.get(),
        WitcheryMemoryModuleTypes.MINE_PIT_CENTER.get(),
        WitcheryMemoryModuleTypes.NEARBY_HOBGOBLINS.get(),
        WitcheryMemoryModuleTypes.NEAREST_STORAGE_CONTAINER.get(),
        WitcheryMemoryModuleTypes.RAID_TARGET_VILLAGE.get(),
        WitcheryMemoryModuleTypes.SETTLED_VILLAGE.get(),
        WitcheryMemoryModuleTypes.PRIORITY_FETCH_TARGET.get(),
    )

    /**
     * Vanilla sensors for nearby entities, players, items and hurt-by, followed by the mod's pack,
     * storage, village and priority-fetch sensors.
     */
    val SENSOR_TYPES: Collection<SensorType<out Sensor<in HobgoblinEntity>>> = listOf(
        SensorType.NEAREST_LIVING_ENTITIES,
        SensorType.NEAREST_PLAYERS,
        SensorType.NEAREST_ITEMS,
        SensorType.HURT_BY,
        WitcherySensorTypes.HOBGOBLIN_PACK.get(),
        WitcherySensorTypes.NEAREST_STORAGE.get(),
        WitcherySensorTypes.NEAREST_VILLAGE.get(),
        WitcherySensorTypes.HOBGOBLIN_PRIORITY_FETCH.get(),
    )

    /**
     * Activities must be added before setCoreActivities and useDefaultActivity so that CORE and
     * IDLE already exist when they are selected. Returns the same brain it was given.
     */
    fun makeBrain(brain: Brain<HobgoblinEntity>): Brain<HobgoblinEntity> {
        initCoreActivity(brain)
        initIdleActivity(brain)
        brain.setCoreActivities(ImmutableSet.of(Activity.CORE))
        brain.setDefaultActivity(Activity.IDLE)
        brain.useDefaultActivity()
        return brain
    }

    /**
     * IDLE is the only candidate, so this only reasserts IDLE. Any new activity would have to be
     * registered in makeBrain and listed here before it could become active.
     */
    fun updateActivity(entity: HobgoblinEntity) {
        entity.brain.setActiveActivityToFirstValid(
            ImmutableList.of(Activity.IDLE)
        )
    }

    /**
     * All core behaviours share priority 0 and run alongside the active activity, so swimming,
     * doors, panic and the look and move sinks keep working during any task.
     */
    private fun initCoreActivity(brain: Brain<HobgoblinEntity>) {
        // The trading look is gated to run only while the hobgoblin is not praying. AnimalPanic
        // moves at a 2.5 speed multiplier, and LookAtTargetSink holds a look target for 45 to 90
        // ticks.
        brain.addActivity(
            Activity.CORE,
            0,
            ImmutableList.of(
                Swim(0.8f),
                InteractWithDoor.create(),
                GatedBehavior(HobgoblinTradingLookBehavior()) { !it.isPraying },
                AnimalPanic(2.5f),
                LookAtTargetSink(45, 90),
                MoveToTargetSink()
            )
        )
    }

    /**
     * Each tick, behaviours are tried in ascending priority number. Praying (0) comes first, then
     * fetching, eating and pickup (1), then combat, raiding and settling (2). Storing, mining,
     * repairing, returning home, looking at players, strolling and DoNothing follow, in that
     * order.
     */
    private fun initIdleActivity(brain: Brain<HobgoblinEntity>) {
        // Item pickup and random stroll are gated on hasActiveTask being false. Attack targets
        // come from HobgoblinRaidVillageBehavior.findRaidTarget, and melee uses a 40-tick
        // cooldown. The empty set gives IDLE no memory preconditions.
        brain.addActivityWithConditions(
            Activity.IDLE,
            ImmutableList.of(
                Pair.of(0, HobgoblinPrayAtStatueBehavior()),
                Pair.of(1, HobgoblinPriorityFetchBehavior()),
                Pair.of(1, HobgoblinEatFoodBehavior()),
                Pair.of(1, GatedBehavior(HobgoblinPickupItemBehavior()) { !it.hasActiveTask() }),
                Pair.of(2, StartAttacking.create { entity: HobgoblinEntity -> HobgoblinRaidVillageBehavior.findRaidTarget(entity) }),
                Pair.of(2, StopAttackingIfTargetInvalid.create()),
                Pair.of(2, SetWalkTargetFromAttackTargetIfTargetOutOfReach.create(1f)),
                Pair.of(2, MeleeAttack.create(40)),
                Pair.of(2, HobgoblinRaidVillageBehavior()),
                Pair.of(2, HobgoblinSettleVillageBehavior()),
                Pair.of(3, HobgoblinStoreItemsBehavior()),
                Pair.of(4, HobgoblinMineStaircaseBehavior()),
                Pair.of(5, HobgoblinRepairStaircaseBehavior()),
                Pair.of(6, HobgoblinReturnHomeBehavior()),
                Pair.of(7, SetEntityLookTarget.create(EntityType.PLAYER, 5f)),
                Pair.of(8, GatedBehavior(RandomStroll.stroll(SPEED_MODIFIER)) { !it.hasActiveTask() }),
                Pair.of(9, DoNothing(20, 40))
            ),
            ImmutableSet.of()
        )
    }
}
