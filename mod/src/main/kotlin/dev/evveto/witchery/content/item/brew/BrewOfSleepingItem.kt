package dev.evveto.witchery.content.item.brew

import dev.evveto.witchery.feature.misc.TeleportQueueHandler
import dev.evveto.witchery.feature.spirit_world.SleepingLevelAttachment
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.phys.Vec3

/**
 * The Brew of Sleeping: its drinker leaves their body asleep and enters the spirit world. The
 * sleeping bodies are kept on the overworld by [SleepingLevelAttachment].
 */
class BrewOfSleepingItem(properties: Properties) : Item(properties) {

    companion object {
        /**
         * A player remade while their body sleeps (they died in the spirit world) wakes in that
         * body: the sleep record goes, and on the next tick the player is moved to where the body
         * lies.
         */
        @JvmStatic
        fun respawnPlayer(player: Player) {
            val overworld = player.level().server?.overworld() ?: return
            val data = SleepingLevelAttachment.getData(overworld)
            val body = data.entries[player.uuid] ?: return
            SleepingLevelAttachment.setData(overworld, SleepingLevelAttachment.Data((data.entries - player.uuid).toMutableMap()))
            TeleportQueueHandler.queue(player, overworld.dimension(), Vec3.atBottomCenterOf(body.pos))
        }
    }
}
