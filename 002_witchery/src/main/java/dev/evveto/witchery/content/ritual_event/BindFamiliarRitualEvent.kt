/*
 * Binds a nearby player to a nearby unbound cat, frog or owl as its familiar. tick() searches one
 * box around the ritual position for both groups. When both are non-empty, it binds the first of
 * each through FamiliarHandler and shows particles at the familiar. Otherwise it has the chalk
 * fail and reset. CODEC and fresh() carry the same search settings and inherited progress fields
 * as the constructor.
 */
package dev.evveto.witchery.content.ritual_event

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.block.ritual.ritual_event.RitualContext
import dev.evveto.witchery.content.block.ritual.ritual_event.RitualEvent
import dev.evveto.witchery.content.entity.OwlEntity
import dev.evveto.witchery.feature.familiar.FamiliarHandler
import net.minecraft.core.particles.ParticleTypes
import net.minecraft.resources.Identifier
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.animal.feline.Cat
import net.minecraft.world.entity.animal.frog.Frog
import net.minecraft.world.entity.player.Player
import net.minecraft.world.phys.AABB

class BindFamiliarRitualEvent(
    val searchRadius: Double = 11.0,
    val searchHeight: Double = 5.0,
    isFinished: Boolean = false,
    tickCounter: Int = 0,
    delay: Int = 0,
    delayTicksElapsed: Int = 0,
) : RitualEvent(ID) {

    init {
        this.delay = delay
        this.isFinished = isFinished
        this.tickCounter = tickCounter
        this.delayTicksElapsed = delayTicksElapsed
    }

    override fun fresh(): BindFamiliarRitualEvent {
        return BindFamiliarRitualEvent(
            searchRadius, searchHeight, false, 0, delay, 0
        )
    }

    override fun tick(ctx: RitualContext) {
        val (level, pos, chalk) = ctx

        // ofSize takes full widths centred on the block centre, so the defaults 11 and 5 give a
        // 22x10x22 box.
        val searchBox = AABB.ofSize(pos.center, searchRadius * 2, searchHeight * 2, searchRadius * 2)

        val candidates = level
            .getEntitiesOfClass(LivingEntity::class.java, searchBox)
            .filter { it is Cat || it is Frog || it is OwlEntity }
            .filter { !FamiliarHandler.isBound(level, it) }

        val players = level.getEntitiesOfClass(Player::class.java, searchBox)

        // If either group is empty the ritual fails, and finish() below still runs.
        if (players.isEmpty() || candidates.isEmpty()) {
            chalk.failAndReset()
        } else {
            // first() takes the list order from getEntitiesOfClass, not the nearest entity.
            val player = players.first()
            val familiar = candidates.first()

            FamiliarHandler.bindOwnerAndFamiliar(level, player.uuid, familiar)

            val particleCount = 10
            for (i in 0 until particleCount) {
                val dx = (level.random.nextDouble() - 0.5) * 0.5
                // dx and dz fall in [-0.25, 0.25) and dy in [0.25, 0.75), giving a small cluster
                // just above the familiar's position.
                val dy = (level.random.nextDouble() - 0.5) * 0.5 + 0.5
                val dz = (level.random.nextDouble() - 0.5) * 0.5

                // Each call sends one particle with zero spread and speed 0.1, for ten calls in
                // all.
                level.sendParticles(
                    ParticleTypes.END_ROD,
                    familiar.x + dx,
                    familiar.y + dy,
                    familiar.z + dz,
                    1, 0.0, 0.0, 0.0, 0.1
                )
            }
        }

        finish()
    }

    companion object {
        val ID: Identifier = Witchery.id("bind_familiar")

        /**
         * Group order must match the constructor parameters for apply.
         */
        val CODEC: MapCodec<BindFamiliarRitualEvent> = RecordCodecBuilder.mapCodec { i ->
            i.group(
                Codec.DOUBLE.optionalFieldOf("search_radius", 11.0).forGetter { it.searchRadius },
                Codec.DOUBLE.optionalFieldOf("search_height", 5.0).forGetter { it.searchHeight },
                Codec.BOOL.optionalFieldOf("finished", false).forGetter { it.isFinished },
                Codec.INT.optionalFieldOf("tick", 0).forGetter { it.tickCounter },
                Codec.INT.optionalFieldOf("delay", 0).forGetter { it.delay },
                Codec.INT.optionalFieldOf("delay_ticks", 0).forGetter { it.delayTicksElapsed },
            ).apply(i, ::BindFamiliarRitualEvent)
        }
    }
}
