/*
 * Copies the local rider's six movement key states into the broom through a single updateInputs
 * call.
 */
package dev.evveto.witchery.feature.broom

import dev.evveto.witchery.content.entity.BroomEntity
import net.minecraft.client.player.LocalPlayer

/**
 * Client-side input: passes the local rider's key presses to the broom.
 */
object BroomClientInput {

    @JvmStatic
    fun read(broom: BroomEntity) {
        // With no rider, or a rider other than the local player, it returns before calling
        // updateInputs.
        val rider = broom.firstPassenger as? LocalPlayer ?: return
        val keys = rider.input.keyPresses
        broom.updateInputs(
            keys.left(),
            keys.right(),
            keys.forward(),
            keys.backward(),
            keys.jump(),
            keys.shift()
        )
    }
}
