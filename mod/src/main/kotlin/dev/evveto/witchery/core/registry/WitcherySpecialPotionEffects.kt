package dev.evveto.witchery.core.registry

import dev.evveto.witchery.content.special_potion.SnowTrailSpecialPotionEffect
import dev.evveto.witchery.content.special_potion.SproutingSpecialPotionEffect
import dev.evveto.witchery.content.special_potion.StealBuffsSpecialPotionEffect
import dev.evveto.witchery.content.special_potion.SummonLeonardSpecialPotionEffect
import dev.evveto.witchery.content.special_potion.TameAnimalsSpecialPotionEffect
import dev.evveto.witchery.content.special_potion.TillLandSpecialPotionEffect
import dev.evveto.witchery.core.api.potion.SpecialPotion
import dev.evveto.witchery.feature.special_potion.KeepEffectsPlayerAttachment
import net.minecraft.core.BlockPos
import net.minecraft.server.MinecraftServer
import net.minecraft.world.entity.Entity
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.gameevent.GameEvent

/**
 * The special potions brews carry, by id, and the lasting part of their effects, run each server
 * tick.
 */
object WitcherySpecialPotionEffects {
    val SPECIAL_POTIONS: Map<String, SpecialPotion> = listOf(
        SnowTrailSpecialPotionEffect(), SproutingSpecialPotionEffect(), StealBuffsSpecialPotionEffect(), SummonLeonardSpecialPotionEffect(),
        TameAnimalsSpecialPotionEffect(), TillLandSpecialPotionEffect(),
    ).associateBy { it.id }

    /** What a hoe makes of each block it tills. */
    val TILLABLES: Map<Block, BlockState> = mapOf(
        Blocks.DIRT to Blocks.FARMLAND.defaultBlockState(),
        Blocks.GRASS_BLOCK to Blocks.FARMLAND.defaultBlockState(),
    )

    /** Turns the block at [pos] into [state], as a hoe does, [entity] (if any) having changed it. */
    fun changeIntoState(state: BlockState, level: Level, pos: BlockPos, entity: Entity?) {
        level.setBlockAndUpdate(pos, state)
        level.gameEvent(entity, GameEvent.BLOCK_CHANGE, pos)
    }

    /**
     * A living player whose kept effects are pending (a kept store outlasts death) gets them back,
     * and the store empties; a dead one waits until it has respawned.
     */
    fun serverTick(server: MinecraftServer) {
        for (player in server.playerList.players) {
            val data = KeepEffectsPlayerAttachment.getData(player)
            if (!data.pending || data.storedEffects.isEmpty() || !player.isAlive) continue
            data.storedEffects.forEach { player.addEffect(it) }
            KeepEffectsPlayerAttachment.setData(player, KeepEffectsPlayerAttachment.Data())
        }
    }
}
