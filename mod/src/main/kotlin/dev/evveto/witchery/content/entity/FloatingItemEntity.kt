package dev.evveto.witchery.content.entity

import dev.evveto.witchery.core.registry.WitcheryEntityTypes
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.item.ItemEntity
import net.minecraft.world.level.Level

/**
 * An item that hangs in the air where it was put instead of falling; given a target, it drifts to
 * the target at [SPEED] blocks a tick.
 */
class FloatingItemEntity(type: EntityType<out FloatingItemEntity>, level: Level) : ItemEntity(type, level) {
    private var target: LivingEntity? = null

    constructor(level: Level) : this(WitcheryEntityTypes.FLOATING_ITEM.get(), level)

    init {
        isNoGravity = true
    }

    fun setTarget(target: LivingEntity) {
        this.target = target
    }

    override fun tick() {
        super.tick()
        val target = target?.takeIf { it.isAlive && it.level() == level() } ?: return
        val toTarget = target.position().add(0.0, 1.0, 0.0).subtract(position())
        val step = if (toTarget.length() <= SPEED) toTarget else toTarget.normalize().scale(SPEED)
        setPos(x + step.x, y + step.y, z + step.z)
    }

    companion object {
        private const val SPEED = 0.25
    }
}
