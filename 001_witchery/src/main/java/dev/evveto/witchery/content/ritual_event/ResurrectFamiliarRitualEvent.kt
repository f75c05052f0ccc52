/*
 * Single-tick ritual step that tries to resurrect the dead familiar of every player inside a box
 * around the ritual position. When nobody is in range or an attempt fails, it calls failAndReset
 * on the block entity. The event finishes on the same tick it first runs, whatever the outcome.
 */
package dev.evveto.witchery.content.ritual_event

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.block.ritual.ritual_event.RitualContext
import dev.evveto.witchery.content.block.ritual.ritual_event.RitualEvent
import dev.evveto.witchery.feature.familiar.FamiliarHandler
import net.minecraft.resources.Identifier
import net.minecraft.world.entity.player.Player
import net.minecraft.world.phys.AABB

class ResurrectFamiliarRitualEvent(
    val searchRadius: Double = 11.0,
    val searchHeight: Double = 5.0,
    isFinished: Boolean = false,
    tickCounter: Int = 0,
    delay: Int = 0,
    delayTicksElapsed: Int = 0
) : RitualEvent(ID) {

    /**
     * Passes the constructor values into the inherited progress fields, so state decoded by CODEC
     * replaces RitualEvent's own values.
     */
    init {
        this.delay = delay
        this.isFinished = isFinished
        this.tickCounter = tickCounter
        this.delayTicksElapsed = delayTicksElapsed
    }

    companion object {
        val ID: Identifier = Witchery.id("resurrect_familiar")
        val CODEC: MapCodec<ResurrectFamiliarRitualEvent> = RecordCodecBuilder.mapCodec { instance ->
            instance.group(
                Codec.DOUBLE.optionalFieldOf("search_radius", 11.0).forGetter { it.searchRadius },
                Codec.DOUBLE.optionalFieldOf("search_height", 5.0).forGetter { it.searchHeight },
                Codec.BOOL.optionalFieldOf("finished", false).forGetter { it.isFinished },
                Codec.INT.optionalFieldOf("tick", 0).forGetter { it.tickCounter },
                Codec.INT.optionalFieldOf("delay", 0).forGetter { it.delay },
                Codec.INT.optionalFieldOf("delay_ticks", 0).forGetter { it.delayTicksElapsed }
            ).apply(instance, ::ResurrectFamiliarRitualEvent)
        }
    }

    /**
     * Keeps the search shape and delay, and clears the finished flag and both counters.
     */
    override fun fresh(): ResurrectFamiliarRitualEvent {
        return ResurrectFamiliarRitualEvent(searchRadius, searchHeight, false, 0, this.delay, 0)
    }

    override fun tick(ctx: RitualContext) {
        val (level, pos, blockEntity) = ctx

        // ofSize takes full widths, so with the defaults the box is 22 wide and 10 tall. That
        // reaches 11 blocks sideways and 5 blocks up and down from the block centre.
        val searchArea = AABB.ofSize(pos.center, searchRadius * 2, searchHeight * 2, searchRadius * 2)
        val serverPlayers = level.getEntitiesOfClass(Player::class.java, searchArea)

        if (serverPlayers.isEmpty()) {
            blockEntity.failAndReset()
            finish()
            return
        }

        // A failure calls failAndReset, but the loop still tries the remaining players, and finish
        // is reached either way.
        for (player in serverPlayers) {
            val playerUuid = player.uuid
            val success = FamiliarHandler.resurrectDeadFamiliar(level, playerUuid, pos)
            if (!success) {
                blockEntity.failAndReset()
            }
        }

        finish()
    }
}
