package dev.evveto.witchery.content.entity.goal

import dev.evveto.witchery.content.entity.HunterEntity
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.ai.goal.Goal
import java.util.EnumSet

/**
 * An ambushing hunter spawns 20 to 39 blocks from the one it was sent after; this walks it toward
 * that preferred target until it is within crossbow range, where the crossbow attack takes over.
 */
class HunterAmbushGoal(private val hunter: HunterEntity) : Goal() {

    init {
        setFlags(EnumSet.of(Goal.Flag.MOVE))
    }

    override fun canUse(): Boolean {
        val prey = prey() ?: return false
        return hunter.distanceToSqr(prey) > CROSSBOW_RANGE * CROSSBOW_RANGE
    }

    override fun tick() {
        val prey = prey() ?: return
        hunter.navigation.moveTo(prey.x, prey.y, prey.z, 1.0)
    }

    override fun stop() {
        hunter.navigation.stop()
    }

    private fun prey(): LivingEntity? {
        val uuid = hunter.preferredTargetUUID ?: return null
        return (hunter.level().getEntity(uuid) as? LivingEntity)?.takeIf { it.isAlive }
    }

    private companion object {
        /** The range the hunter's crossbow attack is given. */
        const val CROSSBOW_RANGE = 14.0
    }
}
