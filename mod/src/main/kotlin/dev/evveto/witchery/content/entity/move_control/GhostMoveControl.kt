package dev.evveto.witchery.content.entity.move_control

import net.minecraft.world.entity.Mob
import net.minecraft.world.entity.ai.attributes.Attributes
import net.minecraft.world.entity.ai.control.MoveControl
import net.minecraft.world.phys.Vec3

/**
 * Floats a ghost straight at its wanted position, up and down too, at its flying speed times the
 * speed modifier each tick, and holds it there once arrived.
 */
class GhostMoveControl(mob: Mob) : MoveControl(mob) {

    override fun tick() {
        if (operation != Operation.MOVE_TO) return
        val offset = Vec3(wantedX - mob.x, wantedY - mob.y, wantedZ - mob.z)
        val step = mob.getAttributeValue(Attributes.FLYING_SPEED) * speedModifier
        if (offset.length() <= step) {
            mob.setPos(wantedX, wantedY, wantedZ)
            operation = Operation.WAIT
            return
        }
        val next = mob.position().add(offset.normalize().scale(step))
        mob.setPos(next.x, next.y, next.z)
    }
}
