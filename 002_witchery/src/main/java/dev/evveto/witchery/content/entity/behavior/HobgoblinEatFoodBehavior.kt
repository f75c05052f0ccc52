/*
 * Runs a hobgoblin's meal as a brain behavior. It can start only while hunger is at most 85 and
 * the inventory holds food. It then shows a one-item copy of that food in the off hand and counts
 * down 32 ticks, spraying item particles along the way. At zero, one item leaves the remembered
 * slot, hunger rises by 15 and an eating sound plays. stop clears the off hand and both fields, so
 * an interrupted meal consumes nothing and feeds nothing.
 */
package dev.evveto.witchery.content.entity.behavior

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
 * No memory requirements, and the maximum duration is effectively unbounded, so canStillUse alone
 * decides when the behavior ends.
 */
class HobgoblinEatFoodBehavior : Behavior<HobgoblinEntity>(emptyMap(), Int.MAX_VALUE) {

    companion object {
        const val EAT_DURATION_TICKS = 32
        const val PARTICLE_INTERVAL = 4
    }

    /**
     * Counts down from EAT_DURATION_TICKS; zero means no meal is in progress.
     */
    private var eatTicksRemaining = 0
    /**
     * Slot chosen in start, or -1 when there is none.
     */
    private var foodSlot = -1

    override fun checkExtraStartConditions(level: ServerLevel, entity: HobgoblinEntity): Boolean {
        if (entity.getHunger() > 85) return false
        return findFoodSlot(entity) >= 0
    }

    override fun canStillUse(level: ServerLevel, entity: HobgoblinEntity, gameTime: Long): Boolean {
        return eatTicksRemaining > 0
    }

    override fun start(level: ServerLevel, entity: HobgoblinEntity, gameTime: Long) {
        // The slot is searched again rather than carried over from the start check; if none is
        // found, eatTicksRemaining stays 0 and canStillUse reports false.
        val slot = findFoodSlot(entity)
        if (slot < 0) return
        foodSlot = slot
        val food = entity.inventory.getItem(slot)
        // Only a copy is held, so the inventory stays unchanged until finishEating.
        entity.setItemInHand(InteractionHand.OFF_HAND, food.copyWithCount(1))
        eatTicksRemaining = EAT_DURATION_TICKS
        entity.setEating(true)
        // Stopping navigation and erasing the walk target keep the hobgoblin in place while it
        // eats.
        entity.navigation.stop()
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
        if (foodSlot >= 0) {
            val food = entity.inventory.getItem(foodSlot)
            if (!food.isEmpty) {
                food.shrink(1)
                entity.inventory.setItem(foodSlot, food)
            }
        }

        entity.addHunger(15)

        // Pitch is random between 0.8 and 1.2.
        level.playSound(
            null,
            entity,
            SoundEvents.GENERIC_EAT.value(),
            SoundSource.NEUTRAL,
            1.0f,
            1.0f + (entity.random.nextFloat() - 0.5f) * 0.4f
        )

        // Ending the countdown makes canStillUse false, which leads to stop.
        eatTicksRemaining = 0
    }

    private fun spawnEatParticles(level: ServerLevel, entity: HobgoblinEntity) {
        val heldItem = entity.getItemInHand(InteractionHand.OFF_HAND)
        if (heldItem.isEmpty) return

        // Each burst spawns four particles, launched upward with a small sideways spread and
        // rotated by pitch and yaw so they leave from just in front of the face.
        for (i in 0 until 4) {
            val direction = Vec3(
                (entity.random.nextFloat() - 0.5) * 0.1,
                entity.random.nextFloat() * 0.1 + 0.1,
                0.0
            ).xRot(-entity.xRot * (Math.PI.toFloat() / 180f)).yRot(-entity.yRot * (Math.PI.toFloat() / 180f))

            level.sendParticles(
                ItemParticleOption(ParticleTypes.ITEM, ItemStackTemplate.fromNonEmptyStack(heldItem)),
                entity.x + entity.lookAngle.x / 2.0,
                entity.y + 1.2,
                entity.z + entity.lookAngle.z / 2.0,
                1,
                direction.x,
                direction.y + 0.05,
                direction.z,
                0.0
            )
        }
    }

    /**
     * Returns the first non-empty food slot in index order, or -1 when there is none.
     */
    private fun findFoodSlot(entity: HobgoblinEntity): Int {
        for (i in 0 until entity.inventory.containerSize) {
            val stack = entity.inventory.getItem(i)
            if (!stack.isEmpty && HobgoblinFoodUtil.isFood(stack)) return i
        }
        return -1
    }
}
