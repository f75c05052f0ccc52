/*
 * Has a hobgoblin eat one food item from its inventory over a fixed number of ticks. A start check
 * requires hunger at most 85 and a food slot in the inventory. Start shows one copy of the food in
 * the off hand and halts movement. Each tick counts down and spawns crumbs. At zero, finishing
 * removes one item from the remembered slot, adds hunger and plays a sound. Stop then clears the
 * hand and resets the shared counter and slot fields.
 */
package dev.evveto.witchery.content.entity.behavior.hobgoblin

import dev.evveto.witchery.content.entity.HobgoblinEntity
import dev.evveto.witchery.feature.hobgoblin.HobgoblinFoodUtil
import net.minecraft.core.particles.ItemParticleOption
import net.minecraft.core.particles.ParticleTypes
import net.minecraft.server.level.ServerLevel
import net.minecraft.sounds.SoundEvents
import net.minecraft.sounds.SoundSource
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.ai.behavior.Behavior
import net.minecraft.world.entity.ai.memory.MemoryModuleType
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.ItemStackTemplate
import net.minecraft.world.phys.Vec3

/**
 * No memory requirements, and a maximum duration of Int.MAX_VALUE, so how long this runs is set
 * only by canStillUse and the tick counter.
 */
class HobgoblinEatFoodBehavior : Behavior<HobgoblinEntity>(mapOf(), Int.MAX_VALUE) {

    private var eatTicksRemaining: Int = 0
    private var foodSlot: Int = -1

    override fun checkExtraStartConditions(level: ServerLevel, entity: HobgoblinEntity): Boolean {
        // A hunger of exactly 85 can still eat; 86 or more cannot.
        if (entity.hunger > 85) return false
        return findFoodSlot(entity) >= 0
    }

    override fun canStillUse(level: ServerLevel, entity: HobgoblinEntity, gameTime: Long): Boolean {
        // The counter is the only thing keeping this running. finishEating and a failed start both
        // leave it at 0.
        return eatTicksRemaining > 0
    }

    override fun start(level: ServerLevel, entity: HobgoblinEntity, gameTime: Long) {
        val slot = findFoodSlot(entity)
        // With no food found, the counter stays 0, so canStillUse is false and the behavior ends
        // without eating.
        if (slot < 0) return

        foodSlot = slot
        val stack = entity.inventory.getItem(slot)

        // Only a display copy goes in the hand. The inventory stack is not reduced until
        // finishEating.
        entity.setItemInHand(InteractionHand.OFF_HAND, stack.copyWithCount(1))
        eatTicksRemaining = EAT_DURATION_TICKS
        entity.setEating(true)
        entity.navigation.stop()
        // Clears the walk target as well as the current path, so the hobgoblin stays in place
        // while eating.
        entity.brain.eraseMemory(MemoryModuleType.WALK_TARGET)
    }

    override fun tick(level: ServerLevel, entity: HobgoblinEntity, gameTime: Long) {
        eatTicksRemaining--

        if (eatTicksRemaining % PARTICLE_INTERVAL == 0) {
            spawnEatParticles(level, entity)
        }

        if (eatTicksRemaining <= 0) {
            finishEating(level, entity)
        }
    }

    override fun stop(level: ServerLevel, entity: HobgoblinEntity, gameTime: Long) {
        entity.setEating(false)
        entity.setItemInHand(InteractionHand.OFF_HAND, ItemStack.EMPTY)
        foodSlot = -1
        eatTicksRemaining = 0
    }

    private fun finishEating(level: ServerLevel, entity: HobgoblinEntity) {
        // The slot is re-read at finish. If that stack has emptied meanwhile, nothing is removed
        // but hunger is still added.
        val slot = foodSlot
        if (slot >= 0) {
            val stack = entity.inventory.getItem(slot)
            if (!stack.isEmpty) {
                stack.shrink(1)
                entity.inventory.setItem(slot, stack)
            }
        }

        entity.addHunger(HobgoblinEntity.HUNGER_PER_FEED)

        level.playSound(
            null,
            entity,
            SoundEvents.GENERIC_EAT.value(),
            SoundSource.NEUTRAL,
            1.0f,
            1.0f + (entity.random.nextFloat() - 0.5f) * 0.4f,
        )

        // Zeroing the counter makes canStillUse false, which leads to stop clearing the hand.
        eatTicksRemaining = 0
    }

    private fun spawnEatParticles(level: ServerLevel, entity: HobgoblinEntity) {
        val held = entity.getItemInHand(InteractionHand.OFF_HAND)
        if (held.isEmpty) return
        for (i in 0 until 4) {
            // Rotate the small random offset by the entity's pitch and yaw (degrees to radians)
            val offset = Vec3(
                (entity.random.nextFloat() - 0.5) * 0.1,
                (entity.random.nextFloat()) * 0.1 + 0.1,
                0.0
            ).xRot(-entity.xRot * 0.017453292f).yRot(-entity.yRot * 0.017453292f)
            // Each particle appears half a block ahead along the look direction and 1.2 above the
            // feet.
            level.sendParticles(
                ItemParticleOption(ParticleTypes.ITEM, ItemStackTemplate.fromNonEmptyStack(held)),
                entity.x + entity.lookAngle.x / 2.0,
                entity.y + 1.2,
                entity.z + entity.lookAngle.z / 2.0,
                1,
                offset.x, offset.y + 0.05, offset.z,
                0.0,
            )
        }
    }

    /**
     * Returns the lowest-index slot holding food, or -1 when none does.
     */
    private fun findFoodSlot(entity: HobgoblinEntity): Int {
        for (i in 0 until entity.inventory.containerSize) {
            val stack = entity.inventory.getItem(i)
            if (!stack.isEmpty && HobgoblinFoodUtil.isFood(stack)) return i
        }
        return -1
    }

    companion object {
        const val EAT_DURATION_TICKS: Int = 32
        const val PARTICLE_INTERVAL: Int = 4
    }
}
