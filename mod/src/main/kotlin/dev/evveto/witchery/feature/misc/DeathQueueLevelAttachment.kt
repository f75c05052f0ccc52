package dev.evveto.witchery.feature.misc

import com.mojang.serialization.MapCodec
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.registry.WitcheryDataAttachments
import net.minecraft.core.UUIDUtil
import net.minecraft.resources.Identifier
import net.minecraft.server.level.ServerLevel
import java.util.UUID

/**
 * The players to be killed when they next log in, kept on the overworld; a queued player dies at
 * login and leaves the queue.
 */
object DeathQueueLevelAttachment {

    data class Data(val killerQueue: Set<UUID> = emptySet()) {
        companion object {
            val ID: Identifier = Witchery.id("death_queue")

            val CODEC: MapCodec<Data> = UUIDUtil.CODEC.listOf().fieldOf("killerQueue")
                .xmap({ Data(it.toSet()) }, { it.killerQueue.toList() })
        }
    }

    @JvmStatic
    fun getData(level: ServerLevel): Data = level.getData(WitcheryDataAttachments.DEATH_QUEUE_ATTACHMENT)

    @JvmStatic
    fun removeFromDeathQueue(level: ServerLevel, uuid: UUID) {
        val data = getData(level)
        if (uuid !in data.killerQueue) return
        level.setData(WitcheryDataAttachments.DEATH_QUEUE_ATTACHMENT, Data(data.killerQueue - uuid))
    }
}
