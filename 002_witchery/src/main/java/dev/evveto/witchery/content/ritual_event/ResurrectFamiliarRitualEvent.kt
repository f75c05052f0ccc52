/*
 * Runs a one-tick ritual step that finds every player in a box around the ritual position and asks
 * FamiliarHandler to bring back each one's dead familiar there. The altar block entity is told to
 * fail and reset if no player is found or if any resurrection call fails. Every path through tick
 * calls finish.
 */
package dev.evveto.witchery.content.ritual_event

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.block.ritual.ritual_event.RitualContext
import dev.evveto.witchery.content.block.ritual.ritual_event.RitualEvent
import dev.evveto.witchery.feature.familiar.FamiliarHandler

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
     * The base constructor takes only the ID, so decoded progress values are copied onto the
     * inherited properties here.
     */
    init {
        this.delay = delay
        this.isFinished = isFinished
        this.tickCounter = tickCounter
        this.delayTicksElapsed = delayTicksElapsed
    }

    companion object {
        val ID = Witchery.id("resurrect_familiar")

        /**
         * Every field falls back to the constructor default, so a bare entry gives an 11 by 5
         * search with no progress. Progress fields are saved too, so a stored event resumes as it
         * was.
         */
        val CODEC: MapCodec<ResurrectFamiliarRitualEvent> = RecordCodecBuilder.mapCodec { i ->
            i.group(
                Codec.DOUBLE.optionalFieldOf("search_radius", 11.0).forGetter { it.searchRadius },
                Codec.DOUBLE.optionalFieldOf("search_height", 5.0).forGetter { it.searchHeight },
                Codec.BOOL.optionalFieldOf("finished", false).forGetter { it.isFinished },
                Codec.INT.optionalFieldOf("tick", 0).forGetter { it.tickCounter },
                Codec.INT.optionalFieldOf("delay", 0).forGetter { it.delay },
                Codec.INT.optionalFieldOf("delay_ticks", 0).forGetter { it.delayTicksElapsed }
            ).apply(i) { radius, height, finished, tick, delay, delayTicks ->
                ResurrectFamiliarRitualEvent(radius, height, finished, tick, delay, delayTicks)
            }
        }
    }

    /**
     * Keeps the search size and delay, but clears the finished flag and both counters.
     */
    override fun fresh() = ResurrectFamiliarRitualEvent(searchRadius, searchHeight, false, 0, delay, 0)

    override fun tick(ctx: RitualContext) {
        val (level, pos, blockEntity) = ctx

        // AABB.ofSize takes full widths centred on the block centre, so the defaults give a 22 by
        // 10 by 22 box.
        val area = AABB.ofSize(pos.center, searchRadius * 2, searchHeight * 2, searchRadius * 2)
        val players = level.getEntitiesOfClass(Player::class.java, area)

        if (players.isEmpty()) {
            blockEntity.failAndReset()
            finish()
            return
        }

        for (player in players) {
            val uuid = player.uuid
            val success = FamiliarHandler.resurrectDeadFamiliar(level, uuid, pos)

            // Each failed player triggers failAndReset, and the loop still tries the remaining
            // players.
            if(!success){
                blockEntity.failAndReset()
            }
        }
        finish()
    }
}
