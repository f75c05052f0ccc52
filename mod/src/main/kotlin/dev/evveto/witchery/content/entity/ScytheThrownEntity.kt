package dev.evveto.witchery.content.entity

import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.projectile.ThrowableProjectile
import net.minecraft.world.level.Level

/** Death's sickle in flight, spinning as it goes. */
class ScytheThrownEntity(type: EntityType<out ScytheThrownEntity>, level: Level) : ThrowableProjectile(type, level) {
    /** The spin, in degrees: 30 more each tick. */
    var rotationYaw = 0f

    override fun tick() {
        super.tick()
        rotationYaw = (rotationYaw + 30f) % 360f
    }
}
