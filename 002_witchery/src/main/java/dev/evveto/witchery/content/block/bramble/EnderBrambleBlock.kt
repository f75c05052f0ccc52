/*
 * Ender bramble sends a living entity that enters it to a random spot up to about 100 blocks away
 * on each axis, unless the entity is riding or being ridden. It tries up to 17 positions and stops
 * at the first one that works. Only axes count as safe tools, and any other item breaks it at 15%
 * of the normal speed.
 */
package dev.evveto.witchery.content.block.bramble

import net.minecraft.core.BlockPos
import net.minecraft.server.level.ServerLevel
import net.minecraft.sounds.SoundEvents
import net.minecraft.sounds.SoundSource
import net.minecraft.tags.ItemTags
import net.minecraft.util.Mth
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.InsideBlockEffectApplier
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.BlockGetter
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.gameevent.GameEvent

/**
 * Ender bramble: living entities inside it are teleported randomly. Only an axe
 * breaks it cleanly and at full speed.
 */
class EnderBrambleBlock(properties: Properties) : BrambleBlock(properties) {

    override fun entityInside(state: BlockState, level: Level, pos: BlockPos, entity: Entity, applier: InsideBlockEffectApplier, isPrecise: Boolean) {
        if (entity is LivingEntity && level is ServerLevel && !entity.isPassenger && !entity.isVehicle) {
            teleportRandomly(level, entity)
        }
    }

    override fun isSafeHarvestTool(stack: ItemStack): Boolean = stack.`is`(ItemTags.AXES)

    override fun getDestroyProgress(state: BlockState, player: Player, level: BlockGetter, pos: BlockPos): Float {
        val base = super.getDestroyProgress(state, player, level, pos)
        // Example: a base progress of 0.02 per tick drops to 0.003 without an axe.
        return if (player.mainHandItem.`is`(ItemTags.AXES)) base else base * 0.15f
    }

    private fun teleportRandomly(level: ServerLevel, user: LivingEntity) {
        var teleported = false
        // The range is inclusive, so 17 attempts are made, not 16.
        for (attempt in 0..TELEPORT_ATTEMPTS) {
            // Each axis gets an offset in [-100, 100), because nextDouble minus 0.5 lies in [-0.5,
            // 0.5) and is then scaled by TELEPORT_DIAMETER.
            val x = user.x + (user.random.nextDouble() - 0.5) * TELEPORT_DIAMETER
            // Clamping y keeps the target between the world's minimum Y and the top of its logical
            // height.
            val y = Mth.clamp(
                user.y + (user.random.nextDouble() - 0.5) * TELEPORT_DIAMETER,
                level.minY.toDouble(),
                (level.minY + level.logicalHeight - 1).toDouble()
            )
            val z = user.z + (user.random.nextDouble() - 0.5) * TELEPORT_DIAMETER
            if (user.isPassenger) {
                user.stopRiding()
            }

            val oldPos = user.position()
            // randomTeleport can reject a target, and a failure just moves on to the next attempt.
            if (user.randomTeleport(x, y, z, true)) {
                // The game event is raised at the position left behind, while the sound plays at
                // the arrival point.
                level.gameEvent(GameEvent.TELEPORT, oldPos, GameEvent.Context.of(user))
                val soundEvent = SoundEvents.CHORUS_FRUIT_TELEPORT
                level.playSound(null, user.x, user.y, user.z, soundEvent, SoundSource.PLAYERS)
                user.resetFallDistance()
                teleported = true
                break
            }
        }

        // The player's impulse context is reset only after a successful teleport.
        if (teleported && user is Player) {
            user.resetCurrentImpulseContext()
        }
    }

    companion object {
        private const val TELEPORT_DIAMETER = 200
        private const val TELEPORT_ATTEMPTS = 16
    }
}
